/*
 * Applies the result of one notification page request to NotificationListActivity. On success it
 * appends the items, stops paging after a short page, hides whichever loader was shown and
 * refreshes the adapter. On failure it rolls back pageCountAll, shows the server message or a
 * session-expired snackbar, and for session errors posts a forced logout.
 */
package com.valdalor.activity

import android.os.Handler
import com.androidnetworking.error.ANError
import com.valdalor.R
import com.valdalor.apimodels.responsemodel.NotificationItem
import com.valdalor.util.CommonMethods
import rx.Observer

class NotificationListObserver(val activity: NotificationListActivity) : Observer<Any> {

    override fun onCompleted() {

    }

    /**
     * The observable is typed as Any, so the value is cast to a list and passed to the typed
     * overload below.
     */
    override fun onNext(notificationItems: Any) {
        onNext(notificationItems as List<NotificationItem>)
    }

    override fun onError(e: Throwable) {
        // Matches the loader choice made in getNotificationListData for the same pageCountAll.
        if(activity.pageCountAll > 0){
            activity.hidePaginationLoader()
            // the failed page is asked for again at the next scroll to the end
            activity.pageCountAll -= 1
        }else{
            activity.hideLoading()
        }
        try {
            activity.errorResponse = CommonMethods.parseError(e)
            if (activity.errorResponse != null && activity.errorResponse!!.message != null)
                // If the error is not an ANError, this cast throws and the catch below only prints
                // the trace, so no snackbar is shown.
                if (CommonMethods.checkSessionError((e as ANError).errorCode, activity.errorResponse!!.message)) {
                    if (!activity.isSnackShowing)
                        activity.showSnack(R.string.session_expired, true)
                    // Posted on the main-thread Handler; forceLogOut runs 2100 ms later, after the
                    // session-expired snackbar has appeared.
                    Handler().postDelayed(ForceLogOutRunnable(this), 2100)
                } else {
                    if (!activity.isSnackShowing)
                        activity.showSnack(activity.errorResponse!!.message!!, true)
                }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun onNext(notificationItem: List<NotificationItem>) {
        activity.mNotificationItem.addAll(notificationItem)
        // A short page means there is nothing more to load
        if (notificationItem.size < 5) {
            // Example: a page of 5 keeps paging on, a page of 4 stops it.
            activity.infiniteScrollAll = false
        }
        if (activity.pageCountAll > 0)
            activity.hidePaginationLoader()
        else
            activity.hideLoading()
        // When the list is still empty, for example after an empty first page, refreshList is not
        // called.
        if (activity.mNotificationItem.size > 0)
            activity.mNotificationListAdapter.refreshList(activity.mNotificationItem)
    }
}
