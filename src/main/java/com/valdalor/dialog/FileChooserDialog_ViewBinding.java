/*
 * Binds nine views of a FileChooserDialog from a source view into the dialog's fields, among them
 * a file list, two title texts, a save ripple and loading and snack areas. Everything is looked up
 * in the constructor and released by unbind(), which throws if called twice.
 */
package com.valdalor.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.valdalor.R;

public final class FileChooserDialog_ViewBinding implements Unbinder {
  private FileChooserDialog target;

  @UiThread
  public FileChooserDialog_ViewBinding(FileChooserDialog target, View source) {
    this.target = target;

    target.tv_save_ripple = Utils.findRequiredViewAsType(source, R.id.tv_save_ripple, "field 'tv_save_ripple'", RippleView.class);
    // The field tv_title is filled from the view with id txt_header, so renaming that id in the
    // layout breaks this lookup while the error still names tv_title.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'tv_title'", TextView.class);
    target.tv_file_title = Utils.findRequiredViewAsType(source, R.id.tv_file_title, "field 'tv_file_title'", TextView.class);
    target.progress_dialog = Utils.findRequiredViewAsType(source, R.id.progress_dialog, "field 'progress_dialog'", FrameLayout.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ImageView.class);
    // The file list must be a RecyclerView at file_container.
    target.file_container = Utils.findRequiredViewAsType(source, R.id.file_container, "field 'file_container'", RecyclerView.class);
    target.snack_container = Utils.findRequiredViewAsType(source, R.id.snack_container, "field 'snack_container'", LinearLayout.class);
    target.show_snack_txt = Utils.findRequiredViewAsType(source, R.id.show_snack_txt, "field 'show_snack_txt'", TextView.class);
    target.imgvw_cross = Utils.findRequiredViewAsType(source, R.id.imgvw_cross, "field 'imgvw_cross'", ImageView.class);
  }

  @Override
  public void unbind() {
    FileChooserDialog target = this.target;
    // A null target means unbind() already ran, so this call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to its views.
    target.tv_save_ripple = null;
    target.tv_title = null;
    target.tv_file_title = null;
    target.progress_dialog = null;
    target.loader = null;
    target.file_container = null;
    target.snack_container = null;
    target.show_snack_txt = null;
    target.imgvw_cross = null;
  }
}
