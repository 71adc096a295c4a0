/*
 * Handles the reply to the logout request. On success it clears stored preferences and opens the
 * login screen on a fresh task. On failure it reports the error, and a session error also
 * schedules a forced logout through LogOutErrorRunnable after a delay. All state lives on the
 * BaseActivity it was given, including the parsed errorResponse.
 */
package com.valdalor

import android.os.Handler

import com.androidnetworking.error.ANError
import com.valdalor.activity.LoginActivity
import com.valdalor.apimodels.responsemodel.LogoutResponse
import com.valdalor.util.CommonMethods

import rx.Observer

/**
 * Observer for the logout request. Both outcomes hide the loader first.
 */
class LogOutObserver internal constructor(val activity: BaseActivity) : Observer<LogoutResponse> {
      /**
       * Empty, because both outcomes are handled in onNext and onError.
       */
      override fun onCompleted() {}

      override fun onError(e: Throwable) {
        activity.hideLoading()
        try {
          activity.errorResponse = CommonMethods.parseError(e)
          // The safe call covers both a null parse result and a null message; in either case
          // nothing is shown.
          if (activity.errorResponse?.message != null) {
          // The cast assumes e is an ANError; any other Throwable throws here and ends in the
          // catch, so nothing is shown.
          if (CommonMethods.checkSessionError((e as ANError).errorCode, activity.errorResponse!!.message)) {
            if (!activity.isSnackShowing) {
              activity.showSnack(R.string.session_expired, true)
            }
            // forceLogOut runs 2100 ms later, giving the session snack time to show.
            Handler().postDelayed(LogOutErrorRunnable(this), 2100)

          } else {
            // For any other error the user stays logged in and only sees the message.
            if (!activity.isSnackShowing) {
              // The double-bang holds because the outer check already found message non-null.
              activity.showSnack(activity.errorResponse!!.message!!, true)
            }
          }
        }
        } catch (ex: Exception) {
          ex.printStackTrace()
        }

      }

      override fun onNext(response: LogoutResponse) {
        activity.hideLoading()
        // Preferences are cleared before navigating, and the task stack is cleared too, so the
        // login screen starts with no stored state.
        activity.localPreference.clearPreferences()
        activity.navigationHelper.navigateWithClearAllTask(activity, LoginActivity::class.java)
      }
    }
