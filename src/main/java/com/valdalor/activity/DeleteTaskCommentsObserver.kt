/*
 * Handles the reply to a delete-comment request for a TaskDetailsActivity. A failure hides loading
 * and shows either a session-expired snack with a forced logout 2100 ms later, or the server's
 * message from activity.errorResponse. A success removes the comment at
 * activity.commentdeletedPosition from mCommentsItem. It then shows either the comment list or the
 * empty view, depending on whether any comments remain.
 */
package com.valdalor.activity

import android.os.Handler
import android.view.View

import com.androidnetworking.error.ANError
import com.valdalor.R
import com.valdalor.apimodels.responsemodel.Status
import com.valdalor.util.CommonMethods

import rx.Observer

class DeleteTaskCommentsObserver(private val activity: TaskDetailsActivity) : Observer<Status> {

    override fun onCompleted() {}

    override fun onError(e: Throwable) {
        activity.hideLoading()
        try {
            activity.errorResponse = CommonMethods.parseError(e)
            if (activity.errorResponse != null && activity.errorResponse!!.message != null) {
                if (CommonMethods.checkSessionError((e as ANError).errorCode, activity.errorResponse!!.message)) {
                    // The snack is skipped if one is already showing, but the logout below is
                    // scheduled either way.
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

    /**
     * commentdeletedPosition must still be a valid index into mCommentsItem, or removeAt
     * throws here.
     */
    override fun onNext(status: Status) {
        activity.hideLoading()
        activity.showSnack(activity.resources.getString(R.string.comment_delete_successfully), false)

        activity.mCommentsItem.removeAt(activity.commentdeletedPosition)
        // With comments left, the adapter gets the shortened list. When the last one is removed,
        // the recycler is hidden and the empty view shown, and the adapter is not refreshed here.
        if (activity.mCommentsItem.size > 0) {
            activity.viewHolders.recycler_task_comment_list.visibility = View.VISIBLE
            activity.viewHolders.no_comment_view.visibility = View.GONE
            activity.taskCommentListAdapter.refreshList(activity.mCommentsItem)
        }
        else{
            activity.viewHolders.recycler_task_comment_list.visibility = View.GONE
            activity.viewHolders.no_comment_view.visibility = View.VISIBLE
        }

    }

}
