/*
 * Attaches eight views of a ResetPasswordDialog's layout to the dialog's fields, then detaches
 * them when unbind() runs. Each lookup is done against source, the root view passed in, and the
 * result is stored directly in the field.
 */
package com.valdalor.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.valdalor.R;

public final class ResetPasswordDialog_ViewBinding implements Unbinder {
  private ResetPasswordDialog target;

  @UiThread
  public ResetPasswordDialog_ViewBinding(ResetPasswordDialog target, View source) {
    this.target = target;

    // Lookups run in the order written and stop at the first missing or mistyped view, so fields
    // after that one stay unset when the exception propagates.
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    target.et_confirm_password = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'et_confirm_password'", EditText.class);
    target.tv_reset_ripple = Utils.findRequiredViewAsType(source, R.id.tv_reset_ripple, "field 'tv_reset_ripple'", RippleView.class);
    target.imgvw_cross = Utils.findRequiredViewAsType(source, R.id.imgvw_cross, "field 'imgvw_cross'", ImageView.class);
    target.snack_container = Utils.findRequiredViewAsType(source, R.id.snack_container, "field 'snack_container'", LinearLayout.class);
    target.show_snack_txt = Utils.findRequiredViewAsType(source, R.id.show_snack_txt, "field 'show_snack_txt'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ImageView.class);
    target.progress_dialog = Utils.findRequiredViewAsType(source, R.id.progress_dialog, "field 'progress_dialog'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ResetPasswordDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields so the guard above trips on any later call.
    this.target = null;

    // After this the dialog's view fields are null, so code in the dialog that reads them after
    // unbinding has to expect null.
    target.et_new_password = null;
    target.et_confirm_password = null;
    target.tv_reset_ripple = null;
    target.imgvw_cross = null;
    target.snack_container = null;
    target.show_snack_txt = null;
    target.loader = null;
    target.progress_dialog = null;
  }
}
