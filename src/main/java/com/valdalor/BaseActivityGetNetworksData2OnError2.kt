package com.valdalor

internal class BaseActivityGetNetworksData2OnError2 internal constructor(
    val outer: NetworksDataObserver) : Runnable {
            /**
             * Posted after a session error so logout runs once the delay has passed.
             */
            override fun run() {
              outer.activity.forceLogOut()
            }
          }
