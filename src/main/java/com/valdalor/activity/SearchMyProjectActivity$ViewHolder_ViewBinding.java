/*
 * Binds the four views of a SearchMyProjectActivity.ViewHolder from a layout root and clears them
 * again. The constructor finds each view by id, checks its type and stores it in the holder's
 * field. unbind sets those fields back to null so the holder no longer points at the views. It
 * works only once, after construction.
 */
package com.valdalor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdalor.R;

// ButterKnife looks this class up by name, so it must keep the "$ViewHolder_ViewBinding" form.
public final class SearchMyProjectActivity$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is caught.
     */
    private SearchMyProjectActivity.ViewHolder target;

    @UiThread
    public SearchMyProjectActivity$ViewHolder_ViewBinding(SearchMyProjectActivity.ViewHolder target, View view) {
        this.target = target;

        // Throws when the id is missing under view or the view has another type, and names the
        // field in the message; the same holds for the three lines below.
        target.edit_text_search = Utils.findRequiredViewAsType(view, R.id.edit_text_search, "field 'edit_text_search'", EditText.class);
        target.recycler_search_my_project = Utils.findRequiredViewAsType(view, R.id.recycler_search_my_project, "field 'recycler_search_my_project'", RecyclerView.class);
        target.tv_search_my_project = Utils.findRequiredViewAsType(view, R.id.tv_search_my_project, "field 'tv_search_my_project'", TextView.class);
        target.comment_clear = Utils.findRequiredViewAsType(view, R.id.comment_clear, "field 'comment_clear'", ImageView.class);
    }

    @Override
    public void unbind() {
        SearchMyProjectActivity.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are, so any later unbind fails even if clearing stops part
        // way.
        this.target = null;

        target.edit_text_search = null;
        target.recycler_search_my_project = null;
        target.tv_search_my_project = null;
        target.comment_clear = null;
    }
}
