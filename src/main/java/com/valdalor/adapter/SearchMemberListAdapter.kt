/*
 * Binds a list of project members to rows that show either the member's remote profile image or
 * their initials. The activity is passed in as the Glide context for image loading. `refreshList`
 * replaces the list reference and redraws every row.
 */
package com.valdalor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valdalor.R
import com.valdalor.activity.SearchMyProjectActivity
import com.valdalor.api.EndPoints
import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.util.Constant
import com.valdalor.util.GlideApp

class SearchMemberListAdapter(
    private val mActivity: SearchMyProjectActivity,
    private var memberModels: List<ProjectUsersItem>?
) : RecyclerView.Adapter<SearchMemberListAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val member_name: TextView = itemView.findViewById(R.id.member_name)
        var member_image: ImageView = itemView.findViewById(R.id.member_image)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
         val view = LayoutInflater.from(parent.context)
             .inflate(R.layout.member_row, parent, false)
        return ViewHolder(view)

    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
         // `memberModels` must be non-null by the time rows are bound; the `!!` here and in
         // `getItemCount` throws otherwise.
         val memberImg = memberModels!![position].profile_image

        if (memberImg != null && !memberImg.equals("")) {
            // Both views get their visibility set on each bind because holders are recycled.
            // Without this, a reused row could keep the other branch's view visible.
            holder.member_image.visibility = View.VISIBLE
            holder.member_name.visibility = View.GONE

                // The URL joins the base URL, the uploads path and the stored file name. `ic_user`
                // shows until the image loads.
                GlideApp
                    .with(mActivity)
                    .load(EndPoints.baseUrl + Constant.uploads + memberModels!![position].profile_image)
                    .centerCrop()
                    .placeholder(R.drawable.ic_user)
                    .into(holder.member_image)

        } else {
            // No profile image: show the member's initials instead
            val nameWords =
                memberModels!![position].name!!.trim().split("\\s+".toRegex())
                    .toTypedArray()

            holder.member_name.visibility = View.VISIBLE
            // After trimming, the name is split on runs of whitespace, so every word is non-empty
            // and `substring(0, 1)` cannot fail. For example, " ana  maria lopez " gives "AM", and
            // "ana" gives "A". An empty name yields a single empty word, and `take(1)` turns that
            // into empty text. A null name throws at the `!!`.
            if (nameWords.size > 1)
                holder.member_name.text =
                    nameWords[0].substring(0, 1).uppercase() + "" + nameWords[1].substring(
                        0,
                        1
                    ).uppercase()
            else
                holder.member_name.text = nameWords[0].take(1).uppercase()

            holder.member_image.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return memberModels!!.size
    }

    /**
     * There is no diffing, so `notifyDataSetChanged` rebinds all rows.
     */
    fun refreshList(_memberModels: List<ProjectUsersItem>) {
        this.memberModels = _memberModels
        notifyDataSetChanged()
    }
}
