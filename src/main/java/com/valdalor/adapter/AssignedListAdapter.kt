/*
 * Shows project assignees as chips, each with a name and a clear icon. Tapping the icon only
 * reports the row's position to the OnAsigneeDeleted callback and leaves the removal to its owner,
 * which can then pass the updated list to refreshList.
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
import com.valdalor.interfaces.OnAsigneeDeleted

import java.util.ArrayList

class AssignedListAdapter(
    private val mActivity: AppCompatActivity,
    private var assigneeModels: ArrayList<ProjectUsersItem>?,
    private var onAsigneeDeleted: OnAsigneeDeleted
) : RecyclerView.Adapter<AssignedListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.follower_chip_view, parent, false)
        return ViewHolder(view)
    }

    /**
     * assigneeModels is declared nullable but must be set before the RecyclerView asks for the
     * count, since !! throws on null.
     */
    override fun getItemCount(): Int {
        return assigneeModels!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_follower_name.text = assigneeModels!!.get(position).name
        // The position is captured at bind time, and the full rebind in refreshList replaces these
        // listeners so the positions match the new list.
        holder.iv_clear.setOnClickListener { onAsigneeDeleted.OnAsigneeDeleted(position) }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_clear: ImageView = itemView.findViewById(R.id.iv_clear)
        var tv_follower_name: TextView = itemView.findViewById(R.id.tv_follower_name)

    }

    fun refreshList(_memberModels: ArrayList<ProjectUsersItem>) {
        assigneeModels = _memberModels
        notifyDataSetChanged()
    }
}
