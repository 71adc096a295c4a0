/*
 * Looks up notification_list by id in the inflated view and stores it in a
 * NotificationListActivity.ViewHolder, as ButterKnife binding does. unbind clears both the held
 * target and the field.
 */
package com.valdalor.activity

import android.view.View
import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.valdalor.R

class `NotificationListActivity$ViewHolder_ViewBinding` @UiThread constructor(target: NotificationListActivity.ViewHolder,
                                                   view: View) : Unbinder {
    private var target: NotificationListActivity.ViewHolder? = null

    init {
        this.target = target
        // Utils.findRequiredViewAsType throws if the id is missing or the view is not a
        // RecyclerView.
        target.notification_list = Utils.findRequiredViewAsType(view, R.id.notification_list, "field 'notification_list'", RecyclerView::class.java)
    }


    override fun unbind() {
        // A second unbind finds target null and throws.
        val target = this.target
                ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.notification_list = null
    }
}
