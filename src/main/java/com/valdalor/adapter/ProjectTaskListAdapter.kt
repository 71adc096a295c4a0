/*
 * Shows a list of project task groups as rows. Each row has the group name, a "completed / total"
 * count, an optional link for extra completed tasks, and a nested task list built by
 * IndividualTaskListAdapter. Clicking the name or the link stores the group id and flags in
 * Constant, then opens TaskGroupDetailsActivity for a result through the activity's
 * navigationHelper. The add button and nested-task clicks are passed on to the listeners given to
 * the constructor. Binding the last row calls onPageEndReached, and refreshList and updateList
 * redraw every row. The list must be non-null before any count or bind call.
 */
package com.valdalor.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valdalor.R
import com.valdalor.activity.ProjectDetailsActivity
import com.valdalor.activity.TaskGroupDetailsActivity
import com.valdalor.apimodels.responsemodel.PendingTasksItem
import com.valdalor.apimodels.responsemodel.ProjectTaskModel
import com.valdalor.interfaces.AddTaskListener
import com.valdalor.interfaces.OnItemClickListener
import com.valdalor.interfaces.OnItemClickPositionListener
import com.valdalor.util.Constant

class ProjectTaskListAdapter(
    private val mActivity: ProjectDetailsActivity,
    private var mProjectTaskModels: ArrayList<ProjectTaskModel>?,
    var addTaskListener: AddTaskListener,
    private val myTask: Boolean,
    _onPageEndReachedListener: onPageEndReached,
    var onItemClickPositionListener: OnItemClickPositionListener
) : RecyclerView.Adapter<ProjectTaskListAdapter.ViewHolder>() {

    /**
     * This is rebuilt on every bind, so it only holds the adapter of the row bound most recently.
     */
    internal lateinit var mIndividualTaskListAdapter: IndividualTaskListAdapter
    /**
     * This is replaced on every bind with the list of the row being bound.
     */
    var mIndividualTaskModel: ArrayList<PendingTasksItem> = ArrayList()
    var onPageEndReachedListener: onPageEndReached = _onPageEndReachedListener


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.project_task_list_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {


        // A null name and an empty name both clear the text, so a recycled row never shows the
        // previous group's name.
        if (mProjectTaskModels!![position].name != null) {
            if (!mProjectTaskModels!![position].name.equals("")) {
                holder.task_name.setText(mProjectTaskModels!![position].name)
            } else holder.task_name.setText("")
        } else holder.task_name.setText("")
        // Both counts must be present for the count text; for example, 3 completed of 7 shows "3 /
        // 7". Any other case shows the fixed placeholder.
        if (mProjectTaskModels!![position].totalTask != null) {
            if (mProjectTaskModels!![position].totalCompletedTask != null) {
                holder.total_complted.setText(
                    StringBuilder().append(mProjectTaskModels!![position].totalCompletedTask.toString())
                        .append(" / ").append(mProjectTaskModels!![position].totalTask.toString()).toString()
                )
            } else {
                holder.total_complted.setText("0 / 0 completed")
            }
        } else {
            holder.total_complted.setText("0 / 0 completed")
        }

        // In my-task mode this block is skipped, so the link's visibility is left as it was.
        if (!myTask) {
            if (mProjectTaskModels!![position].totalCompletedTask != null) {
                val completedTask = mProjectTaskModels!![position].totalCompletedTask

                // For example, 5 completed tasks show "More 3 completed task", and 2 or fewer hide
                // the link. The underline flag is OR-ed in, so the other paint flags stay set.
                if (completedTask!! > 2) {
                    holder.show_more_option.visibility = View.VISIBLE
                    holder.show_more_option.text =
                        StringBuilder().append("More ").append(completedTask - 2)
                            .append(" completed task").toString()
                    holder.show_more_option.paintFlags =
                        holder.show_more_option.paintFlags or Paint.UNDERLINE_TEXT_FLAG

                } else {
                    holder.show_more_option.visibility = View.GONE
                }
            } else {
                holder.show_more_option.visibility = View.GONE
            }
        }

        // The group id and flags go into Constant before the navigation call. This link sets
        // completedListOnly to true, and the name click below sets it to false. The !! on id
        // throws if the group has no id.
        holder.show_more_option.setOnClickListener {
            Constant.groupId = mProjectTaskModels!![position].id!!
            Constant.completedListOnly = true
            Constant.fromNotification = false
            mActivity.navigationHelper.navigateForResult(
                mActivity,
                TaskGroupDetailsActivity::class.java,
                Constant.taskGroupDeleteCode
            )
        }
        // Pending tasks come first in the nested list. Completed tasks are added after them only
        // outside my-task mode and only when the list is non-empty.
        mIndividualTaskModel = ArrayList()
        if (mProjectTaskModels!![position].pendingTasks != null) {
            mIndividualTaskModel.addAll(mProjectTaskModels!![position].pendingTasks!!)
        }
        if (!myTask) {
            if (mProjectTaskModels!![position].completedTasks != null) {
                if (mProjectTaskModels!![position].completedTasks!!.size > 0) {
                    mIndividualTaskModel.addAll(mProjectTaskModels!![position].completedTasks!!)
                }
            }
        }
        // A child click from the nested adapter is passed on with this row's position. The list
        // callback is called first, then the position-only callback.
        mIndividualTaskListAdapter = IndividualTaskListAdapter(mActivity,
            mIndividualTaskModel,object : OnItemClickListener{
                override fun onItemclickedWithList(childlistposition: Int,
                                                   mIndividualTaskModels: ArrayList<PendingTasksItem>) {
                    onItemClickPositionListener.onItemClickedWithList(position,childlistposition,mIndividualTaskModels)
                    // The Pending and My Task tabs handle the tick in onItemClicked.
                    onItemClickPositionListener.onItemClicked(position,childlistposition)
                }

                // Clicks that report only a position from the nested list are ignored.
                override fun onItemclicked(position: Int) {
                }
            })

        holder.recycler_view_projectTaskList.adapter = mIndividualTaskListAdapter
        // The add button passes only the row position, and the listener decides what to add.
        holder.btn_add_new_task.setOnClickListener {
            addTaskListener.onTaskAdded(position)
        }


        holder.task_name.setOnClickListener {
            Constant.groupId = mProjectTaskModels!![position].id!!
            Constant.completedListOnly = false
            Constant.fromNotification = false
            mActivity.navigationHelper.navigateForResult(
                mActivity,
                TaskGroupDetailsActivity::class.java,
                Constant.taskGroupDeleteCode
            )
        }


        // Binding the last row signals that the next page can be loaded
        if (position == mProjectTaskModels!!.size - 1) {
            // This fires each time the last row is bound, including rebinds after
            // notifyDataSetChanged. The listener can therefore be called more than once for the
            // same page.
            onPageEndReachedListener.endReached()
        }

    }


    /**
     * The new list replaces the old reference rather than being copied, then every row is redrawn.
     */
    fun refreshList(_mProjectTaskModels: ArrayList<ProjectTaskModel>) {
        mProjectTaskModels = _mProjectTaskModels
        notifyDataSetChanged()
    }

    /**
     * This throws if the list was never set.
     */
    override fun getItemCount(): Int {
        return mProjectTaskModels!!.size
    }

    /**
     * Views are found once per holder and then reused on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val recycler_view_projectTaskList: RecyclerView
        var task_name: TextView
        var total_complted: TextView
        var btn_add_new_task: TextView
        var show_more_option: TextView

        init {
            recycler_view_projectTaskList =
                itemView.findViewById(R.id.recycler_view_projectTaskList)
            task_name = itemView.findViewById(R.id.task_name)
            total_complted = itemView.findViewById(R.id.total_complted)
            btn_add_new_task = itemView.findViewById(R.id.btn_add_new_task)
            show_more_option = itemView.findViewById(R.id.show_more_option)
        }
    }

    /**
     * childPosition indexes the row's pending tasks, which come first in the nested list. The call
     * throws if pendingTasks is null or the index is out of range.
     */
    fun updateList(parentPosition: Int, childPosition: Int) {
        mProjectTaskModels!![parentPosition].pendingTasks!!.removeAt(childPosition)
        notifyDataSetChanged()
    }

    /**
     * The caller implements this, and onBindViewHolder calls it when the last row is bound.
     */
    interface onPageEndReached {
        fun endReached()
    }
}
