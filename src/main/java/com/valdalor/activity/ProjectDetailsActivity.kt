/*
 * Shows one project's details as three swipeable pages (all, pending, my tasks), each with its own
 * tab button drawn above the pager. onCreate inflates the layout into the base screen, binds the
 * views through ViewHolder, builds the pager adapter, wires the tab buttons and page listener,
 * then fetches the project's members for the first page. Each page change resets that page's
 * fragment to page 1 with no filter and reloads it, while the three icon methods only restyle the
 * tabs. Results from other screens reach this one through global Constant flags, which
 * onActivityResult and onResume read, reload on, and partly reset.
 */
package com.valdalor.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.valdalor.apimodels.responsemodel.ProjectMembersData
import com.valdalor.fragments.AllFragment
import com.valdalor.fragments.MyTaskFragment
import com.valdalor.fragments.PendingTaskFragment
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.PreferenceKeys

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class ProjectDetailsActivity : BaseActivity() {
    /**
     * Assigned only in setupViewPager; every adapter.getItem cast in this class assumes page 0 is
     * AllFragment, 1 is PendingTaskFragment and 2 is MyTaskFragment.
     */
    internal lateinit var adapter: PagerAdapter
    lateinit var viewHolders: ViewHolder

    /**
     * Initialize all view data
     *
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        hideStatusBar()
        super.onCreate(savedInstanceState)
        // The !! makes onCreate throw NullPointerException if the application's component has not
        // been set.
        MainApplication.getInstance().mainComponent!!.inject(this)
        // Must run before every step below, since they all read the lateinit viewHolders.
        initView()
        // Styles the first tab as selected to match the pager, which starts on page 0 and reports
        // no selection for it.
        setAllIcons()
        disableDrawerDrag()
        setNavigationIcon(R.drawable.ic_arrow_home_back_white)
        setNavOnClick(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
        hideProfile()
        setWelcomeText(Constant.projectDetailsHeader)
        initClickListeners()
        // Has to come before initViewPagerListener and getProjectUserData, which both read the
        // lateinit adapter.
        setupViewPager(viewHolders!!.project_details_viewpager)
        initViewPagerListener()
        getProjectUserData()


    }

    private fun getProjectUserData() {
        // Requests "projects/<projectId>/<users endpoint>?status=<archived>" with the stored
        // session token; a missing token throws through the !! before any request is made. The
        // work runs on the io scheduler and the callbacks on the main thread, so they may touch
        // views.
        CustomFastNetworking.callgetApi(localPreference.getString(PreferenceKeys.sessionToken)!!, "projects/" + Constant.projectId + "/" + EndPoints.users + "?status=" + Constant.archived).getObjectObservable(ProjectMembersData::class.java)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ProjectMembersData> {

                    // Nothing to do here; the data is handled in onNext.
                    override fun onCompleted() {

                    }


                    // Parses the error body; if there is no parsed message nothing is shown. The
                    // ANError cast throws for other failures, and the catch below only prints
                    // that.
                    override fun onError(e: Throwable) {
                        try {
                            errorResponse = CommonMethods.parseError(e)
                            if (errorResponse != null && errorResponse!!.message != null) {
                                if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                    // Skipped when a snack is already up, so messages do not
                                    // stack.
                                    if (!isSnackShowing) {
                                        showSnack(R.string.session_expired, true)
                                    }
                                    // Logging out 2100 ms later gives the session-expired snack
                                    // time to appear first; the Handler binds to the main looper
                                    // because callbacks arrive there.
                                    Handler().postDelayed({
                                        forceLogOut()
                                    }, 2100)
                                } else {
                                    if (!isSnackShowing) {
                                        showSnack(errorResponse!!.message!!, true)
                                    }
                                }

                            }
                        } catch (e1: Exception) {
                            e1.printStackTrace()
                        }

                    }


                    // Stores both member lists in global Constant fields for other screens, then
                    // hands the project members to the first page; a null list in the response
                    // throws at the !!.
                    override fun onNext(projectMembersData: ProjectMembersData) {

                        Log.i("Tag", projectMembersData.toString())
                        Constant.projectMembersData = projectMembersData.projectUsers!!
                        Constant.invitedMembersData = projectMembersData.invitedUsers!!
                        (adapter.getItem(0) as AllFragment).updateMembers(Constant.projectMembersData)
                    }
                })
    }

    /**
     * Inflates with no parent, hands the root to inflateContentView and then binds it, so the
     * holder's fields refer to views inside the shown layout.
     */
    private fun initView() {
        val view = LayoutInflater.from(this).inflate(R.layout.activity_project_details, null, false)
        inflateContentView(view)
        viewHolders = ViewHolder(view)
    }

    /**
     * Highlight the all tab icon
     */
    private fun setAllIcons() {
        // The three icon methods follow one pattern: the selected tab gets the tab_bg shape, white
        // text and a white icon, and the other two get side shapes, blue2 text and blue icons.
        viewHolders!!.all_tab.setBackground(null)
        viewHolders!!.filter_tab.setBackground(null)
        viewHolders!!.task_tab.setBackground(null)
        viewHolders!!.all_tab.setBackground(resources.getDrawable(R.drawable.tab_bg))
        viewHolders!!.filter_tab.setBackground(resources.getDrawable(R.drawable.tab_bg_right))
        viewHolders!!.task_tab.setBackground(resources.getDrawable(R.drawable.tab_bg_right))
        // Each bringToFront draws that view above its siblings, so the last call wins: all_tab
        // ends on top, filter_tab second, task_tab below both.
        viewHolders!!.filter_tab.bringToFront()
        viewHolders!!.all_tab.bringToFront()
        viewHolders!!.filter_tab_tv.setTextColor(resources.getColor(R.color.blue2))
        viewHolders!!.task_tab_tv.setTextColor(resources.getColor(R.color.blue2))
        viewHolders!!.all_tab_tv.setTextColor(resources.getColor(R.color.colorWhite))
        viewHolders!!.all_tab_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_all_project_white, 0, 0, 0)
        viewHolders!!.filter_tab_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pending_blue, 0, 0, 0)
        viewHolders!!.task_tab_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_task_blue, 0, 0, 0)
    }

    /**
     * Highlight my task icon
     */
    private fun setTaskIcons() {
        viewHolders!!.all_tab.setBackground(null)
        viewHolders!!.filter_tab.setBackground(null)
        viewHolders!!.task_tab.setBackground(null)
        viewHolders!!.all_tab.setBackground(resources.getDrawable(R.drawable.tab_bg_left))
        viewHolders!!.filter_tab.setBackground(resources.getDrawable(R.drawable.tab_bg_left))
        viewHolders!!.task_tab.setBackground(resources.getDrawable(R.drawable.tab_bg))
        // Here task_tab is brought up last, so it overlaps filter_tab, which overlaps all_tab.
        viewHolders!!.filter_tab.bringToFront()
        viewHolders!!.task_tab.bringToFront()
        viewHolders!!.filter_tab_tv.setTextColor(resources.getColor(R.color.blue2))
        viewHolders!!.task_tab_tv.setTextColor(resources.getColor(R.color.colorWhite))
        viewHolders!!.all_tab_tv.setTextColor(resources.getColor(R.color.blue2))
        viewHolders!!.all_tab_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_all_project, 0, 0, 0)
        viewHolders!!.filter_tab_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pending_blue, 0, 0, 0)
        viewHolders!!.task_tab_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_task_white, 0, 0, 0)
    }

    /**
     * highlight pending icon
     */
    private fun setPendingIcons() {
        viewHolders!!.all_tab.setBackground(null)
        viewHolders!!.filter_tab.setBackground(null)
        viewHolders!!.task_tab.setBackground(null)
        viewHolders!!.all_tab.setBackground(resources.getDrawable(R.drawable.tab_bg_left))
        viewHolders!!.filter_tab.setBackground(resources.getDrawable(R.drawable.tab_bg))
        viewHolders!!.task_tab.setBackground(resources.getDrawable(R.drawable.tab_bg_right))
        // Only filter_tab is raised, putting the selected middle tab above both side tabs.
        viewHolders!!.filter_tab.bringToFront()
        viewHolders!!.filter_tab_tv.setTextColor(resources.getColor(R.color.colorWhite))
        viewHolders!!.task_tab_tv.setTextColor(resources.getColor(R.color.blue2))
        viewHolders!!.all_tab_tv.setTextColor(resources.getColor(R.color.blue2))
        viewHolders!!.all_tab_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_all_project, 0, 0, 0)
        viewHolders!!.filter_tab_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pending_task_white, 0, 0, 0)
        viewHolders!!.task_tab_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_task_blue, 0, 0, 0)
    }

    /**
     * Initialize view pager change listener to handle tab listener and data
     */
    private fun initViewPagerListener() {
        // Only page selection matters; scroll callbacks are left empty.
        viewHolders!!.project_details_viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            /**
             * Get data on tab change
             *
             * @param position
             */
            override fun onPageSelected(position: Int) {
                // For the chosen page, resets paging to 1, turns infinite scroll back on, clears
                // the filter text, rebuilds both list adapters, then requests the first page. For
                // example selecting position 1 sets pageCountPendingTask to 1 and calls
                // getPendingTaskData("1", false). ViewPager reports no selection when the page is
                // already current, so clicking the current tab only restyles it.
                when (position) {
                    0 -> {
                        setAllIcons()
                        (adapter.getItem(0) as AllFragment).pageCountAll = 1
                        (adapter.getItem(0) as AllFragment).infiniteScrollAll = true
                        (adapter.getItem(0) as AllFragment).filterTextAll = ""
                        (adapter.getItem(0) as AllFragment).reinitAdapter()
                        (adapter.getItem(0) as AllFragment).reinitAddMemberAdapter()
                        (adapter.getItem(0) as AllFragment).getProjectDetailsData((adapter.getItem(0) as AllFragment).pageCountAll.toString() + "", false)
                    }
                    1 -> {
                        setPendingIcons()
                        (adapter.getItem(1) as PendingTaskFragment).pageCountPendingTask = 1
                        (adapter.getItem(1) as PendingTaskFragment).infiniteScrollPending = true
                        (adapter.getItem(1) as PendingTaskFragment).filterTextPending = ""
                        (adapter.getItem(1) as PendingTaskFragment).reinitAdapter()
                        (adapter.getItem(1) as PendingTaskFragment).reinitAddMemberAdapter()
                        (adapter.getItem(1) as PendingTaskFragment).getPendingTaskData((adapter.getItem(1) as PendingTaskFragment).pageCountPendingTask.toString() + "", false)
                    }
                    2 -> {
                        setTaskIcons()
                        (adapter.getItem(2) as MyTaskFragment).pageCount = 1
                        (adapter.getItem(2) as MyTaskFragment).infiniteScroll = true
                        (adapter.getItem(2) as MyTaskFragment).filterText = ""
                        (adapter.getItem(2) as MyTaskFragment).reinitAdapter()
                        (adapter.getItem(2) as MyTaskFragment).reinitAddMemberAdapter()
                        (adapter.getItem(2) as MyTaskFragment).getMyTaskData((adapter.getItem(2) as MyTaskFragment).pageCount.toString() + "", false)
                    }
                }
            }
        })
    }

    /**
     * Setup view pager adapter
     *
     * @param viewPager
     */
    private fun setupViewPager(viewPager: ViewPager) {
        // The order of addFragment defines the page indices cast elsewhere. Reordering these lines
        // breaks every getItem cast. On a screen made anew the pager shows the pages the system
        // kept (tagged by FragmentPagerAdapter), so those are the ones added.
        adapter = PagerAdapter(supportFragmentManager)
        // The elvis builds a new fragment only when the fragment manager has none under that
        // page's tag.
        adapter.addFragment(supportFragmentManager.findFragmentByTag("android:switcher:" + viewPager.id + ":0") ?: AllFragment(this), "AllFragment")
        adapter.addFragment(supportFragmentManager.findFragmentByTag("android:switcher:" + viewPager.id + ":1") ?: PendingTaskFragment(this), "PendingTaskFragment")
        adapter.addFragment(supportFragmentManager.findFragmentByTag("android:switcher:" + viewPager.id + ":2") ?: MyTaskFragment(this), "TaskFragment")
        // Set last, once all three pages are added, so the pager sees the full count when it first
        // populates.
        viewPager.adapter = adapter
    }

    /**
     * Get result on creating and deleting task data
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The three request codes are checked independently and handled alike: set taskAdded,
        // reset the first page to page 1 with no filter, reload it, and switch the pager to page
        // 0.
        if (requestCode == Constant.createTaskCode && resultCode == Activity.RESULT_OK) {
            Constant.taskAdded = true
            (adapter.getItem(0) as AllFragment).pageCountAll = 1
            (adapter.getItem(0) as AllFragment).infiniteScrollAll = true
            (adapter.getItem(0) as AllFragment).reinitAdapter()
            (adapter.getItem(0) as AllFragment).filterTextAll = ""
            (adapter.getItem(0) as AllFragment).getProjectDetailsData((adapter.getItem(0) as AllFragment).pageCountAll.toString() + "", false)
            viewHolders!!.project_details_viewpager.setCurrentItem(0)
        }
        // Returning from a details screen with RESULT_OK reloads the first page the same way.
        if (requestCode == Constant.detailsRequestCode && resultCode == Activity.RESULT_OK) {
            Constant.taskAdded = true
            (adapter.getItem(0) as AllFragment).pageCountAll = 1
            (adapter.getItem(0) as AllFragment).infiniteScrollAll = true
            (adapter.getItem(0) as AllFragment).reinitAdapter()
            (adapter.getItem(0) as AllFragment).filterTextAll = ""
            (adapter.getItem(0) as AllFragment).getProjectDetailsData((adapter.getItem(0) as AllFragment).pageCountAll.toString() + "", false)
            viewHolders!!.project_details_viewpager.setCurrentItem(0)
        }
        // Unlike the two cases above, this one also clears taskDetailsTaskAdded.
        if (requestCode == Constant.taskGroupDeleteCode && resultCode == Activity.RESULT_OK) {
            Constant.taskAdded = true
            // reloaded here, so onResume does not load the list a second time
            Constant.taskDetailsTaskAdded = false
            (adapter.getItem(0) as AllFragment).pageCountAll = 1
            (adapter.getItem(0) as AllFragment).infiniteScrollAll = true
            (adapter.getItem(0) as AllFragment).reinitAdapter()
            (adapter.getItem(0) as AllFragment).filterTextAll = ""
            (adapter.getItem(0) as AllFragment).getProjectDetailsData((adapter.getItem(0) as AllFragment).pageCountAll.toString() + "", false)
            viewHolders!!.project_details_viewpager.setCurrentItem(0)
        }
    }

    /**
     * Initialize tab button click listeners
     */
    private fun initClickListeners() {
        // Each button restyles its tab at once, then smooth-scrolls the pager; the reload comes
        // from onPageSelected when the page actually changes.
        viewHolders!!.all_tab_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                setAllIcons()
                viewHolders!!.project_details_viewpager.setCurrentItem(0, true)
            }
        })

        viewHolders!!.filter_tab_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                setPendingIcons()
                viewHolders!!.project_details_viewpager.setCurrentItem(1, true)
            }
        })

        viewHolders!!.task_tab_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                setTaskIcons()
                viewHolders!!.project_details_viewpager.setCurrentItem(2, true)
            }
        })
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the base back handling; the back icon set in onCreate also ends up here.
        navigationHelper.finish(this)
    }

    /**
     * Left empty: this screen does nothing with pushed notification data.
     */
    override fun notificationPushData() {

    }

    /**
     * Left empty: this screen does not reload on a company change.
     */
    override fun getDataOnCompanyChanged() {

    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets Calligraphy apply its fonts to views inflated by this
        // activity.
        val context = CalligraphyContextWrapper.wrap(newBase)
        super.attachBaseContext(context)
    }

    /**
     * Get data on task creation, task deletion and task member changes
     */
    override fun onResume() {
        super.onResume()
        // Portrait is forced only below Android O (API 26); on newer versions the orientation is
        // not set here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val decorView = window.decorView
        CommonMethods.fullScreencall(decorView)
        // When offline, the taskDetailsTaskAdded reload is skipped, and since the flag is not
        // cleared here, it still reloads on a later resume when online.
        if (!networkMonitor.isConnected()) {
            if (!isSnackShowing) {
                showSnack(R.string.no_internet, true)
            }
        } else if (Constant.taskDetailsTaskAdded) {
            (adapter.getItem(0) as AllFragment).pageCountAll = 1
            (adapter.getItem(0) as AllFragment).infiniteScrollAll = true
            (adapter.getItem(0) as AllFragment).filterTextAll = ""
            (adapter.getItem(0) as AllFragment).reinitAdapter()
            (adapter.getItem(0) as AllFragment).getProjectDetailsData((adapter.getItem(0) as AllFragment).pageCountAll.toString() + "", false)
        }
        // Runs whether or not the device is online. The flag is cleared before the refresh, so a
        // throwing refresh is not retried on the next resume.
        if (Constant.updateMemberList) {
            try {
                Constant.taskAdded = true
                Constant.updateMemberList = false
                // entryPoint names the page whose member adapter to rebuild, for example 1 for
                // PendingTaskFragment; any other value rebuilds none.
                if (Constant.entryPoint == 0) {
                    (adapter.getItem(0) as AllFragment).reinitAddMemberAdapter()
                } else if (Constant.entryPoint == 1) {
                    (adapter.getItem(1) as PendingTaskFragment).reinitAddMemberAdapter()
                } else if (Constant.entryPoint == 2) {
                    (adapter.getItem(2) as MyTaskFragment).reinitAddMemberAdapter()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Reset even when the refresh threw, so a stale page index is never reused.
            Constant.entryPoint = -1
        }


    }

    /**
     * Holds the screen's tab and pager views; the fields are lateinit and reading one before
     * binding throws UninitializedPropertyAccessException.
     */
    class ViewHolder(view: View) {
        @BindView(R.id.task_tab)
        lateinit var task_tab: ImageView
        @BindView(R.id.project_details_viewpager)
        lateinit var project_details_viewpager: ViewPager
        @BindView(R.id.all_tab)
        lateinit var all_tab: ImageView
        @BindView(R.id.filter_tab)
        lateinit var filter_tab: ImageView
        @BindView(R.id.all_tab_btn)
        lateinit var all_tab_btn: LinearLayout
        @BindView(R.id.all_tab_tv)
        lateinit var all_tab_tv: TextView
        @BindView(R.id.task_tab_btn)
        lateinit var task_tab_btn: LinearLayout
        @BindView(R.id.filter_tab_btn)
        lateinit var filter_tab_btn: LinearLayout
        @BindView(R.id.task_tab_tv)
        lateinit var task_tab_tv: TextView
        @BindView(R.id.filter_tab_tv)
        lateinit var filter_tab_tv: TextView

        init {
            // Binding runs in the constructor, so each field is set as soon as a ViewHolder
            // exists.
            ButterKnife.bind(this, view)
        }
    }

}
