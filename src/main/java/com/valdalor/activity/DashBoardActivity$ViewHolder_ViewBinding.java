/*
 * Connects the five view fields of DashBoardActivity.ViewHolder to the views with matching ids
 * inside a given layout, and clears them again. The constructor looks up each id with
 * Utils.findRequiredViewAsType, which fails if the view is missing or of another type. unbind then
 * nulls the same fields and the stored target, so it can succeed only once per binding.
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

// Named so that ButterKnife can find it for DashBoardActivity.ViewHolder.
public final class DashBoardActivity$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept only until unbind; null afterwards marks this binding as cleared.
     */
    private DashBoardActivity.ViewHolder target;

    @UiThread
    public DashBoardActivity$ViewHolder_ViewBinding(DashBoardActivity.ViewHolder target, View view) {
        this.target = target;

        target.home_viewpager = Utils.findRequiredViewAsType(
                view,
                R.id.home_viewpager, "field 'home_viewpager'", ViewPager.class
        );
        target.home_tab = Utils.findRequiredViewAsType(
                view,
                R.id.home_tab, "field 'home_tab'", ImageView.class
        );
        target.team_tab = Utils.findRequiredViewAsType(
                view,
                R.id.team_tab, "field 'team_tab'", ImageView.class
        );
        target.home_tab_btn = Utils.findRequiredViewAsType(
                view,
                R.id.home_tab_btn, "field 'home_tab_btn'", TextView.class
        );
        target.team_tab_btn = Utils.findRequiredViewAsType(
                view,
                R.id.team_tab_btn, "field 'team_tab_btn'", TextView.class
        );
    }

    @Override
    public void unbind() {
        DashBoardActivity.ViewHolder target = this.target;
        // A second unbind finds null here and throws rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields, so from this point the binding reports itself as cleared.
        this.target = null;

        target.home_viewpager = null;
        target.home_tab = null;
        target.team_tab = null;
        target.home_tab_btn = null;
        target.team_tab_btn = null;
    }
}
