/*
 * Handles the response to a task update from EditTaskActivity. On success it hides the loader and
 * finishes the activity with RESULT_OK. On failure it shows the parsed server message, or a
 * session-expired snackbar followed by EditTaskActivityUpdateTaskErrorRunnable after 2100 ms.
 */
package com.valdalor.activity

import android.app.Activity
import android.os.Handler
import com.androidnetworking.error.ANError
import com.valdalor.R
import com.valdalor.apimodels.responsemodel.TaskResponses
import com.valdalor.util.CommonMethods
import rx.Observer

class UpdateTaskObserver(internal val activity: EditTaskActivity) : Observer<TaskResponses> {

    override fun onError(e: Throwable) {
        // The loader is hidden before parsing, so it goes away even if parsing throws.
        activity.hideLoading()
        try {
            activity.errorResponse = CommonMethods.parseError(e)
            if (activity.errorResponse != null && activity.errorResponse?.message != null)
                // A non-ANError error fails this cast and lands in the catch, leaving only a
                // printed stack trace.
                if (CommonMethods.checkSessionError((e as ANError).errorCode, activity.errorResponse!!.message)) {
                    if (!activity.isSnackShowing)
                        activity.showSnack(R.string.session_expired, true)
                    // Delayed 2100 ms on the main-thread Handler, giving the session-expired
                    // snackbar time to show first.
                    Handler().postDelayed(EditTaskActivityUpdateTaskErrorRunnable(this), 2100)
                } else {
                    if (!activity.isSnackShowing)
                        activity.showSnack(activity.errorResponse!!.message!!, true)
                }

        } catch (e1: Exception) {
            e1.printStackTrace()
        }

    }

    override fun onCompleted() {

    }

    override fun onNext(taskResponses: TaskResponses) {
        activity.hideLoading()
        // RESULT_OK is what the calling screen receives on a successful update.
        activity.navigationHelper.finish(activity, Activity.RESULT_OK)
    }
}
