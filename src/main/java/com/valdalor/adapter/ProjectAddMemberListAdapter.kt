/*
 * Shows a project's members as rows with either a profile picture or up to two uppercase initials,
 * and pops up the member's full name when either view is tapped. The constructor flag picks one of
 * two row layouts for every row, and both layouts must contain member_image and member_name views.
 * The member list must be non-null before the RecyclerView asks for a count or binds a row.
 * refreshList swaps in a new list and redraws all rows, and each tap builds its own popup.
 */
package com.valdalor.adapter

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.valdalor.R
import com.valdalor.api.EndPoints
import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.util.Constant
import com.valdalor.util.GlideApp

import java.util.Locale

class ProjectAddMemberListAdapter(
    private val mActivity: AppCompatActivity,
    private var memberModels: MutableList<ProjectUsersItem>?,
    private var smallayout: Boolean
) :
    RecyclerView.Adapter<ProjectAddMemberListAdapter.ViewHolder>() {
    /**
     * Each new row overwrites this field, so it holds only the most recently inflated row. Every
     * ViewHolder keeps its own reference to its row.
     */
    var rowView: View? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (smallayout) {
            rowView = inflater.inflate(R.layout.task_details_member_row, parent, false)
        } else {
            rowView = inflater.inflate(R.layout.add_member_row, parent, false)
        }

        return ViewHolder(rowView!!)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // A null or empty profile_image shows initials instead. Otherwise the image URL is
        // baseUrl, then Constant.uploads, then the stored file name, with ic_user shown while
        // loading.
        if (memberModels!![position].profile_image != null && !memberModels!![position].profile_image!!.equals("", ignoreCase = true)) {
            // Both visibilities are set in each branch because a recycled holder still carries the
            // previous row's state.
            holder.member_image.visibility = View.VISIBLE
            holder.member_name.visibility = View.GONE
            GlideApp.with(mActivity).load(EndPoints.baseUrl + Constant.uploads + memberModels!![position].profile_image).centerCrop().placeholder(R.drawable.ic_user).into(holder.member_image)
        } else {
            // No profile image: show the initials of the first two words of the name
            val nameWords = memberModels!![position].name!!.trim().split("\\s+".toRegex()).toTypedArray()
            holder.member_name.visibility = View.VISIBLE
            if (nameWords.size > 1)
                // Example: "ada lovelace" shows "AL" and "ada" shows "A". The name must be
                // non-null; a blank one shows no letter.
                holder.member_name.text = nameWords[0][0].toString().uppercase(
                    Locale.getDefault()
                ) + nameWords[1][0].toString().uppercase(
                    Locale.getDefault()
                )
            else
                holder.member_name.text = nameWords[0].take(1).uppercase(
                    Locale.getDefault()
                )
            holder.member_image.visibility = View.GONE
        }

        // The listeners capture the position at bind time, and the name is read from whatever list
        // is current when the tap happens.
        holder.member_image.setOnClickListener {
            displayPopupWindow(holder.member_image, position)
        }

        holder.member_name.setOnClickListener {
            displayPopupWindow(holder.member_name, position)
        }
    }


    /**
     * Reassigned on every tap, so it refers only to the latest popup.
     */
    lateinit var popup: PopupWindow
    private fun displayPopupWindow(anchorView: View, position: Int) {
        popup = PopupWindow(mActivity)
        // The layout is inflated with no parent, so its root layout params are not applied. Width
        // and height are set explicitly below.
        val layout = mActivity.layoutInflater.inflate(R.layout.popup_content, null)
        var name = layout.findViewById<TextView>(R.id.tv_user_status)
        name.text = memberModels!![position].name
        popup.contentView = layout
        // Set content width and height
        popup.height = LinearLayout.LayoutParams.WRAP_CONTENT
        popup.width = LinearLayout.LayoutParams.WRAP_CONTENT
        // Closes the popup window when touch outside of it - when looses focus
        popup.isOutsideTouchable = true
        // Show anchored to the clicked view
        popup.showAsDropDown(anchorView)
        // Closes this popup one second after it appears, even if a later tap has replaced the field.
        Handler().postDelayed(popup::dismiss, 1000)
    }



    override fun getItemCount(): Int {
        // Throws if no list has been supplied.
        return memberModels!!.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var member_image: ImageView
        internal val member_name: TextView

        init {

            member_name = itemView.findViewById(R.id.member_name)
            member_image = itemView.findViewById(R.id.member_image)
        }
    }

    /**
     * Keeps the passed list itself rather than a copy, so later changes to it appear on the next
     * bind.
     */
    fun refreshList(_memberModels: MutableList<ProjectUsersItem>) {
        memberModels = _memberModels
        notifyDataSetChanged()
    }

}
