/*
 * After the ripple on the my-task entry finishes, sets the shared header to
 * Constant.myAssignments, resets filterText and opens MyAllTaskActivity.
 */
package com.valdalor

import com.andexert.library.RippleView
import com.valdalor.activity.MyAllTaskActivity
import com.valdalor.util.Constant

internal class MyTaskRippleCompleteListener internal constructor(
          val listener: MyTaskClickListener
      ) : RippleView.OnRippleCompleteListener {
        /**
         * The Constant values are set before navigating, so they are in place when the next screen
         * starts.
         */
        override fun onComplete(rippleView: RippleView) {
          // The activity is reached through the click listener this object was built with.
          listener.activity.handleDrawer()
          Constant.myTaskHeaderText = Constant.myAssignments
          Constant.filterText = ""
          listener.activity.navigationHelper.navigateOnly(listener.activity, MyAllTaskActivity::class.java)
        }
      }
