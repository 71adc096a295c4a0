package com.valdalor

internal class BaseActivityLogOut1OnError1 internal constructor(
      val outer: LogOutObserver
  ) : Runnable {
        /**
         * Posted after a session error; logs out once the delay has passed.
         */
        override fun run() {
          outer.activity.forceLogOut()
        }
      }
