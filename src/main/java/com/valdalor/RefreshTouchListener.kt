/*
 * Stateless singleton, so one shared instance can be set on several views at once, and it holds no
 * per-view data.
 */
package com.valdalor

import android.view.MotionEvent
import android.view.View

/**
 * Consumes every touch event.
 */
internal object RefreshTouchListener: View.OnTouchListener {
    /**
     * Returning true consumes every event, so the view's own handling never sees it.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
