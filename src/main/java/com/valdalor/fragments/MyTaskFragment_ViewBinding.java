/*
 * Binds seven views of a MyTaskFragment's layout (two RecyclerViews, four TextViews and an
 * ImageView) to the fragment's fields, and clears them in unbind(). The constructor must run
 * before code in the fragment reads these fields, and unbind() throws if it runs twice.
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

public final class MyTaskFragment_ViewBinding implements Unbinder {
  private MyTaskFragment target;

  @UiThread
  public MyTaskFragment_ViewBinding(MyTaskFragment target, View source) {
    this.target = target;

    // Lookups search only inside source, so ids such as member_count that other layouts also use
    // resolve to this layout's own view.
    target.recycler_my_task_list = Utils.findRequiredViewAsType(source, R.id.recycler_my_task_list, "field 'recycler_my_task_list'", RecyclerView.class);
    target.sort_filter_btn = Utils.findRequiredViewAsType(source, R.id.sort_filter_btn, "field 'sort_filter_btn'", ImageView.class);
    target.tv_mytask_no_item_view = Utils.findRequiredViewAsType(source, R.id.tv_mytask_no_item_view, "field 'tv_mytask_no_item_view'", TextView.class);
    target.member_count = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'member_count'", TextView.class);
    target.my_task_recycler_project_member_list = Utils.findRequiredViewAsType(source, R.id.my_task_recycler_project_member_list, "field 'my_task_recycler_project_member_list'", RecyclerView.class);
    target.my_task_tv_no_member_item_view = Utils.findRequiredViewAsType(source, R.id.my_task_tv_no_member_item_view, "field 'my_task_tv_no_member_item_view'", TextView.class);
    target.my_task_add_member_button = Utils.findRequiredViewAsType(source, R.id.my_task_add_member_button, "field 'my_task_add_member_button'", TextView.class);
  }

  @Override
  public void unbind() {
    MyTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here in the same order, releasing the fragment's
    // hold on the views.
    target.recycler_my_task_list = null;
    target.sort_filter_btn = null;
    target.tv_mytask_no_item_view = null;
    target.member_count = null;
    target.my_task_recycler_project_member_list = null;
    target.my_task_tv_no_member_item_view = null;
    target.my_task_add_member_button = null;
  }
}
