/*
 * Looks up nine views of a ChangePasswordDialog under a source view, including three password
 * inputs, a save ripple and progress overlay parts, and stores them in the dialog's fields.
 * unbind() reverses this by nulling each field, and a second unbind() throws because the stored
 * target is already null.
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

public final class ChangePasswordDialog_ViewBinding implements Unbinder {
  private ChangePasswordDialog target;

  /**
   * Main-thread only; all nine lookups happen here, so the dialog's views must exist in source
   * when this binding is created.
   */
  @UiThread
  public ChangePasswordDialog_ViewBinding(ChangePasswordDialog target, View source) {
    this.target = target;

    target.imgvw_cross = Utils.findRequiredViewAsType(source, R.id.imgvw_cross, "field 'imgvw_cross'", ImageView.class);
    target.snack_container = Utils.findRequiredViewAsType(source, R.id.snack_container, "field 'snack_container'", LinearLayout.class);
    // The old, new and confirm password fields are all EditText; a layout that uses another widget
    // at these ids fails here.
    target.et_old_password = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'et_old_password'", EditText.class);
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    target.et_confirm_password = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'et_confirm_password'", EditText.class);
    target.show_snack_txt = Utils.findRequiredViewAsType(source, R.id.show_snack_txt, "field 'show_snack_txt'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ImageView.class);
    target.tv_save_ripple = Utils.findRequiredViewAsType(source, R.id.tv_save_ripple, "field 'tv_save_ripple'", RippleView.class);
    target.progress_dialog = Utils.findRequiredViewAsType(source, R.id.progress_dialog, "field 'progress_dialog'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is set to null.
    ChangePasswordDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvw_cross = null;
    target.snack_container = null;
    target.et_old_password = null;
    target.et_new_password = null;
    target.et_confirm_password = null;
    target.show_snack_txt = null;
    target.loader = null;
    target.tv_save_ripple = null;
    target.progress_dialog = null;
  }
}
