package com.valdalor

import android.view.View

import com.valdalor.util.Constant

class BaseActivitySocketSubscribe13 internal constructor(
                    val outer: SocketSubscribeListener
                ) : Runnable {
                    /**
                     * Reads Constant.count when it runs, not when posted, so a later ack's value
                     * may appear.
                     */
                    override fun run() {
                        outer.activity.viewHolder.notification_count.visibility = View.VISIBLE
                        // For example, 42 displays as "42".
                        outer.activity.viewHolder.notification_count.text = "" + Constant.count
                    }
                }
