/*
 * Shows project members as a RecyclerView of avatars, each row showing either a profile image
 * loaded with Glide or the member's initials when no image is set. Tapping either view opens a
 * small popup with the member's name, which closes itself after a second. refreshList swaps the
 * backing list and redraws every row, and the list must be non-null by the time the RecyclerView
 * asks for its count or binds a row.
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

class MemberListAdapter(private val mActivity: DashBoardActivity, private var memberModels: List<ProjectUsersItem>?) :

    RecyclerView.Adapter<MemberListAdapter.ViewHolder>() {

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.member_row, parent, false)
        return ViewHolder(view)
    }

    /**
     * Holds the most recent popup; each tap replaces it with a new instance.
     */
    lateinit var popup : PopupWindow

    // binds the data to the view inside each recycler row
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val image = memberModels!![position].profile_image

        if (image != null && !image.equals("", ignoreCase = true)) {
            // Both views get their visibility set on every bind because holders are recycled, so a
            // row could otherwise keep the previous member's image or initials.
            holder.member_image.visibility = View.VISIBLE
            holder.member_name.visibility = View.GONE
            // The URL is plain concatenation, so a file name "a.jpg" becomes baseUrl + uploads +
            // "a.jpg".
            val imgUrl =
                EndPoints.baseUrl + (Constant.uploads + memberModels!![position].profile_image)
            GlideApp.with(mActivity)
                .load(imgUrl)
                .centerCrop()
                .placeholder(R.drawable.ic_user)
                .into(holder.member_image)
        } else {
            // show the initials of the first two words of the name
            val nameWords = memberModels!![position].name!!.trim().split("\\s+".toRegex())
                .toTypedArray()
            holder.member_name.visibility = View.VISIBLE
            // After trim and a whitespace split, every word is non-empty when there are two or
            // more, so substring(0, 1) has a character to take; "ada lovelace" gives "AL".
            if (nameWords.size > 1) {
                holder.member_name.text =
                    nameWords[0].substring(0, 1).uppercase() + nameWords[1].substring(0, 1).uppercase()
            } else {
                // take(1) handles an empty name, where the split yields one empty word and the
                // label ends up blank; "ada" gives "A".
                holder.member_name.text = nameWords[0].take(1).uppercase()
            }
            holder.member_image.visibility = View.GONE
        }

        // The position is captured at bind time; refreshList rebinds every row, so the listeners
        // pick up new positions.
        holder.member_image.setOnClickListener {
            displayPopupWindow(holder.member_image, position)
        }

        holder.member_name.setOnClickListener {
            displayPopupWindow(holder.member_name, position)
        }
    }

    // stores and recycles views as they are scrolled off screen
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var member_image: ImageView
        internal val member_name: TextView

        init {
            member_image = itemView.findViewById(R.id.member_image)
            member_name = itemView.findViewById(R.id.member_name)
        }
    }

    // total number of rows
    override fun getItemCount(): Int {
        return memberModels!!.size
    }


    private fun displayPopupWindow(anchorView: View, position: Int) {
        popup = PopupWindow(mActivity)
        // Inflated with no parent, so the popup's size comes from the wrap-content values set
        // below.
        val   layout = mActivity.getLayoutInflater().inflate(R.layout.popup_content,null)
        val tvStatus = layout.findViewById<TextView>(R.id.tv_user_status)
        tvStatus.text = memberModels!![position].name
        popup.setContentView(layout)
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Lets a touch outside the popup close it before the timer does.
        popup.isOutsideTouchable = true

        // Show the popup window
        popup.showAsDropDown(anchorView)

        // Dismiss this popup window after 1000ms, even if a later tap has replaced the field
        Handler().postDelayed(popup::dismiss, 1000)
    }

    // replaces the list and redraws the rows

    fun refreshList(_memberModels: List<ProjectUsersItem>) {
        // notifyDataSetChanged rebinds all rows, since no per-item change is tracked.
        this.memberModels = _memberModels
        notifyDataSetChanged()
    }

}
