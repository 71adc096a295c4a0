/*
 * Socket.IO acknowledgement handler that stores the received notification count in Constant.count.
 * It then updates the badge on the activity's UI thread through one of three runnables.
 */
package com.valdalor

import android.util.Log

import com.github.nkzawa.socketio.client.Ack
import com.valdalor.util.Constant

class SocketSubscribeListener internal constructor(val activity : BaseActivity) : Ack {
            /**
             * Expects at least one argument, an Int. Empty args or another type throws here.
             */
            override fun call(vararg args: Any) {
                // The shared count is reset to 0 before the cast, so if the cast throws,
                // Constant.count is left at 0.
                Constant.count = 0
                Constant.count = args[0] as Int
                // Each received count is logged under the tag shown.
                Log.i("xyz", Constant.count.toString())
                // Over 99 shows a fixed string, 0 hides the badge, and anything else, including
                // negatives, shows the number.
                if (99 < Constant.count) {
                    // View changes are posted to the UI thread because the ack can arrive on
                    // another thread.
                    activity.runOnUiThread(NotificationCountCappedRunnable(this))
                } else if (Constant.count == 0) {
                    activity.runOnUiThread(NotificationCountHideRunnable(this))
                } else {
                    activity.runOnUiThread(NotificationCountShowRunnable(this))
                }
            }
        }
