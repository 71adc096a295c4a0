/*
 * Assigns seven views of a PendingTaskFragment's layout to the fragment's fields, each found by id
 * within source and cast to its declared type. unbind() first forgets the target, so it can
 * succeed only once, and then nulls the same seven fields.
 */
package com.valdalor.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdalor.R;

public final class PendingTaskFragment_ViewBinding implements Unbinder {
  private PendingTaskFragment target;

  @UiThread
  public PendingTaskFragment_ViewBinding(PendingTaskFragment target, View source) {
    this.target = target;

    // The lookups run one after another; if one throws, the fields before it are already set and
    // the ones after it keep their previous values.
    target.recycler_pending_task_list = Utils.findRequiredViewAsType(source, R.id.recycler_pending_task_list, "field 'recycler_pending_task_list'", RecyclerView.class);
    target.sort_filter_btn = Utils.findRequiredViewAsType(source, R.id.sort_filter_btn, "field 'sort_filter_btn'", ImageView.class);
    target.tv_pending_task_no_item_view = Utils.findRequiredViewAsType(source, R.id.tv_pending_task_no_item_view, "field 'tv_pending_task_no_item_view'", TextView.class);
    target.pending_recycler_project_member_list = Utils.findRequiredViewAsType(source, R.id.pending_recycler_project_member_list, "field 'pending_recycler_project_member_list'", RecyclerView.class);
    target.pending_tv_no_member_item_view = Utils.findRequiredViewAsType(source, R.id.pending_tv_no_member_item_view, "field 'pending_tv_no_member_item_view'", TextView.class);
    target.pending_add_member_button = Utils.findRequiredViewAsType(source, R.id.pending_add_member_button, "field 'pending_add_member_button'", TextView.class);
    // member_count is looked up last and also released last, so the constructor and unbind() list
    // the fields in the same order.
    target.member_count = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'member_count'", TextView.class);
  }

  @Override
  public void unbind() {
    PendingTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_pending_task_list = null;
    target.sort_filter_btn = null;
    target.tv_pending_task_no_item_view = null;
    target.pending_recycler_project_member_list = null;
    target.pending_tv_no_member_item_view = null;
    target.pending_add_member_button = null;
    target.member_count = null;
  }
}
