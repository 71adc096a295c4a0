/*
 * Binds the views of one TaskDetailsActivity.ViewHolder. The constructor looks up each id inside
 * the given view and stores the view, already cast, in the matching holder field, and unbind
 * clears those fields again. The target field holds the holder between the two calls and is the
 * only record of whether unbind has already run. unbind may run once per instance; a second call
 * throws IllegalStateException.
 */
package com.valdalor.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdalor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.richeditor.RichEditor;

// ButterKnife finds this binding by its class name, so the name must stay as it is.
public final class TaskDetailsActivity$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    private TaskDetailsActivity.ViewHolder target;

    /**
     * The lookups touch the view tree, so the annotation marks this constructor for the main
     * thread only.
     */
    @UiThread
    public TaskDetailsActivity$ViewHolder_ViewBinding(TaskDetailsActivity.ViewHolder target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from view or the view found is not of
        // the given class. The quoted text names the field in that error message, so a layout
        // change that drops or retypes any of these ids fails here when the holder is built, not
        // later.
        target.tv_task_name = Utils.findRequiredViewAsType(view, R.id.tv_task_name, "field 'tv_task_name'", TextView.class);
        target.tv_task_description = Utils.findRequiredViewAsType(view, R.id.tv_task_description, "field 'tv_task_description'", TextView.class);
        target.send_btn = Utils.findRequiredViewAsType(view, R.id.send_btn, "field 'send_btn'", ImageView.class);
        target.rl_attach_container = Utils.findRequiredViewAsType(view, R.id.rl_attach_container, "field 'rl_attach_container'", RelativeLayout.class);
        target.tv_created_by_userName = Utils.findRequiredViewAsType(view, R.id.tv_created_by_userName, "field 'tv_created_by_userName'", TextView.class);
        target.tv_created_by_date = Utils.findRequiredViewAsType(view, R.id.tv_created_by_date, "field 'tv_created_by_date'", TextView.class);
        // This view is bound as a CircleImageView, so the holder field must have a type that
        // accepts it.
        target.tv_assigned_userName = Utils.findRequiredViewAsType(view, R.id.tv_assigned_userName, "field 'tv_assigned_userName'", CircleImageView.class);
        target.checkBox_mark_as_completed = Utils.findRequiredViewAsType(view, R.id.checkBox_mark_as_completed, "field 'checkBox_mark_as_completed'", CheckBox.class);
        target.add_comment_button = Utils.findRequiredViewAsType(view, R.id.add_comment_button, "field 'add_comment_button'", ImageView.class);
        target.file_counter = Utils.findRequiredViewAsType(view, R.id.file_counter, "field 'file_counter'", TextView.class);
        // edit_text_comment and editor are the inputs that the add-comment observer clears after a
        // comment is saved.
        target.edit_text_comment = Utils.findRequiredViewAsType(view, R.id.edit_text_comment, "field 'edit_text_comment'", TextView.class);
        target.text_editor = Utils.findRequiredViewAsType(view, R.id.text_editor, "field 'text_editor'", LinearLayout.class);
        target.recycler_project_follower_list = Utils.findRequiredViewAsType(view, R.id.recycler_project_follower_list, "field 'recycler_project_follower_list'", RecyclerView.class);
        target.editor = Utils.findRequiredViewAsType(view, R.id.editor, "field 'editor'", RichEditor.class);
        target.comment_clear = Utils.findRequiredViewAsType(view, R.id.comment_clear, "field 'comment_clear'", ImageView.class);
        // no_comment_view and recycler_task_comment_list are shown alternately by the comment
        // observers, one visible while the other is gone.
        target.no_comment_view = Utils.findRequiredViewAsType(view, R.id.no_comment_view, "field 'no_comment_view'", TextView.class);

        // These twelve views follow the same lookup rules as those above; the order of the lookups
        // has no effect on the result.
        target.img_edit = Utils.findRequiredViewAsType(view, R.id.img_edit, "field 'img_edit'", ImageView.class);
        target.img_reopen = Utils.findRequiredViewAsType(view, R.id.img_reopen, "field 'img_reopen'", ImageView.class);
        target.img_issue = Utils.findRequiredViewAsType(view, R.id.img_issue, "field 'img_issue'", ImageView.class);
        target.member_name = Utils.findRequiredViewAsType(view, R.id.member_name, "field 'member_name'", TextView.class);
        target.owner_details_container = Utils.findRequiredViewAsType(view, R.id.owner_details_container, "field 'owner_details_container'", RelativeLayout.class);
        target.img_delete = Utils.findRequiredViewAsType(view, R.id.img_delete, "field 'img_delete'", ImageView.class);
        target.task_flllwr_container = Utils.findRequiredViewAsType(view, R.id.task_flllwr_container, "field 'task_flllwr_container'", LinearLayout.class);
        target.attach_container = Utils.findRequiredViewAsType(view, R.id.attach_container, "field 'attach_container'", RelativeLayout.class);
        target.task_attachment_container = Utils.findRequiredViewAsType(view, R.id.task_attachment_container, "field 'task_attachment_container'", LinearLayout.class);
        target.recycler_task_attachment = Utils.findRequiredViewAsType(view, R.id.recycler_task_attachment, "field 'recycler_task_attachment'", RecyclerView.class);
        target.assigned_container = Utils.findRequiredViewAsType(view, R.id.assigned_container, "field 'assigned_container'", LinearLayout.class);
        target.recycler_task_comment_list = Utils.findRequiredViewAsType(view, R.id.recycler_task_comment_list, "field 'recycler_task_comment_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The field is copied and then nulled before the holder's fields are cleared, so a second
        // unbind hits the null check and throws instead of clearing twice.
        TaskDetailsActivity.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field is nulled so the holder no longer keeps the view tree alive; the fields are
        // Kotlin lateinit, so any later read of them throws.
        target.tv_task_name = null;
        target.tv_task_description = null;
        target.send_btn = null;
        target.rl_attach_container = null;
        target.tv_created_by_userName = null;
        target.tv_created_by_date = null;
        target.tv_assigned_userName = null;
        target.checkBox_mark_as_completed = null;
        target.add_comment_button = null;
        target.file_counter = null;
        target.edit_text_comment = null;
        target.text_editor = null;
        target.recycler_project_follower_list = null;
        target.editor = null;
        target.comment_clear = null;
        target.no_comment_view = null;

        target.img_edit = null;
        target.img_reopen = null;
        target.img_issue = null;
        target.member_name = null;
        target.owner_details_container = null;
        target.img_delete = null;
        target.task_flllwr_container = null;
        target.attach_container = null;
        target.task_attachment_container = null;
        target.recycler_task_attachment = null;
        target.assigned_container = null;
        // After this line the holder keeps no view from this layout; binding it again needs a new
        // instance of this class, since target stays null.
        target.recycler_task_comment_list = null;
    }
}
