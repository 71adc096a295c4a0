/*
 * Binds a list of ProjectModel rows into two-sided cards for the project search screen. The front
 * shows the name, task counts, members and a delete or restore icon; the back shows a time-log
 * on/off toggle with estimated and elapsed hours. The clock and cancel icons flip the card between
 * its sides through FlipAnimation. Toggling sends a PATCH for that project, and only a successful
 * reply writes the new timeLog into the list and rebinds every row through refreshList. Binding
 * the final position calls onPageEndReached so the host can load more, and lastPosition chooses
 * the direction of each row's entry animation.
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
import com.valdalor.activity.ProjectDetailsActivity
import com.valdalor.activity.SearchMyProjectActivity
import com.valdalor.api.EndPoints
import com.valdalor.apimodels.responsemodel.ProjectModel
import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.interfaces.DisplayDialog
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.FlipAnimation
import com.valdalor.util.JsonObjectCreator
import com.valdalor.util.PreferenceKeys
import java.util.ArrayList
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * mProjectModel must be non-null whenever the RecyclerView queries this adapter, because every
 * access dereferences it with !!. The list is shared with the caller and is written to directly
 * when a time-log update succeeds.
 */
class SearchProjectListAdapter(
    private val mActivity: SearchMyProjectActivity,
    private var mProjectModel: ArrayList<ProjectModel>?,
    _onPageEndReachedListener: onPageEndReached,
    private var displayDialog: DisplayDialog
) : RecyclerView.Adapter<SearchProjectListAdapter.ViewHolder>() {

    /**
     * Reassigned on each bind of a row that has members, so it refers only to the most recently
     * built member adapter. Each holder's inner RecyclerView keeps its own adapter through
     * setAdapter.
     */
    internal lateinit var memberListAdapter: SearchMemberListAdapter
    /**
     * Position of the last row bound. It starts at -1 so that the first bind, at position 0,
     * counts as moving down the list.
     */
    internal var lastPosition = -1
    /**
     * Called from onBindViewHolder whenever the last row of the current list is bound.
     */
    var onPageEndReachedListener: onPageEndReached

    init {
        this.onPageEndReachedListener = _onPageEndReachedListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Injection runs on every holder creation, and it throws if the application's
        // mainComponent is still null.
        MainApplication.getInstance().mainComponent!!.inject(this)
        val view = inflater.inflate(R.layout.project_row_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Throws NullPointerException if the list was never set.
        return mProjectModel!!.size
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops a running entry animation on a view that scrolls off, so a recycled view is not
        // reused mid-animation.
        holder.itemView.clearAnimation()
    }

    /**
     * Every view is given a value in both branches of each check, so a recycled holder never shows
     * another row's data. The click listeners capture the position as it was at bind time.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.project_name.text = mProjectModel!![position].title
        holder.timelog_project_name.text = mProjectModel!![position].title
        // With no taskStats, all three counts show "0".
        if (mProjectModel!![position].taskStats != null) {
            holder.issue_count.text = mProjectModel!![position].taskStats!!.issues.toString()
            holder.reopened_task_count.text = mProjectModel!![position].taskStats!!.reopened.toString()
            holder.pending_task_count.text = mProjectModel!![position].taskStats!!.pending.toString()
        } else {
            holder.issue_count.text = "0"
            holder.reopened_task_count.text = "0"
            holder.pending_task_count.text = "0"
        }


        // A null timeLog is treated the same as false, so the toggle shows as off.
        if (mProjectModel!![position].timeLog != null && mProjectModel!![position].timeLog!!) {
            holder.segmentedOnBtn.setBackgroundColor(mActivity.resources.getColor(R.color.blue1))
            holder.segmentedOffBtn.setBackgroundColor(mActivity.resources.getColor(R.color.light_grey))
            holder.segmentedOnBtn.setTextColor(mActivity.resources.getColor(R.color.black))
            holder.iv_timeLog_project.setImageDrawable(mActivity.resources.getDrawable(R.drawable.ic_time_log))
            holder.timelogDetailsContainer.visibility = View.VISIBLE
            // estimatedCompletionTime can be a String or another type. A String that does not
            // parse as an Int shows 0 hours. Any other type goes through toString().toInt(), which
            // throws NumberFormatException for text such as "90.0". For example, "150" becomes
            // calculateHours(150), which is 2 hours.
            if (mProjectModel!![position].estimatedCompletionTime != null) {
                if (mProjectModel!![position].estimatedCompletionTime is String) {
                    if (giveNullableInt(mProjectModel!![position].estimatedCompletionTime.toString()) != null) {
                        holder.tv_estimated_time.text = mActivity.resources.getString(R.string.estimated_time) + " " + calculateHours(mProjectModel!![position].estimatedCompletionTime.toString().toInt()) + " " + mActivity.resources.getString(R.string.hour_unit)
                    } else {
                        holder.tv_estimated_time.text = mActivity.resources.getString(R.string.estimated_time) + " " + 0 + " " + mActivity.resources.getString(R.string.hour_unit)
                    }
                } else {
                    holder.tv_estimated_time.text = mActivity.resources.getString(R.string.estimated_time) + " " + calculateHours(mProjectModel!![position].estimatedCompletionTime.toString().toInt()) + " " + mActivity.resources.getString(R.string.hour_unit)
                }
            } else {
                holder.tv_estimated_time.text = mActivity.resources.getString(R.string.estimated_time) + " " + 0 + " " + mActivity.resources.getString(R.string.hour_unit)
            }


            // Uses the same rules as the estimated time. For example, an elapsed value of "45"
            // shows 0 hours because of the integer division in calculateHours.
            if (mProjectModel!![position].elapsedTime != null) {
                if (mProjectModel!![position].elapsedTime is String) {
                    if (giveNullableInt(mProjectModel!![position].elapsedTime.toString()) != null) {
                        holder.tv_elapsed_time.text = mActivity.resources.getString(R.string.elapsed_time) + " " + calculateHours(mProjectModel!![position].elapsedTime.toString().toInt()) + " " + mActivity.resources.getString(R.string.hour_unit)
                    } else {
                        holder.tv_elapsed_time.text = mActivity.resources.getString(R.string.elapsed_time) + " " + 0 + " " + mActivity.resources.getString(R.string.hour_unit)
                    }
                } else {
                    holder.tv_elapsed_time.text = mActivity.resources.getString(R.string.elapsed_time) + " " + calculateHours(mProjectModel!![position].elapsedTime.toString().toInt()) + " " + mActivity.resources.getString(R.string.hour_unit)
                }
            } else {
                holder.tv_elapsed_time.text = mActivity.resources.getString(R.string.elapsed_time) + " " + 0 + " " + mActivity.resources.getString(R.string.hour_unit)
            }
        } else {
            // In the off state, the On label's text is greyed out, but the Off label's text colour
            // is left as the layout or an earlier click set it.
            holder.segmentedOffBtn.setBackgroundColor(mActivity.resources.getColor(R.color.blue1))
            holder.segmentedOnBtn.setBackgroundColor(mActivity.resources.getColor(R.color.light_grey))
            holder.segmentedOnBtn.setTextColor(mActivity.resources.getColor(R.color.light_grey_border))
            holder.iv_timeLog_project.setImageDrawable(mActivity.resources.getDrawable(R.drawable.ic_time_log_cancel))
            holder.timelogDetailsContainer.visibility = View.GONE
        }

        // The toggle updates its visuals before the request is sent. mProjectModel changes only in
        // onNext, so after a failed request the row shows the new state until it is next rebound.
        holder.segmentedOnBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                holder.segmentedOnBtn.setBackgroundColor(mActivity.resources.getColor(R.color.blue1))
                holder.segmentedOffBtn.setBackgroundColor(mActivity.resources.getColor(R.color.light_grey))
                holder.segmentedOffBtn.setTextColor(mActivity.resources.getColor(R.color.light_grey_border))
                holder.segmentedOnBtn.setTextColor(mActivity.resources.getColor(R.color.black))
                holder.timelogDetailsContainer.visibility = View.VISIBLE
                updateTimeLogStatus(position, true)
            }
        })

        holder.segmentedOffBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                holder.segmentedOnBtn.setBackgroundColor(mActivity.resources.getColor(R.color.light_grey))
                holder.segmentedOffBtn.setBackgroundColor(mActivity.resources.getColor(R.color.blue1))
                holder.segmentedOnBtn.setTextColor(mActivity.resources.getColor(R.color.light_grey_border))
                holder.segmentedOffBtn.setTextColor(mActivity.resources.getColor(R.color.black))
                holder.timelogDetailsContainer.visibility = View.GONE
                updateTimeLogStatus(position, false)
            }
        })

        // Only rows whose status equals the lowercase Constant.active open the details screen. The
        // shared Constant fields are set before navigation so that screen can read them.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mProjectModel!![position].status.equals(Constant.active.lowercase())) {
                    Constant.projectId = mProjectModel!![position].id!!
                    Constant.taskType = Constant.all
                    Constant.projectDetailsHeader = mProjectModel!![position].title!!
                    mActivity.navigationHelper.navigateOnly(mActivity, ProjectDetailsActivity::class.java)
                }
            }
        })

        // Inactive rows hide the clock icon, so their front side offers no way to flip to the
        // time-log side.
        if (mProjectModel!![position].status.equals(Constant.active.lowercase())) {
            holder.iv_delete_project.setImageDrawable(mActivity.resources.getDrawable(R.drawable.ic_delete))
            holder.iv_timeLog_project.setVisibility(View.VISIBLE)
        } else {
            holder.iv_delete_project.setImageDrawable(mActivity.resources.getDrawable(R.drawable.ic_restore))
            holder.iv_timeLog_project.setVisibility(View.GONE)
        }


        holder.iv_delete_project.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Passes the bound position, not the ProjectModel, so the dialog handler must look
                // the row up in the same list.
                displayDialog.displayDialog(position)
            }
        })

        holder.iv_timeLog_project.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The clock and cancel icons both call flipCard, which decides the direction from
                // which side is currently visible.
                flipCard(holder, mProjectModel!![position].title!!)
            }
        })

        holder.iv_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                flipCard(holder, mProjectModel!![position].title!!)
            }
        })

        // With a null or empty member list, the member RecyclerView and count are cleared.
        if (mProjectModel!![position].userDetails != null && mProjectModel!![position].userDetails!!.size > 0) {
            // With more than Constant.memberListSize members, that many are listed and the rest
            // counted. For example, 7 members shows "+3".
            if (mProjectModel!![position].userDetails!!.size > Constant.memberListSize) {
                // Holds only the first Constant.memberListSize users, for display in the inner
                // list.
                val list = ArrayList<ProjectUsersItem>()
                holder.member_count.setVisibility(View.VISIBLE)
                holder.member_count.setText("+" + (mProjectModel!![position].userDetails!!.size - Constant.memberListSize).toString())
                for (i in 0 until Constant.memberListSize) {
                    list.add(mProjectModel!![position].userDetails!![i])
                }
                memberListAdapter = SearchMemberListAdapter(mActivity, list)
                holder.recycler_view_memberList.setAdapter(memberListAdapter)

            } else {
                memberListAdapter = SearchMemberListAdapter(mActivity, mProjectModel!![position].userDetails)
                holder.recycler_view_memberList.setAdapter(memberListAdapter)
                holder.member_count.setVisibility(View.GONE)
            }
        } else {
            // Setting a null adapter removes member rows left behind by a recycled holder.
            holder.recycler_view_memberList.setAdapter(null)
            holder.member_count.setVisibility(View.GONE)
        }
        // A larger position than the last one bound means the list is scrolling down. For example,
        // with lastPosition 4, binding 5 uses up_from_bottom and binding 3 uses down_from_top.
        val animation = AnimationUtils.loadAnimation(mActivity, if (position > lastPosition) R.anim.up_from_bottom else R.anim.down_from_top)
        holder.itemView.startAnimation(animation)

        lastPosition = position

        // This fires on every bind of the last row, including rebinds caused by refreshList. For
        // example, in a 20-item list it fires each time position 19 is bound.
        if (position == mProjectModel!!.size - 1) {
            onPageEndReachedListener.endReached()
        }
    }


    // Converts minutes to whole hours; non-positive values are returned unchanged.
    private fun calculateHours(elapsedTime: Int): String {
        if (elapsedTime <= 0) {
            return elapsedTime.toString()
        }
        // Integer division drops the remainder, so 150 gives "2" and 59 gives "0".
        return (elapsedTime / 60).toString()
    }

    /**
     * Returns null for text that is not a whole number, such as "" or "1.5". The binding code uses
     * it only to check whether a value parses before calling toInt().
     */
    fun giveNullableInt(time: String): Int? {
        return time.toIntOrNull()
    }

    /**
     * Shows the loading state, then sends a PATCH to baseUrl + "projects/" + id with the session
     * token and a JSON body built from the new status. The request runs on the io scheduler, and
     * its callbacks arrive on the main thread, so they can touch views directly.
     */
    private fun updateTimeLogStatus(position: Int, updatableStatus: Boolean) {
        mActivity.showLoading()
        RxAndroidNetworking.patch(EndPoints.baseUrl + "projects/" + mProjectModel!![position].id)
            .addHeaders(Constant.contentTypeHeader, Constant.contentTypeValue)
            .addHeaders(Constant.authorization, mActivity.localPreference.getString(PreferenceKeys.sessionToken))
            .addJSONObjectBody(JsonObjectCreator.prepareTimeLogJsonObject(updatableStatus))
            .build()
            .getObjectObservable(ProjectModel::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ProjectModel> {
                // Hides the loading state and parses the error. A session error shows the
                // session-expired snack and forces a logout; any other error shows the server's
                // message. A snack that is already showing suppresses the new one. Any exception
                // thrown here, including a ClassCastException from the ANError cast, is caught and
                // printed.
                override fun onError(e: Throwable) {
                    mActivity.hideLoading()
                    try {
                        mActivity.errorResponse = CommonMethods.parseError(e)
                        if (mActivity.errorResponse != null && mActivity.errorResponse!!.message != null) {


                            if (CommonMethods.checkSessionError((e as ANError).errorCode, mActivity.errorResponse!!.message)) {
                                if (!mActivity.isSnackShowing) {
                                    mActivity.showSnack(R.string.session_expired, true)
                                }
                                // Handler() binds to the current thread's looper, which is the
                                // main thread because of observeOn. The 2100 ms delay gives the
                                // snack time to appear before the logout.
                                Handler().postDelayed(Runnable { mActivity.forceLogOut() }, 2100)
                            } else {
                                if (!mActivity.isSnackShowing) {
                                    mActivity.showSnack(mActivity.errorResponse!!.message!!, true)
                                }
                            }
                        }
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }

                }

                // The response body is only logged. The new status comes from updatableStatus, is
                // written into the shared list at the captured position, and then every row is
                // rebound. Constant.taskAdded is set as a shared flag.
                override fun onNext(response: ProjectModel) {
                    mActivity.hideLoading()
                    Constant.taskAdded = true
                    mProjectModel!![position].timeLog = updatableStatus
                    refreshList(mProjectModel!!)
                    Log.i("response", response.toString())
                }

                override fun onCompleted() {

                }
            })
    }

    /**
     * Replaces the list reference and rebinds all rows. Passing the same list just redraws the
     * rows, and the redraw also triggers the end-reached check for the last row.
     */
    fun refreshList(_mProjectModel: ArrayList<ProjectModel>) {
        mProjectModel = _mProjectModel
        notifyDataSetChanged()
    }

    /**
     * Builds a flip from project_view to project_timelog_view. If the front is already GONE, the
     * animation is reversed so the card flips back. pName is not read here.
     */
    private fun flipCard(holder: ViewHolder, pName: String) {

        val animation = FlipAnimation(holder.project_view, holder.project_timelog_view)

        if (holder.project_view.getVisibility() == View.GONE) {
            animation.reverse()
        }
        // The animation runs on root_layout, the parent of both sides.
        holder.root_layout.startAnimation(animation)
    }

    /**
     * Looks up every child view once per inflated row, so binding reuses these references instead
     * of searching the view tree again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val project_name: TextView = itemView.findViewById(R.id.project_name)
        internal val member_count: TextView = itemView.findViewById(R.id.member_count)
        internal val iv_delete_project: ImageView = itemView.findViewById(R.id.iv_delete_project)
        internal val iv_timeLog_project: ImageView = itemView.findViewById(R.id.iv_timeLog_project)
        internal val recycler_view_memberList: RecyclerView = itemView.findViewById(R.id.recycler_view_memberList)
        internal val issue_count: TextView = itemView.findViewById(R.id.issue_count)
        internal val reopened_task_count: TextView = itemView.findViewById(R.id.reopened_task_count)
        internal val pending_task_count: TextView = itemView.findViewById(R.id.pending_task_count)
        internal val reopened_button: LinearLayout = itemView.findViewById(R.id.reopened_button)
        internal val issue_button: LinearLayout = itemView.findViewById(R.id.issue_button)
        internal val pending_button: LinearLayout = itemView.findViewById(R.id.pending_button)
        internal val timelog_project_name: TextView = itemView.findViewById(R.id.timelog_project_name)
        internal val iv_cancel: ImageView = itemView.findViewById(R.id.iv_cancel)
        internal val segmentedOnBtn: TextView = itemView.findViewById(R.id.segmentedOnBtn)
        internal val segmentedOffBtn: TextView = itemView.findViewById(R.id.segmentedOffBtn)
        internal val timelogDetailsContainer: LinearLayout = itemView.findViewById(R.id.timelogDetailsContainer)
        internal val tv_estimated_time: TextView = itemView.findViewById(R.id.tv_estimated_time)
        internal val tv_elapsed_time: TextView = itemView.findViewById(R.id.tv_elapsed_time)
        internal val project_timelog_view: RelativeLayout = itemView.findViewById(R.id.project_timelog_view)
        internal val project_view: RelativeLayout = itemView.findViewById(R.id.project_view)
        internal val root_layout: FrameLayout = itemView.findViewById(R.id.root_layout)
    }

    /**
     * Single callback that the host implements to learn when the last loaded row has been bound.
     */
    interface onPageEndReached {
        fun endReached()
    }
}
