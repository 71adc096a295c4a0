/*
 * Forces the observer's activity to log out when this runs.
 */
package com.valdalor.activity

class TaskDetailsEditCommentsErrorRunnable(private val observer: EditTaskCommentsObserver): Runnable {

	override fun run() {
		observer.activity.forceLogOut()
	}

}
