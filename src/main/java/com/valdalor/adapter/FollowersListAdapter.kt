/*
 * Shows project users as removable chips, labelled by email when showEmail is set and by name
 * otherwise. The clear icon never changes the list itself. It reports the row's position to
 * OnFollowerDeleted, and a new list arrives through refreshList, which redraws every chip.
 */
package com.valdalor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.valdalor.R
import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.interfaces.OnFollowerDeleted

import java.util.ArrayList

class FollowersListAdapter(private val mActivity: AppCompatActivity,
                       private val showEmail: Boolean,
                       private var followersModels: ArrayList<ProjectUsersItem>?, private var onFollowerDeleted: OnFollowerDeleted
) : RecyclerView.Adapter<FollowersListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.follower_chip_view, parent, false)
        return ViewHolder(view)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if(showEmail){
            holder.tv_follower_name.text = followersModels!![position].email
        }else{
            holder.tv_follower_name.text = followersModels!![position].name
        }
        holder.iv_clear.setOnClickListener {
            // The position is captured at bind time, so it matches the list only while nothing has
            // changed since the last notifyDataSetChanged.
            onFollowerDeleted.onFollowerDeleted(position)
        }
    }
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_clear: ImageView = itemView.findViewById(R.id.iv_clear)
        var tv_follower_name: TextView = itemView.findViewById(R.id.tv_follower_name)
    }
    override fun getItemCount(): Int {
        // followersModels must be non-null whenever the list is laid out, as !! throws on null.
        return followersModels!!.size
    }
    fun refreshList(_memberModels: ArrayList<ProjectUsersItem>) {
        followersModels = _memberModels
        notifyDataSetChanged()
    }
}
