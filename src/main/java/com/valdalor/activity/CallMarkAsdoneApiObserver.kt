/*
 * Handles the reply to a mark-as-done request for a TaskDetailsActivity. A failure hides loading
 * and parses the error into activity.errorResponse. It then shows a session-expired snack and
 * forces logout after 2100 ms, or shows the server's message. A success stores the returned task
 * model and redraws the screen from it.
 */
package com.valdalor.activity

import android.os.Handler

import com.androidnetworking.error.ANError
import com.valdalor.R
import com.valdalor.apimodels.responsemodel.ProjectTaskDetailsItem
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant

import rx.Observer

class CallMarkAsdoneApiObserver(private val activity: TaskDetailsActivity) : Observer<ProjectTaskDetailsItem> {

    override fun onCompleted() {

    }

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

    override fun onNext(_projectTaskModel: ProjectTaskDetailsItem) {
        activity.hideLoading()
        // The returned model and two change flags are also written to shared Constant fields,
        // besides the activity's own copy, so they outlive this activity.
        Constant.taskDetailsTaskAdded = true
        Constant.taskAdded = true
        activity.projectTaskModel=_projectTaskModel
        Constant.projectTaskModel = _projectTaskModel
        activity.setTaskDetails(_projectTaskModel)
    }
}
