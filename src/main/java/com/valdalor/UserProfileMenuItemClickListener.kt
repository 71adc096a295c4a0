/*
 * Handles the profile popup's items: my_profile opens MyProfieActivity, and action_logout asks for
 * confirmation before any logout.
 */
package com.valdalor

import android.view.MenuItem
import android.widget.PopupMenu

import com.valdalor.activity.MyProfieActivity

internal class UserProfileMenuItemClickListener internal constructor(
    val listener: UserProfileClickListener) : PopupMenu.OnMenuItemClickListener {
      /**
       * Returns true only for the two handled items; any other item returns false and is left to
       * default handling.
       */
      override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
          R.id.my_profile -> {
            // The activity is reached through the click listener that built this one.
            listener.activity.navigationHelper.navigateOnly(listener.activity, MyProfieActivity::class.java)
            return true
          }
          R.id.action_logout -> {
            // This only shows the confirmation; the logout request itself is not sent from here.
            listener.activity.showLogoutConfirmation()
            return true
          }
        }
        return false
      }
    }
