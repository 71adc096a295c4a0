package com.valdalor

import android.view.View

class BaseActivitySocketSubscribe12 internal constructor(
                    val outer: SocketSubscribeListener
                ) : Runnable {
                    /**
                     * GONE hides the badge and also frees its layout space.
                     */
                    override fun run() {
                        outer.activity.viewHolder.notification_count.visibility = View.GONE
                    }
                }
