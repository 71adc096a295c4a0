/*
 * Wires seventeen views of an EditGroupDialog to its fields by id. They cover name and description
 * inputs, hour and minute counters with plus and minus icons, a follower input and list, a save
 * ripple, a snack area and a progress overlay. The ids and widget types match those bound for
 * AddGroupDialog, and only the lookup order differs.
 */
package com.valdalor.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.valdalor.R;

public final class EditGroupDialog_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(); null means the bindings were released.
   */
  private EditGroupDialog target;

  /**
   * Runs on the main thread and performs all lookups eagerly against source.
   */
  @UiThread
  public EditGroupDialog_ViewBinding(EditGroupDialog target, View source) {
    this.target = target;

    // Each call throws if its id is missing from source or resolves to another view class, leaving
    // earlier fields already assigned.
    target.et_taskGroup_name = Utils.findRequiredViewAsType(source, R.id.et_taskGroup_name, "field 'et_taskGroup_name'", EditText.class);
    target.iv_hour_counter_plus = Utils.findRequiredViewAsType(source, R.id.iv_hour_counter_plus, "field 'iv_hour_counter_plus'", ImageView.class);
    target.iv_hour_counter_minus = Utils.findRequiredViewAsType(source, R.id.iv_hour_counter_minus, "field 'iv_hour_counter_minus'", ImageView.class);
    target.iv_minute_counter_plus = Utils.findRequiredViewAsType(source, R.id.iv_minute_counter_plus, "field 'iv_minute_counter_plus'", ImageView.class);
    target.iv_minute_counter_minus = Utils.findRequiredViewAsType(source, R.id.iv_minute_counter_minus, "field 'iv_minute_counter_minus'", ImageView.class);
    target.tv_add_follower = Utils.findRequiredViewAsType(source, R.id.tv_add_follower, "field 'tv_add_follower'", AppCompatAutoCompleteTextView.class);
    // The progress overlay must be a FrameLayout; its place in this sequence only affects which
    // failure surfaces first when several ids are wrong.
    target.progress_dialog = Utils.findRequiredViewAsType(source, R.id.progress_dialog, "field 'progress_dialog'", FrameLayout.class);
    target.et_taskGroup_description = Utils.findRequiredViewAsType(source, R.id.et_taskGroup_description, "field 'et_taskGroup_description'", EditText.class);
    target.et_hour = Utils.findRequiredViewAsType(source, R.id.et_hour, "field 'et_hour'", EditText.class);
    target.et_minute = Utils.findRequiredViewAsType(source, R.id.et_minute, "field 'et_minute'", EditText.class);
    target.tv_task_group_save_ripple = Utils.findRequiredViewAsType(source, R.id.tv_task_group_save_ripple, "field 'tv_task_group_save_ripple'", RippleView.class);
    target.ll_fllwr_container = Utils.findRequiredViewAsType(source, R.id.ll_fllwr_container, "field 'll_fllwr_container'", LinearLayout.class);
    // ll_fllwr_container must be a LinearLayout and fllwr_container a RecyclerView; swapping the
    // two ids in the layout breaks binding.
    target.fllwr_container = Utils.findRequiredViewAsType(source, R.id.fllwr_container, "field 'fllwr_container'", RecyclerView.class);
    target.imgvw_cross = Utils.findRequiredViewAsType(source, R.id.imgvw_cross, "field 'imgvw_cross'", ImageView.class);
    target.snack_container = Utils.findRequiredViewAsType(source, R.id.snack_container, "field 'snack_container'", LinearLayout.class);
    target.show_snack_txt = Utils.findRequiredViewAsType(source, R.id.show_snack_txt, "field 'show_snack_txt'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditGroupDialog target = this.target;
    // Rejects a second unbind() with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the released state is recorded first.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the dialog keeps no reference to
    // its former views.
    target.et_taskGroup_name = null;
    target.iv_hour_counter_plus = null;
    target.iv_hour_counter_minus = null;
    target.iv_minute_counter_plus = null;
    target.iv_minute_counter_minus = null;
    target.tv_add_follower = null;
    target.progress_dialog = null;
    target.et_taskGroup_description = null;
    target.et_hour = null;
    target.et_minute = null;
    target.tv_task_group_save_ripple = null;
    target.ll_fllwr_container = null;
    target.fllwr_container = null;
    target.imgvw_cross = null;
    target.snack_container = null;
    target.show_snack_txt = null;
    target.loader = null;
  }
}
