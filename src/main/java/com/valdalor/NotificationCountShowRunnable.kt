/*
 * Runs on the UI thread, posted by SocketSubscribeListener for counts from 1 to 99 and for
 * negative counts, and shows the number on the badge.
 */
package com.valdalor

import android.view.View

import com.valdalor.util.Constant

class NotificationCountShowRunnable internal constructor(
                    val listener: SocketSubscribeListener
                ) : Runnable {
                    /**
                     * Reads Constant.count when it runs, not when posted, so a later ack's value
                     * may appear.
                     */
                    override fun run() {
                        // The badge is made visible again in case an earlier zero count hid it.
                        listener.activity.viewHolder.notification_count.visibility = View.VISIBLE
                        // For example, 42 displays as "42".
                        listener.activity.viewHolder.notification_count.text = "" + Constant.count
                    }
                }
