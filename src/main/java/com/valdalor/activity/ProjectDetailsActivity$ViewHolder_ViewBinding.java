/*
 * Fills the view fields of a ProjectDetailsActivity.ViewHolder from a root view and later clears
 * them. The constructor looks up each of the ten ids under the given view and stores the result,
 * cast to the expected widget type, in the matching holder field. unbind() nulls the same ten
 * fields and can run only once per binding.
 */
package com.valdalor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdalor.R;

// ButterKnife looks this class up by name, so it must keep the "$ViewHolder_ViewBinding" form.
public final class ProjectDetailsActivity$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept so unbind() can reach the holder; null after unbind() runs, which marks the binding as
     * cleared.
     */
    private ProjectDetailsActivity.ViewHolder target;

    @UiThread
    public ProjectDetailsActivity$ViewHolder_ViewBinding(ProjectDetailsActivity.ViewHolder target, View view) {
        this.target = target;

        // Each lookup is required: ButterKnife fails at bind time if the id is missing or the view
        // has another type, and the quoted field name goes into that error message.
        target.task_tab = Utils.findRequiredViewAsType(view, R.id.task_tab, "field 'task_tab'", ImageView.class);
        target.project_details_viewpager = Utils.findRequiredViewAsType(view, R.id.project_details_viewpager, "field 'project_details_viewpager'", ViewPager.class);
        target.all_tab = Utils.findRequiredViewAsType(view, R.id.all_tab, "field 'all_tab'", ImageView.class);
        target.filter_tab = Utils.findRequiredViewAsType(view, R.id.filter_tab, "field 'filter_tab'", ImageView.class);
        target.all_tab_btn = Utils.findRequiredViewAsType(view, R.id.all_tab_btn, "field 'all_tab_btn'", LinearLayout.class);
        target.all_tab_tv = Utils.findRequiredViewAsType(view, R.id.all_tab_tv, "field 'all_tab_tv'", TextView.class);
        target.task_tab_btn = Utils.findRequiredViewAsType(view, R.id.task_tab_btn, "field 'task_tab_btn'", LinearLayout.class);
        target.filter_tab_btn = Utils.findRequiredViewAsType(view, R.id.filter_tab_btn, "field 'filter_tab_btn'", LinearLayout.class);
        target.task_tab_tv = Utils.findRequiredViewAsType(view, R.id.task_tab_tv, "field 'task_tab_tv'", TextView.class);
        target.filter_tab_tv = Utils.findRequiredViewAsType(view, R.id.filter_tab_tv, "field 'filter_tab_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reads and nulls the reference before clearing the fields, so a second unbind() call hits
        // the null check and throws instead of clearing twice.
        ProjectDetailsActivity.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.task_tab = null;
        target.project_details_viewpager = null;
        target.all_tab = null;
        target.filter_tab = null;
        target.all_tab_btn = null;
        target.all_tab_tv = null;
        target.task_tab_btn = null;
        target.filter_tab_btn = null;
        target.task_tab_tv = null;
        target.filter_tab_tv = null;
    }
}
