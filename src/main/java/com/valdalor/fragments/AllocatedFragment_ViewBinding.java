/*
 * Binds the two views of an AllocatedFragment's layout, a RecyclerView and a TextView, into the
 * fragment's fields and clears both in unbind(), which throws if called a second time.
 */
package com.valdalor.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdalor.R;

public final class AllocatedFragment_ViewBinding implements Unbinder {
  private AllocatedFragment target;

  @UiThread
  public AllocatedFragment_ViewBinding(AllocatedFragment target, View source) {
    this.target = target;

    // If either id is missing from source, the lookup throws and the constructor does not
    // complete.
    target.recycler_allocated_list_list = Utils.findRequiredViewAsType(source, R.id.recycler_allocated_list_list, "field 'recycler_allocated_list_list'", RecyclerView.class);
    target.no_member_allocated_view = Utils.findRequiredViewAsType(source, R.id.no_member_allocated_view, "field 'no_member_allocated_view'", TextView.class);
  }

  @Override
  public void unbind() {
    AllocatedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_allocated_list_list = null;
    target.no_member_allocated_view = null;
  }
}
