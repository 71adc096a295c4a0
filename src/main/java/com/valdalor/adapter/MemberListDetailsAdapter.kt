/*
 * Binds a list of project members to RecyclerView rows, showing either a Glide-loaded profile
 * picture or text initials, plus name and email. The isInvitedUser flag is set once per adapter,
 * so every row shows the same kind of actions: cancel and resend invitation, or remove and leave.
 * Clicks only report the row position to OnMembersDeleted and change no data here. refreshList
 * swaps in a new list and redraws every row.
 */
package com.valdalor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdalor.R
import com.valdalor.activity.AddNewMemberActivity
import com.valdalor.api.EndPoints
import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.interfaces.OnMembersDeleted
import com.valdalor.util.Constant
import com.valdalor.util.GlideApp
import java.util.Locale

/**
 * memberModels may be passed as null, but getItemCount and onBindViewHolder use it with !!, so it
 * must be set before the list is shown.
 */
class MemberListDetailsAdapter(
    private val mActivity: AddNewMemberActivity, private var memberModels: List<ProjectUsersItem>?,
    private var isInvitedUser: Boolean,
    private var onMembersDeleted: OnMembersDeleted
) : RecyclerView.Adapter<MemberListDetailsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mLayoutInflater = LayoutInflater.from(parent.context)
        val view = mLayoutInflater.inflate(R.layout.member_details_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val profile: String? = memberModels!![position].profile_image

        // A picture is used only for a non-null, non-empty path. The URL is EndPoints.baseUrl,
        // then Constant.uploads, then the path, joined as plain strings with no separator added.
        if (profile != null && !profile.equals("", ignoreCase = true)) {
            holder.member_image.visibility = View.VISIBLE
            holder.member_name.visibility = View.GONE
            // The ic_user drawable shows while the image loads.
            GlideApp.with(mActivity).load(EndPoints.baseUrl + Constant.uploads + profile).centerCrop()
                .placeholder(R.drawable.ic_user).into(holder.member_image)
            holder.userName.text = memberModels!![position].name
            holder.user_email.text = memberModels!![position].email
        } else {
            val memberName: String? = memberModels!![position].name
            if (memberName != null && memberName != "") {
                // Show the initials of the first two words of the name instead of a picture
                val nameWords: Array<String?> =
                    memberName.trim().split("\\s+".toRegex()).toTypedArray()
                holder.member_name.visibility = View.VISIBLE
                // The first letters of the first two words are used: "anna maria kay" gives "AM"
                // and "kay" gives "K". Spaces around or between words make no word, and a blank
                // name gives no letter.
                if (nameWords.size > 1) {
                    holder.member_name.text = nameWords[0]!!.substring(0, 1).uppercase(Locale.getDefault()) + nameWords[1]!!.substring(0, 1).uppercase(Locale.getDefault())
                } else
                    holder.member_name.text = nameWords[0]!!.take(1).uppercase(Locale.getDefault())
                holder.member_image.visibility = View.GONE
                holder.userName.text = memberName
            } else {
                // A null or empty name falls back to the letter "U" and the label "Unknown", while
                // the email is still filled in below.
                holder.member_name.visibility = View.VISIBLE
                holder.member_image.visibility = View.GONE
                holder.member_name.text = "U".uppercase()
                holder.userName.text = "Unknown"
            }
            holder.user_email.text = memberModels!![position].email
        }

        // Each bind sets both containers, so a recycled row never keeps the other mode's
        // visibility.
        if (isInvitedUser) {
            holder.remove_container.visibility = View.GONE
            holder.remove_invited_user_container.visibility = View.VISIBLE
        } else {
            holder.remove_invited_user_container.visibility = View.GONE
            holder.remove_container.visibility = View.VISIBLE
            // The row that matches the stored current user reads "leave project", and every other
            // row reads "remove". initiateUser() must return a user here, or the !! throws.
            if (mActivity.localPreference.initiateUser()!!.userId != memberModels!![position].userId)
                holder.user_remove_button.setText(R.string.remove)
            else
                holder.user_remove_button.setText(R.string.leave_project)
        }

        // Listeners are set again on every bind and replace the old ones on recycled views. Each
        // listener keeps the position from this bind, and true tells the callback that the current
        // user is leaving.
        holder.user_remove_button.setOnClickListener {

            if (mActivity.localPreference.initiateUser()!!.userId != memberModels!![position].userId)
                onMembersDeleted.onMembersDeleted(position, false)
            else
                onMembersDeleted.onMembersDeleted(position, true)


        }

        // These listeners are attached on every row, even when the invitation container is hidden.
        holder.resendInvitation.setOnClickListener {
            onMembersDeleted.onInvitationResend(position)
        }
        holder.cancelInvitation.setOnClickListener {
            onMembersDeleted.onInvitationCancelled(position)
        }

    }

    override fun getItemCount(): Int {
        return memberModels!!.size
    }

    /**
     * Looks up the row's views once per inflated layout, so binding never searches the view tree.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val member_name: TextView = itemView.findViewById(R.id.member_name)
        internal val userName: TextView = itemView.findViewById(R.id.userName)
        internal val user_email: TextView = itemView.findViewById(R.id.user_email)
        internal val user_remove_button: TextView = itemView.findViewById(R.id.user_remove_button)
        internal val remove_container: LinearLayout = itemView.findViewById(R.id.remove_container)
        internal val remove_invited_user_container: LinearLayout = itemView.findViewById(R.id.remove_invited_user_container)
        var member_image: ImageView = itemView.findViewById(R.id.member_image)
        internal val cancelInvitation: TextView = itemView.findViewById(R.id.cancelInvitation)
        internal val resendInvitation: TextView = itemView.findViewById(R.id.resendInvitation)
    }

    /**
     * Keeps the given list object itself, and notifyDataSetChanged rebinds every visible row.
     */
    fun refreshList(_memberModels: List<ProjectUsersItem>) {
        memberModels = _memberModels
        notifyDataSetChanged()
    }
}
