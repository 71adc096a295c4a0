/*
 * onError follows the same pattern as the request observers. It parses the error onto the activity
 * and then shows it. On a session error it shows the expiry notice instead and schedules a delayed
 * forced logout through TaskDetailsDownloadErrorRunnable.
 */
package com.valdalor.activity

import android.os.Handler
import android.util.Log

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.valdalor.R
import com.valdalor.util.CommonMethods

/**
 * Reports a download's outcome on the task details screen; the progress indicator is hidden
 * whether the download succeeds or fails.
 */
class DownloadFileListener(internal val activity: TaskDetailsActivity) : DownloadListener {

	override fun onDownloadComplete() {
		activity.hideDownloadProgress()
		Log.i("Check","Download done")
		// A fixed message shown with false, unlike the error snacks, which pass true.
		activity.showSnack("File saved to downloads",false)
	}

	override fun onError(error: ANError) {
		// Hidden first, so it is gone even when the error cannot be parsed.
		activity.hideDownloadProgress()
		try {
			activity.errorResponse = CommonMethods.parseError(error)
			if(activity.errorResponse!=null) {
				if (activity.errorResponse!!.message != null) {
					// error is already typed as ANError here, so errorCode is read without a cast.
					if(CommonMethods.checkSessionError(error.errorCode,activity.errorResponse!!.message)) {
						if (!activity.isSnackShowing) {
							activity.showSnack(R.string.session_expired, true)
						}
						// Logout runs 2100 ms later, on the looper of the calling thread.
						Handler().postDelayed(TaskDetailsDownloadErrorRunnable(this), 2100)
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

}
