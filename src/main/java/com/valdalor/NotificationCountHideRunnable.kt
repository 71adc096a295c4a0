/*
 * Runs on the UI thread, posted by SocketSubscribeListener when the acknowledged count is 0. The
 * listener is kept only to reach its activity.
 */
package com.valdalor

import android.view.View

class NotificationCountHideRunnable internal constructor(
                    val listener: SocketSubscribeListener
                ) : Runnable {
                    /**
                     * GONE hides the badge and also frees its layout space.
                     */
                    override fun run() {
                        listener.activity.viewHolder.notification_count.visibility = View.GONE
                    }
                }
