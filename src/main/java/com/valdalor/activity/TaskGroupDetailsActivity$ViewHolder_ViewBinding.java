/*
 * Binds the eight views of one task group details layout into the fields of a
 * TaskGroupDetailsActivity.ViewHolder and clears them again. The constructor looks up each view by
 * its id in the source view and checks its class. unbind drops the holder and nulls the same eight
 * fields. It must follow construction and can succeed only once.
 */
package com.valdalor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdalor.R;

public final class TaskGroupDetailsActivity$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private TaskGroupDetailsActivity.ViewHolder target;

    @UiThread
    public TaskGroupDetailsActivity$ViewHolder_ViewBinding(TaskGroupDetailsActivity.ViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the quoted field, if the id is absent from source
        // or the view is not the given class. A layout that drops or retypes one of these views
        // therefore fails here, at construction time.
        target.tv_task_group_name = Utils.findRequiredViewAsType(
                source,
                R.id.tv_task_group_name, "field 'tv_task_group_name'", TextView.class
        );
        target.tv_tg_created_by_date = Utils.findRequiredViewAsType(
                source,
                R.id.tv_tg_created_by_date, "field 'tv_tg_created_by_date'", TextView.class
        );
        target.tv_tg_created_by_userName = Utils.findRequiredViewAsType(
                source,
                R.id.tv_tg_created_by_userName, "field 'tv_tg_created_by_userName'", TextView.class
        );
        target.no_comment_view = Utils.findRequiredViewAsType(
                source,
                R.id.no_comment_view, "field 'no_comment_view'", TextView.class
        );
        target.recycler_task_list = Utils.findRequiredViewAsType(
                source,
                R.id.recycler_task_list, "field 'recycler_task_list'", RecyclerView.class
        );
        target.tv_add_task = Utils.findRequiredViewAsType(
                source,
                R.id.tv_add_task, "field 'tv_add_task'", TextView.class
        );
        target.img_delete = Utils.findRequiredViewAsType(
                source,
                R.id.img_delete, "field 'img_delete'", ImageView.class
        );
        target.img_edit = Utils.findRequiredViewAsType(
                source,
                R.id.img_edit, "field 'img_edit'", ImageView.class
        );
    }

    @Override
    public void unbind() {
        TaskGroupDetailsActivity.ViewHolder target = this.target;
        // Guards against a double unbind: the first call clears target, so a second call finds
        // null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the holder with no references to the layout's views.
        target.tv_task_group_name = null;
        target.tv_tg_created_by_date = null;
        target.tv_tg_created_by_userName = null;
        target.no_comment_view = null;
        target.recycler_task_list = null;
        target.tv_add_task = null;
        target.img_delete = null;
        target.img_edit = null;
    }
}
