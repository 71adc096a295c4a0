/*
 * Looks up the login screen's views by resource id and stores them in fields of a LoginActivity,
 * then clears those fields again on unbind. The one-argument constructor searches the activity's
 * window, and the two-argument one searches any root view it is given. The binding keeps a
 * reference to its target until unbind, which can run only once.
 */
package com.valdalor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdalor.R;
import com.valdalor.customviews.ShowHidePasswordEditText;

public final class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind relies on null here to detect a second call.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root of the window, so the lookups only find views already placed in
    // it. The layout has to be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and the quoted field
    // text appears in that error message. The password field is cast to ShowHidePasswordEditText,
    // so the layout must use that view class for it.
    target.progress_dialog = Utils.findRequiredViewAsType(source, R.id.progress_dialog, "field 'progress_dialog'", RelativeLayout.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ImageView.class);
    target.snack_container = Utils.findRequiredViewAsType(source, R.id.snack_container, "field 'snack_container'", LinearLayout.class);
    target.show_snack_txt = Utils.findRequiredViewAsType(source, R.id.show_snack_txt, "field 'show_snack_txt'", TextView.class);
    target.tv_forgot_pass = Utils.findRequiredViewAsType(source, R.id.tv_forgot_pass, "field 'tv_forgot_pass'", TextView.class);
    target.edit_text_user_id_or_email = Utils.findRequiredViewAsType(source, R.id.edit_text_user_id_or_email, "field 'edit_text_user_id_or_email'", EditText.class);
    target.edit_text_user_password = Utils.findRequiredViewAsType(source, R.id.edit_text_user_password, "field 'edit_text_user_password'", ShowHidePasswordEditText.class);
    target.login_btn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'login_btn'", TextView.class);
    target.create_account = Utils.findRequiredViewAsType(source, R.id.create_account, "field 'create_account'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields. A repeated unbind therefore throws at the check
    // above instead of clearing the fields again.
    this.target = null;

    // Once cleared, the activity no longer holds these views, and any later use of these fields
    // sees null.
    target.progress_dialog = null;
    target.loader = null;
    target.snack_container = null;
    target.show_snack_txt = null;
    target.tv_forgot_pass = null;
    target.edit_text_user_id_or_email = null;
    target.edit_text_user_password = null;
    target.login_btn = null;
    target.create_account = null;
  }
}
