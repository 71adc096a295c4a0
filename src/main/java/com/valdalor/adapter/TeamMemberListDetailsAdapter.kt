/*
 * Binds project members into rows that show either a profile photo or initials, plus the member's
 * name, email and a role icon, and asks its listener for more data when the last row is bound.
 * Every read goes through memberModels with !!, so the list must be set before the RecyclerView
 * lays out. refreshList swaps the list and redraws it. Tapping a row's role icon passes that row's
 * position to displayPopupWindow, which shows the capitalised membership in a short-lived popup
 * kept in the popup field.
 */
package com.valdalor.adapter

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valdalor.R
import com.valdalor.activity.DashBoardActivity
import com.valdalor.api.EndPoints
import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.util.Constant
import com.valdalor.util.GlideApp

class TeamMemberListDetailsAdapter constructor(private val mActivity: DashBoardActivity, private var memberModels: List<ProjectUsersItem>?, _onPageEndReachedListener: onPageEndReached) :
    RecyclerView.Adapter<TeamMemberListDetailsAdapter.ViewHolder>() {

    /**
     * Called from onBindViewHolder each time the last row is bound, and this can happen more than
     * once for the same data, for example when that row scrolls off and back, so the listener has
     * to cope with repeated calls.
     */
    var onPageEndReachedListener = _onPageEndReachedListener;
    /**
     * Assigned only in displayPopupWindow, so reading it before the first tap would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var popup: PopupWindow;
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.team_member_details_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val profile_image = memberModels!!.get(position).profile_image
       // A non-empty profile_image takes priority over initials. The URL is baseUrl + uploads +
       // the stored file name, and ic_user shows while it loads.
       if (profile_image != null && !profile_image.equals("", true)) {
           holder.member_image.visibility = View.VISIBLE
           holder.member_name.visibility = View.GONE
           GlideApp.with(mActivity).load(EndPoints.baseUrl + Constant.uploads + memberModels!!.get(position).profile_image).centerCrop().placeholder(R.drawable.ic_user).into(holder.member_image)
        } else{
           val name = memberModels!!.get(position).name
           if (name != null && !name.equals("")) {
               // Initials from the first two words of the name
               val member_name_array = name.trim().split("\\s+".toRegex()).toTypedArray()
               holder.member_name.visibility = View.VISIBLE
               // Example: "ada  king lee" trims and splits on runs of whitespace into [ada, king,
               // lee], giving "AK"; "ada" gives "A". A name of only spaces splits into one empty
               // word, so take(1) leaves the initials blank instead of throwing.
               if (member_name_array.size>1) {
                   holder.member_name.text = member_name_array[0].substring(0, 1).uppercase() + member_name_array[1].substring(0, 1).uppercase()
               } else {
                   holder.member_name.text = member_name_array[0].take(1).uppercase()
               }
               holder.member_image.visibility = View.GONE
           } else{
               // With no photo and no name, a fixed "U" placeholder is shown in place of initials.
               holder.member_name.visibility = View.VISIBLE
               holder.member_image.visibility = View.GONE
               holder.member_name.text = "U".uppercase()
               holder.userName.text = "Unknown"

           }


       }



        holder.user_email.text = memberModels!!.get(position).email
        holder.userName.text = memberModels!!.get(position).name

        // "user" and "owner" are matched exactly and case-sensitively; any other value falls
        // through to ic_admin.
        if (memberModels!!.get(position).membership.equals("user")) {
            holder.member_status.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_user_member));
        } else if (memberModels!!.get(position).membership.equals("owner")) {
            holder.member_status.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_owner));
        } else {
            holder.member_status.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_admin));
        }

        holder.member_status.setOnClickListener {


            // position is the value captured at this bind, and the popup reads memberModels at
            // that index.
            displayPopupWindow(holder.member_status,position)

        }

        // Binding the last row asks for the next page.
        if (position == memberModels!!.size - 1) {
            onPageEndReachedListener.endReached()
        }



    }

    /**
     * Each tap builds a new popup and overwrites the field. A null membership shows "Admin", as its
     * icon does; for example, "owner" is shown as "Owner".
     */
    private fun displayPopupWindow(anchorView: View,position: Int) {
        popup =  PopupWindow(mActivity);
        val layout = mActivity.layoutInflater.inflate(R.layout.popup_content, null)
        val tv_user_status = layout.findViewById<TextView>(R.id.tv_user_status)
        val membership = memberModels!!.get(position).membership ?: "admin"
        // membership must be non-empty here, since substring(0, 1) needs at least one character.
        tv_user_status.setText(membership.substring(0, 1).uppercase()+membership.substring(1))
        popup.contentView= layout
        // Set content width and height
        popup.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        popup.width= ViewGroup.LayoutParams.WRAP_CONTENT;
        // Closes the popup window when touch outside of it - when looses focus
        popup.isOutsideTouchable = true
        // Show anchored to the given view
        popup.showAsDropDown(anchorView);
        // The delayed call closes this popup after 1000 ms, even if a later tap has replaced the
        // field.
        Handler().postDelayed(popup::dismiss, 1000)
    }

    override fun getItemCount(): Int {

        return memberModels!!.size
    }

    fun refreshList(_memberModels: List<ProjectUsersItem>) {

        // Replaces the reference and rebinds every visible row, which also refreshes the positions
        // captured by click listeners and can fire endReached again.
        memberModels = _memberModels
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val member_name: TextView = itemView.findViewById(R.id.member_name)
        internal val userName: TextView = itemView.findViewById(R.id.userName)
        internal val user_email: TextView = itemView.findViewById(R.id.user_email)
        var member_image: ImageView = itemView.findViewById(R.id.member_image)
        var member_status: ImageView = itemView.findViewById(R.id.member_status)

    }

    /**
     * Implemented by the caller; the adapter calls endReached from onBindViewHolder.
     */
    interface onPageEndReached {

        fun endReached();
    }
}
