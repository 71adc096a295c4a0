/*
 * Shows each assignee as a row of initials with a remove icon, and reports taps on that icon to an
 * OnAsigneeDeleted listener by row index. Rows read memberModels with !!, so the list and every
 * name must be non-null. refreshList swaps the list and rebinds all rows.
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

class UserListAdapter  constructor(private val mActivity: AppCompatActivity, private var memberModels: ArrayList<ProjectUsersItem>?, private var onAsigneeDeleted: OnAsigneeDeleted
) :
    RecyclerView.Adapter<UserListAdapter.ViewHolder>() {
    

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.asignee_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

         // A null name throws here, and so does a null memberModels.
         val name = memberModels!!.get(position).name!!

        // Initials from the first two words of the name
        val member_name_array = name.trim().split("\\s+".toRegex()).toTypedArray()

        holder.member_name.visibility = View.VISIBLE

        // For example, "  ben  ortiz " gives "BO" and "ben" gives "B". An empty or blank name
        // leaves one empty word, so the initials come out blank.
        if (member_name_array.size>1) {
            holder.member_name.text = member_name_array[0].substring(0, 1).uppercase() + member_name_array[1].substring(0, 1).uppercase()
        } else {
            holder.member_name.text = member_name_array[0].take(1).uppercase()
        }



        holder.ic_remove_assignee.setOnClickListener {


            // Passes the index captured at this bind. The listener decides what removal means, and
            // after refreshList rebinds the rows, later taps carry the new positions.
            onAsigneeDeleted.OnAsigneeDeleted(position)

        }



    }



    override fun getItemCount(): Int {

        return memberModels!!.size
    }

    fun refreshList(_memberModels: ArrayList<ProjectUsersItem>) {

        memberModels = _memberModels
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val member_name: TextView = itemView.findViewById(R.id.member_name)
        internal val ic_remove_assignee: ImageView = itemView.findViewById(R.id.ic_remove_assignee)

    }

}
