/*
 * Fills the three views of MyAllTaskActivity.ViewHolder. The constructor looks up each required id
 * in the given view and casts the view to the field's type, failing if a view is missing, and
 * unbind drops the stored holder.
 */
package com.valdalor.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.valdalor.R

// ButterKnife looks this class up by the holder's binary name plus "_ViewBinding"
class `MyAllTaskActivity$ViewHolder_ViewBinding` @UiThread constructor(target: MyAllTaskActivity.ViewHolder, view: View) : Unbinder {
    private var target: MyAllTaskActivity.ViewHolder? = target

    init {
        target.recycler_all_my_task_list = Utils.findRequiredViewAsType(view, R.id.recycler_all_my_task_list, "field 'recycler_all_my_task_list'", RecyclerView::class.java)
        target.tv_no_item_view = Utils.findRequiredViewAsType(view, R.id.tv_no_item_view, "field 'tv_no_item_view'", TextView::class.java)
        target.ll_filter_by = Utils.findRequiredViewAsType(view, R.id.ll_filter_by, "field 'll_filter_by'", LinearLayout::class.java)


    }

    override fun unbind() {
        // A second unbind call throws, because the first call set target to null.
        val target: MyAllTaskActivity.ViewHolder = this.target ?: throw IllegalStateException("Bindings already cleared.")
         this.target = null
    }
}
