/*
 * Stateless singleton with the same behaviour as RefreshTouchListener, so one shared instance can
 * be set on any number of views.
 */
package com.valdalor

import android.view.MotionEvent
import android.view.View

internal object ShowLoadingTouchListener : View.OnTouchListener {
        /**
         * Returning true consumes every touch, so the view it is set on ignores input.
         */
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }
    }
