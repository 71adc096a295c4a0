/*
 * Shows dashboard cards with a task group's name, total count and closed-today count. Tapping a
 * card writes the card's name and a filter keyword into static fields of `Constant`, then
 * navigates to `MyAllTaskActivity` through the activity's `navigationHelper`. Which filter is
 * chosen depends only on the card's position in the list, not on its content.
 */
package com.valdalor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valdalor.R
import com.valdalor.activity.DashBoardActivity
import com.valdalor.activity.MyAllTaskActivity
import com.valdalor.apimodels.responsemodel.TaskModel
import com.valdalor.util.Constant

class TaskCarouselAdapter(private val mActivity: DashBoardActivity,private var mTaskModel:ArrayList<TaskModel>?): RecyclerView.Adapter<TaskCarouselAdapter.ViewHolder>() {


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val task_name: TextView = itemView.findViewById(R.id.task_name)
        internal val total_task_count: TextView = itemView.findViewById(R.id.total_task_count)
        internal val close_task_count: TextView = itemView.findViewById(R.id.close_task_count)

    }
    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_carousel_row_item, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.task_name.text=mTaskModel!![position].name
        holder.total_task_count.text= mTaskModel!![position].totalCount.toString()
        // `closedToday` must be non-null or the `!!` throws; a value of 3 displays as "Close : 3".
        holder.close_task_count.text= "Close : ${mTaskModel!![position].closedToday!!}"

        // The listener captures the position at bind time. For example, tapping the card at
        // position 2 sets the filter "issue". Position 0 sets an empty filter, and positions from
        // 4 up set "None".
        holder.itemView.setOnClickListener{
            // Carousel position selects the task filter
            val filterText = when (position) {
                0 -> ""
                1 -> "scheduled"
                2 -> "issue"
                3 -> "reopen"
                else -> "None"
            }
            // Both `Constant` fields are assigned before the navigation call. The card's name must
            // be non-null here.
            Constant.myTaskHeaderText=mTaskModel!![position].name!!
            Constant.filterText=filterText
            mActivity.navigationHelper.navigateOnly(mActivity, MyAllTaskActivity::class.java)
        }


    }

    override fun getItemCount(): Int {
        return mTaskModel!!.size
    }

    /**
     * Swaps the list reference and rebinds every card.
     */
    fun refreshList(_mTaskModel: ArrayList<TaskModel>) {
        this.mTaskModel = _mTaskModel
        notifyDataSetChanged()
    }
}
