/*
 * Binds the ten view fields of AddNewMemberActivity.ViewHolder to views found under a root view,
 * and later clears them. The constructor looks up each view by its layout id with
 * Utils.findRequiredViewAsType, which checks that the view exists and has the expected class, and
 * then writes it straight into the holder's field. The string argument names the field in the
 * error raised when a lookup fails. unbind nulls the same fields and drops the target, and it
 * works only once for each binding.
 */
package com.valdalor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdalor.R;

public final class AddNewMemberActivity$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. The constructor sets it and unbind resets it to null, which also marks
     * the binding as already cleared.
     */
    private AddNewMemberActivity.ViewHolder target;

    /**
     * Must run on the main thread. Each lookup searches the hierarchy under source, so source has
     * to be the inflated layout that holds every listed id, or construction stops at the first one
     * that is missing.
     */
    @UiThread
    public AddNewMemberActivity$ViewHolder_ViewBinding(AddNewMemberActivity.ViewHolder target, View source) {
        this.target = target;
        target.invited_no_member_view = Utils.findRequiredViewAsType(source, R.id.invited_no_member_view, "field 'invited_no_member_view'", TextView.class);
        target.no_member_view = Utils.findRequiredViewAsType(source, R.id.no_member_view, "field 'no_member_view'", TextView.class);
        target.existing_recycler_list = Utils.findRequiredViewAsType(source, R.id.existing_recycler_list, "field 'existing_recycler_list'", RecyclerView.class);
        target.invited_people_recycler_list = Utils.findRequiredViewAsType(source, R.id.invited_people_recycler_list, "field 'invited_people_recycler_list'", RecyclerView.class);
        target.ll_user_name_email_container = Utils.findRequiredViewAsType(source, R.id.ll_user_name_email_container, "field 'll_user_name_email_container'", LinearLayout.class);
        target.tv_user_name_email_clear = Utils.findRequiredViewAsType(source, R.id.tv_user_name_email_clear, "field 'tv_user_name_email_clear'", ImageView.class);
        target.set_member_manually_button = Utils.findRequiredViewAsType(source, R.id.set_member_manually_button, "field 'set_member_manually_button'", ImageView.class);
        target.btn_add_invite_members = Utils.findRequiredViewAsType(source, R.id.btn_add_invite_members, "field 'btn_add_invite_members'", TextView.class);
        target.user_name_email_recycler = Utils.findRequiredViewAsType(source, R.id.user_name_email_recycler, "field 'user_name_email_recycler'", RecyclerView.class);
        target.tv_user_name_email = Utils.findRequiredViewAsType(source, R.id.tv_user_name_email, "field 'tv_user_name_email'", AppCompatAutoCompleteTextView.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local first, so the fields below can still be reached after the
        // field itself is set to null.
        AddNewMemberActivity.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before its fields, so a second unbind call hits the null check
        // above and throws instead of clearing twice.
        this.target = null;
        target.invited_no_member_view = null;
        target.no_member_view = null;
        target.existing_recycler_list = null;
        target.invited_people_recycler_list = null;
        target.ll_user_name_email_container = null;
        target.tv_user_name_email_clear = null;
        target.set_member_manually_button = null;
        target.btn_add_invite_members = null;
        target.user_name_email_recycler = null;
        target.tv_user_name_email = null;
    }
}
