/*
 * Provides a shared screen frame that subclasses fill through inflateContentView, with a toolbar,
 * navigation drawer, two snack bars, loaders and a download progress ring. onCreate injects
 * dependencies, inflates and binds the base layout, wires the drawer actions and creates an
 * unconnected notification socket. socketNotification connects it, subscribes with the session
 * token and listens for "message" events, which are parsed into Constant.socketNotificationItem
 * before the abstract notificationPushData is called. The shared Constant.count drives the
 * notification badge, and readNotification lowers it once the server acknowledges. The company
 * list and id stored in LocalPreference set the network name and which admin drawer items are
 * shown, and picking another company stores its id before the abstract getDataOnCompanyChanged is
 * called.
 */
package com.valdalor

import android.annotation.SuppressLint
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.andexert.library.RippleView
import com.bumptech.glide.Glide
import com.github.lzyzsd.circleprogress.CircleProgress
import com.github.nkzawa.emitter.Emitter
import com.github.nkzawa.socketio.client.Ack
import com.github.nkzawa.socketio.client.IO
import com.github.nkzawa.socketio.client.Socket
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.internal.NavigationMenuView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.skyfishjy.library.RippleBackground
import com.valdalor.activity.AddNewMemberToCompanyActivity
import com.valdalor.activity.LoginActivity
import com.valdalor.activity.MonitorAllocationActivity
import com.valdalor.activity.NotificationListActivity
import com.valdalor.api.CustomFastNetworking
import com.valdalor.api.EndPoints
import com.valdalor.api.ErrorResponse
import com.valdalor.api.NetworkMonitor
import com.valdalor.api.ResponseObject
import com.valdalor.apimodels.responsemodel.CompanyResponse
import com.valdalor.apimodels.responsemodel.EmailNotificationRespone
import com.valdalor.apimodels.responsemodel.LogoutResponse
import com.valdalor.apimodels.responsemodel.NotificationItem
import com.valdalor.apimodels.responsemodel.UserDetails
import com.valdalor.dialog.CompanyDropDownDialog
import com.valdalor.dialog.ConfirmationDialog
import com.valdalor.helper.DateHelper
import com.valdalor.helper.NavigationHelper
import com.valdalor.interfaces.OnConfirmationDone
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.GlideApp
import com.valdalor.util.LocalPreference
import com.valdalor.util.PreferenceKeys
import com.valdalor.util.setUser
import org.json.JSONObject
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper
import android.content.Context
import java.net.URISyntaxException
import javax.inject.Inject

/**
 * Subclasses must implement notificationPushData and getDataOnCompanyChanged, and place their own
 * layout inside main_content through inflateContentView rather than calling setContentView
 * themselves.
 */
abstract class BaseActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned in onCreate right after the base layout is inflated, so any view access before that
     * point throws because the property is lateinit.
     */
    internal lateinit var viewHolder: ViewHolder

    lateinit var notificationItem: NotificationItem

    @Inject
    lateinit var dateHelper: DateHelper

    /**
     * Holds the result of the last "read" acknowledgement; it is reset to false on each
     * readNotification call and stays false until the server replies.
     */
    var status_of_notification: Boolean = false

    @Inject
    lateinit var localPreference: LocalPreference

    internal var user1: UserDetails? = null

    @Inject
    lateinit var networkMonitor: NetworkMonitor

    internal var isSnackShowing: Boolean = false

    internal var errorResponse: ErrorResponse? = null

    @Inject
    lateinit var navigationHelper: NavigationHelper

    /**
     * Rebuilt as a fresh copy of mCompanyModels each time the company picker opens, and that copy
     * is what the dialog receives.
     */
    internal var listmCompanyModels = ArrayList<CompanyResponse>()

    /**
     * Set from LocalPreference by setCompanyDetails and showCompanyDetails; reading it before
     * either has run throws because it is lateinit.
     */
    lateinit var mCompanyModels: List<CompanyResponse>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mainComponent = MainApplication.getInstance().mainComponent
        // Injection has to run before anything touches localPreference, navigationHelper or
        // networkMonitor; mainComponent being null throws here.
        mainComponent!!.inject(this)
        val root = LayoutInflater.from(this).inflate(R.layout.activity_base, null, false)
        viewHolder = ViewHolder(root)
        setContentView(root)
        // The toolbar must be installed as the action bar before supportActionBar is dereferenced
        // on the next lines, otherwise the !! throws.
        setSupportActionBar(viewHolder.toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeButtonEnabled(false)
        // Click wiring, drawer setup and socket creation all rely on viewHolder having been bound
        // just above.
        initClickListener()
        initDrawer()
        initProgressBar()
        val options = IO.Options()
        options.transports = arrayOf("websocket")
        options.secure = EndPoints.socketBaseUrl.startsWith("https")
        // The socket is only created here and is not connected. It uses the websocket transport
        // alone, secure for an https address. socketNotification opens the connection.
        msocket = IO.socket(EndPoints.socketBaseUrl, options)
    }

    /**
     * Returning false keeps the activity from showing any options menu, so the toolbar holds only
     * the custom icons from the base layout.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean = false
    lateinit var msocket: Socket
    lateinit var option: IO.Options
    /**
     * Only closes the connection; the "message" listener stays registered until onDestroy removes
     * it.
     */
    fun socketDisconnect() {
        msocket!!.disconnect()
    }

    abstract fun notificationPushData()

    /**
     * Updates the badge from the shared Constant.count, posting each change to the UI thread so
     * socket callbacks can call it. For example, a count of 150 shows the R.string.count text, a
     * count of 0 hides the badge, and a count of 5 shows "5". A negative count falls through to
     * the last branch and is shown as is.
     */
    fun notificationCountSet() {
        if (Constant.count > 99) {
            runOnUiThread(Runnable {
                viewHolder.notification_count.visibility = View.VISIBLE
                viewHolder.notification_count.text = getString(R.string.count)
            })
        } else

            if (Constant.count == 0) {
            runOnUiThread(Runnable {
                viewHolder.notification_count.visibility = View.GONE
            })
        } else {
                runOnUiThread(Runnable {
                    viewHolder.notification_count.visibility = View.VISIBLE
                    viewHolder.notification_count.text = Constant.count.toString()
                })
            }
        }

    /**
     * Emits "read" with the notification id and handles the reply asynchronously in the Ack
     * callback. The reply's first argument must be a Boolean, or the cast throws. Only a true
     * reply lowers Constant.count, for example from 3 to 2. The badge is not redrawn here, so the
     * caller needs notificationCountSet afterwards to show the new number.
     */
    fun readNotification(notificationId: String) {
        status_of_notification = false
        msocket.emit("read",notificationId, Ack { args ->
            status_of_notification = args[0] as Boolean
            Log.i("xyz", status_of_notification.toString())
            if(status_of_notification)
                Constant.count = Constant.count  - 1
        })
    }

    fun socketSubscribe() {
        // Sends the stored session token with the "subscribe" event. SocketSubscribeListener is
        // passed as the last emit argument, so it receives the server's reply; a missing token is
        // sent as null.
        msocket!!.emit("subscribe", localPreference!!.getString(PreferenceKeys.sessionToken),SocketSubscribeListener(this))
    }

    /**
     * Has to be called after onCreate, because msocket is created there. The steps run in a fixed
     * order: connect, then subscribe, then add the message listener.
     */
    fun socketNotification() {
        try {
            msocket!!.connect()
            msocket!!.connected()
            socketSubscribe()
            socketMessage()
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
    }


    /** This screen's "message" listener; onDestroy takes it off the shared socket. */
    private var messageListener: Emitter.Listener? = null

    fun socketMessage(){
        // Each call adds another "message" listener, so calling socketNotification twice delivers
        // every message twice. The payload must be a JSONObject that parses to a NotificationItem.
        // A null model throws at the !! below.
        messageListener = Emitter.Listener { args ->
            val json=args[0] as JSONObject
            val mResponse = ResponseObject<NotificationItem>()
            mResponse.parseApiData(json.toString(), NotificationItem::class.java,false)
            Constant.socketNotificationItem=mResponse.model!!
            // Called after the parsed item has been stored in Constant.socketNotificationItem, so
            // the subclass can read it from there. The call runs on whatever thread the socket
            // delivers events on.
            notificationPushData()
            Log.i("xyz",json.toString())

        }
        msocket!!.on("message", messageListener)
    }

    override fun onDestroy() {
        // Only the listener kept in messageListener is removed, and nothing happens when
        // socketMessage was never called.
        messageListener?.let { msocket.off("message", it) }
        super.onDestroy()
    }

    /**
     * Drawer actions use the ripple-complete callback, so navigation starts after the ripple
     * animation ends. handleDrawer toggles the drawer, which closes it when it is open.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initClickListener() {
        viewHolder.company_container.setOnClickListener { showCompanyDetails() }

        viewHolder.tv_monitor_allocation_ripple.setOnRippleCompleteListener {
            handleDrawer()
            navigationHelper.navigateOnly(this, MonitorAllocationActivity::class.java)

        }

        viewHolder.refresh_project.setOnClickListener { getNetworksData() }

        viewHolder.tv_add_people_ripple.setOnRippleCompleteListener {
            handleDrawer()
            navigationHelper.navigateOnly(this, AddNewMemberToCompanyActivity::class.java)
        }

        viewHolder.email_notification_switch.setOnClickListener { updateEmailNotification() }

        viewHolder.img_logout.setOnClickListener {
            handleDrawer()
            showConfirmationDialog()
        }

        viewHolder.notification.setOnClickListener {
            navigationHelper.navigateOnly(this, NotificationListActivity::class.java)
        }
        // Profile and My Task clicks go to listener objects that take this activity as their
        // argument.
        viewHolder.user_profile.setOnClickListener(UserProfileClickListener(this))
        viewHolder.tv_my_task_ripple.setOnClickListener(MyTaskClickListener(this))
    }

    /**
     * Stored preferences are cleared first, so the session token is gone before the login screen
     * opens. Navigation happens only in the success callback of the Firebase instance-id request.
     * The new token is saved to Constant.FCMTOKEN before the login screen is opened.
     */
    fun forceLogOut() {
        localPreference!!.clearPreferences()
        val instanceId = FirebaseInstanceId.getInstance()
        instanceId.instanceId.addOnSuccessListener(object : OnSuccessListener<InstanceIdResult> {
            override fun onSuccess(instanceIdResult: InstanceIdResult) {
                val newToken = instanceIdResult.token
                Log.e("newToken", "token received")
                Constant.FCMTOKEN = newToken
                navigateToLogin()
            }
        })
    }

    /**
     * Sends an authenticated GET to accounts/update-email-notification on the io scheduler and
     * handles the result on the main thread. The switch and the stored user are both set from the
     * server's notificationSubscribed value, not from the switch's own state after the click. A
     * null message or a null notificationSubscribed in the response throws at the !! operators.
     */
    private fun updateEmailNotification() {
        CustomFastNetworking
            .callgetApi(
                localPreference.getString(PreferenceKeys.sessionToken)!!,
                "accounts/update-email-notification"
            )!!
            .getObjectObservable(EmailNotificationRespone::class.java)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<EmailNotificationRespone> {

                override fun onError(e: Throwable) {
                    stopAnimateImage()
                }

                override fun onCompleted() {}

                override fun onNext(emailNotificationRespone: EmailNotificationRespone) {
                    Log.i("", emailNotificationRespone.toString())
                    showSideBarSnack(emailNotificationRespone.message!!,false)
                    // The stored user is read again, changed and written back with setUser, so
                    // later reads of initiateUser show the new subscription value.
                    val user   = localPreference.initiateUser()
                    user!!.notificationSubscribed = emailNotificationRespone.notificationSubscribed

                    localPreference.setUser(user)

                    if (emailNotificationRespone.notificationSubscribed!! == true) {
                        viewHolder.email_notification_switch.setChecked(true)
                    } else {
                        viewHolder.email_notification_switch.setChecked(false)
                    }


                }
            })
    }

    /**
     * Opens the login screen through navigateWithClearAllTask.
     */
    fun navigateToLogin() {
        navigationHelper.navigateWithClearAllTask(this, LoginActivity::class.java)
    }

    internal fun showLogoutConfirmation() = showConfirmationDialog()

    /**
     * The confirmation dialog calls logOut only when the user confirms; dismissing it sends no
     * request.
     */
    private fun showConfirmationDialog() {
        val mConfirmationDialog = ConfirmationDialog(this,
            resources.getString(R.string.logout),
            object : OnConfirmationDone {
                override fun OnConfirmationSuccessFullyDone() {
                    logOut()
                }
            })
        mConfirmationDialog.show(supportFragmentManager, "confirm")
    }

    /**
     * The loading overlay is shown before the POST to accounts/logout, which has an empty body.
     * LogOutObserver receives this activity and handles the reply on the main thread.
     */
    private fun logOut() {
        showLoading()
        CustomFastNetworking
            .callPostApi(
                localPreference!!.getString(PreferenceKeys.sessionToken)!!,
                "",
                "accounts/logout",
                null
            )!!
            .getObjectObservable(LogoutResponse::class.java)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LogOutObserver(this))
    }

    /**
     * Hides the profile image, the notification bell and its badge together. A later
     * notificationCountSet call with a non-zero count makes the badge visible again.
     */
    fun hideProfile() {
        viewHolder.user_profile.visibility = View.GONE
        viewHolder.notification.visibility = View.GONE
        viewHolder.notification_count.visibility = View.GONE
    }

    /**
     * Removes whatever main_content held before, so each call replaces the subclass content
     * instead of stacking views.
     */
    fun inflateContentView(view: View) {
        viewHolder.main_content.removeAllViews()
        viewHolder.main_content.addView(view)
    }

    override fun attachBaseContext(newBase: Context) {
        // The base context is wrapped with Calligraphy so that its font settings apply to every
        // view this activity inflates.
        super.attachBaseContext(
            CalligraphyContextWrapper.wrap(newBase)

        )
    }

    /**
     * Colours the main snack bar red for errors and green otherwise, slides it in, and posts
     * hideSnack 2000 ms later. The Handler is bound to the calling thread's looper, so this must
     * run on the main thread. isSnackShowing is shared with the side-menu snack bar.
     */
    fun showSnack(message: String, isError: Boolean) {
        isSnackShowing = true
        if (isError)
            viewHolder.show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_red))
        else
            viewHolder.show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_green))

        viewHolder.snack_container.visibility = View.VISIBLE
        viewHolder.show_snack_txt.text = message
        val slideIn = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
        viewHolder.snack_container.startAnimation(slideIn)
        Handler().postDelayed(Runnable { hideSnack() }, 2000L)

    }

    /**
     * Works like the String version, but takes a string resource id that is resolved through
     * setText.
     */
    fun showSnack(message: Int, isError: Boolean) {
        isSnackShowing = true
        if (isError)
            viewHolder.show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_red))
        else
            viewHolder.show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_green))

        viewHolder.snack_container.visibility = View.VISIBLE
        viewHolder.show_snack_txt.setText(message)
        val slideIn = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
        viewHolder.snack_container.startAnimation(slideIn)
        Handler().postDelayed(Runnable { hideSnack() }, 2000L)

    }

    /**
     * Same flow as showSnack, but it targets the snack bar inside the drawer. Either bar's hide
     * animation clears the shared isSnackShowing flag.
     */
    fun showSideBarSnack(message: Int, isError: Boolean) {
        isSnackShowing = true
        if (isError)
            viewHolder.show_snack_sidemenu_txt.setBackgroundColor(resources.getColor(R.color.snack_red))
        else
            viewHolder.show_snack_sidemenu_txt.setBackgroundColor(resources.getColor(R.color.snack_green))

        viewHolder.snack_sidemenu_container.visibility = View.VISIBLE
        viewHolder.show_snack_sidemenu_txt.setText(message)
        val slideIn = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
        viewHolder.snack_sidemenu_container.startAnimation(slideIn)
        Handler().postDelayed(Runnable { hideSideBarSnack() }, 2000L)
    }

    fun showSideBarSnack(message: String, isError: Boolean) {
        isSnackShowing = true
        if (isError)
            viewHolder.show_snack_sidemenu_txt.setBackgroundColor(resources.getColor(R.color.snack_red))
        else
            viewHolder.show_snack_sidemenu_txt.setBackgroundColor(resources.getColor(R.color.snack_green))

        viewHolder.snack_sidemenu_container.visibility = View.VISIBLE
        viewHolder.show_snack_sidemenu_txt.text = message
        val slideIn = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
        viewHolder.snack_sidemenu_container.startAnimation(slideIn)
        Handler().postDelayed(Runnable { hideSideBarSnack() }, 2000L)

    }

    fun setUserName(userName: String) {
        // Overwrites the toolbar text that setCompanyDetails and setWelcomeText also write; the
        // last call wins.
        viewHolder.tv_welcome_text.text = "Welcome Back , $userName"
    }

    /**
     * The container is set to GONE before the slide-out starts, and isSnackShowing is cleared only
     * when the animation reports its end.
     */
    private fun hideSnack() {
        viewHolder.snack_container.visibility = View.GONE
        val slideout = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up_snack)
        viewHolder.snack_container.startAnimation(slideout)
        slideout.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                isSnackShowing = false
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
    }

    /**
     * Mirrors hideSnack for the drawer snack bar and clears the same isSnackShowing flag.
     */
    private fun hideSideBarSnack() {
        viewHolder.snack_sidemenu_container.visibility = View.GONE
        val slideout = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up_snack)
        viewHolder.snack_sidemenu_container.startAnimation(slideout)
        slideout.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                isSnackShowing = false
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
    }

    /**
     * Reads the stored user three times. A missing user or a null notificationSubscribed throws at
     * the !! operators.
     */
    fun setUserDetails() {
        viewHolder.user_name.text = localPreference!!.initiateUser()!!.name
        viewHolder.user_email.text = localPreference!!.initiateUser()!!.email
        if (localPreference!!.initiateUser()!!.notificationSubscribed!! == true)
            viewHolder.email_notification_switch.setChecked(true)
        else
            viewHolder.email_notification_switch.setChecked(false)
    }

    /**
     * The image URL is EndPoints.baseUrl, then Constant.uploads, then the stored profile_image
     * joined with no separator. For example, a profile_image of "a.png" yields baseUrl + uploads +
     * "a.png". The placeholder shows while the image loads.
     */
    fun setUserImage() {
        GlideApp.with(this@BaseActivity)
            .load(EndPoints.baseUrl + Constant.uploads + localPreference!!.initiateUser()!!.profile_image)
            .centerCrop()
            .placeholder(R.drawable.ic_user)
            .into(viewHolder.user_profile_image)
    }

    /**
     * Builds the same URL as setUserImage but loads it into the toolbar's profile icon.
     */
    fun setDashBoardRightTopImage() {
        GlideApp.with(this@BaseActivity)
            .load(EndPoints.baseUrl + Constant.uploads + localPreference!!.initiateUser()!!.profile_image)
            .centerCrop()
            .placeholder(R.drawable.ic_user)
            .into(viewHolder.user_profile)
    }


    fun setSubsciptionDetails(projectUsage: String, dataUsage: String) {
        viewHolder.tv_project_usage_status_info.text = projectUsage
        viewHolder.tv_data_usage_status_info.text = dataUsage

    }

    /**
     * The toggle is registered so the drawer listener and the toolbar stay in sync. Its hamburger
     * indicator is turned off, so the drawer opens only through the custom navigationIcon view or
     * handleDrawer.
     */
    fun initDrawer() {
        val toggle = ActionBarDrawerToggle(
            this, viewHolder.drawer, viewHolder.toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        viewHolder.drawer.addDrawerListener(toggle)
        toggle.isDrawerIndicatorEnabled=false
        toggle.syncState()

        viewHolder.navigationView.setNavigationItemSelectedListener(this)
        disableNavigationViewScrollbars(viewHolder.navigationView)

    }

    /**
     * The current navigationIcon drawable must be a BitmapDrawable, and so must ic_menu_white, or
     * the casts throw. In both branches, clicks reach the given listener with navigationIcon
     * passed as the view.
     */
    fun setNavOnClick(onClickListener: View.OnClickListener) {
        val bitmap=(viewHolder.navigationIcon.getDrawable() as BitmapDrawable).bitmap
        val compareTo = (resources.getDrawable(R.drawable.ic_menu_white)) as BitmapDrawable
        if ((bitmap.sameAs(compareTo.bitmap))) {
            viewHolder.navigationIcon.setOnClickListener(View.OnClickListener {
                onClickListener.onClick(viewHolder.navigationIcon)
            })
        } else {
            viewHolder.navigationIcon.setOnClickListener(View.OnClickListener {onClickListener.onClick(viewHolder.navigationIcon) })
        }
    }

    /**
     * Forwards taps to the given listener with search_icon passed as the view; setSearchIcon is
     * what makes the icon visible.
     */
    fun setSearchOnClick(onClickListener: View.OnClickListener) {
        viewHolder.search_icon.setOnClickListener {
            onClickListener.onClick(viewHolder.search_icon)
        }
    }

    /**
     * The toolbar's own navigation icon is cleared, so only the custom navigationIcon view shows
     * the new image. setLeftNav does the reverse and sets the toolbar's icon.
     */
    fun setNavigationIcon(id: Int) {
        viewHolder.toolbar.navigationIcon = null
        viewHolder.navigationIcon.setImageDrawable(resources.getDrawable(id))
    }

    fun setProfileIcon(id: Int) {
        viewHolder.user_profile.setImageDrawable(resources.getDrawable(id))
    }

    fun setSearchIcon(id: Int) {
        viewHolder.search_icon.setImageDrawable(resources.getDrawable(id))
        viewHolder.search_icon.visibility  = View.VISIBLE
    }

    fun setToolbarColor(colorid: Int) {
        viewHolder.toolbar.setBackgroundColor(resources.getColor(colorid))
    }

    fun setWelcomeText(text: String) {

        viewHolder.tv_welcome_text.text = text
    }

    /**
     * Toggles the drawer rather than only closing it: calling it with the drawer closed opens it.
     */
    fun handleDrawer() {
        if (viewHolder.drawer.isDrawerOpen(GravityCompat.START))
            viewHolder.drawer.closeDrawer(GravityCompat.START)
        else viewHolder.drawer.openDrawer(GravityCompat.START)
    }

    fun hideSoftKeyBoard(activity: AppCompatActivity) {
        CommonMethods.hideSoftKeyboard(activity)
    }

    /**
     * Shows the full-screen overlay with an animated GIF loader. ShowLoadingTouchListener is
     * attached to the overlay, and the overlay stays up until hideLoading is called.
     */
    fun showLoading() {
        viewHolder.progress_dialog.visibility = View.VISIBLE
        Glide.with(applicationContext)
            .asGif()
            .load(R.drawable.loader_transparent)
            .into(viewHolder.loader)
        viewHolder.progress_dialog.setOnTouchListener(ShowLoadingTouchListener)
    }

    fun hideLoading() {
        viewHolder.progress_dialog.visibility = View.GONE
    }

    /**
     * Puts the back arrow on the toolbar's own navigation slot, which setNavigationIcon clears.
     */
    fun setLeftNav() {
        viewHolder.toolbar.setNavigationIcon(R.drawable.ic_arrow_home_back_white)

    }


    /**
     * Expects the NavigationView's first child to be a NavigationMenuView; any other child type
     * makes the cast throw.
     */
    private fun disableNavigationViewScrollbars(navigationView: NavigationView?) {
        if (navigationView != null) {
            val navigationMenuView = navigationView.getChildAt(0) as NavigationMenuView
            if (navigationMenuView != null) {
                navigationMenuView.setVerticalScrollBarEnabled(false)
            }
        }
    }

    abstract fun getDataOnCompanyChanged()

    /**
     * An open drawer takes the back press and closes; only with the drawer closed does the
     * activity handle back normally.
     */
    override fun onBackPressed() {
        if (viewHolder.drawer.isDrawerOpen(GravityCompat.START))
            viewHolder.drawer.closeDrawer(GravityCompat.START)
        else
            super.onBackPressed()
    }

    /**
     * Finds the stored company by comparing its id as a string, and shows that company's name in
     * two places. Admin-only drawer items are visible only when the current user's id appears in
     * that company's adminIds. For example, user 7 with adminIds [3, 7] leaves ownerId at 7 and
     * shows the items. With [3], ownerId stays at -999 and they are hidden. An empty stored list
     * changes nothing, and an unmatched id shows an empty name and hides the items.
     */
    fun setCompanyDetails() {

        val company_id = localPreference!!.getString(PreferenceKeys.companyId)
        var networkName: String? = ""
        var adminIds:List<Int>?=null;
        var ownerId: Int = -999;
        // The !! operators after this line need initiateCompanyDetails to return a list.
        mCompanyModels = localPreference.initiateCompanyDetails();
        if (mCompanyModels!!.size > 0) {
            val iterator = mCompanyModels!!.iterator()

            while (iterator.hasNext()) {
                val companyResponse = iterator.next()
                // A missing stored company id matches no company, so networkName stays empty and
                // adminIds stays null.
                if (company_id.equals(companyResponse.id.toString(), ignoreCase = false)) {
                    networkName = companyResponse.name
                    // only checked for presence; admin rights come from adminIds
                    companyResponse.ownerId!!
                     adminIds = companyResponse.adminIds
                    break
                }
            }
            viewHolder.network_name.text = networkName
            viewHolder.tv_welcome_text.setText(networkName)

            if (adminIds != null) {
                for(i:Int in adminIds!!.indices){
                    if(localPreference!!.getUser()!!.userId==adminIds!!.get(i)) {
                        ownerId=adminIds!!.get(i)
                        break
                    }
                }
            }

            // Compares against the -999 sentinel when no admin id matched, so a user id equal to
            // -999 would count as an admin.
            if(localPreference!!.getUser()!!.userId!=ownerId){
                viewHolder.tv_add_people_ripple.visibility = View.GONE
                viewHolder.tv_monitor_allocation_ripple.visibility=View.GONE
            }else{
                viewHolder.tv_monitor_allocation_ripple.visibility=View.VISIBLE
                viewHolder.tv_add_people_ripple.visibility = View.VISIBLE}
        }

    }

    private fun getScreenWidth() {
        val display = this.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        Constant.width = size.x
    }

    /**
     * Opens the company picker on a fresh copy of the stored list; nothing opens when the list is
     * empty. On a pick, the name, the drawer toggle and the admin-only items are updated the same
     * way as in setCompanyDetails.
     */
    fun showCompanyDetails() {
        mCompanyModels = localPreference!!.initiateCompanyDetails();
        if (mCompanyModels!!.size > 0) {
            listmCompanyModels = ArrayList<CompanyResponse>()
            listmCompanyModels.addAll(mCompanyModels!!)

            CompanyDropDownDialog(
                this.resources.getString(R.string.choose_company),
                this, listmCompanyModels,
                object : CompanyDropDownDialog.onSpinClick {
                    override fun spinClicked(position: Int, tempList: ArrayList<CompanyResponse>) {
                        viewHolder.network_name.text = tempList.get(position).name
                        viewHolder.tv_welcome_text.setText(tempList.get(position).name)
                        val adminIds = tempList.get(position).adminIds;
                        handleDrawer()
                        // The labelled run returns the first admin id equal to the user's id, or
                        // -999 when none matches. For example, user 7 with adminIds [7] gives 7,
                        // and with [2, 4] gives -999.
                        var ownerId = if (adminIds != null) {
                            run adminIds@{
                                for (i in adminIds!!.indices) {
                                    if (localPreference!!.getUser()!!.userId == adminIds[i]) {
                                        return@adminIds adminIds.get(i)
                                    }
                                }
                                return@adminIds -999
                            }
                        } else
                            -999;

                        if (localPreference!!.getUser()!!.userId != ownerId) {
                            viewHolder.tv_add_people_ripple.visibility = View.GONE
                            viewHolder.tv_monitor_allocation_ripple.visibility=View.GONE
                        } else {
                            viewHolder.tv_monitor_allocation_ripple.visibility=View.VISIBLE
                            viewHolder.tv_add_people_ripple.visibility = View.VISIBLE
                        }

                        // The new company id is stored before getDataOnCompanyChanged, so a
                        // subclass that reloads from LocalPreference reads the company just
                        // chosen.
                        localPreference.putString(
                            PreferenceKeys.companyId,
                            tempList.get(position).id.toString()
                        )
                        getDataOnCompanyChanged()
                    }
                })

        }
    }

    /**
     * Adds the fullscreen window flag, which hides the status bar; nothing here clears the flag
     * again.
     */
    fun hideStatusBar() {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every drawer menu item only closes the drawer, and returning true marks the item as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        viewHolder.drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * ButterKnife fills every annotated field from the inflated base layout in init. Each id must
     * exist in activity_base, or binding fails because these bindings are required.
     */
    class ViewHolder(view: View) {

        @BindView(R.id.drawer_layout)
        lateinit var drawer: DrawerLayout

        @BindView(R.id.toolbar)
        lateinit var toolbar: Toolbar

        @BindView(R.id.main_content)
        lateinit var main_content: FrameLayout

        @BindView(R.id.nav_view)
        lateinit var navigationView: NavigationView

        @BindView(R.id.navigationIcon)
        lateinit var navigationIcon: ImageView
        @BindView(R.id.search_icon)
        lateinit var search_icon: ImageView

        @BindView(R.id.sidemenu_container)
        lateinit var sidemenu_container: RelativeLayout

        @BindView(R.id.rl_base_progress)
        lateinit var rl_base_progress: RelativeLayout

        @BindView(R.id.download_progress_dialog)
        lateinit var download_progress_dialog: RelativeLayout

        @BindView(R.id.notification)
        lateinit var notification: ImageView

        @BindView(R.id.notification_count)
        lateinit var notification_count: TextView

        @BindView(R.id.tv_monitor_allocation_ripple)
        lateinit var tv_monitor_allocation_ripple: RippleView

        @BindView(R.id.tv_my_task_ripple)
        lateinit var tv_my_task_ripple: RippleView

        @BindView(R.id.content)
        lateinit var content: RippleBackground

        @BindView(R.id.tv_add_people_ripple)
        lateinit var tv_add_people_ripple: RippleView

        @BindView(R.id.circle_progress)
        lateinit var circle_progress: CircleProgress

        @BindView(R.id.show_snack_txt)
        lateinit var show_snack_txt: TextView

        @BindView(R.id.show_snack_sidemenu_txt)
        lateinit var show_snack_sidemenu_txt: TextView

        @BindView(R.id.tv_welcome_text)
        lateinit var tv_welcome_text: TextView

        @BindView(R.id.snack_container)
        lateinit var snack_container: LinearLayout

        @BindView(R.id.snack_sidemenu_container)
        lateinit var snack_sidemenu_container: LinearLayout

        @BindView(R.id.progress_dialog)
        lateinit var progress_dialog: FrameLayout

        @BindView(R.id.refresh_project)
        lateinit var refresh_project: ImageView

        @BindView(R.id.network_name)
        lateinit var network_name: TextView

        @BindView(R.id.loader)
        lateinit var loader: ImageView

        @BindView(R.id.paginationloader)
        lateinit var paginationloader: ImageView

        @BindView(R.id.user_profile_image)
        lateinit var user_profile_image: ImageView

        @BindView(R.id.user_profile)
        lateinit var user_profile: ImageView

        @BindView(R.id.user_name)
        lateinit var user_name: TextView

        @BindView(R.id.user_email)
        lateinit var user_email: TextView

        @BindView(R.id.img_logout)
        lateinit var img_logout: ImageView

        @BindView(R.id.email_notification_switch)
        lateinit var email_notification_switch: Switch

        @BindView(R.id.tv_project_usage_status_info)
        lateinit var tv_project_usage_status_info: TextView

        @BindView(R.id.tv_data_usage_status_info)
        lateinit var tv_data_usage_status_info: TextView

        @BindView(R.id.company_container)
        lateinit var company_container: RelativeLayout


        init {
            ButterKnife.bind(this, view)
        }
    }


    /**
     * The annotation covers the touch listener attached to the refresh icon below.
     */
    @SuppressLint("ClickableViewAccessibility")

    private fun getNetworksData() {
        startAnimateImage()
        viewHolder.refresh_project.setOnTouchListener(RefreshTouchListener)
        CustomFastNetworking
            .callgetApi(
                localPreference.getString(PreferenceKeys.sessionToken)!!,
                CommonMethods.removeLastChar("companies/")
            )!!
            .getObjectListObservable(CompanyResponse::class.java)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NetworksDataObserver(this))
    }


    fun startAnimateImage() {
        val rotation = AnimationUtils.loadAnimation(applicationContext, R.anim.rotate)
        viewHolder.refresh_project.startAnimation(rotation)
    }

    /**
     * Clears whatever animation is on the refresh icon, including the rotation started by
     * startAnimateImage.
     */
    fun stopAnimateImage() {
        viewHolder.refresh_project.clearAnimation()
    }

    /**
     * The ring is reset to 0 each time it is shown, so an earlier download's progress does not
     * carry over.
     */
    fun showDownloadProgress() {
        viewHolder.download_progress_dialog.visibility = View.VISIBLE
        setDownloadProgress(0)
    }

    /**
     * Sets the value straight on CircleProgress, so the range is whatever that widget accepts.
     */
    fun setDownloadProgress(progress: Int) {
        viewHolder.circle_progress.progress = progress
    }

    fun hideDownloadProgress() {
        viewHolder.download_progress_dialog.visibility = View.GONE
    }

    /**
     * Loads the small GIF and then shows the pagination bar; hidePaginationLoader only hides the
     * container.
     */
    fun showPaginationLoader() {
        Glide.with(applicationContext)
            .asGif()
            .load(R.drawable.smallloader)
            .into(viewHolder.paginationloader)
        viewHolder.rl_base_progress.visibility = View.VISIBLE
    }

    fun hidePaginationLoader() {
        viewHolder.rl_base_progress.visibility = View.GONE
    }

    /**
     * LOCK_MODE_LOCKED_CLOSED closes the drawer and stops swipe gestures from opening it.
     */
    fun disableDrawerDrag() {
        viewHolder.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    private fun initProgressBar() {

    }
}
