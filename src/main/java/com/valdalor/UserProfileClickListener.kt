/*
 * Opens the profile popup menu from the clicked view, with menu icons forced on where reflection
 * allows, and routes item clicks to UserProfileMenuItemClickListener.
 */
package com.valdalor

import android.util.Log
import android.view.View
import android.widget.PopupMenu

internal class UserProfileClickListener internal constructor(
    val activity: BaseActivity) : View.OnClickListener {
      override fun onClick(v: View) {
        // A new popup is built on every click, anchored to the clicked view.
        val popup = PopupMenu(activity, v)
        popup.menuInflater.inflate(R.menu.popup_menu, popup.menu)
        // The item listener is given this object so it can reach the activity.
        popup.setOnMenuItemClickListener(UserProfileMenuItemClickListener(this))
        try {
          // Uses reflection on PopupMenu's private mPopup to force menu icons to show. Any failure
          // is only logged.
          val fieldMPopup = PopupMenu::class.java.getDeclaredField("mPopup")
          // The field is private, so access has to be opened before it can be read.
          fieldMPopup.isAccessible = true
          val mPopup = fieldMPopup.get(popup)
          // The method is looked up on the runtime class of mPopup and called with true; a missing
          // field or method ends in the catch.
          mPopup.javaClass.getDeclaredMethod("setForceShowIcon", Boolean::class.javaPrimitiveType).invoke(mPopup,
              true)
        } catch (e: Exception) {
          Log.e("Main", "Error showing menu icons.", e)
        } finally {
          // Runs in finally, so the menu appears even when the icons could not be forced on.
          popup.show()
        }
      }
    }
