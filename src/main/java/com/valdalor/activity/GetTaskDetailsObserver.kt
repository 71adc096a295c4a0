/*
 * Stores the fetched task both on TaskDetailsActivity and in Constant.projectTaskModel, then
 * renders it. Other screens such as ReopenOrIssuesActivity read the task from
 * Constant.projectTaskModel. Errors are parsed onto activity.errorResponse, and a session error
 * waits 2100 ms through TaskDetailsGetTaskErrorRunnable before the forced logout.
 */
package com.valdalor.activity

import android.os.Handler

import com.androidnetworking.error.ANError
import com.valdalor.R
import com.valdalor.apimodels.responsemodel.ProjectTaskDetailsItem
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant

import rx.Observer

/**
 * Loads task details into the activity; errors show a snack, and a session error leads to logout.
 */
class GetTaskDetailsObserver(internal val activity: TaskDetailsActivity) : Observer<ProjectTaskDetailsItem> {

    override fun onError(e: Throwable) {
        // The loader is hidden first, so it goes away even when parsing fails.
        activity.hideLoading()
        try {
            activity.errorResponse = CommonMethods.parseError(e)
            if(activity.errorResponse!=null) {
                // Without a parsed message, nothing is shown at all.
                if (activity.errorResponse!!.message != null) {
                    // A Throwable that is not an ANError fails this cast and ends in the catch, so
                    // no message is shown.
                    if(CommonMethods.checkSessionError((e as ANError).errorCode,activity.errorResponse!!.message)) {
                        if (!activity.isSnackShowing) {
                            activity.showSnack(R.string.session_expired, true)
                        }
                        // The expiry snack is skipped if another snack is showing, but the logout
                        // is still scheduled.
                        Handler().postDelayed(TaskDetailsGetTaskErrorRunnable(this), 2100)
                    }else {
                        if (!activity.isSnackShowing) {
                            activity.showSnack(activity.errorResponse!!.message!!, true)
                        }
                    }
                }
            }
        } catch (ee: Exception) {
            ee.printStackTrace()
        }
    }

    override fun onNext(_projectTaskModel: ProjectTaskDetailsItem) {
        activity.hideLoading()
       activity.projectTaskModel=_projectTaskModel
        // Kept both on the activity and in Constant before setTaskDetails renders it.
        Constant.projectTaskModel=_projectTaskModel
       activity.setTaskDetails(_projectTaskModel)

    }

    /**
     * Empty, because all work happens in onNext and onError.
     */
    override fun onCompleted() {

    }

}
