/*
 * Looks up seven views of a DashBoardFragment's layout by id and assigns them to the fragment's
 * fields; unbind() resets all seven and the stored target. One of them is a DiscreteScrollView
 * from the discretescrollview library, so the layout element for that id must be of that class for
 * the typed lookup to succeed.
 */
package com.valdalor.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdalor.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public final class DashBoardFragment_ViewBinding implements Unbinder {
  private DashBoardFragment target;

  @UiThread
  public DashBoardFragment_ViewBinding(DashBoardFragment target, View source) {
    this.target = target;

    target.task_details = Utils.findRequiredViewAsType(source, R.id.task_details, "field 'task_details'", DiscreteScrollView.class);
    // btn_search_project, btn_add_new_project and project_filter are bound as TextView, so the
    // layout may declare them as Button or any other TextView subclass.
    target.tv_home_no_item = Utils.findRequiredViewAsType(source, R.id.tv_home_no_item, "field 'tv_home_no_item'", TextView.class);
    target.btn_search_project = Utils.findRequiredViewAsType(source, R.id.btn_search_project, "field 'btn_search_project'", TextView.class);
    target.btn_add_new_project = Utils.findRequiredViewAsType(source, R.id.btn_add_new_project, "field 'btn_add_new_project'", TextView.class);
    target.project_filter = Utils.findRequiredViewAsType(source, R.id.project_filter, "field 'project_filter'", TextView.class);
    target.tv_project_no_item = Utils.findRequiredViewAsType(source, R.id.tv_project_no_item, "field 'tv_project_no_item'", TextView.class);
    target.recycler_view_projectList = Utils.findRequiredViewAsType(source, R.id.recycler_view_projectList, "field 'recycler_view_projectList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DashBoardFragment target = this.target;
    // Rejects a second unbind(), because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.task_details = null;
    target.tv_home_no_item = null;
    target.btn_search_project = null;
    target.btn_add_new_project = null;
    target.project_filter = null;
    target.tv_project_no_item = null;
    target.recycler_view_projectList = null;
  }
}
