/*
 * Binds the nine views of MonitorAllocationActivity.ViewHolder from a root view and releases them
 * again on unbind. The constructor looks up each id under the root and assigns it to the matching
 * field. unbind clears the stored target first and then nulls every field, so the holder no longer
 * keeps the views. A binding can be unbound only once.
 */
package com.valdalor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdalor.R;

// ButterKnife looks this class up by name, so it must keep the "$ViewHolder_ViewBinding" form.
public final class MonitorAllocationActivity$ViewHolder_ViewBinding implements Unbinder {
    private MonitorAllocationActivity.ViewHolder target;

    /**
     * Must run on the UI thread, as the annotation states.
     */
    @UiThread
    public MonitorAllocationActivity$ViewHolder_ViewBinding(MonitorAllocationActivity.ViewHolder target, View view) {
        // The target is kept so unbind can reach the same holder later.
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.img_include_check = Utils.findRequiredViewAsType(view, R.id.img_include_check, "field 'img_include_check'", ImageView.class);
        target.calender_view_from_date = Utils.findRequiredViewAsType(view, R.id.calender_view_from_date, "field 'calender_view_from_date'", TextView.class);
        target.calender_view_to_date = Utils.findRequiredViewAsType(view, R.id.calender_view_to_date, "field 'calender_view_to_date'", TextView.class);
        target.recycler_allocated_list = Utils.findRequiredViewAsType(view, R.id.recycler_allocated_list, "field 'recycler_allocated_list'", RecyclerView.class);
        target.tv_no_item_view = Utils.findRequiredViewAsType(view, R.id.tv_no_item_view, "field 'tv_no_item_view'", TextView.class);
        target.tv_non_scheduled = Utils.findRequiredViewAsType(view, R.id.tv_non_scheduled, "field 'tv_non_scheduled'", TextView.class);
        target.employee_name = Utils.findRequiredViewAsType(view, R.id.employee_name, "field 'employee_name'", EditText.class);
        target.allocation_clear = Utils.findRequiredViewAsType(view, R.id.allocation_clear, "field 'allocation_clear'", ImageView.class);
        target.rl_name_search_container = Utils.findRequiredViewAsType(view, R.id.rl_name_search_container, "field 'rl_name_search_container'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MonitorAllocationActivity.ViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeated call is caught by the check above.
        this.target = null;

        target.img_include_check = null;
        target.calender_view_from_date = null;
        target.calender_view_to_date = null;
        target.recycler_allocated_list = null;
        target.tv_no_item_view = null;
        target.tv_non_scheduled = null;
        target.employee_name = null;
        target.allocation_clear = null;
        target.rl_name_search_container = null;
    }
}
