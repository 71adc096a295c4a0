/*
 * Shows a paged list of notifications. onCreate inflates the view, asks for page zero when online,
 * then attaches an adapter whose end-of-list callback asks for the next page. Each request runs on
 * an IO thread, and a fresh NotificationListObserver applies the result on the main thread. That
 * result is appended to mNotificationItem, may clear infiniteScrollAll or roll back pageCountAll,
 * and refreshes the adapter. Socket pushes insert single items at the head of the same list, so
 * the activity, observer and adapter all share one list instance.
 */
package com.valdalor.activity

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.valdalor.BaseActivity
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.adapter.NotificationListAdapter
import com.valdalor.api.CustomFastNetworking
import com.valdalor.apimodels.responsemodel.NotificationItem
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.PreferenceKeys
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class NotificationListActivity : BaseActivity() {
    /**
     * Created in initAdapter; both the observer and the socket push hand it the updated list
     * through refreshList.
     */
    internal lateinit var mNotificationListAdapter: NotificationListAdapter
    /**
     * Allows further pages; the observer clears it once a page comes back with fewer than 5 items,
     * after which endReached does nothing.
     */
    var infiniteScrollAll = true
    /**
     * Zero-based page index sent as the page query value; above zero it selects the pagination
     * loader instead of the full-screen one, and the observer lowers it by one when a page fails.
     */
    var pageCountAll: Int = 0
    lateinit var viewHolders: ViewHolder
    /**
     * The same list object is passed to the adapter, so additions here are what refreshList
     * displays.
     */
    internal var mNotificationItem: ArrayList<NotificationItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainApplication.getInstance().mainComponent!!.inject(this)
        // Must run before the first fetch, because getNotificationListData reads
        // viewHolders.
        initView()
        hideProfile()
        hideStatusBar()
        disableDrawerDrag()
        setWelcomeText(resources.getString(R.string.notification))
        setNavigationIcon(R.drawable.ic_arrow_home_back_white)
        setNavOnClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })

        // Only the first page checks connectivity; later pages requested from endReached do not.
        if (networkMonitor.isConnected) {
            infiniteScrollAll = true
            getNotificationListData(pageCountAll.toString())
        } else {
            // Offline, nothing is fetched, but the adapter is still attached below with the empty
            // list.
            showSnack(R.string.no_internet, true)
        }
        initAdapter()
        socketMessage()
    }

    /**
     * A companyId of null on the shared socket item is treated as no item, so nothing is added.
     */
    override fun notificationPushData() {
        if (Constant.socketNotificationItem.companyId != null) {
            // The list and adapter are changed inside runOnUiThread so they are only touched on
            // the UI thread.
            runOnUiThread {
                // Index 0 puts the pushed notification above every fetched one.
                mNotificationItem.add(0,Constant.socketNotificationItem)
                mNotificationListAdapter.refreshList(mNotificationItem)
            }
        }
    }

    private fun initAdapter() {
        viewHolders.notification_list!!.layoutManager = LinearLayoutManager(this)
        mNotificationListAdapter = NotificationListAdapter(this@NotificationListActivity, mNotificationItem, object : NotificationListAdapter.onPageEndReached {
            override fun endReached() {
                // Example: page 2 returns 3 items, the observer clears the flag, and further
                // scrolls to the end send no request.
                if (infiniteScrollAll) {
                    // Raised before the request, so a failure must undo it; the observer's onError
                    // does that.
                    pageCountAll++
                    getNotificationListData(pageCountAll.toString())
                }
            }
        })
        mNotificationListAdapter.notifyDataSetChanged()
        viewHolders.notification_list!!.adapter = mNotificationListAdapter
    }

    private fun getNotificationListData(pagevalue: String) {
        val margins = viewHolders.notification_list?.layoutParams as ViewGroup.MarginLayoutParams
        Log.i("", margins.leftMargin.toString())
        Log.i("", margins.rightMargin.toString())
        // The observer picks which loader to hide with the same pageCountAll test, so the loader
        // shown here is the one later hidden.
        if (pageCountAll > 0) {
            showPaginationLoader()
        } else {
            showLoading()
        }
        // For page 0 the path becomes "accounts/notifications?page=0"; the stored session token
        // must be present or the non-null assertion throws.
        CustomFastNetworking.callgetApi(localPreference.getString(PreferenceKeys.sessionToken)!!, "accounts/notifications" + "?page=" + pagevalue)
                .getObjectListObservable(NotificationItem::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NotificationListObserver(this))
    }

    private fun initView() {
        // Inflated without a parent and handed to inflateContentView, so the layout is placed by
        // that method.
        val contentView: View = LayoutInflater.from(this).inflate(R.layout.activity_notification_list, null, false)
        inflateContentView(contentView)
        // ButterKnife can only bind notification_list after the layout exists, so the holder is
        // made last.
        viewHolders = ViewHolder(contentView)
    }

    override fun onResume() {
        super.onResume()
        // Portrait is forced only below Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        CommonMethods.fullScreencall(window.decorView)
    }

    /**
     * ButterKnife.bind looks up the generated NotificationListActivity$ViewHolder_ViewBinding
     * class to fill notification_list.
     */
    class ViewHolder(view: View) {
        @JvmField
        @BindView(R.id.notification_list)
        var notification_list: RecyclerView? = null

        init {
            ButterKnife.bind(this, view)
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        navigationHelper.finish(this)
    }

    /**
     * Changing company triggers no reload on this screen.
     */
    override fun getDataOnCompanyChanged() {

    }
}
