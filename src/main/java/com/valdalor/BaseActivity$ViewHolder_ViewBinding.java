/*
 * Finds each view of a BaseActivity.ViewHolder in a given root view, stores it in the holder's
 * fields, and later clears those same fields. The constructor does every lookup up front through
 * Butter Knife's Utils.findRequiredViewAsType. A layout missing any of these ids, or holding a
 * view of another type, therefore fails at binding time rather than at first use. The holder is
 * kept in target so unbind can reach it. Only the first unbind succeeds, because it nulls target
 * and a later call throws.
 */
package com.valdalor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.github.lzyzsd.circleprogress.CircleProgress;
import com.google.android.material.navigation.NavigationView;
import com.skyfishjy.library.RippleBackground;

/**
 * Implements Butter Knife's Unbinder, so the owner keeps this object and calls unbind once the
 * views should no longer be held.
 */
public final class BaseActivity$ViewHolder_ViewBinding implements Unbinder {

  /**
   * Holds the bound holder from construction until the first unbind, and null afterwards; that
   * null is how a repeated unbind is detected.
   */
  private BaseActivity.ViewHolder target;

  /**
   * Meant for the UI thread. Every id below is searched for inside source, so all of them must lie
   * in that view's tree.
   */
  @UiThread
  public BaseActivity$ViewHolder_ViewBinding(BaseActivity.ViewHolder target, View source) {
    // Stored before any lookup so that unbind later clears the very holder filled here.
    this.target = target;

    // The quoted field name only feeds the error text. If R.id.toolbar is absent, the call throws
    // IllegalStateException naming field 'toolbar'. If the view found there is not a Toolbar, it
    // also throws instead of casting.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.email_notification_switch = Utils.findRequiredViewAsType(source, R.id.email_notification_switch,
        "field 'email_notification_switch'", Switch.class);
    target.sidemenu_container = Utils.findRequiredViewAsType(source, R.id.sidemenu_container,
        "field 'sidemenu_container'", RelativeLayout.class);
    target.tv_welcome_text = Utils.findRequiredViewAsType(source, R.id.tv_welcome_text, "field 'tv_welcome_text'",
        TextView.class);
    target.notification_count = Utils.findRequiredViewAsType(source, R.id.notification_count,
        "field 'notification_count'", TextView.class);
    target.tv_monitor_allocation_ripple = Utils.findRequiredViewAsType(source, R.id.tv_monitor_allocation_ripple,
        "field 'tv_monitor_allocation_ripple'", RippleView.class);
    // The id nav_view and the field name differ here; an error message names navigationView, the
    // field, not the id.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'",
        NavigationView.class);
    // The layout must declare this view as a RippleBackground (or a subclass), or the typed lookup
    // fails even though the id exists.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RippleBackground.class);
    target.tv_my_task_ripple = Utils.findRequiredViewAsType(source, R.id.tv_my_task_ripple,
        "field 'tv_my_task_ripple'", RippleView.class);
    target.progress_dialog = Utils.findRequiredViewAsType(source, R.id.progress_dialog, "field 'progress_dialog'",
        FrameLayout.class);
    target.main_content = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'main_content'",
        FrameLayout.class);
    target.snack_container = Utils.findRequiredViewAsType(source, R.id.snack_container, "field 'snack_container'",
        LinearLayout.class);
    target.show_snack_txt = Utils.findRequiredViewAsType(source, R.id.show_snack_txt, "field 'show_snack_txt'",
        TextView.class);
    target.snack_sidemenu_container = Utils.findRequiredViewAsType(source, R.id.snack_sidemenu_container,
        "field 'snack_sidemenu_container'", LinearLayout.class);
    target.show_snack_sidemenu_txt = Utils.findRequiredViewAsType(source, R.id.show_snack_sidemenu_txt,
        "field 'show_snack_sidemenu_txt'", TextView.class);
    target.tv_project_usage_status_info = Utils.findRequiredViewAsType(source, R.id.tv_project_usage_status_info,
        "field 'tv_project_usage_status_info'", TextView.class);
    target.tv_data_usage_status_info = Utils.findRequiredViewAsType(source, R.id.tv_data_usage_status_info,
        "field 'tv_data_usage_status_info'", TextView.class);
    target.tv_add_people_ripple = Utils.findRequiredViewAsType(source, R.id.tv_add_people_ripple,
        "field 'tv_add_people_ripple'", RippleView.class);
    target.refresh_project = Utils.findRequiredViewAsType(source, R.id.refresh_project, "field 'refresh_project'",
        ImageView.class);
    target.img_logout = Utils.findRequiredViewAsType(source, R.id.img_logout, "field 'img_logout'", ImageView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ImageView.class);
    target.paginationloader = Utils.findRequiredViewAsType(source, R.id.paginationloader, "field 'paginationloader'",
        ImageView.class);
    target.download_progress_dialog = Utils.findRequiredViewAsType(source, R.id.download_progress_dialog,
        "field 'download_progress_dialog'", RelativeLayout.class);
    // Same rule for the library class CircleProgress: a plain view under circle_progress would
    // make binding throw.
    target.circle_progress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circle_progress'",
        CircleProgress.class);
    target.search_icon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'search_icon'",
        ImageView.class);
    target.user_profile = Utils.findRequiredViewAsType(source, R.id.user_profile, "field 'user_profile'",
        ImageView.class);
    target.notification = Utils.findRequiredViewAsType(source, R.id.notification, "field 'notification'",
        ImageView.class);
    target.navigationIcon = Utils.findRequiredViewAsType(source, R.id.navigationIcon, "field 'navigationIcon'",
        ImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_email = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'user_email'", TextView.class);
    target.network_name = Utils.findRequiredViewAsType(source, R.id.network_name, "field 'network_name'",
        TextView.class);
    target.company_container = Utils.findRequiredViewAsType(source, R.id.company_container,
        "field 'company_container'", RelativeLayout.class);
    target.rl_base_progress = Utils.findRequiredViewAsType(source, R.id.rl_base_progress, "field 'rl_base_progress'",
        RelativeLayout.class);
    // Lookups run in order, so a failure partway leaves the earlier fields of target set and the
    // later ones unassigned.
    target.user_profile_image = Utils.findRequiredViewAsType(source, R.id.user_profile_image,
        "field 'user_profile_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local because the shared field is nulled next, while the holder is still needed
    // to clear its fields.
    BaseActivity.ViewHolder target = this.target;
    // A second call finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so this binder drops its reference to the holder as
    // soon as the check passes.
    this.target = null;

    // Clears, one for one, each field the constructor set, so the holder stops referencing these
    // views; a lookup added to the constructor needs a matching line here.
    target.toolbar = null;
    target.drawer = null;
    target.email_notification_switch = null;
    target.sidemenu_container = null;
    target.tv_welcome_text = null;
    target.notification_count = null;
    target.tv_monitor_allocation_ripple = null;
    target.navigationView = null;
    target.content = null;
    target.tv_my_task_ripple = null;
    target.progress_dialog = null;
    target.main_content = null;
    target.snack_container = null;
    target.show_snack_txt = null;
    target.snack_sidemenu_container = null;
    target.show_snack_sidemenu_txt = null;
    target.tv_project_usage_status_info = null;
    target.tv_data_usage_status_info = null;
    target.tv_add_people_ripple = null;
    target.refresh_project = null;
    target.img_logout = null;
    target.loader = null;
    target.paginationloader = null;
    target.download_progress_dialog = null;
    target.circle_progress = null;
    target.search_icon = null;
    target.user_profile = null;
    target.notification = null;
    target.navigationIcon = null;
    target.user_name = null;
    target.user_email = null;
    target.network_name = null;
    target.company_container = null;
    target.rl_base_progress = null;
    // After this line every view field of the holder is null, so any later use of them through the
    // holder meets null.
    target.user_profile_image = null;
  }
}
