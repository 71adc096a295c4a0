/*
 * Runnable that keeps a LogOutObserver only so it can reach that observer's activity and force a
 * logout when it runs.
 */
package com.valdalor

internal class LogOutErrorRunnable internal constructor(
      val observer: LogOutObserver
  ) : Runnable {
        /**
         * Posted after a session error; logs out once the delay has passed.
         */
        override fun run() {
          observer.activity.forceLogOut()
        }
      }
