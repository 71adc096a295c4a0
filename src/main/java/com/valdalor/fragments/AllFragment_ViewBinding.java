/*
 * Resolves eight views of an AllFragment's layout (two RecyclerViews, five TextViews and one
 * LinearLayout) and stores them in the fragment's fields; unbind() reverses this once. The
 * constructor is marked @UiThread for the main thread, and the binding keeps the fragment
 * reference until unbind() drops it.
 */
package com.valdalor.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdalor.R;

public final class AllFragment_ViewBinding implements Unbinder {
  private AllFragment target;

  @UiThread
  public AllFragment_ViewBinding(AllFragment target, View source) {
    this.target = target;

    // The two RecyclerView fields receive only the views; nothing here sets an adapter or layout
    // manager on them.
    target.recycler_project_task_list = Utils.findRequiredViewAsType(source, R.id.recycler_project_task_list, "field 'recycler_project_task_list'", RecyclerView.class);
    target.recycler_project_member_list = Utils.findRequiredViewAsType(source, R.id.recycler_project_member_list, "field 'recycler_project_member_list'", RecyclerView.class);
    target.tv_no_member_item_view = Utils.findRequiredViewAsType(source, R.id.tv_no_member_item_view, "field 'tv_no_member_item_view'", TextView.class);
    // add_member_button and add_group_button are bound as TextView, so the layout may declare them
    // as Button or any other TextView subclass.
    target.add_member_button = Utils.findRequiredViewAsType(source, R.id.add_member_button, "field 'add_member_button'", TextView.class);
    target.tv_no_item_view = Utils.findRequiredViewAsType(source, R.id.tv_no_item_view, "field 'tv_no_item_view'", TextView.class);
    target.member_count = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'member_count'", TextView.class);
    target.ll_filter_by = Utils.findRequiredViewAsType(source, R.id.ll_filter_by, "field 'll_filter_by'", LinearLayout.class);
    target.add_group_button = Utils.findRequiredViewAsType(source, R.id.add_group_button, "field 'add_group_button'", TextView.class);
  }

  @Override
  public void unbind() {
    AllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_project_task_list = null;
    target.recycler_project_member_list = null;
    target.tv_no_member_item_view = null;
    target.add_member_button = null;
    target.tv_no_item_view = null;
    target.member_count = null;
    target.ll_filter_by = null;
    target.add_group_button = null;
  }
}
