/*
 * Runnable that NetworksDataObserver posts with a delay on a session error; it reaches the
 * activity through that observer to force a logout.
 */
package com.valdalor

internal class NetworksDataErrorRunnable internal constructor(
    val observer: NetworksDataObserver) : Runnable {
            /**
             * Posted after a session error so logout runs once the delay has passed.
             */
            override fun run() {
              observer.activity.forceLogOut()
            }
          }
