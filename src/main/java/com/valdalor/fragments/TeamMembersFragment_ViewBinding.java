/*
 * Binds a TeamMembersFragment's TextView and RecyclerView into its fields from the given root
 * view, and unbind() clears both after checking that it has not already run.
 */
package com.valdalor.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdalor.R;

public final class TeamMembersFragment_ViewBinding implements Unbinder {
  private TeamMembersFragment target;

  @UiThread
  public TeamMembersFragment_ViewBinding(TeamMembersFragment target, View source) {
    this.target = target;

    // Both views must exist in source with these types, or the constructor throws before
    // returning.
    target.no_member_view = Utils.findRequiredViewAsType(source, R.id.no_member_view, "field 'no_member_view'", TextView.class);
    target.recycler_team_member_list = Utils.findRequiredViewAsType(source, R.id.recycler_team_member_list, "field 'recycler_team_member_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeamMembersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no_member_view = null;
    target.recycler_team_member_list = null;
  }
}
