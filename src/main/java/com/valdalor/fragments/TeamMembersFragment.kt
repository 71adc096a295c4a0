/*
 * Shows a company's team members as a paged list in a RecyclerView and loads one page at a time
 * from the server. onCreateView binds the views, builds the adapter over projectMembersData and
 * asks for page 1. The adapter's page-end callback then asks for each next page while
 * infiniteScroll stays true. Every response is appended to that list, and the screen switches
 * between the list and an empty-state text. updateData starts paging again from page 1.
 */
package com.valdalor.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.activity.DashBoardActivity
import com.valdalor.adapter.TeamMemberListDetailsAdapter
import com.valdalor.api.CustomFastNetworking
import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.apimodels.responsemodel.TeamMembersResponse
import com.valdalor.util.Constant
import com.valdalor.util.PreferenceKeys

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class TeamMembersFragment : Fragment() {


    lateinit var dashBoardActivity: DashBoardActivity
    internal lateinit var mMemberListAdapter: TeamMemberListDetailsAdapter
    /**
     * The page last asked for. It is set to 1 on view creation and on refresh, raised at each page
     * end, and lowered again after a later page fails.
     */
    var pageCountAll = 0

    /**
     * The same list object is handed to the adapter and filled by every response. It is cleared
     * only when a first-page response arrives.
     */
    var projectMembersData = ArrayList<ProjectUsersItem>()
    /**
     * Turns false after a short page. Only updateData sets it back to true.
     */
    var infiniteScroll = true

    @BindView(R.id.recycler_team_member_list)
    lateinit var recycler_team_member_list: RecyclerView

    @BindView(R.id.no_member_view)
    lateinit var no_member_view: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_team_member, container, false)
        ButterKnife.bind(this, view)

        MainApplication.instance.mainComponent!!.inject(this)

        // The adapter has to exist before the first request, because onNext refreshes it. It also
        // needs dashBoardActivity, which onAttach has already set by this point.
        initTeamMemberAdapter()
        pageCountAll = 1
        getTeamMembersData(pageCountAll.toString(), true)
        return view
    }

    /**
     * The host hands itself in here; onAttach takes it again, as the adapter setup and the first
     * request both use dashBoardActivity.
     */
    fun init(_dashBoardActivity: DashBoardActivity) {
        dashBoardActivity = _dashBoardActivity
    }

    /** The host is taken again here, so a fragment the system makes anew after a rotation has it too. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        dashBoardActivity = context as DashBoardActivity
    }

    private fun initTeamMemberAdapter() {
        val endReach = object : TeamMemberListDetailsAdapter.onPageEndReached {
            override fun endReached() {

                if (infiniteScroll) {
                    // For example, after page 1 the counter goes to 2 and page 2 is requested. The
                    // loader shown here is hidden by onNext's non-first-time branch or by onError.
                    pageCountAll = pageCountAll + 1
                    dashBoardActivity.showLoading()
                    getTeamMembersData(pageCountAll.toString(), false)
                }
            }
        }

        mMemberListAdapter = TeamMemberListDetailsAdapter(dashBoardActivity, projectMembersData, endReach)
        recycler_team_member_list.adapter = mMemberListAdapter
    }

    fun getTeamMembersData(pagevalue: String, isFirstTime: Boolean) {

        // If no session token is stored, the !! throws before any request is made.
        val sessionToken = dashBoardActivity.localPreference.getString((PreferenceKeys.sessionToken))!!
        CustomFastNetworking.callgetApi(sessionToken,
                "companies/" + dashBoardActivity.localPreference.getString((PreferenceKeys.companyId)) + "/team-members?page=" + pagevalue)
                .getObjectObservable(TeamMembersResponse::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn((AndroidSchedulers.mainThread()))
                .subscribe(object : Observer<TeamMembersResponse> {


                    // On failure the loader is hidden and the list and views stay as they were; a later
                    // page that failed is asked for again at the next page end.
                    override fun onError(e: Throwable) {
                        dashBoardActivity.hideLoading()
                        if (pageCountAll > 1) pageCountAll -= 1
                    }

                    override fun onNext(teamMembersResponse: TeamMembersResponse) {

                        // This flag is set before the check below, so hiding the loader on a first
                        // load then depends only on Constant.projectDataCompleted. Both flags are
                        // reset afterwards, so the next combined load waits for both again.
                        Constant.teamMembersDataLoaded = true
                        if (isFirstTime) {

                            // The list is cleared before this page is added, so a refresh replaces
                            // the old members instead of repeating them.
                            projectMembersData.clear()
                            if (Constant.projectDataCompleted && Constant.teamMembersDataLoaded) {
                                dashBoardActivity.hideLoading()
                                Constant.projectDataCompleted = false
                                Constant.teamMembersDataLoaded = false
                            }
                        } else {
                            dashBoardActivity.hideLoading()

                        }
                        // A page with fewer than 10 members is the last one
                        if (teamMembersResponse.teamMembers!!.size < 10) {
                            infiniteScroll = false
                        }
                        projectMembersData.addAll(teamMembersResponse.teamMembers!!)
                        // For example, a first page with 0 members shows the empty view and also
                        // ends scrolling, because 0 is less than 10.
                        if (projectMembersData.size > 0) {
                            recycler_team_member_list.visibility = View.VISIBLE
                            no_member_view.visibility = View.GONE
                            mMemberListAdapter.refreshList(projectMembersData)
                        } else {
                            recycler_team_member_list.visibility = View.GONE
                            no_member_view.visibility = View.VISIBLE
                        }

                    }

                    override fun onCompleted() {

                    }
                })

    }

    /**
     * Paging restarts at page 1 with scrolling turned on again. The old members stay on screen
     * until the response clears them.
     */
    fun updateData() {
        pageCountAll = 1
        infiniteScroll = true
        dashBoardActivity.showLoading()
        getTeamMembersData(pageCountAll.toString(), (true))
    }

}
