/*
 * Fills the view fields of a ForgotPasswordDialog from an inflated layout and later clears them.
 * The constructor looks up fourteen views by resource id inside the given root view and assigns
 * each one, cast to its declared widget type, straight into a field of the target. unbind() sets
 * those same fields back to null. The calls must come in that order, and unbind() works only once
 * per binding.
 */
package com.valdalor.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.valdalor.R;

public final class ForgotPasswordDialog_ViewBinding implements Unbinder {
  /**
   * The object whose fields this binding fills; unbind() sets it to null, which is how a repeated
   * unbind() call is detected.
   */
  private ForgotPasswordDialog target;

  @UiThread
  public ForgotPasswordDialog_ViewBinding(ForgotPasswordDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // a layout change that drops or retypes one of these views fails here at construction rather
    // than later at use; the quoted text names the field in that error.
    target.et_forgot_email = Utils.findRequiredViewAsType(source, R.id.et_forgot_email, "field 'et_forgot_email'", EditText.class);
    target.et_verify_code = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'et_verify_code'", EditText.class);
    target.tv_save_ripple = Utils.findRequiredViewAsType(source, R.id.tv_save_ripple, "field 'tv_save_ripple'", RippleView.class);
    target.imgvw_cross = Utils.findRequiredViewAsType(source, R.id.imgvw_cross, "field 'imgvw_cross'", ImageView.class);
    target.tv_verify_ripple = Utils.findRequiredViewAsType(source, R.id.tv_verify_ripple, "field 'tv_verify_ripple'", RippleView.class);
    target.email_container = Utils.findRequiredViewAsType(source, R.id.email_container, "field 'email_container'", RelativeLayout.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
    target.verfiy_otp_container = Utils.findRequiredViewAsType(source, R.id.verfiy_otp_container, "field 'verfiy_otp_container'", RelativeLayout.class);
    target.imgvw_cross_recovery = Utils.findRequiredViewAsType(source, R.id.imgvw_cross_recovery, "field 'imgvw_cross_recovery'", ImageView.class);
    target.imgvw_recovery_back = Utils.findRequiredViewAsType(source, R.id.imgvw_recovery_back, "field 'imgvw_recovery_back'", ImageView.class);
    target.snack_container = Utils.findRequiredViewAsType(source, R.id.snack_container, "field 'snack_container'", LinearLayout.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ImageView.class);
    target.progress_dialog = Utils.findRequiredViewAsType(source, R.id.progress_dialog, "field 'progress_dialog'", FrameLayout.class);
    target.show_snack_txt = Utils.findRequiredViewAsType(source, R.id.show_snack_txt, "field 'show_snack_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordDialog target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field means the dialog no longer holds this layout's views after unbinding;
    // this list must stay in step with the assignments in the constructor.
    target.et_forgot_email = null;
    target.et_verify_code = null;
    target.tv_save_ripple = null;
    target.imgvw_cross = null;
    target.tv_verify_ripple = null;
    target.email_container = null;
    target.root_layout = null;
    target.verfiy_otp_container = null;
    target.imgvw_cross_recovery = null;
    target.imgvw_recovery_back = null;
    target.snack_container = null;
    target.loader = null;
    target.progress_dialog = null;
    target.show_snack_txt = null;
  }
}
