/*
 * Reacts to the result of a comment edit on TaskDetailsActivity. On success the edited comment
 * replaces the old one at activity.commentEditedPosition, edit mode ends, and the list and input
 * are reset. On failure the error is parsed and shown, and a session error schedules a forced
 * logout after a delay. All state is read from and written to the activity.
 */
package com.valdalor.activity

import android.os.Handler
import android.view.View

import com.androidnetworking.error.ANError
import com.valdalor.R
import com.valdalor.apimodels.responsemodel.CommentsItem
import com.valdalor.util.CommonMethods

import rx.Observer

/**
 * Handles the reply to a comment edit.
 */
class EditTaskCommentsObserver(internal val activity: TaskDetailsActivity) : Observer<CommentsItem> {

	override fun onError(e: Throwable) {
		// The loader is hidden first, so it goes away even if parsing throws.
		activity.hideLoading()
		try {
			activity.errorResponse = CommonMethods.parseError(e)
			if(activity.errorResponse!=null) {
				if (activity.errorResponse!!.message != null) {
					// A Throwable that is not an ANError makes this cast throw, and the catch
					// below only prints it.
					if(CommonMethods.checkSessionError((e as ANError).errorCode,activity.errorResponse!!.message)) {
						if (!activity.isSnackShowing) {
							activity.showSnack(R.string.session_expired, true)
						}
						// TaskDetailsEditCommentsErrorRunnable forces the logout after 2100 ms,
						// leaving time for the expiry snack.
						Handler().postDelayed(TaskDetailsEditCommentsErrorRunnable(this), 2100)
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

	override fun onNext(commentsItem: CommentsItem) {
		activity.hideLoading()
		val msg = activity.resources.getString(R.string.comment_edited_successfully)
		activity.showSnack(msg,false)
		activity.isEdit=false
		// commentEditedPosition must be a valid index; removing then adding keeps the list size
		// and the comment's place.
		activity.mCommentsItem.removeAt(activity.commentEditedPosition)
		activity.mCommentsItem.add(activity.commentEditedPosition,commentsItem)
		if(activity.mCommentsItem.size>0) {
			activity.viewHolders.edit_text_comment.setText("")
			activity.viewHolders.editor.html = ""
			activity.editorHtml=""
			activity.viewHolders.recycler_task_comment_list.visibility = View.VISIBLE
			activity.viewHolders.no_comment_view.visibility = View.GONE
			// The adapter receives the same list object, which now holds the edited comment.
			activity.taskCommentListAdapter.refreshList(activity.mCommentsItem)
			// Clears the input, editor text and chosen attachments so the next comment starts
			// empty.
			activity.fileModels.clear()
			// The counter is reset to "0" to match the attachment list cleared just above.
			activity.viewHolders.file_counter.text = "0"
		}else{
			activity.viewHolders.recycler_task_comment_list.visibility = View.GONE
			activity.viewHolders.no_comment_view.visibility = View.VISIBLE
		}
	}

	override fun onCompleted() {
	}

}
