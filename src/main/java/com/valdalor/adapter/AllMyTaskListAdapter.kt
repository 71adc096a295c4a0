/*
 * Displays task groups as RecyclerView rows, each showing its name, a completed/total count and a
 * nested list of the group's tasks. When myTask is false, the nested list also includes completed
 * tasks and a "More N completed task" link. Tapping the group name or that link writes the group
 * id and flags into shared Constant fields, then opens TaskGroupDetailsActivity for a result.
 * Clicks in a nested row are passed up as a (group position, child position) pair. Binding the
 * last row requests the next page, refreshList swaps in a new list, and updateList removes one
 * pending task.
 */
package com.valdalor.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdalor.R
import com.valdalor.activity.MyAllTaskActivity
import com.valdalor.activity.TaskGroupDetailsActivity
import com.valdalor.apimodels.responsemodel.PendingTasksItem
import com.valdalor.apimodels.responsemodel.ProjectTaskModel
import com.valdalor.interfaces.AddTaskListener
import com.valdalor.interfaces.OnItemClickListener
import com.valdalor.interfaces.OnItemClickPositionListener
import com.valdalor.util.Constant

/**
 * myTask decides whether each row mixes completed tasks into its nested list and shows the "More"
 * link.
 */
class AllMyTaskListAdapter(
    private val mActivity: MyAllTaskActivity,
    private var mProjectTaskModels: ArrayList<ProjectTaskModel>?,
    var addTaskListener: AddTaskListener, private var myTask: Boolean,
    _onPageEndReachedListener: onPageEndReached
    , var onItemClickPositionListener: OnItemClickPositionListener) :
    RecyclerView.Adapter<AllMyTaskListAdapter.ViewHolder>(
    ) {
    /**
     * Reassigned on every bind, so afterwards it holds the tasks of the most recently bound row
     * only.
     */
    var mIndividualTaskModel: ArrayList<PendingTasksItem> = ArrayList()
    /**
     * Replaced with a new child adapter on every bind.
     */
    internal lateinit var mIndividualTaskListAdapter: AllMyTaskIndividualTaskListAdapter
    var onPageEndReachedListener: onPageEndReached = _onPageEndReachedListener
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.project_task_list_row, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null or empty name clears the text.
        if (mProjectTaskModels!![position].name != null && !mProjectTaskModels!![position].name.equals(
                ""
            )
        ) {
            holder.task_name.text = mProjectTaskModels!![position].name
        } else holder.task_name.text = ""
        // If either count is null the row shows "0 / 0 completed". Otherwise 3 completed of 5
        // shows "3 / 5", without the word "completed".
        if (mProjectTaskModels!![position].totalTask == null || mProjectTaskModels!![position].totalCompletedTask == null) {
            holder.total_complted.text =
                "0 / 0 completed"
        } else {
            holder.total_complted.text =
                mProjectTaskModels!![position].totalCompletedTask
                    .toString()
                    .toString() + " / " + mProjectTaskModels!![position].totalTask.toString()
        }


        // When myTask is true this block is skipped, so the link keeps whatever visibility the
        // layout or a recycled row left it with.
        if (!myTask) {
            // The first two completed tasks are not counted in the link. For example, 5 completed
            // gives "More 3 completed task", while 2 or fewer hides the link.
            if (mProjectTaskModels!![position].totalCompletedTask != null && mProjectTaskModels!![position].totalCompletedTask!! > 2) {
                holder.show_more_option.visibility = View.VISIBLE
                holder.show_more_option.text =
                    "More " + (mProjectTaskModels!![position].totalCompletedTask!! - 2).toString() + " completed task"
                holder.show_more_option.paintFlags =
                    holder.show_more_option.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            } else {
                holder.show_more_option.visibility = View.GONE
            }
        }

        holder.show_more_option.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The Constant fields are set before navigateForResult is called.
                // completedListOnly = true is what separates this path from the name click below.
                Constant.groupId = mProjectTaskModels!![position].id!!
                Constant.completedListOnly = true
                Constant.fromNotification = false
                mActivity.navigationHelper
                    .navigateForResult(
                        mActivity,
                        TaskGroupDetailsActivity::class.java, Constant.taskGroupDeleteCode
                    )
            }

        })


        // Pending tasks go first and completed tasks follow. So a child index below the pending
        // count points at a pending task.
        mIndividualTaskModel = ArrayList()
        if (mProjectTaskModels!![position].pendingTasks != null) {
            mIndividualTaskModel.addAll(mProjectTaskModels!![position].pendingTasks!!)
        }
        if (!myTask) {
            if (mProjectTaskModels!![position].completedTasks != null && mProjectTaskModels!![position].completedTasks!!.size > 0) {
                mIndividualTaskModel.addAll(mProjectTaskModels!![position].completedTasks!!)
            }
        }
        mIndividualTaskListAdapter = AllMyTaskIndividualTaskListAdapter(
            mActivity,
            mIndividualTaskModel,
            object : OnItemClickListener {
                // Combines this row's adapter position with the nested item's index for the outer
                // listener.
                override fun onItemclicked(childlistposition: Int) {
                    onItemClickPositionListener.onItemClicked(position, childlistposition)
                }

                override fun onItemclickedWithList(
                    position: Int,
                    mIndividualTaskModels: ArrayList<PendingTasksItem>
                ) {

                }


            })
        holder.recycler_view_projectTaskList.adapter = mIndividualTaskListAdapter
        holder.btn_add_new_task.setOnClickListener(object : View.OnClickListener {


            override fun onClick(v: View?) {
                addTaskListener.onTaskAdded(
                    position!!
                )
            }
        })
        // Hidden on every bind, whatever the row's data.
        holder.btn_add_new_task.visibility = View.GONE

        holder.task_name.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Unlike the "More" link, this path also sets projectId and sets completedListOnly
                // to false.
                Constant.groupId = mProjectTaskModels!![position]!!.id!!
                Constant.completedListOnly = false
                Constant.fromNotification = false
                Constant.projectId = mProjectTaskModels!![position]!!.project_id!!
                mActivity.navigationHelper
                    .navigateForResult(
                        mActivity,
                        TaskGroupDetailsActivity::class.java, Constant.taskGroupDeleteCode
                    )
            }
        })

        // The last row was bound, so ask for the next page
        if (position == mProjectTaskModels!!.size - 1) {

            // Runs each time the last row is bound, including rebinds after notifyDataSetChanged.
            // The listener gets no page number or row count.
            onPageEndReachedListener.endReached()
        }
    }

    override fun getItemCount(): Int {
        // The list must be non-null here, because a null list throws on the !! access.
        return mProjectTaskModels!!.size
    }

   inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val recycler_view_projectTaskList: RecyclerView =
            itemView.findViewById(R.id.recycler_view_projectTaskList)
        var task_name: TextView
        var total_complted: TextView
        var btn_add_new_task: TextView
        var show_more_option: TextView

        init {
            task_name = itemView.findViewById(R.id.task_name)
            total_complted = itemView.findViewById(R.id.total_complted)
            btn_add_new_task = itemView.findViewById(R.id.btn_add_new_task)
            show_more_option = itemView.findViewById(R.id.show_more_option)
        }
    }

    fun refreshList(_mProjectTaskModels: ArrayList<ProjectTaskModel>) {
        // Replaces the list reference rather than merging into it, then redraws every row.
        mProjectTaskModels = _mProjectTaskModels
        notifyDataSetChanged()
    }

    fun updateList(parentPosition: Int, childPosition: Int) {
        // childPosition must be an index into pendingTasks. Because pending tasks come first in
        // each nested list, a nested-list index matches here only when it falls within the pending
        // part.
        mProjectTaskModels!![parentPosition].pendingTasks!!.removeAt(childPosition)
        notifyDataSetChanged()
    }

    /**
     * Implemented by the caller to load more groups when the end of the list is bound.
     */
    interface onPageEndReached {
        fun endReached()
    }
}
