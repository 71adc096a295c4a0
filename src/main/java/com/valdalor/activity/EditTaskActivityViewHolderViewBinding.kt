/*
 * Fills the view fields of an EditTaskActivity.ViewHolder from a root view in the ButterKnife
 * binding style. The constructor looks up each required view by its resource id, checks it against
 * the expected widget type and assigns it straight onto the holder, so the holder is ready as soon
 * as construction returns. The binding keeps a reference to the holder until unbind clears it.
 * Because unbind throws once that reference is gone, it must be called at most once per binding.
 */
package com.valdalor.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.valdalor.R

import jp.wasabeef.richeditor.RichEditor

// ButterKnife looks this class up by the name "<target class>_ViewBinding".
class `EditTaskActivity$ViewHolder_ViewBinding` @UiThread constructor(target : EditTaskActivity.ViewHolder, view : View):Unbinder{

    /**
     * Nullable so unbind can drop the holder. A null value afterwards marks the binding as already
     * cleared.
     */
    private var target:EditTaskActivity.ViewHolder?=target

    /**
     * Utils.findRequiredViewAsType throws IllegalStateException if the id is absent from view or
     * the found view is not of the given class. The quoted string names the field in that error
     * message. The root view must therefore contain every id listed below.
     */
    init { target.edit_text_title = Utils.findRequiredViewAsType(view,
        R.id.edit_text_title, "field 'edit_text_title'", EditText::class.java)
        target.start_date_container = Utils.findRequiredViewAsType(view,
        R.id.start_date_container, "field 'start_date_container'",
        RelativeLayout::class.java)
        target.end_date_container = Utils.findRequiredViewAsType(view,
        R.id.end_date_container, "field 'end_date_container'",
        RelativeLayout::class.java)
        target.tv_start_date = Utils.findRequiredViewAsType(view,
        R.id.tv_start_date, "field 'tv_start_date'",
        TextView::class.java)
        target.tv_end_date = Utils.findRequiredViewAsType(view, R.id.tv_end_date,
        "field 'tv_end_date'", TextView::class.java)
        target.attachments = Utils.findRequiredViewAsType(view, R.id.attachments,
        "field 'attachments'",
        RelativeLayout::class.java)
        target.btn_edit_task = Utils.findRequiredViewAsType(view,
        R.id.btn_edit_task, "field 'btn_edit_task'",
        TextView::class.java)
        target.imgvw_clear = Utils.findRequiredViewAsType(view,
        R.id.imgvw_clear, "field 'imgvw_clear'",
        ImageView::class.java)
        target.comment_clear = Utils.findRequiredViewAsType(view,
        R.id.comment_clear, "field 'comment_clear'",
        ImageView::class.java)
        target.rv_follower = Utils.findRequiredViewAsType(view,
        R.id.rv_follower, "field 'rv_follower'",
        RecyclerView::class.java)
        // These two ImageViews, like every view here, are only looked up and assigned; this class
        // attaches no click listeners to them.
        target.assigned_dialog_event_show_click = Utils.findRequiredViewAsType(view,
        R.id.assigned_dialog_event_show_click, "field 'assigned_dialog_event_show_click'",
        ImageView::class.java)
        target.follower_dialog_event_show_click = Utils.findRequiredViewAsType(view,
        R.id.follower_dialog_event_show_click, "field 'follower_dialog_event_show_click'",
        ImageView::class.java)
        target.rv_assigned = Utils.findRequiredViewAsType(view,
        R.id.rv_assigned, "field 'rv_assigned'", RecyclerView::class.java)
        target.edit_task_attach_container = Utils.findRequiredViewAsType(view,
        R.id.edit_task_attach_container, "field 'edit_task_attach_container'",
        RelativeLayout::class.java)
        target.file_counter = Utils.findRequiredViewAsType(view,
        R.id.file_counter, "field 'file_counter'",
        TextView::class.java)
        target.editor = Utils.findRequiredViewAsType(view, R.id.editor,
        "field 'editor'", RichEditor::class.java)
        target.text_editor = Utils.findRequiredViewAsType(view,
        R.id.text_editor, "field 'text_editor'",
        LinearLayout::class.java)
        target.cancel_view = Utils.findRequiredViewAsType(view,
        R.id.cancel_view, "field 'cancel_view'",
        ImageView::class.java)
        target.tv_add_people = Utils.findRequiredViewAsType(view,
        R.id.tv_add_people, "field 'tv_add_people'",  TextView::class.java)
        target.tv_add_follower=
        Utils.findRequiredViewAsType(view, R.id.tv_add_follower, "field 'tv_add_follower'",
        TextView::class.java)
    }

    override fun unbind() {
        // A second call finds target already null and throws, instead of returning quietly.
        val target:EditTaskActivity.ViewHolder = target ?: throw IllegalStateException(
            "Bindings already cleared."
        )
        // Only this binding's reference is cleared. The views already assigned to the holder's
        // fields stay in place.
        this.target = null

    }
}
