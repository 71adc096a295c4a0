/*
 * Binds three views of a StatementDialog's layout (a RippleView, a TextView and an ImageView) into
 * the dialog's fields, and unbind() nulls them again, allowing only one call.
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

public final class StatementDialog_ViewBinding implements Unbinder {
  private StatementDialog target;

  @UiThread
  public StatementDialog_ViewBinding(StatementDialog target, View source) {
    this.target = target;

    // Each typed lookup throws if its id is missing from source, so the layout must contain all
    // three views.
    target.tv_save_ripple = Utils.findRequiredViewAsType(source, R.id.tv_save_ripple, "field 'tv_save_ripple'", RippleView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.imgvw_cross = Utils.findRequiredViewAsType(source, R.id.imgvw_cross, "field 'imgvw_cross'", ImageView.class);
  }

  @Override
  public void unbind() {
    StatementDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_save_ripple = null;
    target.tv_title = null;
    target.imgvw_cross = null;
  }
}
