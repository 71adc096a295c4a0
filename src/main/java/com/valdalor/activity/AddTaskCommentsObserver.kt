/*
 * Handles the reply to an add-comment request for a TaskDetailsActivity by changing that
 * activity's fields and views directly. A failure hides the loading indicator and parses the error
 * into activity.errorResponse. It then shows either a session-expired snack followed by a forced
 * logout, or the server's message. A success clears the comment inputs, puts the new comment at
 * the top of the list, drops the pending attachments and refreshes the adapter.
 */
package com.valdalor.activity

import android.os.Handler
import android.view.View

import com.androidnetworking.error.ANError
import com.valdalor.R
import com.valdalor.apimodels.responsemodel.CommentsItem
import com.valdalor.util.CommonMethods

import rx.Observer

class AddTaskCommentsObserver(private val activity: TaskDetailsActivity) : Observer<CommentsItem> {

    override fun onCompleted() {}

    override fun onError(e: Throwable) {
        activity.hideLoading()
        try {
            activity.errorResponse = CommonMethods.parseError(e)
            if (activity.errorResponse != null && activity.errorResponse!!.message != null) {
                // A Throwable that is not an ANError makes this cast throw, and the catch below
                // only prints it, so the user sees no message.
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

    override fun onNext(commentsItem: CommentsItem) {
        activity.hideLoading()
        activity.showSnack(activity.resources.getString(R.string.comment_added_successfully), false)
        activity.viewHolders.edit_text_comment.text = ""
        activity.viewHolders.editor.html = ""
        activity.editorHtml = ""
        activity.viewHolders.recycler_task_comment_list.visibility=View.VISIBLE
        activity.viewHolders.no_comment_view.visibility=View.GONE
        // Index 0 puts the newest comment first in mCommentsItem, and the list is redrawn from it
        // below.
        activity.mCommentsItem.add(0, commentsItem)
        activity.fileModels.clear()
        activity.viewHolders.file_counter.text = "0"
        activity.taskCommentListAdapter.refreshList(activity.mCommentsItem)
    }

}
