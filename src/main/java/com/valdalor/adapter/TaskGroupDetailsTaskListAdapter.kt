/*
 * Shows a list of pending task items as rows with a title, the text of the created date before its
 * first 'T', the assignee's initials and name, and a tick or untick icon. Each time a view holder
 * is created, the adapter injects its navigation helper, so nav_helper is set before any row can
 * be tapped. Tapping the icon passes the row position to onItemClickListener. Tapping the row
 * writes the task's ids and a reopen flag into shared Constant fields, then opens
 * TaskDetailsActivity for a result. refreshList replaces the backing list and redraws every row.
 */
package com.valdalor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.activity.TaskDetailsActivity
import com.valdalor.apimodels.responsemodel.PendingTasksItem
import com.valdalor.helper.NavigationHelper
import com.valdalor.interfaces.OnItemClickListener
import com.valdalor.util.Constant

import java.util.Locale

import javax.inject.Inject

class TaskGroupDetailsTaskListAdapter(
    private val mActivity: AppCompatActivity, private var mIndividualTaskModels: ArrayList<PendingTasksItem>, var onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<TaskGroupDetailsTaskListAdapter.ViewHolder>() {

    /**
     * Set by the inject call in onCreateViewHolder; reading it before any holder exists throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var nav_helper: NavigationHelper

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.task_list_row, parent, false)

        // Runs again for every new holder, and throws if mainComponent is null.
        MainApplication.instance.mainComponent!!.inject(this)

        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both branches set the text, so a recycled row never keeps the previous task's title.
        if (mIndividualTaskModels[position].title != null && mIndividualTaskModels[position].title != "") {
            holder.task_name.text = mIndividualTaskModels[position].title
        } else holder.task_name.text = ""

        if (mIndividualTaskModels[position].createdDate!=null && mIndividualTaskModels[position].createdDate!=null)
            // Keeps only the text before the first 'T'; a value with no 'T' is shown whole.
            holder.task_date.text = mIndividualTaskModels[position].createdDate!!.split('T')[0]
        else holder.task_date.text = ""


        // Only the first assigned user is shown, even when there are several.
        if (!mIndividualTaskModels[position].assignedUser.isNullOrEmpty() && mIndividualTaskModels[position].assignedUser!!.size > 0) {

            // Initials from the first one or two words of the assignee's name
            val assigneeName = mIndividualTaskModels[position].assignedUser!![0].name
            // Spaces around or between words make no word, and a blank or null name gives no
            // letter. For example, "ann lee" gives "AL" and "ann" gives "A".
            val nameWords: Array<String> = assigneeName.orEmpty().trim().split("\\s+".toRegex()).toTypedArray()
            holder.member_name.visibility=View.VISIBLE
            if (nameWords.size > 1) {
                holder.member_name.text = (nameWords[0].substring(0, 1)).uppercase(Locale.getDefault()) +
                        nameWords[1].substring(0, 1).uppercase(Locale.getDefault())
            } else {
                holder.member_name.text = nameWords[0].take(1).uppercase(Locale.getDefault())
            }
            // The image is hidden in both branches, so the initials always take its place.
            holder.member_image.visibility = View.GONE

            holder.user_name.text = mIndividualTaskModels[position].assignedUser!![0].name
            holder.user_name.visibility = View.VISIBLE
            holder.no_member_added_yet.visibility=View.GONE
        }
        else {

            // With no assignee, the initials, name and image are hidden and only the placeholder
            // text shows.
            holder.member_name.visibility=View.GONE
            holder.user_name.visibility = View.GONE
            holder.member_image.visibility = View.GONE
            holder.no_member_added_yet.visibility=View.VISIBLE
        }

        // Any status other than Constant.completed, including null, shows the untick icon.
        if (mIndividualTaskModels[position].status == (Constant.completed)) {

            holder.row_check.setBackgroundResource(0)
            holder.row_check.setBackgroundResource(R.drawable.ic_tick)

        } else {
            holder.row_check.setBackgroundResource(0)
            holder.row_check.setBackgroundResource(R.drawable.ic_untick)
        }

        // The position is captured at bind time, so it stays correct only while the list is not
        // changed without a rebind.
        holder.row_check.setOnClickListener {
            onItemClickListener.onItemclicked(position)
        }

        holder.task_container.setOnClickListener {
            // The !! operators throw if the item's taskGroupId or id is null; these shared fields
            // are written before navigation starts.
            Constant.groupId = mIndividualTaskModels[position].taskGroupId!!
            Constant.taskId = mIndividualTaskModels[position].id!!
            Constant.fromNotification=false
            // True only for a completed task, so any other or null status sets reopen to false.
            Constant.reopen = mIndividualTaskModels[position].status != null && mIndividualTaskModels[position].status == Constant.completed
            nav_helper.navigateForResult(
                mActivity,
                TaskDetailsActivity::class.java,
                Constant.fromTaskGroupDeleteRequestCode
            )
        }

    }

    override fun getItemCount(): Int {
        return mIndividualTaskModels.size
    }

    /**
     * Keeps the caller's list instance rather than copying it, and notifyDataSetChanged rebinds
     * all rows.
     */
    fun refreshList(_mIndividualTaskModels: ArrayList<PendingTasksItem>) {
        this.mIndividualTaskModels = _mIndividualTaskModels
        notifyDataSetChanged()
    }

    /**
     * Looks up each row view once per holder, so binding only sets values on views it already
     * holds.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var task_name: TextView = itemView.findViewById(R.id.task_name)
        var task_date: TextView = itemView.findViewById(R.id.task_date)
        var member_name: TextView = itemView.findViewById(R.id.member_name)
        var user_name: TextView = itemView.findViewById(R.id.user_name)
        var member_image: ImageView = itemView.findViewById(R.id.member_image)
        var task_container : RelativeLayout = itemView.findViewById(R.id.task_container)
        var row_check :ImageView =itemView.findViewById(R.id.row_check)
        var no_member_added_yet : TextView =itemView.findViewById(R.id.no_member_added_yet)
    }
}
