/*
 * Shows one row per AllocatedDataItem with the user's name, email, pending and overdue counts, an
 * availability badge and a profile picture loaded through Glide. The hosting
 * MonitorAllocationActivity supplies the resources, the date range and the navigation helper used
 * when a row is tapped. Binding the last row calls the onPageEndReached listener, so the activity
 * can fetch more data and hand the grown list back through refreshList, which swaps the list and
 * redraws every row. A tap stores the row's user and the activity's date range in Constant before
 * opening UserAllocationDetailsActivity.
 */
package com.valdalor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.activity.MonitorAllocationActivity
import com.valdalor.activity.UserAllocationDetailsActivity
import com.valdalor.api.EndPoints
import com.valdalor.apimodels.responsemodel.AllocatedDataItem
import com.valdalor.util.Constant
import com.valdalor.util.GlideApp

import java.util.ArrayList

class AllocationAdapter(
    private var monitorAllocationActivity: MonitorAllocationActivity,
    private var mAllocatedListItem: ArrayList<AllocatedDataItem>,
    _onPageEndReachedListener: onPageEndReached
) : RecyclerView.Adapter<AllocationAdapter.ViewHolder>() {

    /**
     * Can be reassigned after construction, and onBindViewHolder reads whichever listener is set
     * at each last-row bind.
     */
    var onPageEndReachedListener: onPageEndReached = _onPageEndReachedListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_row_allocation, parent, false)
        MainApplication.getInstance().mainComponent!!.inject(this)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mAllocatedListItem.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.tv_user_name.text = mAllocatedListItem[position].name
        holder.tv_email.text = mAllocatedListItem[position].email
        holder.tv_assigned.text = "Assigned : " + mAllocatedListItem.get(position).totalPendingTask
        holder.tv_overdue.text = "Overdue : " + mAllocatedListItem.get(position).total_overdue_task

        // Both counts must be non-null here, since !! throws otherwise. Example: pending 0 and
        // overdue 0 gives total 0 and the available badge, pending 0 and overdue 3 gives may be
        // available, and pending 2 with any overdue count gives not available.
        val total=mAllocatedListItem.get(position).totalPendingTask!!+mAllocatedListItem.get(position).total_overdue_task!!
        if(total==0)
        {
            holder.tv_status.text=monitorAllocationActivity.resources.getString(R.string.available)
            holder.tv_status.background=monitorAllocationActivity.resources.getDrawable(R.drawable.available_bg)

        }
        else
        {
            // This branch is reached only when total is above zero, so a pending count of 0 here
            // means every counted task is overdue.
            if (mAllocatedListItem?.get(position)?.totalPendingTask !=null && mAllocatedListItem?.get(position)?.totalPendingTask == 0 && (mAllocatedListItem?.get(
                    position
                )?.total_overdue_task ?: throw NullPointerException()) > 0
            ) {
                holder.tv_status.text =
                    monitorAllocationActivity.resources.getString(R.string.may_be_available)
                holder.tv_status.background =
                    monitorAllocationActivity.resources.getDrawable(R.drawable.may_be_available_bg)
            }
            else {

                holder.tv_status.text = monitorAllocationActivity.resources.getString(R.string.not_avialable)
                holder.tv_status.background =
                    monitorAllocationActivity.resources.getDrawable(R.drawable.not_available_bg)

            }

        }
        // The image URL is the base URL, the uploads path and the item's profileImage joined as
        // plain strings, and ic_user is shown until the load finishes.
        GlideApp.with(monitorAllocationActivity)
            .load(EndPoints.baseUrl + Constant.uploads + mAllocatedListItem.get(position).profileImage)
            .centerCrop()
            .placeholder(R.drawable.ic_user)
            .into(holder.row_image)
        // Fires each time the last row is bound, including when it is rebound after scrolling or
        // after refreshList, so the listener may get repeated calls for the same end of list.
        if (position == mAllocatedListItem!!.size - 1) {
            onPageEndReachedListener.endReached()
        }
        holder.itemView.setOnClickListener(View.OnClickListener {
            // The Constant fields are set before navigateOnly, so they hold this row's user and
            // the activity's current startDate and endDate when the next screen opens; a null name
            // throws instead of navigating.
            Constant.userId = mAllocatedListItem.get(position).userId
            Constant.usersName = mAllocatedListItem.get(position).name?:throw NullPointerException()
            Constant.startDate = monitorAllocationActivity.startDate
            Constant.endDate = monitorAllocationActivity.endDate
            monitorAllocationActivity.navigationHelper.navigateOnly(
                monitorAllocationActivity,
                UserAllocationDetailsActivity::class.java
            )
        })

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var row_image: ImageView = itemView.findViewById(R.id.row_image)
        var tv_user_name: TextView = itemView.findViewById(R.id.tv_user_name)
        var tv_email: TextView = itemView.findViewById(R.id.tv_email)
        var tv_assigned: TextView = itemView.findViewById(R.id.tv_assigned)
        var tv_overdue: TextView = itemView.findViewById(R.id.tv_overdue)
        var tv_status: TextView = itemView.findViewById(R.id.tv_status)
    }

    /**
     * Keeps the passed list itself rather than a copy, so later changes the caller makes to it
     * show up at the next bind; notifyDataSetChanged then rebinds all rows.
     */
    fun refreshList(_mAllocatedListItem: ArrayList<AllocatedDataItem>) {
        mAllocatedListItem = _mAllocatedListItem
        notifyDataSetChanged()
    }

    interface onPageEndReached {
        fun endReached()
    }
}
