/*
 * Binds six views of an AddProjectDialog, found by id under a source view, into the dialog's
 * fields and later nulls them through unbind(). All lookups happen in the constructor, so a
 * missing or mistyped view fails binding immediately.
 */
package com.valdalor.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.valdalor.R;

public final class AddProjectDialog_ViewBinding implements Unbinder {
  private AddProjectDialog target;

  @UiThread
  public AddProjectDialog_ViewBinding(AddProjectDialog target, View source) {
    this.target = target;

    target.et_project_name = Utils.findRequiredViewAsType(source, R.id.et_project_name, "field 'et_project_name'", EditText.class);
    target.tv_save_ripple = Utils.findRequiredViewAsType(source, R.id.tv_save_ripple, "field 'tv_save_ripple'", RippleView.class);
    // The checkbox must be a CheckBox in the layout; a different widget at this id makes
    // construction throw.
    target.checkBox_timelog = Utils.findRequiredViewAsType(source, R.id.checkBox_timelog, "field 'checkBox_timelog'", CheckBox.class);
    target.imgvw_cross = Utils.findRequiredViewAsType(source, R.id.imgvw_cross, "field 'imgvw_cross'", ImageView.class);
    target.snack_container = Utils.findRequiredViewAsType(source, R.id.snack_container, "field 'snack_container'", LinearLayout.class);
    target.show_snack_txt = Utils.findRequiredViewAsType(source, R.id.show_snack_txt, "field 'show_snack_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    AddProjectDialog target = this.target;
    // Once target is null, any further unbind() throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the dialog from holding onto its views after release.
    target.et_project_name = null;
    target.tv_save_ripple = null;
    target.checkBox_timelog = null;
    target.imgvw_cross = null;
    target.snack_container = null;
    target.show_snack_txt = null;
  }
}
