/*
 * Shows a list of pending-task records as RecyclerView rows, each with a title, the creation date,
 * the first assigned user's initials and name, and a tick or untick check. Tapping the check
 * either turns a completed item back to pending in memory and redraws, or passes the position to
 * the OnItemClickListener. Tapping the row copies the task's ids and reopen flag into shared
 * Constant fields and then opens TaskDetailsActivity for a result. refreshList and removeItem
 * change the backing list and redraw every row.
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
import javax.inject.Inject

/**
 * The list is held by reference, so removeItem also removes the item from the ArrayList the caller
 * passed in.
 */
class AllMyTaskIndividualTaskListAdapter(private val mActivity: AppCompatActivity, private var mIndividualTaskModels: ArrayList<PendingTasksItem>,var onItemClickListener: OnItemClickListener) : RecyclerView.Adapter<AllMyTaskIndividualTaskListAdapter.ViewHolder>() {
    /**
     * This is filled by the inject call in onCreateViewHolder, not by the constructor, so it must
     * not be read before the first holder is created.
     */
    @Inject
    lateinit var nav_helper: NavigationHelper
    fun refreshList(_mIndividualTaskModels:  ArrayList<PendingTasksItem>) {
        mIndividualTaskModels=_mIndividualTaskModels;
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllMyTaskIndividualTaskListAdapter.ViewHolder {
        val view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.task_list_row, parent, false)
        // This runs on every holder creation, so nav_helper is set before any bound row can be
        // clicked.
        MainApplication.instance.mainComponent!!.inject(this)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: AllMyTaskIndividualTaskListAdapter.ViewHolder, position: Int) {
        // A null or empty title writes an empty string, so a recycled row never keeps an earlier
        // row's text.
        if (mIndividualTaskModels.get(position).title!=null){
            if (!mIndividualTaskModels.get(position).title.equals("")&&mIndividualTaskModels.get(position).title!=null){
                holder.task_name.setText(mIndividualTaskModels!!.get(position).title)
            } else holder.task_name.setText("")
        } else holder.task_name.setText("")
        if (mIndividualTaskModels.get(position).createdDate!=null){

            if (mIndividualTaskModels.get(position).createdDate!=null){

                // Only the text before the first 'T' is kept, e.g. "dayTtime" shows "day". A value
                // with no 'T' is shown whole.
                holder.task_date.setText(mIndividualTaskModels!!.get(position).createdDate!!.split('T')[0])
            }
        } else holder.task_date.setText("")
       val users= mIndividualTaskModels.get(position).assignedUser
        // Only the first assigned user is shown. A null name on that user throws at the !! below.
        if (users!=null&&users!!.size>0){

            // Initials of the first assigned user
            var nameWords=users!![0].name!!.trim().split("\\s+".toRegex()).toTypedArray()
            holder.member_name.visibility=View.VISIBLE
            // With two or more words you get two initials, e.g. "ann lee" gives "AL". With one
            // word you get one letter. Spaces around or between words make no word, and a blank
            // name gives no letter.
            if (nameWords.size>1){
                holder.member_name.setText((nameWords[0]!!.substring(0,1).uppercase()+""+(nameWords[1]!!.substring(0,1).uppercase())))

            }else{
                holder.member_name.setText((nameWords[0]!!.take(1).uppercase()))

            }
            holder.member_image.visibility=View.GONE

            holder.user_name.setText(users!![0]!!.name)
            holder.user_name.visibility=View.VISIBLE

            holder.no_member_added_yet.visibility=View.GONE
        }else{
            // With no users the placeholder text replaces the initials and the name.
            holder.member_name.visibility=View.GONE
            holder.user_name.visibility=View.GONE

            holder.member_image.visibility=View.GONE

            holder.no_member_added_yet.visibility=View.VISIBLE
        }
        // The background is cleared first and then set again. Completed rows get a disabled tick,
        // and all other rows get an enabled untick.
        if (mIndividualTaskModels.get(position).status.equals(Constant.completed)){
            holder.row_check.setBackgroundResource(0)
           holder.row_check.isEnabled=false
            holder.row_check.setBackgroundResource(R.drawable.ic_tick)

        }else{
            holder.row_check.setBackgroundResource(0)
            holder.row_check.isEnabled=true
            holder.row_check.setBackgroundResource(R.drawable.ic_untick)

        }
        // The position is captured when the row is bound. Every change here calls
        // notifyDataSetChanged, which rebinds the rows with fresh positions.
        holder.row_check.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                if (mIndividualTaskModels.get(position).status.equals(Constant.completed)){
                    mIndividualTaskModels.get(position).status = Constant.pending
                    notifyDataSetChanged()
                }else{
                    onItemClickListener.onItemclicked(position)
                }

            }
        })


        holder.task_container.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Each !! throws if the record lacks that id. All fields are set before
                // navigateForResult is called, so they already hold this row's values at that
                // point.
                Constant.groupId= mIndividualTaskModels.get(position).taskGroupId!!
                Constant.projectId= mIndividualTaskModels.get(position).project_id!!

                Constant.taskId= mIndividualTaskModels.get(position).id!!
                Constant.fromNotification=false
                // reopen is true only when the status equals Constant.completed.
                Constant.reopen=mIndividualTaskModels.get(position).status==Constant.completed
                nav_helper.navigateForResult(mActivity, TaskDetailsActivity::class.java, Constant.detailsRequestCode)
            }
        })

    }

    override fun getItemCount(): Int {
        return mIndividualTaskModels!!.size
    }

    /**
     * Looks up each row view once per holder, so binding does no view searches.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var task_name: TextView
        var task_date: TextView
        var member_name: TextView
        var user_name: TextView
        var member_image: ImageView

        var task_container: RelativeLayout

        var no_member_added_yet: TextView

        var row_check: ImageView

        init {
            task_name = itemView.findViewById(R.id.task_name)
            task_date = itemView.findViewById(R.id.task_date)
            member_name = itemView.findViewById(R.id.member_name)
            user_name = itemView.findViewById(R.id.user_name)

            member_image = itemView.findViewById(R.id.member_image)
            task_container = itemView.findViewById(R.id.task_container)

            row_check = itemView.findViewById(R.id.row_check)

            no_member_added_yet = itemView.findViewById(R.id.no_member_added_yet)

        }
    }

    /**
     * An index outside the list makes removeAt throw. A full redraw follows, so the positions
     * captured in the click listeners match the shortened list.
     */
    fun removeItem(childPosition: Int) {
        mIndividualTaskModels.removeAt(childPosition)
        notifyDataSetChanged()
    }
}
