/*
 * Calls forceLogOut on the observer's activity when this runnable runs.
 */
package com.valdalor.activity

class ForceLogOutRunnable(private val observer: NotificationListObserver) : Runnable {

    override fun run() {
        observer.activity.forceLogOut()
    }
}
