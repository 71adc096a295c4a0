/*
 * Binds an OverdueFragment's RecyclerView and TextView from its layout into the fragment's fields;
 * unbind() nulls both and throws on a repeated call.
 */
package com.valdalor.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdalor.R;

public final class OverdueFragment_ViewBinding implements Unbinder {
  private OverdueFragment target;

  @UiThread
  public OverdueFragment_ViewBinding(OverdueFragment target, View source) {
    this.target = target;

    // The quoted string only labels the field in the exception thrown when the view is missing or
    // of another type.
    target.recycler_overdue_list = Utils.findRequiredViewAsType(source, R.id.recycler_overdue_list, "field 'recycler_overdue_list'", RecyclerView.class);
    target.no_member_overdue_view = Utils.findRequiredViewAsType(source, R.id.no_member_overdue_view, "field 'no_member_overdue_view'", TextView.class);
  }

  @Override
  public void unbind() {
    OverdueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_overdue_list = null;
    target.no_member_overdue_view = null;
  }
}
