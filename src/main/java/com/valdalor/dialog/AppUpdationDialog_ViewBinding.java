/*
 * Attaches the two ripple buttons of an AppUpdationDialog from a source view and detaches them on
 * unbind(), which may be called only once.
 */
package com.valdalor.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.valdalor.R;

public final class AppUpdationDialog_ViewBinding implements Unbinder {
  private AppUpdationDialog target;

  @UiThread
  public AppUpdationDialog_ViewBinding(AppUpdationDialog target, View source) {
    this.target = target;

    // Lookups run in order, so a missing id or a view that is not a RippleView at either position
    // throws out of the constructor.
    target.tv_cancel_ripple = Utils.findRequiredViewAsType(source, R.id.tv_cancel_ripple, "field 'tv_cancel_ripple'", RippleView.class);
    target.tv_update_ripple = Utils.findRequiredViewAsType(source, R.id.tv_update_ripple, "field 'tv_update_ripple'", RippleView.class);
  }

  @Override
  public void unbind() {
    AppUpdationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Recorded before the fields are cleared.
    this.target = null;

    target.tv_cancel_ripple = null;
    target.tv_update_ripple = null;
  }
}
