package com.valdalor

import android.view.View

class BaseActivitySocketSubscribe11 internal constructor(
                    val outer: SocketSubscribeListener
                ) : Runnable {
                    /**
                     * Shows the fixed R.string.count text, for example for a count of 150.
                     */
                    override fun run() {
                        outer.activity.viewHolder.notification_count.visibility = View.VISIBLE
                        outer.activity.viewHolder.notification_count.text = outer.activity.getString(R.string.count)
                    }
            }
