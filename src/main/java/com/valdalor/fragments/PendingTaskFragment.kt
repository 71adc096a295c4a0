/*
 * Shows one project's pending tasks inside ProjectDetailsActivity, together with a row of project
 * members, a filter sheet and a way to mark a single task done. getPendingTaskData builds a paged
 * GET from the company id in local preferences, Constant.projectId and the current filter. It runs
 * the request on an IO thread, appends each page to mProjectTaskModel on the main thread and hands
 * the whole list to the task adapter. Paging goes on only through the adapter built by
 * reinitAdapter: its page-end callback raises pageCountPendingTask and fetches again until a page
 * comes back short. State is shared with other screens through static Constant fields such as
 * projectMembersData, groupId, entryPoint and taskAdded.
 */
package com.valdalor.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.androidnetworking.error.ANError
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.activity.AddNewMemberActivity
import com.valdalor.activity.CreateTaskActivity
import com.valdalor.activity.ProjectDetailsActivity
import com.valdalor.adapter.ProjectAddMemberListAdapter
import com.valdalor.adapter.ProjectTaskListAdapter
import com.valdalor.api.CustomFastNetworking
import com.valdalor.api.ErrorResponse
import com.valdalor.apimodels.responsemodel.PendingTasksItem
import com.valdalor.apimodels.responsemodel.ProjectTaskModel
import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.dagger.MainComponent
import com.valdalor.dialog.ProjectCompletionTimeDialog
import com.valdalor.interfaces.AddTaskListener
import com.valdalor.interfaces.OnItemClickPositionListener
import com.valdalor.interfaces.OnProjectCompletionTimeInputed
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.JsonObjectCreator
import com.valdalor.util.PreferenceKeys
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Lint's check for a fragment with a constructor that takes an argument is suppressed here. Every
 * call to the host below goes through projectDetailsActivity.
 */
@SuppressLint("ValidFragment")
class PendingTaskFragment() : Fragment(), AddTaskListener {

    /**
     * Every loader, snack, preference read and navigation goes through this host, so the
     * constructor or onAttach must set it before onCreateView runs.
     */
    lateinit var projectDetailsActivity: ProjectDetailsActivity

    constructor(projectDetailsActivity: ProjectDetailsActivity) : this() {
        this.projectDetailsActivity = projectDetailsActivity
    }

    /** The host is taken again here, so a fragment the system makes anew after a rotation has it too. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        projectDetailsActivity = context as ProjectDetailsActivity
    }

    @BindView(R.id.pending_recycler_project_member_list)
    lateinit var pending_recycler_project_member_list: RecyclerView

    @BindView(R.id.pending_add_member_button)
    lateinit var pending_add_member_button: TextView

    @BindView(R.id.pending_tv_no_member_item_view)
    lateinit var pending_tv_no_member_item_view: TextView

    @BindView(R.id.member_count)
    lateinit var member_count: TextView

    @BindView(R.id.recycler_pending_task_list)
    lateinit var recycler_pending_task_list: RecyclerView

    @BindView(R.id.tv_pending_task_no_item_view)
    lateinit var tv_pending_task_no_item_view: TextView

    @BindView(R.id.sort_filter_btn)
    lateinit var sort_filter_btn: ImageView

    /**
     * Passed unchanged to each ProjectTaskListAdapter built here.
     */
    var isMyTask = true
    /**
     * Page last asked for. It starts at 0, and only values above 1 count as a later page, so pages
     * 0 and 1 use the full-screen loader while later pages use the pagination loader.
     */
    var pageCountPendingTask: Int = 0

    /**
     * Cleared once a page returns fewer than 10 groups; while it is false, reaching the list end
     * fetches nothing. It is set back to true whenever the filter is applied or cleared.
     */
    var infiniteScrollPending: Boolean = true

    /**
     * Holds the error parsed by the most recent failed call of either request.
     */
    internal var errorResponse: ErrorResponse? = null

    internal lateinit var mPendingAddMemberListAdapter: ProjectAddMemberListAdapter
    lateinit var mProjectTaskListAdapter: ProjectTaskListAdapter

    /**
     * Collects every fetched page in order. Adapter positions index into it, so it has to match
     * what the adapter shows; reinitAdapter replaces it with a new empty list, and the filter
     * actions clear it in place.
     */
    private var mProjectTaskModel: ArrayList<ProjectTaskModel> = ArrayList()

    /**
     * Stored lowercase by the Apply action and sent as the filter query value; when it is empty
     * the filter parameter is left out.
     */
    var filterTextPending = ""
    lateinit var simpleTv: TextView
    lateinit var clearTv: TextView
    lateinit var applyTv: TextView
    /**
     * Text of the last radio button checked in the filter sheet, kept between openings; Apply
     * copies it into filterTextPending.
     */
    var selectedRadioText = ""
    lateinit var radioGroupFilter: RadioGroup
    lateinit var bottomSheetDialog: BottomSheetDialog

    /**
     * Reassigned on every item click, so the dialog callbacks dismiss whichever dialog was shown
     * last.
     */
    lateinit var projectCompletionTimeDialog: ProjectCompletionTimeDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the application has no component yet. Injection runs before any view is
        // built.
        val mainComponent: MainComponent = (MainApplication.getInstance()).mainComponent!!
        mainComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_pending_task, container, false)
        // Binding has to come first, because the three init calls below set adapters and listeners
        // on the bound views.
        ButterKnife.bind(this, view)
        initAdapter()
        initClicklistener()
        initAddMemberAdapter()
        return view
    }


    private fun initAddMemberAdapter() {
        // Shows the full member list with no cap; reinitAddMemberAdapter is the path that trims it
        // and fills member_count.
        mPendingAddMemberListAdapter = ProjectAddMemberListAdapter(projectDetailsActivity, Constant.projectMembersData, false)
        pending_recycler_project_member_list.adapter = mPendingAddMemberListAdapter
    }

    private fun initClicklistener() {
        sort_filter_btn.setOnClickListener {
            showBottomSheet()
        }

        pending_add_member_button.setOnClickListener {
            // Set before navigating, so the value is already in place when AddNewMemberActivity is
            // launched.
            Constant.entryPoint = 1
            projectDetailsActivity.navigationHelper.navigateOnly(projectDetailsActivity, AddNewMemberActivity::class.java)
        }
    }

    private fun initAdapter() {
        // The page-end callback of this first adapter is empty, so no further page is fetched
        // until reinitAdapter swaps in the paging adapter. Item clicks still open the
        // completion-time dialog.
        mProjectTaskListAdapter = ProjectTaskListAdapter(projectDetailsActivity, mProjectTaskModel, this, isMyTask, object : ProjectTaskListAdapter.onPageEndReached {

            override fun endReached() {
            }
        }, object : OnItemClickPositionListener {
            override fun onItemClickedWithList(parentPosition: Int, childPosition: Int, mIndividualTaskModels: ArrayList<PendingTasksItem>) {

            }

            override fun onItemClicked(parentPosition: Int, childPosition: Int) {
                showProjectTimeCompletionDialog(parentPosition, childPosition)
            }
        })
        recycler_pending_task_list.adapter = mProjectTaskListAdapter

    }

    /**
     * Rebuilds the member strip from Constant.projectMembersData, showing at most
     * Constant.addmemberListSize members and the rest as a count. For example, 7 members with a
     * limit of 5 show the first five and "+2".
     */
    fun reinitAddMemberAdapter() {

        // Detaching first makes the final assignment bind afresh, even when the same adapter
        // instance is set again.
        pending_recycler_project_member_list.adapter = null;
        if (Constant.projectMembersData.size > 0) {
            pending_tv_no_member_item_view.visibility = View.GONE
            pending_recycler_project_member_list.visibility = View.VISIBLE
            if (Constant.projectMembersData.size > Constant.addmemberListSize) {
                val mProjectMembersData: ArrayList<ProjectUsersItem> = ArrayList<ProjectUsersItem>()
                member_count.visibility = View.VISIBLE
                member_count.text = "+" + (Constant.projectMembersData.size - Constant.addmemberListSize).toString()
                // Copies only the first addmemberListSize entries into a new list, leaving the
                // shared list whole.
                for (i in 0 until Constant.addmemberListSize) {
                    mProjectMembersData.add(Constant.projectMembersData[i])
                }
                mPendingAddMemberListAdapter = ProjectAddMemberListAdapter(projectDetailsActivity, mProjectMembersData, false)
            } else {
                mPendingAddMemberListAdapter = ProjectAddMemberListAdapter(projectDetailsActivity, Constant.projectMembersData, false)
                member_count.visibility = View.GONE
            }

        } else {
            // With no members the previous adapter is set back below, but the list stays hidden
            // behind the empty-state text.
            pending_tv_no_member_item_view.visibility = View.VISIBLE
            pending_recycler_project_member_list.visibility = View.GONE
        }

        pending_recycler_project_member_list.adapter = mPendingAddMemberListAdapter
    }

    /**
     * pagevalue becomes the page query value. Results are appended, so a fresh listing needs
     * mProjectTaskModel emptied first, as the filter actions do. showFilterOption keeps the sort
     * button visible when the result is empty.
     */
    fun getPendingTaskData(pagevalue: String, showFilterOption: Boolean) {

        // Example: with filter "xyz" and page "2" the path ends in
        // ?filter=xyz&search=&searchType=task&page=2; without a filter it ends in
        // ?search=&searchType=task&page=2.
        val URL =  if(filterTextPending.isEmpty()){
            "tasks/company/" + projectDetailsActivity.localPreference.getString(PreferenceKeys.companyId) + "/project/" + Constant.projectId + "/" + Constant.pending + "?search=&searchType=task&page=" + pagevalue
        }else{
            "tasks/company/" + projectDetailsActivity.localPreference.getString(PreferenceKeys.companyId) + "/project/" + Constant.projectId + "/" + Constant.pending + "?filter=" + filterTextPending + "&search=&searchType=task&page=" + pagevalue
        }

        if (pageCountPendingTask > 1)
            projectDetailsActivity.showPaginationLoader()
        else
            projectDetailsActivity.showLoading()

        // The !! throws if no session token is stored. The request runs on an IO thread and the
        // observer on the main thread, so the view updates below happen on the UI thread.
        CustomFastNetworking.callgetApi(projectDetailsActivity.localPreference.getString(PreferenceKeys.sessionToken)!!, URL)
                .getObjectListObservable(ProjectTaskModel::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<ProjectTaskModel>> {
                    override fun onNext(_projectTaskModel: List<ProjectTaskModel>) {
                        // Any successful page resets the shared Constant.taskDetailsTaskAdded flag
                        // to false.
                        Constant.taskDetailsTaskAdded = false
                        // A page with fewer than 10 groups is treated as the last one. For
                        // example, 7 groups on page 3 stop paging, so page 4 is never asked for.
                        if (_projectTaskModel.size < 10) {
                            infiniteScrollPending = false
                        }
                        if (pageCountPendingTask > 1)
                            projectDetailsActivity.hidePaginationLoader()
                        else
                            projectDetailsActivity.hideLoading()
                        // The new page goes after the existing ones, and the adapter receives the
                        // whole list rather than just the new rows.
                        mProjectTaskModel.addAll(_projectTaskModel)
                        if (mProjectTaskModel.size > 0) {
                            recycler_pending_task_list.visibility = View.VISIBLE
                            tv_pending_task_no_item_view.visibility = View.GONE
                            sort_filter_btn.visibility = View.VISIBLE
                            mProjectTaskListAdapter.refreshList(mProjectTaskModel)
                        } else {
                            recycler_pending_task_list.visibility = View.GONE
                            // After a filter is applied or cleared the sort button stays visible,
                            // so a filter that matches nothing can still be changed or cleared.
                            if (!showFilterOption) {
                                sort_filter_btn.visibility = View.GONE
                            }
                            tv_pending_task_no_item_view.visibility = View.VISIBLE
                        }
                    }

                    // First hides whichever loader the request showed, using the same page test as
                    // before the call.
                    override fun onError(e: Throwable) {

                        if (pageCountPendingTask > 1)
                            projectDetailsActivity.hidePaginationLoader()
                        else
                            projectDetailsActivity.hideLoading()
                        // A later page that failed is asked for again at the next page end
                        if (pageCountPendingTask > 1)
                            pageCountPendingTask -= 1
                        // If the throwable is not an ANError, the cast below fails and lands in
                        // the catch, which only prints the stack trace.
                        try {
                            errorResponse = CommonMethods.parseError(e)
                            if (errorResponse != null && errorResponse!!.message != null) {
                                if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message!!)) {
                                    // The isSnackShowing check keeps a second snack from covering
                                    // one already on screen.
                                    if (!projectDetailsActivity.isSnackShowing) {
                                        projectDetailsActivity.showSnack(R.string.session_expired, true)
                                    }
                                    // The logout runs 2100 ms later, after the session-expired
                                    // snack has appeared.
                                    Handler().postDelayed(object : Runnable {
                                        override fun run() {
                                            projectDetailsActivity.forceLogOut()
                                        }

                                    }, 2100)
                                } else {
                                    if (!projectDetailsActivity.isSnackShowing) {
                                        projectDetailsActivity.showSnack(errorResponse!!.message!!, true)
                                    }
                                }
                            }

                        } catch (e1: Exception) {
                            e1.printStackTrace()
                        }
                    }

                    // Nothing runs on completion; all handling is done in onNext and onError.
                    override fun onCompleted() {}

                })
    }

    /**
     * Replaces the task list and adapter with empty ones whose page-end callback fetches the next
     * page while infiniteScrollPending is true. pageCountPendingTask and infiniteScrollPending
     * keep their current values here.
     */
    fun reinitAdapter() {
        recycler_pending_task_list.adapter = null
        mProjectTaskModel = ArrayList()
        mProjectTaskListAdapter = ProjectTaskListAdapter(projectDetailsActivity, mProjectTaskModel, this, isMyTask, object : ProjectTaskListAdapter.onPageEndReached {

            override fun endReached() {
                if (infiniteScrollPending) {
                    // Example: after page 1 the counter moves to 2, and page "2" is requested with
                    // showFilterOption false.
                    pageCountPendingTask += 1
                    getPendingTaskData(pageCountPendingTask.toString() + "", false)
                }
            }
        }, object : OnItemClickPositionListener {
            override fun onItemClickedWithList(parentPosition: Int, childPosition: Int, mIndividualTaskModels: ArrayList<PendingTasksItem>) {

            }

            override fun onItemClicked(parentPosition: Int, childPosition: Int) {
                showProjectTimeCompletionDialog(parentPosition, childPosition)
            }
        })
        recycler_pending_task_list.adapter = mProjectTaskListAdapter
    }

    /**
     * position indexes mProjectTaskModel, and that group's id is stored in Constant.groupId before
     * CreateTaskActivity opens for a result under Constant.createTaskCode. The !! throws if the
     * group has no id.
     */
    override fun onTaskAdded(position: Int) {
        Constant.groupId = mProjectTaskModel[position].id!!
        projectDetailsActivity.navigationHelper.navigateForResult(projectDetailsActivity, CreateTaskActivity::class.java, Constant.createTaskCode)
    }

    /**
     * parentPosition picks the group in mProjectTaskModel and childPosition the task in its
     * pendingTasks. With isCancelable false, back and outside taps do nothing, so the dialog
     * closes only through its cancel or time callbacks.
     */
    private fun showProjectTimeCompletionDialog(parentPosition: Int, childPosition: Int) {

        projectCompletionTimeDialog = ProjectCompletionTimeDialog(projectDetailsActivity, object : OnProjectCompletionTimeInputed {
            override fun onCancelled() {
                projectCompletionTimeDialog.dismiss()
            }

            override fun onProjectCompletionTimeInputed(time: Int) {
                Log.i("", time.toString())
                projectCompletionTimeDialog.dismiss()
                // The dialog is dismissed before the request starts; the cancel callback sends
                // nothing.
                callMarkAsdoneApi(time, parentPosition, childPosition)
            }
        })
        projectCompletionTimeDialog.isCancelable = false
        projectCompletionTimeDialog.show(projectDetailsActivity.supportFragmentManager, "time")
    }

    /**
     * Sends a PUT for one pending task, with a body built from the task id and the entered time,
     * then updates that row in the adapter.
     */
    private fun callMarkAsdoneApi(time: Int, parentPosition: Int, childPosition: Int) {
        projectDetailsActivity.showLoading()
        // The URL and the body both read the task at the same positions, so the list must not
        // change between the click and this call.
        val URL = "tasks/company/" + projectDetailsActivity.localPreference.getString(PreferenceKeys.companyId) + "/" + "task/" + mProjectTaskModel[parentPosition].pendingTasks!![childPosition].id

        CustomFastNetworking
                .callPutApi(projectDetailsActivity.localPreference.getString(PreferenceKeys.sessionToken)!!,
                        Constant.contentTypeValue,
                        URL,
                        JsonObjectCreator.prepareMarkAsDoneJsonObject(mProjectTaskModel[parentPosition].pendingTasks!![childPosition].id!!, time))
                .getObjectObservable(PendingTasksItem::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PendingTasksItem> {
                    override fun onError(e: Throwable) {
                        projectDetailsActivity.hideLoading()
                        try {
                            errorResponse = CommonMethods.parseError(e)
                            if (errorResponse != null && errorResponse!!.message != null) {
                                if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message!!)) {
                                    if (!projectDetailsActivity.isSnackShowing) {
                                        projectDetailsActivity.showSnack(R.string.session_expired, true)
                                    }
                                    Handler().postDelayed(object : Runnable {
                                        override fun run() {
                                            projectDetailsActivity.forceLogOut()
                                        }

                                    }, 2100)
                                } else {
                                    if (!projectDetailsActivity.isSnackShowing) {
                                        projectDetailsActivity.showSnack(errorResponse!!.message!!, true)
                                    }
                                }
                            }

                        } catch (e1: Exception) {
                            e1.printStackTrace()
                        }
                    }

                    // The response body is not read. The shared Constant.taskAdded flag is set and
                    // the adapter updates the row at the clicked positions.
                    override fun onNext(doneTask: PendingTasksItem) {
                        projectDetailsActivity.hideLoading()
                        Constant.taskAdded = true
                        projectDetailsActivity.showSnack(R.string.task_completed_successfully, false)
                        mProjectTaskListAdapter.updateList(parentPosition, childPosition)
                    }

                    override fun onCompleted() {}

                })
    }

    /**
     * Builds a new sheet on each opening and pre-checks the radio button that matches the current
     * filter. Apply or Clear restarts the listing from page 1 with an emptied list.
     */
    private fun showBottomSheet() {

        var view: View = layoutInflater.inflate(R.layout.home_bottomsheet_dialog, null)

        simpleTv = view.findViewById(R.id.simpleTv)
        clearTv = view.findViewById(R.id.clearTv)
        applyTv = view.findViewById(R.id.applyTv)
        radioGroupFilter = view.findViewById(R.id.radioGroupFilter)

        bottomSheetDialog = BottomSheetDialog(projectDetailsActivity)
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()


        // Restores the check: a button is checked when its text in lowercase equals
        // filterTextPending, which is itself stored lowercase.
        if (filterTextPending != "") {

            val count = radioGroupFilter.childCount
            var myText = ""

            for (i in 0 until count) {

                var child = radioGroupFilter.getChildAt(i)
                if (child is RadioButton) {
                    myText = child.text.toString()

                }

                if (myText.lowercase() == filterTextPending) {
                    val selectedId = child.id
                    val radioButton = radioGroupFilter.findViewById(selectedId) as RadioButton
                    radioButton.isChecked = true
                }


            }


        }
        radioGroupFilter.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {

                // clearCheck reports -1, which is skipped here, so selectedRadioText keeps its
                // last text until the Clear action empties it.
                if (checkedId != -1) {
                    val checkedRadioButton = group!!.findViewById(checkedId) as RadioButton
                    selectedRadioText = checkedRadioButton.text.toString()//checked text

                }

            }
        })

        // Clear drops the filter and reloads page 1; passing true keeps the sort button visible
        // even if the result is empty.
        clearTv.setOnClickListener(View.OnClickListener {
            radioGroupFilter.clearCheck()
            selectedRadioText = ""
            filterTextPending = ""
            bottomSheetDialog.dismiss()
            pageCountPendingTask = 1
            infiniteScrollPending = true
            mProjectTaskModel.clear()
            getPendingTaskData(pageCountPendingTask.toString() + "", true)

        })

        applyTv.setOnClickListener(View.OnClickListener {

            // If nothing was checked in this opening, Apply reuses selectedRadioText from an
            // earlier one, or sends no filter if that text is empty.
            filterTextPending = selectedRadioText.lowercase()
            bottomSheetDialog.dismiss()
            pageCountPendingTask = 1
            infiniteScrollPending = true
            // The list is emptied before the request because getPendingTaskData appends to it.
            mProjectTaskModel.clear()
            getPendingTaskData(pageCountPendingTask.toString() + "", true)

        })

    }
}
