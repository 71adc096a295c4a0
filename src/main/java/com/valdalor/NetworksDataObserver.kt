/*
 * Handles the reply to the company list request. On success it shows a confirmation, restores
 * touches on refresh_project and caches the list as JSON under PreferenceKeys.companyDetails. On
 * failure it parses the error onto the activity and shows it. A session error also schedules a
 * delayed forced logout through NetworksDataErrorRunnable. All shared state is kept on the
 * BaseActivity.
 */
package com.valdalor

import android.os.Handler

import com.androidnetworking.error.ANError
import com.google.gson.Gson
import com.valdalor.apimodels.responsemodel.CompanyResponse
import com.valdalor.util.CommonMethods
import com.valdalor.util.PreferenceKeys

import rx.Observer

/**
 * Observer for the company list request. Both outcomes stop the animation and restore normal touch
 * handling on refresh_project.
 */
class NetworksDataObserver internal constructor(val activity: BaseActivity) : Observer<List<CompanyResponse>> {
      /**
       * Empty, because both outcomes are finished in onNext and onError.
       */
      override fun onCompleted() {}

      override fun onError(e: Throwable) {
        // The animation is stopped first, so it ends even when parsing fails below.
        activity.stopAnimateImage()
        // Replaces the previous touch listener on refresh_project with one that lets touches
        // through.
        activity.viewHolder.refresh_project.setOnTouchListener(RefreshErrorTouchListener)
        try {
          activity.errorResponse = CommonMethods.parseError(e)
          // Nothing is shown when the error cannot be parsed or carries no message.
          if (activity.errorResponse != null) {
            if (activity.errorResponse!!.message != null) {
              // If e is not an ANError this cast throws; the catch below only prints the trace,
              // and no snack or logout follows.
              if (CommonMethods.checkSessionError((e as ANError).errorCode, activity.errorResponse!!.message)) {
                // If another snack is already showing, this one is skipped, but logout is still
                // scheduled.
                if (!activity.isSnackShowing) {
                  activity.showSnack(R.string.session_expired, true)
                }
                // Handler() binds to the calling thread's Looper. forceLogOut runs 2100 ms later,
                // giving the snack time to show.
                Handler().postDelayed(NetworksDataErrorRunnable(this), 2100)
              } else {
                if (!activity.isSnackShowing) {
                  // The double-bang holds because message was checked just above.
                  activity.showSnack(activity.errorResponse!!.message!!, true)
                }
              }
            }
          }
        } catch (ex: Exception) {
          ex.printStackTrace()

        }

      }

      override fun onNext(netWorkModels: List<CompanyResponse>) {
        activity.stopAnimateImage()
        // Passes false to showSideBarSnack, unlike the error paths, which pass true.
        activity.showSideBarSnack(R.string.company_load, false)
        activity.viewHolder.refresh_project.setOnTouchListener(RefreshLoadedTouchListener)
        // Overwrites the cached companies as JSON; an empty list is stored as "[]".
        activity.localPreference.putString(PreferenceKeys.companyDetails, Gson().toJson(netWorkModels))
      }
    }
