/*
 * Shows a list of invited users as RecyclerView rows, each with its email and invitation date, and
 * passes resend or cancel taps to a callback. Each row is inflated from one layout, and ViewHolder
 * looks up its views once. onBindViewHolder then fills them by position. Taps send the bound
 * position to OnResendOrCancelClick, and refreshList swaps in a new list and redraws every row.
 */
package com.valdalor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valdalor.R
import com.valdalor.activity.AddNewMemberToCompanyActivity
import com.valdalor.apimodels.responsemodel.InvitedUserItem
import com.valdalor.interfaces.OnResendOrCancelClick

class AddCompanyMemberAdapter(private val mActivity: AddNewMemberToCompanyActivity,
 private var companyMembers: ArrayList<InvitedUserItem>,
 private var onResendOrCancelClick: OnResendOrCancelClick) : RecyclerView.Adapter<AddCompanyMemberAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view= LayoutInflater.from(parent.context).inflate(R.layout.add_team_member_company_row,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.userEmail.text=companyMembers[position].email

        // Show only the date part of the ISO date-time
        if(companyMembers[position].invitationDateTime!=null &&
         companyMembers[position].invitationDateTime!="")
            // Keeps the text before the first 'T', so a value shaped like yyyy-MM-ddTHH:mm becomes
            // yyyy-MM-dd, while a value with no 'T' is shown whole.
            holder.user_invitaion_date.text=companyMembers[position].invitationDateTime!!.split('T')[0]
        else holder.user_invitaion_date.text=""

        // The position is captured when the row is bound, so the callback receives the index from
        // the most recent bind.
        holder.ln_resend.setOnClickListener {
            onResendOrCancelClick.onResendClick(position)
        }

        holder.ln_cancel.setOnClickListener {
            onResendOrCancelClick.onCancelClick(position)
        }

    }

    override fun getItemCount(): Int {

        return companyMembers.size
    }

    /**
     * Stores the given list reference rather than a copy, so later changes to that list appear
     * after the next notify.
     */
    fun refreshList(_companyMembers: java.util.ArrayList<InvitedUserItem>) {

        companyMembers =_companyMembers
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        internal val ln_resend=itemView.findViewById<LinearLayout>(R.id.ln_resend)
        internal val ln_cancel=itemView.findViewById<LinearLayout>(R.id.ln_cancel)
        internal val user_invitaion_date=itemView.findViewById<TextView>(R.id.user_invitaion_date)
        internal val userEmail=itemView.findViewById<TextView>(R.id.userEmail)
    }
}
