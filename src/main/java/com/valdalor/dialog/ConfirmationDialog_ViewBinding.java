/*
 * Binds the confirm and cancel ripples, title text and close icon of a ConfirmationDialog from a
 * source view. The constructor fails if any id is missing or has the wrong type, and unbind()
 * clears all four fields.
 */
package com.valdalor.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.valdalor.R;

public final class ConfirmationDialog_ViewBinding implements Unbinder {
  private ConfirmationDialog target;

  @UiThread
  public ConfirmationDialog_ViewBinding(ConfirmationDialog target, View source) {
    this.target = target;

    target.tv_save_ripple = Utils.findRequiredViewAsType(source, R.id.tv_save_ripple, "field 'tv_save_ripple'", RippleView.class);
    target.tv_cancel_ripple = Utils.findRequiredViewAsType(source, R.id.tv_cancel_ripple, "field 'tv_cancel_ripple'", RippleView.class);
    // Only the view reference is stored here; no text is set.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.imgvw_cross = Utils.findRequiredViewAsType(source, R.id.imgvw_cross, "field 'imgvw_cross'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConfirmationDialog target = this.target;
    // Repeated unbind() calls throw rather than succeed quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing releases the dialog's hold on these views.
    target.tv_save_ripple = null;
    target.tv_cancel_ripple = null;
    target.tv_title = null;
    target.imgvw_cross = null;
  }
}
