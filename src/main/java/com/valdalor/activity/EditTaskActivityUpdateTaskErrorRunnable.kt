package com.valdalor.activity

internal class EditTaskActivityUpdateTaskErrorRunnable(private val observer: EditTaskActivityUpdateTaskObserver) :
    Runnable {

  override fun run() {
    observer.activity.forceLogOut()
  }
}
