/*
 * Hosts a two-page dashboard: a ViewPager whose page 0 is a DashBoardFragment and page 1 a
 * TeamMembersFragment, with two tab buttons above it. onCreate injects dependencies, inflates and
 * binds the layout through ViewHolder, and only then wires clicks, tab looks and the pager, since
 * all of those read viewHolders. Tab button clicks and page swipes both end in setHomeIcons or
 * setTeamIcons, which keeps the highlighted tab in step with the shown page. Company changes are
 * passed on to both fragments, and each push raises the shared Constant.count badge.
 */
package com.valdalor.activity

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.valdalor.BaseActivity
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.adapter.PagerAdapter
import com.valdalor.dagger.MainComponent
import com.valdalor.fragments.DashBoardFragment
import com.valdalor.fragments.TeamMembersFragment
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class DashBoardActivity : BaseActivity() {

    lateinit var dashBaordFragment: DashBoardFragment
    lateinit var teamMembersFragment: TeamMembersFragment
    lateinit var viewHolders: ViewHolder
    internal lateinit var adapter: PagerAdapter

    override fun notificationPushData() {
        // Counts every push. Above 99 the badge shows the fixed R.string.count text instead of the
        // number, so a count of 100 shows that string while 42 shows "42".
        Constant.count = Constant.count + 1
        if (99 < Constant.count) {
            // The view change is posted with runOnUiThread so that it runs on the main thread
            // whichever thread called this method.
            runOnUiThread(Runnable {
                viewHolder.notification_count.setVisibility(View.VISIBLE)
                viewHolder.notification_count.setText(getString(R.string.count))
            });
        } else {
            runOnUiThread(Runnable {
                viewHolder.notification_count.setVisibility(View.VISIBLE)
                viewHolder.notification_count.setText(Constant.count.toString())
            });
        }
    }


    /**
     * Both fragments must already be assigned by setupViewPager, since reading these lateinit
     * properties before that throws.
     */
    override fun getDataOnCompanyChanged() {
        dashBaordFragment.updateData()
        teamMembersFragment.updateData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        hideStatusBar()
        super.onCreate(savedInstanceState)
        var mainComponent: MainComponent =
            MainApplication.getInstance().mainComponent!!
        mainComponent.inject(this)
        // Must come before the steps below: each of them reads viewHolders, which initView
        // assigns.
        initView()
        initClickListeners()
        setHomeIcons()
        disableDrawerDrag()
        setProfileIcon(R.drawable.ic_user)
        setNavigationIcon(R.drawable.ic_menu_white)
        setNavOnClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                handleDrawer()
            }
        })
        setupViewPager(viewHolders.home_viewpager!!)
        initViewPagerListener()
        setUserDetails()
        setCompanyDetails()
        socketNotification()
    }

    private fun initViewPagerListener() {
        viewHolders.home_viewpager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Only positions 0 and 1 exist, matching the two fragments added in
                // setupViewPager; any other position changes nothing.
                if (position == 0)
                    setHomeIcons()
                else if (position == 1)
                    setTeamIcons()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun initClickListeners() {
        // The icons are set at once. When the page actually changes, setCurrentItem also fires
        // onPageSelected, so the same look is applied a second time.
        viewHolders.home_tab_btn!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                setHomeIcons()
                viewHolders.home_viewpager!!.setCurrentItem(0,true)
            }
        })


        viewHolders.team_tab_btn!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                setTeamIcons()
                viewHolders.home_viewpager!!.setCurrentItem(1,true)
            }
        })
    }

    private fun setTeamIcons() {
        // Both backgrounds are cleared first. The selected tab then gets tab_bg and the other gets
        // an edge background, and bringToFront draws the selected one above the other.
        viewHolders.home_tab!!.setBackground(null)
        viewHolders.team_tab!!.setBackground(null)

        viewHolders.team_tab!!.setBackground(resources.getDrawable(R.drawable.tab_bg))
        viewHolders.home_tab!!.setBackground(resources.getDrawable(R.drawable.tab_bg_left))
        viewHolders.team_tab.bringToFront()
        // The text colours swap: the selected tab's button is white and the other is blue2.
        viewHolders.home_tab_btn!!.setTextColor(resources.getColor(R.color.blue2))
        viewHolders.team_tab_btn!!.setTextColor(resources.getColor(R.color.colorWhite))
    }

    /**
     * Mirror of setTeamIcons with home as the selected tab. It is also the starting look that
     * onCreate sets.
     */
    private fun setHomeIcons() {
        viewHolders.home_tab!!.setBackground(null)
        viewHolders.team_tab!!.setBackground(null)

        viewHolders.home_tab!!.setBackground(resources.getDrawable(R.drawable.tab_bg))
        viewHolders.team_tab!!.setBackground(resources.getDrawable(R.drawable.tab_bg_right))
        viewHolders.home_tab.bringToFront()
        viewHolders.team_tab_btn!!.setTextColor(resources.getColor(R.color.blue2))
        viewHolders.home_tab_btn!!.setTextColor(resources.getColor(R.color.colorWhite))

    }

    private fun setupViewPager(home_viewpager: ViewPager) {
        adapter = PagerAdapter(supportFragmentManager)

        // On a screen made anew the pager shows the pages the system kept (tagged by
        // FragmentPagerAdapter), so those are the ones used.
        dashBaordFragment = supportFragmentManager.findFragmentByTag("android:switcher:" + home_viewpager.id + ":0") as DashBoardFragment? ?: DashBoardFragment()
        // init runs on both reused and new fragments, so each one is handed this activity again
        // after the screen is recreated.
        dashBaordFragment.init(this)

        teamMembersFragment = supportFragmentManager.findFragmentByTag("android:switcher:" + home_viewpager.id + ":1") as TeamMembersFragment? ?: TeamMembersFragment()
        teamMembersFragment.init(this)

        // The order of these calls sets the page indexes: DashBoard is 0 and Team Members is 1.
        // The tag lookups above and the tab handlers rely on those indexes.
        adapter.addFragment(dashBaordFragment, "DashBoard")
        adapter.addFragment(teamMembersFragment, "Team Members")
        home_viewpager.adapter = adapter

    }


    private fun initView() {
        // Inflated without a parent. The same view object goes to inflateContentView and is then
        // bound, so ViewHolder finds its ids within it.
        val activityView = LayoutInflater.from(this).inflate(
            R.layout.activity_dash_board,
            null, false
        )
        inflateContentView(activityView)
        viewHolders = activityView?.let { ViewHolder(it) }!!

    }

    class ViewHolder(view: View) {

        @BindView(R.id.home_viewpager)
        lateinit var home_viewpager: ViewPager

        @BindView(R.id.home_tab)
        lateinit var home_tab: ImageView

        @BindView(R.id.team_tab)
        lateinit var team_tab: ImageView

        @BindView(R.id.home_tab_btn)
        lateinit var home_tab_btn: TextView

        @BindView(R.id.team_tab_btn)
        lateinit var team_tab_btn: TextView

        init {
            ButterKnife.bind(this, view)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Calls the superclass directly, so the navigationHelper.finish step of onBackPressed
            // below is skipped. All items are reported as handled.
            super.onBackPressed()
        }
        return true
    }

    override fun onBackPressed() {
        // The superclass step runs first, then navigationHelper.finish with this activity.
        super.onBackPressed()
        navigationHelper.finish(this)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    override fun onResume() {
        super.onResume()
        // Portrait is locked only below API 26 (Android O); from O on, the orientation is left
        // unchanged here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setUserImage()
        setDashBoardRightTopImage()
        CommonMethods.fullScreencall(window.decorView)
        notificationCountSet()
    }

}
