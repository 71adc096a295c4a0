/*
 * Forces the observer's activity to log out when this runs.
 */
package com.valdalor.activity

class TaskDetailsGetTaskErrorRunnable(private val observer: GetTaskDetailsObserver): Runnable {

	override fun run() {
		observer.activity.forceLogOut()
	}

}
