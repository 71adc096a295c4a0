/*
 * When run, forces a logout through the UpdateTaskObserver's activity.
 */
package com.valdalor.activity

internal class EditTaskActivityUpdateTaskErrorRunnable(private val observer: UpdateTaskObserver) :
    Runnable {

  override fun run() {
    observer.activity.forceLogOut()
  }
}
