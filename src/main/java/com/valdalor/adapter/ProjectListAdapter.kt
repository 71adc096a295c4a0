/*
 * RecyclerView adapter that renders each project of the dashboard as a two-sided card: the front
 * shows the title, task counts and member avatars, and the back shows a time-log on/off switch
 * with estimated and elapsed hours. Every bind reads the shared mProjectModel list by position,
 * and every click handler captures that position. Toggling the switch sends a PATCH, and on
 * success updates the model and rebinds everything through refreshList. Tapping an active row
 * writes the project id, task type and header into Constant's static fields before navigating, so
 * ProjectDetailsActivity reads them from there. Binding the last row asks the activity for more
 * data through one of two page-end listeners.
 */
package com.valdalor.adapter

import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.androidnetworking.error.ANError
import com.rxandroidnetworking.RxAndroidNetworking
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.activity.DashBoardActivity
import com.valdalor.activity.ProjectDetailsActivity
import com.valdalor.api.EndPoints
import com.valdalor.apimodels.responsemodel.ProjectModel
import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.interfaces.DisplayDialog
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.FlipAnimation
import com.valdalor.util.JsonObjectCreator
import com.valdalor.util.PreferenceKeys

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * mProjectModel must be set before the adapter is attached, since every read of it uses !!.
 * Deleting or restoring a row is handed to displayDialog together with its position.
 */
class ProjectListAdapter(
    private val mActivity: DashBoardActivity,
    private var mProjectModel: ArrayList<ProjectModel>?,
    _onPageEndReachedListener: onPageEndReached,
    _onArchivePageEndReachedListener: onArchivePageEndReached,
    private var displayDialog: DisplayDialog
) : RecyclerView.Adapter<ProjectListAdapter.ViewHolder>() {
    /**
     * Reassigned on every bind that has members, so it only ever refers to the adapter of the row
     * bound most recently.
     */
    internal lateinit var memberListAdapter: MemberListAdapter
    /**
     * Position of the previously bound row, which picks the slide direction. It starts at -1, so
     * position 0 slides up on the first bind.
     */
    internal var lastPosition = -1
    var onPageEndReachedListener: onPageEndReached = _onPageEndReachedListener
    var onArchivePageEndReachedListener: onArchivePageEndReached = _onArchivePageEndReachedListener


    /**
     * Runs the application component's injection into this adapter each time a row view is
     * inflated, so mainComponent must already exist.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View
        MainApplication.instance.mainComponent!!.inject(this@ProjectListAdapter)
        view = inflater.inflate(R.layout.project_row_item, parent, false)
        return ViewHolder(view)
    }


    /**
     * Handlers set here capture the bind-time position and index mProjectModel with it. They stay
     * in step with the list because refreshList calls notifyDataSetChanged, which rebinds every
     * row and captures positions again.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.project_name.text = mProjectModel!![position].title
        holder.timelog_project_name.text = mProjectModel!![position].title

        // A project without taskStats shows zero for all three counters, so a recycled row never
        // keeps the previous row's numbers.
        if (mProjectModel!![position].taskStats != null) {
            holder.issue_count.text = mProjectModel!![position].taskStats!!.issues.toString()
            holder.reopened_task_count.text =
                mProjectModel!![position].taskStats!!.reopened.toString()
            holder.pending_task_count.text =
                mProjectModel!![position].taskStats!!.pending.toString()
        } else {
            holder.issue_count.text = "0"
            holder.reopened_task_count.text = "0"
            holder.pending_task_count.text = "0"
        }

        // A null timeLog counts as off.
        if (mProjectModel!![position].timeLog != null && mProjectModel!![position].timeLog!!) {
            holder.segmentedOnBtn.setBackgroundColor(mActivity.resources.getColor(R.color.blue1))
            holder.segmentedOffBtn.setBackgroundColor(mActivity.resources.getColor(R.color.light_grey))
            holder.segmentedOnBtn.setTextColor(mActivity.resources.getColor(R.color.black))
            holder.iv_timeLog_project.setImageDrawable(mActivity.resources.getDrawable(R.drawable.ic_time_log))
            holder.timelogDetailsContainer.visibility = View.VISIBLE

            // A String value is only shown when toIntOrNull accepts it. For example "150" is shown
            // as 2 hours, while "abc" falls to the else branch and shows 0.
            if (mProjectModel!![position].estimatedCompletionTime != null && mProjectModel!![position].estimatedCompletionTime is String) {


                if(giveNullableInt(mProjectModel!![position].estimatedCompletionTime.toString()) != null){
                    holder.tv_estimated_time.text =
                        mActivity.resources.getString(R.string.estimated_time) + " " + calculateHours(
                            (mProjectModel!![position].estimatedCompletionTime.toString()
                                .toInt())
                        ) + " " + mActivity.resources.getString(R.string.hour_unit)
                }
                else{
                    holder.tv_estimated_time.text =
                        mActivity.resources.getString(R.string.estimated_time) + " " + "0" + " " + mActivity.resources.getString(R.string.hour_unit)
                }

            }
            else if (mProjectModel!![position].estimatedCompletionTime != null) {
                holder.tv_estimated_time.text =
                    mActivity.resources.getString(R.string.estimated_time) + " " + calculateHours(
                        (mProjectModel!![position].estimatedCompletionTime.toString().toInt()
                    )) + " " + mActivity.resources.getString(R.string.hour_unit)
            } else {
                holder.tv_estimated_time.text =
                    mActivity.resources.getString(R.string.estimated_time) + " " + "0" + " " + mActivity.resources.getString(R.string.hour_unit)
            }

                            // Elapsed time follows the same three cases as the estimated time
                            // above: a numeric String, another non-null value, or null shown as 0.
                            if (mProjectModel!![position].elapsedTime != null && mProjectModel!![position].elapsedTime is String) {
                                if(giveNullableInt(mProjectModel!![position].elapsedTime.toString()) != null){
                                    holder.tv_elapsed_time.text =
                                        mActivity.resources.getString(R.string.elapsed_time) + " " + calculateHours(
                                            (mProjectModel!![position].elapsedTime.toString()
                                                .toInt()
                                        )) + " " + mActivity.resources.getString(R.string.hour_unit)
                                }
                                else{
                                    holder.tv_elapsed_time.text =
                                        mActivity.resources.getString(R.string.elapsed_time) + " " + "0" + " " + mActivity.resources.getString(R.string.hour_unit)
                                }
                            }
                            else if (mProjectModel!![position].elapsedTime != null) {
                                holder.tv_elapsed_time.text =
                                    mActivity.resources.getString(R.string.elapsed_time) + " " + calculateHours(
                                        (mProjectModel!![position].elapsedTime.toString()
                                            .toInt()
                                    )) + " " + mActivity.resources.getString(R.string.hour_unit)
                            } else {
                                holder.tv_elapsed_time.text =
                                    mActivity.resources.getString(R.string.elapsed_time) + " " + "0" + " " + mActivity.resources.getString(R.string.hour_unit)
                            }
            } else {
            // The off state hides the hours container and swaps the clock icon for its cancelled
            // variant.
            holder.segmentedOffBtn.setBackgroundColor(mActivity.resources.getColor(R.color.blue1))
            holder.segmentedOnBtn.setBackgroundColor(mActivity.resources.getColor(R.color.light_grey))
            holder.segmentedOnBtn.setTextColor(mActivity.resources.getColor(R.color.light_grey_border))
            holder.iv_timeLog_project.setImageDrawable(mActivity.resources.getDrawable(R.drawable.ic_time_log_cancel))
            holder.timelogDetailsContainer.visibility = View.GONE
        }

        // Colours change at once, before the request finishes. The model's timeLog only changes in
        // onNext, and the following refreshList then redraws the row from the model.
        holder.segmentedOnBtn.setOnClickListener {
            holder.segmentedOnBtn.setBackgroundColor(mActivity.resources.getColor(R.color.blue1))
            holder.segmentedOffBtn.setBackgroundColor(mActivity.resources.getColor(R.color.light_grey))
            holder.segmentedOffBtn.setTextColor(mActivity.resources.getColor(R.color.light_grey_border))
            holder.segmentedOnBtn.setTextColor(mActivity.resources.getColor(R.color.black))
            holder.timelogDetailsContainer.visibility = View.VISIBLE

            updateTimeLogStatus(position, true)
        }

        holder.segmentedOffBtn.setOnClickListener {
            holder.segmentedOnBtn.setBackgroundColor(mActivity.resources.getColor(R.color.light_grey))
            holder.segmentedOffBtn.setBackgroundColor(mActivity.resources.getColor(R.color.blue1))
            holder.segmentedOnBtn.setTextColor(mActivity.resources.getColor(R.color.light_grey_border))
            holder.segmentedOffBtn.setTextColor(mActivity.resources.getColor(R.color.black))
            holder.timelogDetailsContainer.visibility = View.GONE

            updateTimeLogStatus(position, false)
        }

        // Only rows whose status equals the lowercased Constant.active open details; tapping any
        // other row does nothing.
        holder.itemView.setOnClickListener {
            if (mProjectModel!![position].status.equals(
                    Constant.active.lowercase()
                )
            ) {
                Constant.projectId = mProjectModel!![position].id!!
                Constant.taskType = Constant.all
                Constant.projectDetailsHeader = mProjectModel!![position].title!!
                mActivity.navigationHelper.navigateOnly(
                    mActivity,
                    ProjectDetailsActivity::class.java
                )
            }
        }

        // Active rows get a delete icon and the time-log icon. Other rows get a restore icon, and
        // their time-log icon is hidden, so their card cannot be flipped from the front.
        if (mProjectModel!![position].status.equals(
                Constant.active.lowercase()
            )
        ) {
            holder.iv_delete_project.setImageDrawable(mActivity.resources.getDrawable(R.drawable.ic_delete))
            holder.iv_timeLog_project.visibility = View.VISIBLE

        } else {
            holder.iv_delete_project.setImageDrawable(mActivity.resources.getDrawable(R.drawable.ic_restore))
            holder.iv_timeLog_project.visibility = View.GONE


        }
        holder.iv_delete_project.setOnClickListener {
            displayDialog.displayDialog(position)
        }

        // The clock icon on the front and the cancel icon on the back both call flipCard, which
        // decides the direction from the current face.
        holder.iv_timeLog_project.setOnClickListener {
            flipCard(holder, mProjectModel!![position].title!!)
        }

        holder.iv_cancel.setOnClickListener {
            flipCard(holder, mProjectModel!![position].title!!)
        }

        // A row with more than Constant.memberListSize users lists that many and shows the rest
        // as a "+N" badge (7 users show "+3").
        if (mProjectModel!![position].userDetails != null && mProjectModel!![position].userDetails!!.size > 0) {
            if (mProjectModel!![position].userDetails!!.size > Constant.memberListSize) {


                // Holds only the first Constant.memberListSize users, so the member adapter never
                // sees the hidden ones.
                val list = ArrayList<ProjectUsersItem>()
                holder.member_count.visibility = View.VISIBLE
                holder.member_count.text =
                    "+" + (mProjectModel!![position].userDetails!!.size - Constant.memberListSize).toString()
                for (i in 0 until Constant.memberListSize) {
                    list.add(mProjectModel!![position].userDetails!![i])
                }
                memberListAdapter = MemberListAdapter(mActivity, list)
                holder.recycler_view_memberList.adapter = memberListAdapter


            } else {
                memberListAdapter =
                    MemberListAdapter(mActivity, mProjectModel!![position].userDetails)
                holder.recycler_view_memberList.adapter = memberListAdapter
                holder.member_count.visibility = View.GONE
            }

        } else {
            // Clearing the adapter keeps a recycled row from showing the previous project's
            // members.
            holder.recycler_view_memberList.adapter = null
            holder.member_count.visibility = View.GONE
        }

        // Scrolling down, where the position is greater than lastPosition, slides rows up from the
        // bottom. Scrolling back up slides them down from the top.
        val animation = AnimationUtils.loadAnimation(
            mActivity, if (position > lastPosition)
                R.anim.up_from_bottom
            else
                R.anim.down_from_top
        )
        holder.itemView.startAnimation(animation)
        lastPosition = position

        // Fires on every bind of the last row, including rebinds after refreshList.
        // dashBaordFragment.activeProjects selects whether the active or the archive list is
        // paged.
        if (position == mProjectModel!!.size-1) {
            if(mActivity.dashBaordFragment.activeProjects) {
                onPageEndReachedListener.endReached()
            }
            else{
                onArchivePageEndReachedListener.endReached()
            }
        }
    }

    /**
     * Positive values are divided by 60 with integer truncation: 150 gives "2", and 59 gives "0".
     * Zero and negative values come back unchanged, so -30 gives "-30".
     */
    private fun calculateHours(elapsedTime : Int) : String{
        return if(elapsedTime > 0) {
            (elapsedTime / 60).toString()
        } else{
            elapsedTime.toString()
        }
    }

    /**
     * Returns null for any text that is not a whole number, such as "12.5" or "abc", and the bind
     * code uses that null to show 0.
     */
    fun giveNullableInt(time : String) = time.toIntOrNull()

    /**
     * Shows the activity's loader, then PATCHes baseUrl + "projects/" + id. The request carries
     * the JSON content-type header, the stored session token as authorization, and a body built
     * from the requested status. The network call runs on the io scheduler, and its callbacks run
     * on the main thread.
     */
    private fun updateTimeLogStatus(position: Int, updatableStatus: Boolean) {
        mActivity.showLoading()
        RxAndroidNetworking.patch(EndPoints.baseUrl + "projects/" + mProjectModel!![position].id)
            .addHeaders(Constant.contentTypeHeader, Constant.contentTypeValue)
            .addHeaders(
                Constant.authorization,
                mActivity.localPreference.getString(PreferenceKeys.sessionToken)
            )
            .addJSONObjectBody(JsonObjectCreator.prepareTimeLogJsonObject(updatableStatus))
            .build()
            .getObjectObservable(ProjectModel::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ProjectModel> {
                // Both branches hide the loader first. A session error shows the expired snack,
                // then forces logout after 2100 ms so the message is seen first. Any other parsed
                // message is shown as a snack. A snack is only shown when none is already visible,
                // and any exception during this handling, such as a failed ANError cast, is caught
                // and printed.
                override fun onError(e: Throwable) {
                    mActivity.hideLoading()
                    try {
                        mActivity.errorResponse = CommonMethods.parseError(e)
                        if (mActivity.errorResponse != null && mActivity.errorResponse!!.message != null) {
                            if (CommonMethods.checkSessionError(
                                    (e as ANError).errorCode,
                                    mActivity.errorResponse!!.message
                                )
                            ) {
                                if (!mActivity.isSnackShowing)
                                    mActivity.showSnack(R.string.session_expired, true)
                                Handler().postDelayed(Runnable {
                                    mActivity.forceLogOut()
                                }, 2100)

                            } else {
                                if (!mActivity.isSnackShowing)
                                    mActivity.showSnack(mActivity.errorResponse!!.message!!, true)
                            }
                        }
                    } catch (excp: Exception) {
                        excp.printStackTrace()
                    }
                }

                override fun onCompleted() {

                }

                // The returned ProjectModel is only logged. The local entry's timeLog is set to
                // the requested status, and the whole list is rebound from mProjectModel.
                override fun onNext(response: ProjectModel) {
                    mActivity.hideLoading()
                    mProjectModel!![position].timeLog = updatableStatus
                    refreshList(mProjectModel!!)

                    Log.i("response", response.toString())
                }
            })
    }

    /**
     * FlipAnimation turns from project_view to project_timelog_view. When the front is GONE,
     * meaning the back is showing, the animation is reversed so the card turns back. It is run on
     * root_layout, which holds both faces.
     */
    private fun flipCard(holder: ViewHolder, pName: String) {
        val animation = FlipAnimation(holder.project_view, holder.project_timelog_view)
        if (holder.project_view.visibility == View.GONE) animation.reverse()
        holder.root_layout.startAnimation(animation)
    }

    /**
     * Throws if mProjectModel is null, so a list must be set before the RecyclerView asks for a
     * count.
     */
    override fun getItemCount(): Int = mProjectModel!!.size

    /**
     * Looks up every row view once per inflated row, so binding only assigns values.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val project_name: TextView = itemView.findViewById(R.id.project_name)
        internal val member_count: TextView = itemView.findViewById(R.id.member_count)
        internal val iv_delete_project: ImageView =
            itemView.findViewById(R.id.iv_delete_project)
        internal val iv_timeLog_project: ImageView =
            itemView.findViewById(R.id.iv_timeLog_project)
        internal val recycler_view_memberList: RecyclerView =
            itemView.findViewById(R.id.recycler_view_memberList)
        internal val issue_count: TextView = itemView.findViewById(R.id.issue_count)
        internal val reopened_task_count: TextView =
            itemView.findViewById(R.id.reopened_task_count)
        internal val pending_task_count: TextView =
            itemView.findViewById(R.id.pending_task_count)
        internal val reopened_button: LinearLayout = itemView.findViewById(R.id.reopened_button)
        internal val issue_button: LinearLayout = itemView.findViewById(R.id.issue_button)
        internal val pending_button: LinearLayout = itemView.findViewById(R.id.pending_button)


        internal val timelog_project_name: TextView =
            itemView.findViewById(R.id.timelog_project_name)
        internal val iv_cancel: ImageView = itemView.findViewById(R.id.iv_cancel)
        internal val segmentedOnBtn: TextView = itemView.findViewById(R.id.segmentedOnBtn)
        internal val segmentedOffBtn: TextView = itemView.findViewById(R.id.segmentedOffBtn)
        internal val timelogDetailsContainer: LinearLayout = itemView.findViewById(R.id.timelogDetailsContainer)
        internal val tv_estimated_time: TextView = itemView.findViewById(R.id.tv_estimated_time)
        internal val tv_elapsed_time: TextView = itemView.findViewById(R.id.tv_elapsed_time)
        internal val project_timelog_view: RelativeLayout =
            itemView.findViewById(R.id.project_timelog_view)
        internal val project_view: RelativeLayout = itemView.findViewById(R.id.project_view)
        internal val root_layout: FrameLayout = itemView.findViewById(R.id.root_layout)
    }

    /**
     * Keeps the given list itself rather than a copy, then rebinds every visible row. Later
     * changes the caller makes to that list appear on the next bind.
     */
    fun refreshList(_mProjectModel: java.util.ArrayList<ProjectModel>) {
        this.mProjectModel = _mProjectModel
        notifyDataSetChanged()
    }

    /**
     * Called when the last row of the active list is bound.
     */
    interface onPageEndReached {
        fun endReached()
    }

    /**
     * Called when the last row of the archive list is bound.
     */
    interface onArchivePageEndReached {
        fun endReached()
    }

    /**
     * Stops a row's slide animation when it leaves the screen, so a recycled row does not start
     * its next bind mid-animation.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.itemView.clearAnimation()
    }

}
