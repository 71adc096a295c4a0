/*
 * Binds the views of AddNewMemberToCompanyActivity.ViewHolder and releases them later, using
 * ButterKnife. The constructor finds each of eight views in the given root by id, checks its type
 * and stores it in the matching holder field. If a view is missing or of another type,
 * ButterKnife's Utils throws, and the quoted field name in each call appears in that message.
 * unbind reverses the binding: it drops the target and nulls the same eight fields.
 */
package com.valdalor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdalor.R;

public final class AddNewMemberToCompanyActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. It is set in the constructor and nulled by the first unbind,
   * so a null here means the bindings were already cleared.
   */
  private AddNewMemberToCompanyActivity.ViewHolder target;

  /**
   * This must run on the UI thread. Every lookup searches the subtree under view, so view must be
   * the inflated layout root and not a child of it.
   */
  @UiThread
  public AddNewMemberToCompanyActivity$ViewHolder_ViewBinding(AddNewMemberToCompanyActivity.ViewHolder target,
      View view) {
    this.target = target;
    target.invited_people_company_recycler_list =
        Utils.findRequiredViewAsType(view, R.id.invited_people_company_recycler_list,
            "field 'invited_people_company_recycler_list'", RecyclerView.class);
    target.invited_no_company_member_view =
        Utils.findRequiredViewAsType(view, R.id.invited_no_company_member_view, "field 'invited_no_company_member_view'",
            TextView.class);
    target.btn_add_invite_members =
        Utils.findRequiredViewAsType(view, R.id.btn_add_invite_members, "field 'btn_add_invite_members'",
            TextView.class);
    target.sendInvitationButton = Utils.findRequiredViewAsType(view, R.id.sendInvitationButton,
        "field 'sendInvitationButton'", ImageView.class);
    target.sendInvitation_email_clear = Utils.findRequiredViewAsType(view, R.id.sendInvitation_email_clear,
        "field 'sendInvitation_email_clear'", ImageView.class);
    target.ll_user_name_email_container = Utils.findRequiredViewAsType(view, R.id.ll_user_name_email_container,
        "field 'll_user_name_email_container'", LinearLayout.class);
    target.user_name_email_recycler = Utils.findRequiredViewAsType(view, R.id.user_name_email_recycler,
        "field 'user_name_email_recycler'", RecyclerView.class);
    target.sendInvitation_email = Utils.findRequiredViewAsType(view, R.id.sendInvitation_email,
        "field 'sendInvitation_email'", EditText.class);
  }

  /**
   * The target is cleared before its fields, so a second call finds null at once and throws
   * instead of nulling the fields again.
   */
  @Override
  public void unbind() {
    AddNewMemberToCompanyActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invited_people_company_recycler_list = null;
    target.invited_no_company_member_view = null;
    target.btn_add_invite_members = null;
    target.sendInvitationButton = null;
    target.sendInvitation_email_clear = null;
    target.ll_user_name_email_container = null;
    target.user_name_email_recycler = null;
    target.sendInvitation_email = null;
  }
}
