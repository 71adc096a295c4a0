/*
 * Stateless singleton that NetworksDataObserver sets on refresh_project after the company list
 * loads; it accepts null arguments.
 */
package com.valdalor

import android.view.MotionEvent
import android.view.View

internal object RefreshLoadedTouchListener : View.OnTouchListener {
        /**
         * Returning false passes touches on to the view's normal handling.
         */
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
          return false
        }
      }
