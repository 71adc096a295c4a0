/*
 * Binds a list of pending task items to RecyclerView rows. Each row shows the title, the date part
 * of the creation time, the first assignee's initials and name, and a tick or untick icon based on
 * status. Tapping the icon passes the row position and the whole backing list to the supplied
 * listener. Tapping the row writes the task's ids and a reopen flag into shared Constant fields,
 * then opens TaskDetailsActivity for a result. The navigation helper is injected when holders are
 * created, so row taps depend on onCreateViewHolder having run first.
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

class IndividualTaskListAdapter(
    private val mActivity: AppCompatActivity,
    private var mIndividualTaskModels: ArrayList<PendingTasksItem>,
    var onItemClickListener: OnItemClickListener
) :
    RecyclerView.Adapter<IndividualTaskListAdapter.ViewHolder>() {

    /**
     * This stays unset until the inject call in onCreateViewHolder; reading it earlier throws,
     * because it is lateinit.
     */
    @Inject
    lateinit var nav_helper: NavigationHelper
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.task_list_row,
            parent, false
        )
        // Injection repeats for every new holder, and it is what gives nav_helper a value before
        // any row can be tapped.
        MainApplication.instance.mainComponent!!.inject(this)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Null and empty titles both clear the text, so a recycled row never keeps a previous
        // task's title.
        if (mIndividualTaskModels[position].title != null && !mIndividualTaskModels[position].title.equals("")) {
            holder.task_name.setText(mIndividualTaskModels[position].title)
        } else holder.task_name.setText("")
        if (mIndividualTaskModels[position].createdDate != null) {
            // Only the text before the first "T" is kept, so a value shaped like dayPartTtimePart
            // shows dayPart; a value with no "T" is shown whole.
            holder.task_date.setText(mIndividualTaskModels[position].createdDate!!.split("T").toTypedArray()[0])
        } else holder.task_date.setText("")
        val membersList = mIndividualTaskModels[position].assignedUser
        if (membersList != null && membersList.size > 0) {
            // Only the first assigned user is shown, even when several are assigned.
            val name = membersList[0].name!!
            // Initials are taken from the first two words of the name
            val words = name.trim().split("\\s+".toRegex()).toTypedArray()
            holder.member_name.visibility = View.VISIBLE
            // For example, "task owner" shows "TO" and "task" shows "T". Spaces around or between
            // words add no word, and a blank name shows no letter.
            if (words.size > 1) {
                val firstLetter = words[0].substring(
                    0,
                    1
                ).uppercase(Locale.getDefault())
                val secondLetter = words[1].substring(
                    0,
                    1
                ).uppercase(
                    Locale.getDefault()
                )
                holder.member_name.text = firstLetter + secondLetter
            } else {
                val firstLetter = words[0].take(
                    1
                ).uppercase(Locale.getDefault())
                holder.member_name.text = firstLetter
            }
            // The member image is hidden in both branches, so a row shows only initials and a
            // name, or the no-member label.
            holder.member_image.visibility = View.GONE
            holder.user_name.text = membersList[0].name
            holder.user_name.visibility = View.VISIBLE
            holder.no_member_added_yet.visibility = View.GONE
        } else {
            holder.member_name.visibility = View.GONE
            holder.user_name.visibility = View.GONE
            holder.member_image.visibility = View.GONE
            holder.no_member_added_yet.visibility = View.VISIBLE
        }
        // Any status other than Constant.completed gets the untick icon.
        if (mIndividualTaskModels[position].status.equals(Constant.completed)) {
            holder.row_check.setBackgroundResource(0)
            holder.row_check.setBackgroundResource(R.drawable.ic_tick)
        } else {
            holder.row_check.setBackgroundResource(0)
            holder.row_check.setBackgroundResource(R.drawable.ic_untick)
        }
        // The lambda keeps the position from this bind call and hands over the adapter's current
        // list, not a copy.
        holder.row_check.setOnClickListener { view ->
            onItemClickListener.onItemclickedWithList(position,mIndividualTaskModels)
        }
        holder.task_container.setOnClickListener { view: View? ->
            Constant.groupId = mIndividualTaskModels[position].taskGroupId!!
            Constant.taskId = mIndividualTaskModels[position].id!!
            Constant.fromNotification = false
            // A completed task opens with reopen set true; every other status sets it false, so no
            // older value carries over.
            if(mIndividualTaskModels[position].status == Constant.completed)
            {
                Constant.reopen = true
            }
            else
            {
                Constant.reopen = false
            }
            // The result returns to mActivity under Constant.detailsRequestCode.
            nav_helper.navigateForResult(
                mActivity,
                TaskDetailsActivity::class.java,
                Constant.detailsRequestCode
            )
        }
    }

    override fun getItemCount(): Int {
        return mIndividualTaskModels.size
    }

    fun refreshList(_mIndividualTaskModels: ArrayList<PendingTasksItem>) {
        // Only the reference is stored, so removeItem later changes the same list the caller
        // passed in.
        mIndividualTaskModels = _mIndividualTaskModels
        notifyDataSetChanged()
    }

    fun removeItem(childPosition: Int) {
        mIndividualTaskModels.removeAt(childPosition)
        // Rebinding every row also refreshes the positions that the click lambdas captured.
        notifyDataSetChanged()
    }

    /**
     * Each child view is looked up once here, so binding reuses the stored views instead of
     * searching again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var task_name: TextView
        var task_date: TextView
        var member_name: TextView
        var user_name: TextView
        var member_image: ImageView
        var task_container: RelativeLayout
        var row_check: ImageView
        var no_member_added_yet: TextView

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
}
