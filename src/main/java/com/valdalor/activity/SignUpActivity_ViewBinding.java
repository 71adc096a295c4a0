/*
 * Binds the sign-up screen's widgets to fields of SignUpActivity and clears them again. The
 * constructor looks up ten views by id under a source view and stores each one in the activity
 * field of the same name. unbind must be called at most once: it nulls those fields and drops the
 * stored target, so a second call throws. The activity must already have its content view set when
 * binding starts, or the lookups fail.
 */
package com.valdalor.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdalor.R;
import com.valdalor.customviews.ShowHidePasswordEditText;

/**
 * target is non-null from construction until unbind; that null check is what guards against
 * unbinding twice.
 */
public final class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Uses the window's decor view as the search root, so every id below must be somewhere in the
    // activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Also usable with any other root view that contains the same ids.
   */
  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception, not a null, when the id is absent or the
    // view has another type; the quoted field text is used to name the field in that error.
    target.edit_text_name = Utils.findRequiredViewAsType(source, R.id.edit_text_name, "field 'edit_text_name'", EditText.class);
    target.edit_text_email = Utils.findRequiredViewAsType(source, R.id.edit_text_email, "field 'edit_text_email'", EditText.class);
    target.edit_text_company_name = Utils.findRequiredViewAsType(source, R.id.edit_text_company_name, "field 'edit_text_company_name'", EditText.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.snack_container = Utils.findRequiredViewAsType(source, R.id.snack_container, "field 'snack_container'", LinearLayout.class);
    target.show_snack_txt = Utils.findRequiredViewAsType(source, R.id.show_snack_txt, "field 'show_snack_txt'", TextView.class);
    target.sign_up_btn = Utils.findRequiredViewAsType(source, R.id.sign_up_btn, "field 'sign_up_btn'", TextView.class);
    target.checkBox_terms_and_conditions = Utils.findRequiredViewAsType(source, R.id.checkBox_terms_and_conditions, "field 'checkBox_terms_and_conditions'", CheckBox.class);
    // Both password fields must be ShowHidePasswordEditText in the layout; a plain EditText under
    // these ids would fail the type check.
    target.edit_text_user_password = Utils.findRequiredViewAsType(source, R.id.edit_text_user_password, "field 'edit_text_user_password'", ShowHidePasswordEditText.class);
    target.edit_text_user_confirm_password = Utils.findRequiredViewAsType(source, R.id.edit_text_user_confirm_password, "field 'edit_text_user_confirm_password'", ShowHidePasswordEditText.class);
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // Reading target into a local and nulling the field first makes a repeated unbind fail here,
    // before any activity field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten references are released, so the activity no longer holds its views after unbinding.
    target.edit_text_name = null;
    target.edit_text_email = null;
    target.edit_text_company_name = null;
    target.tv_login = null;
    target.snack_container = null;
    target.show_snack_txt = null;
    target.sign_up_btn = null;
    target.checkBox_terms_and_conditions = null;
    target.edit_text_user_password = null;
    target.edit_text_user_confirm_password = null;
  }
}
