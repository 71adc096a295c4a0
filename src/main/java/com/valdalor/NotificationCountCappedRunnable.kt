/*
 * Runs on the UI thread, posted by SocketSubscribeListener when the acknowledged count is over 99.
 */
package com.valdalor

import android.view.View

class NotificationCountCappedRunnable internal constructor(
                    val listener: SocketSubscribeListener
                ) : Runnable {
                    /**
                     * Shows the fixed R.string.count text, for example for a count of 150.
                     */
                    override fun run() {
                        // The badge is made visible again because a count of zero may have hidden
                        // it.
                        listener.activity.viewHolder.notification_count.visibility = View.VISIBLE
                        listener.activity.viewHolder.notification_count.text = listener.activity.getString(R.string.count)
                    }
            }
