/*
 * Binds the seven profile views of MyProfieActivity.ViewHolder, including the update and
 * change-password RippleViews, and later releases them. The constructor fills each field from the
 * root view. unbind drops the target and nulls every field, so the holder no longer keeps the
 * views.
 */
package com.valdalor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.valdalor.R;

// ButterKnife looks this class up by name, so it must keep the "$ViewHolder_ViewBinding" form.
public final class MyProfieActivity$ViewHolder_ViewBinding implements Unbinder {
    private MyProfieActivity.ViewHolder target;

    @UiThread
    public MyProfieActivity$ViewHolder_ViewBinding(MyProfieActivity.ViewHolder target, View view) {
        // The target is kept so unbind can reach the same holder.
        this.target = target;

        // A missing id or a view of another type makes the lookup throw, with the quoted field
        // name in its message.
        target.edit_name = Utils.findRequiredViewAsType(view, R.id.edit_name, "field 'edit_name'", EditText.class);
        target.edit_text_email = Utils.findRequiredViewAsType(view, R.id.edit_text_email, "field 'edit_text_email'", EditText.class);
        target.edit_text_phone = Utils.findRequiredViewAsType(view, R.id.edit_text_phone, "field 'edit_text_phone'", EditText.class);
        target.update_btn = Utils.findRequiredViewAsType(view, R.id.update_btn, "field 'update_btn'", RippleView.class);
        target.change_password_btn = Utils.findRequiredViewAsType(view, R.id.change_password_btn, "field 'change_password_btn'", RippleView.class);
        target.loadingPanel = Utils.findRequiredViewAsType(view, R.id.loadingPanel, "field 'loadingPanel'", RelativeLayout.class);
        target.user_profile_image = Utils.findRequiredViewAsType(view, R.id.user_profile_image, "field 'user_profile_image'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyProfieActivity.ViewHolder target = this.target;
        // Bindings can be released only once; a repeated call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes the check above catch any later call.
        this.target = null;

        target.edit_name = null;
        target.edit_text_email = null;
        target.edit_text_phone = null;
        target.update_btn = null;
        target.change_password_btn = null;
        target.loadingPanel = null;
        target.user_profile_image = null;
    }
}
