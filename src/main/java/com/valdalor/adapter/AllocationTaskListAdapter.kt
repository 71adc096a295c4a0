/*
 * Lists one user's allocated tasks as rows showing the title, created date and project name from
 * each AllocatedDetailsItem. Rows are bound straight from the list, and refreshList swaps in a new
 * list and rebinds every row. Each new view holder also triggers injection from the application
 * component, which fills nav_helper.
 */
package com.valdalor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.apimodels.responsemodel.AllocatedDetailsItem
import com.valdalor.helper.NavigationHelper

import java.util.ArrayList

import javax.inject.Inject

class AllocationTaskListAdapter(
    private val mActivity: AppCompatActivity,
    private var mAllocationDetailsList: ArrayList<AllocatedDetailsItem>) :
    RecyclerView.Adapter<AllocationTaskListAdapter.ViewHolder>() {

    /**
     * Being lateinit, reading this before the first onCreateViewHolder call has run the injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var nav_helper: NavigationHelper

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.allocated_task_list_row, parent, false)
        MainApplication.getInstance().mainComponent!!.inject(this)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mAllocationDetailsList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null or empty title clears the text. Project name follows the same rule.
        if (mAllocationDetailsList.get(position).title != null && !mAllocationDetailsList!![position].title.equals("")) {
            holder.task_name.text = mAllocationDetailsList.get(position).title
        } else holder.task_name.text = ""
        if (mAllocationDetailsList?.get(position)?.createdDate != null && mAllocationDetailsList.get(
                position
            ).createdDate != null
        ) {
            // Keeps only the text before the first 'T', so a value of the form dateTtime shows
            // just its date part, while text without a 'T' is shown whole. When createdDate is
            // null the date view is not set here.
            holder.task_date.text = mAllocationDetailsList.get(position).createdDate?.split('T')?.get(0)?:throw NullPointerException()
        }
        if (mAllocationDetailsList.get(position).projectName != null && !mAllocationDetailsList.get(
                position
            ).projectName.equals("")
        ) {
            holder.project_name.text = mAllocationDetailsList?.get(position)?.projectName
        } else holder.project_name.text = ""
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var task_name: TextView = itemView.findViewById(R.id.task_name)
        var task_date: TextView = itemView.findViewById(R.id.task_created_date)
        var project_name: TextView = itemView.findViewById(R.id.project_name)
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row rebinds
     * from the new list.
     */
    fun refreshList(_mAllocationDetailsList: ArrayList<AllocatedDetailsItem>) {
        mAllocationDetailsList = _mAllocationDetailsList
        notifyDataSetChanged()
    }
}
