/*
 * Lets owner's forced logout run wherever a Runnable is accepted.
 */
package com.valdalor.activity

/**
 * Only logs out through the listener's activity; it keeps no other state.
 */
class TaskDetailsDownloadErrorRunnable(private val owner: DownloadFileListener) : Runnable {

    override fun run() {
        owner.activity.forceLogOut()
    }
}
