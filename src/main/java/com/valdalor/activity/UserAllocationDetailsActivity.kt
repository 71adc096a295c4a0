/*
 * Shows one user's allocated and overdue items in a two-page pager, with two tab buttons above it.
 * onCreate inflates the layout into the base screen, binds the views through ViewHolder and builds
 * both pages. When the device is online, it requests the user's monitor data for Constant's date
 * range once the pager has laid out. The response's pending and overdue lists go into two lists
 * held by the activity, which are handed to the pages. The tab clicks and the pager's page-change
 * listener both call setAllocatedIcons or setOverdueIcons, so the tab look follows the page.
 */
package com.valdalor.activity

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.androidnetworking.error.ANError
import com.valdalor.BaseActivity
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.adapter.PagerAdapter
import com.valdalor.api.CustomFastNetworking
import com.valdalor.api.EndPoints
import com.valdalor.apimodels.responsemodel.AllocatedDetailsItem
import com.valdalor.apimodels.responsemodel.AllocatedUserListItem
import com.valdalor.fragments.AllocatedFragment
import com.valdalor.fragments.OverdueFragment
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.PreferenceKeys
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UserAllocationDetailsActivity : BaseActivity() {

    internal lateinit var adapter: PagerAdapter
    lateinit var allocatedFragment: AllocatedFragment
    lateinit var overdueFragment: OverdueFragment
    internal var mAllocatedDetailsModels: ArrayList<AllocatedDetailsItem> = arrayListOf()
    internal var mOverDueModels: ArrayList<AllocatedDetailsItem> = arrayListOf()
    lateinit var viewHolderAllocation: ViewHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainApplication.instance.mainComponent!!.inject(this)
        // initView must run first, because every later call reads viewHolderAllocation, a lateinit
        // that throws if it is read before it is assigned.
        initView()
        hideProfile()
        hideStatusBar()
        // Page 0 is shown first, so the Allocated tab starts out selected.
        setAllocatedIcons()
        disableDrawerDrag()
        initClickListeners()

        if (networkMonitor.isConnected) {
            // The pages' views are made at the pager's first layout, and onNext fills their lists,
            // so the request starts once that layout has run.
            viewHolderAllocation.assigned_task_viewpager.post { getUsersTaskData() }
        } else {
            showSnack(R.string.no_internet, true)
        }

        // The title uses the first space-separated word of Constant.usersName; for example, "A B"
        // splits into ["A", "B"] and gives "A's Allocation".
        val name = Constant.usersName.split(" ")
        if (name.size > 0) {
            setWelcomeText(name[0] + "'s " + "Allocation")
        } else {
            setWelcomeText(Constant.usersName + "'s" + " Allocations")
        }
        // The action posted above waits until onCreate returns, so allocatedFragment and
        // overdueFragment are assigned here before onNext can read them.
        setupViewPager(viewHolderAllocation.assigned_task_viewpager)
        initViewPagerListener()
        setNavigationIcon(R.drawable.ic_arrow_home_back_white)
        // The toolbar's back icon does the same thing as the back key.
        setNavOnClick(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
    }

    private fun getUsersTaskData() {
        showLoading()
        // The path is companies/<companyId>/monitor/user/<userId>?<fromDate
        // key><startDate>&<toDate key><endDate>; the !! on the session token throws
        // NullPointerException if no token is stored.
        val myObservable = CustomFastNetworking.callgetApi(localPreference.getString(PreferenceKeys.sessionToken)!!,
            "companies/" + localPreference.getString(PreferenceKeys.companyId) + "/monitor/user/" +
                    Constant.userId + "?" + EndPoints.fromDate + Constant.startDate + "&" + EndPoints.toDate + Constant.endDate
        ).getObjectObservable(AllocatedUserListItem::class.java)
        // The request runs on an io thread and the callbacks are delivered on the main thread,
        // where the view and snack calls in onNext and onError have to run.
        myObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<AllocatedUserListItem> {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    try {
                        errorResponse = CommonMethods.parseError(e)
                        if (errorResponse != null && errorResponse!!.message != null) {
                            // If e is not an ANError, this cast throws ClassCastException, which
                            // the catch below prints; no snack is shown in that case.
                            if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                if (!isSnackShowing) {
                                    showSnack(R.string.session_expired, true)
                                }
                                // Handler() takes the main looper, because onError is delivered on
                                // the main thread; forceLogOut runs 2100 ms later, while the
                                // session snack is on screen.
                                Handler().postDelayed({ forceLogOut() }, 2100)
                            } else if (!isSnackShowing) {
                                showSnack(errorResponse!!.message!!, true)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                override fun onNext(response: AllocatedUserListItem) {
                    Log.i("qweeqre", response.toString())
                    hideLoading()
                    // pendingItem feeds the Allocated page and overdueItem the Overdue page.
                    // Null or empty lists are skipped.
                    if (response.pendingItem != null && response.pendingItem!!.size > 0) {
                        // Items are appended, not replaced, and the same list objects are passed
                        // to the fragments below.
                        mAllocatedDetailsModels.addAll(response.pendingItem!!)
                    }
                    if (response.overdueItem != null && response.overdueItem!!.size > 0) {
                        mOverDueModels.addAll(response.overdueItem!!)
                    }
                    // Both pages are updated even when the response has no items, so each page
                    // still receives its list, which may be empty.
                    allocatedFragment.updateAllocatedList(mAllocatedDetailsModels)
                    overdueFragment.updateOverdueList(mOverDueModels)

                }
            })
    }

    private fun initViewPagerListener() {
        // Positions 0 and 1 follow the order of the addFragment calls in setupViewPager; any other
        // position leaves the tabs unchanged.
        viewHolderAllocation.assigned_task_viewpager.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> setAllocatedIcons()
                    1 -> setOverdueIcons()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
    }

    private fun initClickListeners() {
        // The tab look is set right away, while setCurrentItem with true animates; when the page
        // actually changes, onPageSelected sets the same look again.
        viewHolderAllocation.allocated_tab_btn.setOnClickListener {
            setAllocatedIcons()
            viewHolderAllocation.assigned_task_viewpager.setCurrentItem(0, true)
        }
        viewHolderAllocation.overdue_tab_btn.setOnClickListener {
            setOverdueIcons()
            viewHolderAllocation.assigned_task_viewpager.setCurrentItem(1, true)
        }
    }

    private fun setupViewPager(viewPager: ViewPager) {
        adapter = PagerAdapter(supportFragmentManager)
        // On a screen made anew the pager shows the pages the system kept (tagged by
        // FragmentPagerAdapter), so those are the ones used.
        allocatedFragment = supportFragmentManager.findFragmentByTag("android:switcher:" + viewPager.id + ":0") as AllocatedFragment? ?: AllocatedFragment()
        // init(this) runs whether the page was found by tag or created new, so either kind gets
        // the current activity.
        allocatedFragment.init(this)
        overdueFragment = supportFragmentManager.findFragmentByTag("android:switcher:" + viewPager.id + ":1") as OverdueFragment? ?: OverdueFragment()
        overdueFragment.init(this)
        // The order of these calls sets the page indexes: Allocated is 0 and Overdue is 1, which
        // matches the tag suffixes above and the positions used by the listeners and tab buttons.
        adapter.addFragment(allocatedFragment, "AllocatedFragment")
        adapter.addFragment(overdueFragment, "OverdueFragment")
        viewPager.adapter = adapter
    }

    /**
     * The selected tab gets tab_bg and is brought in front of the other tab, which gets its edge
     * drawable; the selected label turns white and the other turns blue2.
     */
    private fun setOverdueIcons() {
        viewHolderAllocation.allocation_tab.background = null
        viewHolderAllocation.overdue_tab.background = null
        viewHolderAllocation.overdue_tab.background = resources.getDrawable(R.drawable.tab_bg) //set this as background resource
        viewHolderAllocation.allocation_tab.background = resources.getDrawable(R.drawable.tab_bg_left)
        viewHolderAllocation.overdue_tab.bringToFront()
        viewHolderAllocation.allocated_tab_btn.setTextColor(resources.getColor(R.color.blue2))
        viewHolderAllocation.overdue_tab_btn.setTextColor(resources.getColor(R.color.colorWhite))
    }

    private fun setAllocatedIcons() {
        viewHolderAllocation.allocated_tab_btn.background = null
        viewHolderAllocation.overdue_tab.background = null
        viewHolderAllocation.allocation_tab.background = resources.getDrawable(R.drawable.tab_bg) //set this as background resource
        viewHolderAllocation.overdue_tab.background = resources.getDrawable(R.drawable.tab_bg_right)
        viewHolderAllocation.allocation_tab.bringToFront()
        viewHolderAllocation.overdue_tab_btn.setTextColor(resources.getColor(R.color.blue2))
        viewHolderAllocation.allocated_tab_btn.setTextColor(resources.getColor(R.color.colorWhite))
    }

    private fun initView() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.activity_user_allocation_details, null, false)
        inflateContentView(contentView)
        viewHolderAllocation = ViewHolder(contentView)
    }

    override fun onResume() {
        super.onResume()
        // Below API 26, portrait is forced on every resume; from API 26 on, the orientation is
        // left unchanged here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        CommonMethods.fullScreencall(window.decorView)
    }

    override fun onBackPressed() {
        // super runs first, then navigationHelper.finish is called for this activity.
        super.onBackPressed()
        navigationHelper.finish(this)
    }

    /**
     * This screen takes no action on either of these base callbacks.
     */
    override fun getDataOnCompanyChanged() {

    }

    override fun notificationPushData() {

    }

    /**
     * ButterKnife.bind finds the UserAllocationDetailsActivity$ViewHolder_ViewBinding class by
     * this class's name and fills the five lateinit fields from view; a missing id throws while
     * the holder is being built.
     */
    class ViewHolder(view: View) {
        // @formatter:off
        @BindView(R.id.assigned_task_viewpager)
        lateinit var assigned_task_viewpager: ViewPager
        @BindView(R.id.overdue_tab)
        lateinit var overdue_tab: ImageView
        @BindView(R.id.allocation_tab)
        lateinit var allocation_tab: ImageView
        @BindView(R.id.overdue_tab_btn)
        lateinit var overdue_tab_btn: TextView
        @BindView(R.id.allocated_tab_btn)
        lateinit var allocated_tab_btn: TextView

        init {
            ButterKnife.bind(this, view)
        }
    }
}
