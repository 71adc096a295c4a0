package com.valdalor.activity

/**
 * Only logs out through the observer's activity; it keeps no other state.
 */
class DownloadFileOnErrorRunnable(private val owner: DownloadFileObserver) : Runnable {

    override fun run() {
        owner.activity.forceLogOut()
    }
}
