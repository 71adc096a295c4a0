package com.valdalor

import com.andexert.library.RippleView
import com.valdalor.activity.MyAllTaskActivity
import com.valdalor.util.Constant

internal class BaseActivityInitClickListener91 internal constructor(
          val outer: MyTaskClickListener
      ) : RippleView.OnRippleCompleteListener {
        /**
         * The Constant values are set before navigating, so they are in place when the next screen
         * starts.
         */
        override fun onComplete(rippleView: RippleView) {
          outer.activity.handleDrawer()
          Constant.myTaskHeaderText = Constant.myAssignments
          Constant.filterText = ""
          outer.activity.navigationHelper.navigateOnly(outer.activity, MyAllTaskActivity::class.java)
        }
      }
