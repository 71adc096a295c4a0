/*
 * Wires the five views of the nested ViewHolder from an inflated layout and clears them again. The
 * constructor looks up each id under the given root view and casts the result to the field's type.
 * findRequiredViewAsType throws if an id is missing or the view has the wrong type, and the error
 * message names the field. unbind works on the target the constructor stored.
 */
package com.valdalor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdalor.R;

public final class UserAllocationDetailsActivity$ViewHolder_ViewBinding implements Unbinder {
    private UserAllocationDetailsActivity.ViewHolder target;

    @UiThread
    public UserAllocationDetailsActivity$ViewHolder_ViewBinding(UserAllocationDetailsActivity.ViewHolder target,
            View view) {
        this.target = target;
        target.assigned_task_viewpager = Utils.findRequiredViewAsType(view, R.id.assigned_task_viewpager,
                "field 'assigned_task_viewpager'", ViewPager.class);
        target.overdue_tab = Utils.findRequiredViewAsType(view, R.id.overdue_tab, "field 'overdue_tab'",
                ImageView.class);
        target.allocation_tab = Utils.findRequiredViewAsType(view, R.id.allocation_tab,
                "field 'allocation_tab'", ImageView.class);
        target.overdue_tab_btn = Utils.findRequiredViewAsType(view, R.id.overdue_tab_btn,
                "field 'overdue_tab_btn'", TextView.class);
        target.allocated_tab_btn = Utils.findRequiredViewAsType(view, R.id.allocated_tab_btn,
                "field 'allocated_tab_btn'", TextView.class);
    }

    @Override
    public void unbind() {
        UserAllocationDetailsActivity.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The stored target is cleared before the fields, so a second unbind call finds null and
        // throws instead of running twice.
        this.target = null;

        target.assigned_task_viewpager = null;
        target.overdue_tab = null;
        target.allocation_tab = null;
        target.overdue_tab_btn = null;
        target.allocated_tab_btn = null;
    }
}
