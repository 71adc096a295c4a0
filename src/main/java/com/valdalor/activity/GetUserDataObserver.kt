/*
 * Loads the project members for EditTaskActivity. The members are appended to activity.mUserModel
 * and, if any exist, the selected followers are set. Errors follow the shared pattern, and a
 * session error forces a logout 2100 ms later through an inline lambda.
 */
package com.valdalor.activity

import android.os.Handler

import com.androidnetworking.error.ANError
import com.valdalor.R
import com.valdalor.apimodels.responsemodel.ProjectMembersData
import com.valdalor.util.CommonMethods

import rx.Observer

class GetUserDataObserver internal constructor(private
val activity: EditTaskActivity) :
  Observer<ProjectMembersData> {
  override fun onError(e: Throwable) {
    activity.hideLoading()
    try {
      activity.errorResponse = CommonMethods.parseError(e)
      // This if has no braces; its body is the whole session-check if/else below.
      if (activity.errorResponse != null && activity.errorResponse!!.message != null)
        if (CommonMethods.checkSessionError(
              (e as ANError).errorCode,
              activity.errorResponse!!.message
            )
        ) {
          if (!activity.isSnackShowing) {
            activity.showSnack(R.string.session_expired, true)
          }
          Handler().postDelayed(
            { activity.forceLogOut() }, 2100
          )
        } else {
          if (!activity.isSnackShowing) {
            activity.showSnack(activity.errorResponse!!.message!!, true)
          }
        }
    } catch (e1: Exception) {
      e1.printStackTrace()
    }

  }

  override fun onCompleted() {

  }

  override fun onNext(projectMembersData: ProjectMembersData) {
    activity.hideLoading()
    // Appends to the existing list without clearing it; a null projectUsers throws here.
    activity.mUserModel.addAll(projectMembersData.projectUsers!!)
    if (activity.mUserModel.size > 0) {
      activity.setSelectedfollowers()
    }

  }
}
