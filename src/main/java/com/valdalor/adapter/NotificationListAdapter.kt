/*
 * Shows notification items as rows with HTML text, company name, sender photo and a relative time.
 * Tapping a row marks an unread item read through the activity, stores the company id in
 * preferences, and writes project, group and task ids into the global Constant fields before
 * navigation. The ids present pick the screen: project, task group or task. Binding the final
 * position calls the page-end listener so the host can load more, and refreshList swaps in a new
 * list and rebinds every row.
 */
package com.valdalor.adapter

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.activity.NotificationListActivity
import com.valdalor.activity.ProjectDetailsActivity
import com.valdalor.activity.TaskDetailsActivity
import com.valdalor.activity.TaskGroupDetailsActivity
import com.valdalor.api.EndPoints
import com.valdalor.apimodels.responsemodel.NotificationItem
import com.valdalor.util.Constant
import com.valdalor.util.GlideApp
import com.valdalor.util.PreferenceKeys
import de.hdodenhof.circleimageview.CircleImageView
import org.ocpsoft.prettytime.PrettyTime
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class NotificationListAdapter(
        private var notificationListActivity: NotificationListActivity,
        mNotificationItem: ArrayList<NotificationItem>, _onPageEndReachedListener: onPageEndReached
) : RecyclerView.Adapter<NotificationListAdapter.MyViewHolder>() {
    private var mNotificationItem: ArrayList<NotificationItem>? = mNotificationItem
    var onPageEndReachedListener: onPageEndReached = _onPageEndReachedListener
    /**
     * Shared by all binds; the pattern has a quoted literal 'Z' and milliseconds, so the offset is
     * not parsed and the UTC zone set before parsing is what makes the value read as UTC. A string
     * that does not match throws ParseException.
     */
    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")


    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var notified_by_user_photo: CircleImageView = itemView.findViewById(R.id.notified_by_user_photo)
        var notification_text: TextView = itemView.findViewById(R.id.notification_text)
        var company_name: TextView = itemView.findViewById(R.id.company_name)
        var time_of_notification: TextView = itemView.findViewById(R.id.time_of_notification)
        var notification_row: RelativeLayout = itemView.findViewById(R.id.notification_row)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.notification_details_row, parent, false)
        // Injection runs on every view holder creation and throws if mainComponent has not been
        // built yet.
        MainApplication.instance.mainComponent!!.inject(this)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int = mNotificationItem!!.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val text = mNotificationItem!![position].text!!
        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N); older
        // devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.notification_text.text = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            holder.notification_text.text = Html.fromHtml(text)
        }

        holder.company_name.text = (mNotificationItem!![position].companyName)
        // The image URL is the base URL, the uploads path and the profile image joined together;
        // the placeholder shows while loading and on failure, but a null notifiedByUserDetails
        // throws here.
        GlideApp.with(notificationListActivity).load(EndPoints.baseUrl + Constant.uploads + mNotificationItem!![position].notifiedByUserDetails!!.profileImage)
                .centerCrop().error(R.drawable.user_placeholder).placeholder(R.drawable.user_placeholder).into(holder.notified_by_user_photo)


        val dateInString = mNotificationItem!![position].createdDate
        inputFormat.timeZone = TimeZone.getTimeZone("UTC")
        val date = inputFormat.parse(dateInString)
        val dateInMillis = date.time
        // PrettyTime formats the instant relative to the current time in the device locale, giving
        // text such as "3 minutes ago".
        val prettyTime = PrettyTime(Locale.getDefault())
        holder.time_of_notification.text = prettyTime.format(Date(dateInMillis))

        // The click handler uses the position captured at bind time, so it relies on the list not
        // shifting without a rebind.
        holder.notification_row.setOnClickListener {
            // Resets the ids to the -1 "absent" value so ids from an earlier tap cannot steer this
            // navigation.
            Constant.groupId = -1
            Constant.taskId = -1
            Constant.fromNotification = false
            if (mNotificationItem!![position].read == false) {
                // Shows the row as read at once, and keeps the item read so it is not read again.
                mNotificationItem!![position].read = true
                holder.notification_row.setBackgroundResource(R.drawable.team_member_bg)
                notificationListActivity.readNotification(mNotificationItem!![position].notificationId!!)
            }
            val companyId = mNotificationItem!![position].rawData!!.companyId.toString()
            if (mNotificationItem!![position].rawData!!.taskGroupId != null) {
                Constant.groupId = mNotificationItem!![position].rawData!!.taskGroupId!!
            }
            Constant.projectId = mNotificationItem!![position].rawData!!.projectId!!
            Constant.taskType = Constant.all
            if (mNotificationItem!![position].rawData!!.taskId != null) {
                Constant.taskId = mNotificationItem!![position].rawData!!.taskId!!
            }
            notificationListActivity.localPreference.putString(PreferenceKeys.companyId, companyId)
            // Example: taskGroupId 5 and a null taskId leave taskId at -1 and groupId at 5, which
            // opens TaskGroupDetailsActivity. With both null, ProjectDetailsActivity opens. Any
            // taskId opens TaskDetailsActivity whatever the group.
            when {
                Constant.taskId == -1 && Constant.groupId == -1 -> notificationListActivity.navigationHelper.navigateOnly(notificationListActivity, ProjectDetailsActivity::class.java)
                Constant.taskId == -1 -> notificationListActivity.navigationHelper.navigateOnly(notificationListActivity, TaskGroupDetailsActivity::class.java)
                else -> notificationListActivity.navigationHelper.navigateOnly(notificationListActivity, TaskDetailsActivity::class.java)
            }
        }

        // Set on every bind because recycled rows keep the background from their previous item.
        if (mNotificationItem!![position].read == false) {
            holder.notification_row.setBackgroundResource(R.drawable.unread_notification)
        } else {
            holder.notification_row.setBackgroundResource(R.drawable.team_member_bg)
        }
        // Last row bound: ask for the next page
        if (position == mNotificationItem!!.size - 1) {
            // Fires whenever the last row is bound, so rebinding it, for example after scrolling
            // back, calls the listener again for the same page.
            onPageEndReachedListener.endReached()
        }
    }

    fun refreshList(_mNotificationItem: ArrayList<NotificationItem>) {
        // Keeps the caller's list itself, so later changes to it show on the next bind.
        mNotificationItem = _mNotificationItem
        notifyDataSetChanged()
    }

    interface onPageEndReached {
        fun endReached()
    }
}
