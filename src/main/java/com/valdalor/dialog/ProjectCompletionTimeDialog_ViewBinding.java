/*
 * Binds twelve views of a ProjectCompletionTimeDialog's layout into that dialog's fields and
 * clears them again in unbind(). The constructor resolves each view by resource id within source
 * and writes it directly into a same-named field, so those fields must be visible from this
 * package. unbind() may be called once; it forgets the target first and then nulls the twelve
 * fields.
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

public final class ProjectCompletionTimeDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), and null afterwards.
   */
  private ProjectCompletionTimeDialog target;

  @UiThread
  public ProjectCompletionTimeDialog_ViewBinding(ProjectCompletionTimeDialog target, View source) {
    this.target = target;

    // The hour and minute controls are bound as plain ImageView and EditText instances; if the
    // layout declares an incompatible class for any of these ids, the typed lookup throws here.
    target.iv_hour_counter_plus = Utils.findRequiredViewAsType(source, R.id.iv_hour_counter_plus, "field 'iv_hour_counter_plus'", ImageView.class);
    target.iv_hour_counter_minus = Utils.findRequiredViewAsType(source, R.id.iv_hour_counter_minus, "field 'iv_hour_counter_minus'", ImageView.class);
    target.iv_minute_counter_plus = Utils.findRequiredViewAsType(source, R.id.iv_minute_counter_plus, "field 'iv_minute_counter_plus'", ImageView.class);
    target.iv_minute_counter_minus = Utils.findRequiredViewAsType(source, R.id.iv_minute_counter_minus, "field 'iv_minute_counter_minus'", ImageView.class);
    target.et_hour = Utils.findRequiredViewAsType(source, R.id.et_hour, "field 'et_hour'", EditText.class);
    target.et_minute = Utils.findRequiredViewAsType(source, R.id.et_minute, "field 'et_minute'", EditText.class);
    target.tv_done_ripple = Utils.findRequiredViewAsType(source, R.id.tv_done_ripple, "field 'tv_done_ripple'", RippleView.class);
    target.imgvw_cross = Utils.findRequiredViewAsType(source, R.id.imgvw_cross, "field 'imgvw_cross'", ImageView.class);
    target.snack_container = Utils.findRequiredViewAsType(source, R.id.snack_container, "field 'snack_container'", LinearLayout.class);
    target.show_snack_txt = Utils.findRequiredViewAsType(source, R.id.show_snack_txt, "field 'show_snack_txt'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ImageView.class);
    target.progress_dialog = Utils.findRequiredViewAsType(source, R.id.progress_dialog, "field 'progress_dialog'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ProjectCompletionTimeDialog target = this.target;
    // Guards against unbinding twice, since by then the fields are already null and target is
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here, so adding a binding there means
    // adding a matching line here.
    target.iv_hour_counter_plus = null;
    target.iv_hour_counter_minus = null;
    target.iv_minute_counter_plus = null;
    target.iv_minute_counter_minus = null;
    target.et_hour = null;
    target.et_minute = null;
    target.tv_done_ripple = null;
    target.imgvw_cross = null;
    target.snack_container = null;
    target.show_snack_txt = null;
    target.loader = null;
    target.progress_dialog = null;
  }
}
