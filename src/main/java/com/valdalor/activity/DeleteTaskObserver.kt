/*
 * Handles the reply to a delete-task request for a TaskDetailsActivity. A failure hides loading
 * and shows either a session-expired snack, followed by a forced logout 2100 ms later, or the
 * server's message. A success shows a confirmation and then closes the screen.
 */
package com.valdalor.activity

import android.os.Handler

import com.androidnetworking.error.ANError
import com.valdalor.R
import com.valdalor.apimodels.responsemodel.CountStatus
import com.valdalor.util.CommonMethods

import rx.Observer

class DeleteTaskObserver(private val activity: TaskDetailsActivity) : Observer<CountStatus> {

    override fun onCompleted() {}

    override fun onError(e: Throwable) {
        activity.hideLoading()
        try {
            activity.errorResponse = CommonMethods.parseError(e)
            if (activity.errorResponse != null && activity.errorResponse!!.message != null) {
                if (CommonMethods.checkSessionError((e as ANError).errorCode, activity.errorResponse!!.message)) {
                    if (!activity.isSnackShowing)
                        activity.showSnack(R.string.session_expired, true)
                    // log out once the session-expired message has been shown
                    Handler().postDelayed({ activity.forceLogOut() }, 2100)
                } else {
                    if (!activity.isSnackShowing)
                        activity.showSnack(activity.errorResponse!!.message!!, true)
                }
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        }

    }

    override fun onNext(countStatus: CountStatus) {
        activity.hideLoading()
        activity.showSnack(activity.resources.getString(R.string.task_deleted_successfully), false)
        // Waiting 2100 ms, the same delay used before a forced logout, leaves the confirmation
        // snack on screen before navigationHelper.finish closes the activity with -1.
        Handler().postDelayed({
            activity.navigationHelper.finish(activity, -1)
        }, 2100)
    }

}
