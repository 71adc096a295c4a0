/*
 * Shows the splash screen, fills shared values in Constant, and decides which screen opens first.
 * onCreate records the screen size. If the device is online, it reads the installed package info
 * and then asks the server for the latest Android version. A newer server version opens a
 * non-cancellable update dialog. Otherwise proceedForOtherTask routes notification extras to task
 * or task group details, or stores the Firebase token and lets navigate pick dashboard or login by
 * session token. When offline or on a server error, only a snack is shown and no navigation
 * follows.
 */
package com.valdalor.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.api.CustomFastNetworking
import com.valdalor.api.ErrorResponse
import com.valdalor.api.NetworkKeys
import com.valdalor.api.NetworkMonitor
import com.valdalor.apimodels.responsemodel.AppVersionInfo
import com.valdalor.dialog.AppUpdationDialog
import com.valdalor.helper.NavigationHelper
import com.valdalor.interfaces.OnAppUdateConfirmationDone
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.LocalPreference
import com.valdalor.util.PreferenceKeys
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import android.view.WindowManager

class SplashScreenActivity : AppCompatActivity() {

    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    lateinit var localPreference: LocalPreference

    @BindView(R.id.snack_container)
    lateinit var snack_container: LinearLayout
    @BindView(R.id.show_snack_txt)
    lateinit var show_snack_txt: TextView

    internal var isSnackShowing: Boolean = false  //to check if snack message showing or not
    /**
     * Holds the last parsed API error and is only written in the version request's onError.
     */
    internal var errorResponse: ErrorResponse? = null

    /**
     * Consulted once in onCreate to choose between the version check and the offline snack.
     */
    @Inject
    lateinit var networkMonitor: NetworkMonitor

    /**
     * onCreate first lifecycle of activity
     *
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // remove title and make activity full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Full-screen flags are set before setContentView so the layout is inflated without the
        // status bar.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.activity_splash_screen)

        // Binding must follow setContentView, because snack_container and show_snack_txt are
        // looked up in the inflated layout.
        ButterKnife.bind(this)

        // dagger inject
        MainApplication.getInstance().mainComponent!!.inject(this)

        // Stores the display size in Constant.width and Constant.height for other screens, whether
        // or not the device is online.
        getScreenWidth()

        // When offline, no version check and no navigation are started, so the activity stays on
        // the splash with the error snack.
        if (networkMonitor.isConnected) { //check internet connectivity
            // Must run before the version request, because onNext reads Constant.versionName and
            // the update dialog builds store links from Constant.appPackageName.
            getVersionInfo() // for getting version name
            checkPlayStoreAvailableAppVersion() // for checking the latest available app version
        } else {
            showSnack(R.string.no_internet, true)
        }
    }

    /**
     * Function for checking the latest available app version
     */
    private fun checkPlayStoreAvailableAppVersion() {
        // The request runs on the IO scheduler and its callbacks arrive on the main thread, so
        // they may touch views and start activities.
        CustomFastNetworking.callgetApi(
            "",
            "general/mobile/version/android"
        )
            .getObjectObservable(AppVersionInfo::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : rx.Observer<AppVersionInfo> {
                override fun onCompleted() {
                }

                // A failure shows a snack only when the parsed error has a message and no snack is
                // already visible; navigation is not continued from here.
                override fun onError(e: Throwable) {
                    try {
                        errorResponse = CommonMethods.parseError(e)
                        if (errorResponse != null && errorResponse!!.message != null) {
                            if (!isSnackShowing) {
                                showSnack(errorResponse!!.message!!, true)
                            }
                        }
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }

                override fun onNext(versionInfo: AppVersionInfo) {
                    // Both version strings are compared part by part as whole numbers, so "1.9"
                    // against "1.10" or "1.0.1" shows the update dialog; appVersion must be
                    // non-null.
                    val installed = Constant.versionName.split(".").map { it.toInt() }
                    val latest = versionInfo.appVersion!!.split(".").map { it.toInt() }
                    // The per-part differences are latest minus installed, and the first non-zero
                    // one decides. For example, installed "1.9.3" against latest "2.0" gives [1,
                    // -9, -3], so 1 > 0 opens the dialog. Installed "1.2" against latest "1.2.0"
                    // gives [0, 0, 0], so the result is 0 and the code proceeds. A newer installed
                    // version gives a negative first difference and also proceeds.
                    if (((0 until maxOf(installed.size, latest.size)).map { latest.getOrElse(it) { 0 } - installed.getOrElse(it) { 0 } }.firstOrNull { it != 0 } ?: 0) > 0) {
                        // The priority string is handed to AppUpdationDialog unchanged; this
                        // activity does not interpret it.
                        showUpdationDialog(versionInfo.appVersionPriority!!)
                    } else {
                        proceedForOtherTask()
                    }
                }

            })

    }

    /**
     * Function for showing app updation notice
     */
    private fun showUpdationDialog(appVersionPriority: String) {
        val fm = supportFragmentManager
        val alert = AppUpdationDialog(this@SplashScreenActivity,
            appVersionPriority,object : OnAppUdateConfirmationDone {
                // Cancelling goes straight to navigate, so notification extras are not routed on
                // this path.
                override fun OnConfirmationCancelled() {
                    navigate()
                }

                // Tries the store app's market scheme first and falls back to the web store page
                // when no activity handles it; the splash itself is not closed.
                override fun OnConfirmationSuccessFullyDone() {
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id=" + Constant.appPackageName)
                            )
                        )
                    } catch (anfe: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri
                                    .parse("https://play.google.com/store/apps/details?id=" + Constant.appPackageName)
                            )
                        )
                    }
                }

            })
        // The dialog cannot be dismissed, so one of the two callbacks above always decides what
        // happens next.
        alert.isCancelable = false
        alert.show(fm, "confirm")
    }

    /**
     * Function for proceed for other task
     */
    private fun proceedForOtherTask() {
        // Extras are present when the activity was started with data, such as from a notification;
        // with none, only the token and login/dashboard path runs.
        val bundle = intent.extras
        if (bundle != null) {
            val companyId = bundle.getString("company_id")
            val projectId = bundle.getString(NetworkKeys.project_Id)
            val taskId = bundle.getString("task_id")
            val groupId = bundle.getString(NetworkKeys.task_Group_Id)

            // Both flags are set whenever any extras exist, even when company_id is missing and
            // the normal navigate path follows.
            Constant.fromNotification = true
            Constant.taskAdded = true

            // company_id decides deep-linking: without task_id the task group screen opens, with
            // it the task details screen opens.
            if (companyId != null) {
                if (taskId == null) {
                    localPreference.putString(PreferenceKeys.companyId, companyId)
                    // Both branches require project and group ids as integer strings; they are
                    // stored in Constant for the target screen.
                    Constant.projectId = projectId!!.toInt()
                    Constant.groupId = groupId!!.toInt()
                    navigateToTaskGroupDetails()
                } else {
                    localPreference.putString(PreferenceKeys.companyId, companyId)
                    Constant.taskId = taskId.toInt()
                    Constant.projectId = projectId!!.toInt()
                    Constant.groupId = groupId!!.toInt()
                    navigateToTaskDetails()
                }
            } else {

                //get device token
                FirebaseInstanceId.getInstance().instanceId
                    .addOnSuccessListener(object : OnSuccessListener<InstanceIdResult> {
                        // The token is saved to Constant.FCMTOKEN, then navigation is posted 1000
                        // ms later on the current thread's looper.
                        override fun onSuccess(instanceIdResult: InstanceIdResult) {
                            val newToken = instanceIdResult.token
                            Constant.FCMTOKEN = newToken

                            Handler().postDelayed({
                                navigate()
                            }, 1000)

                        }
                    })

            }

        } else {
            //get device token
            FirebaseInstanceId.getInstance().instanceId
                .addOnSuccessListener(object : OnSuccessListener<InstanceIdResult> {
                    // Same token handling as the branch above, used when the activity has no
                    // extras at all.
                    override fun onSuccess(instanceIdResult: InstanceIdResult) {
                        val newToken = instanceIdResult.token
                        Constant.FCMTOKEN = newToken

                        Handler().postDelayed({
                            navigate()
                        }, 1000)

                    }
                })
        }
    }

    /**
     * Function for getting version name from build
     */
    private fun getVersionInfo() {
        val packageInfo: PackageInfo
        try {
            // Looks up this app's own package, so the name it reads is the one being installed.
            packageInfo = packageManager.getPackageInfo(packageName, 0)
            Constant.appPackageName = packageInfo.packageName
            Constant.versionName = packageInfo.versionName
            Constant.versionCode = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }


    }

    /**
     * Function for navigate task details
     */
    private fun navigateToTaskDetails() {
        // Pauses the calling thread for 1000 ms before handing over to NavigationHelper.
        try {
            Thread.sleep(1000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        navigationHelper.navigate(this, TaskDetailsActivity::class.java)

    }

    /**
     * Function for navigate to task group details
     */
    private fun navigateToTaskGroupDetails() {
        try {
            Thread.sleep(1000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        // Opens the task group screen, which relies on the ids placed in Constant by
        // proceedForOtherTask.
        navigationHelper.navigate(this, TaskGroupDetailsActivity::class.java)
    }

    /**
     * Function for get the device sceen width and height params
     */
    private fun getScreenWidth() {
        // The size comes from the default display in pixels, captured once at startup.
        val wm = windowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        Constant.width = size.x
        Constant.height = size.y
    }

    /**
     * Function for decission taking for splash screen redirection that should navigate to LOGIN screen and DashBoard Screen
     */
    fun navigate() {

        // A session token counts only when it is non-null and not empty; the ignore-case
        // comparison with "" is the same as an empty check.
        if (localPreference.getString(PreferenceKeys.sessionToken) != null && !localPreference.getString(
                PreferenceKeys.sessionToken
            )!!.equals("", ignoreCase = true)
        ) {
            // The dashboard path also marks taskAdded, matching what the notification path sets.
            Constant.taskAdded = true
            navigateToDashBoard()
        } else {
            navigateToLogin()
        }


    }

    /**
     * Function for navigate to login
     */
    fun navigateToLogin() {

        try {
            // Same 1000 ms pause as the other navigate helpers.
            Thread.sleep(1000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }


        navigationHelper.navigate(this, LoginActivity::class.java)

    }

    /**
     * Function for navigteto dash board
     */
    fun navigateToDashBoard() {
        try {
            Thread.sleep(1000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        navigationHelper.navigate(this, DashBoardActivity::class.java)
    }

    /**
     * Function for show succcess or error snack
     */
    fun showSnack(message: String, isError: Boolean) {
        // Stays true until the slide-up animation in hideSnack ends, which keeps onError from
        // stacking another snack.
        isSnackShowing = true
        if (isError) {
            show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_red))
        } else {
            show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_green))
        }

        snack_container.visibility = View.VISIBLE
        show_snack_txt.text = message
        val animSlideDown = AnimationUtils.loadAnimation(
            applicationContext,
            R.anim.slide_down
        )
        snack_container.startAnimation(animSlideDown)
        // The snack hides itself after 2000 ms; a second call in that window starts another timer.
        Handler().postDelayed({

            hideSnack()

        }, 2000)
    }

    /**
     * Function for show succcess or error snack
     */
    fun showSnack(message: Int, isError: Boolean) {
        // String-resource overload; it behaves the same as the String version but resolves the
        // text through setText(int).
        isSnackShowing = true
        if (isError) {
            show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_red))
        } else {
            show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_green))
        }

        snack_container.visibility = View.VISIBLE
        show_snack_txt.setText(message)
        val animSlideDown = AnimationUtils.loadAnimation(
            applicationContext,
            R.anim.slide_down
        )
        snack_container.startAnimation(animSlideDown)
        Handler().postDelayed({

            hideSnack()

        }, 2000)
    }

    /**
     * Function for hide snack
     */
    private fun hideSnack() {

        // The container is set to GONE before the slide-up animation starts.
        snack_container.visibility = View.GONE

        val animslideUp = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up_snack)
        snack_container.startAnimation(animslideUp)
        animslideUp.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                // Clearing the flag only on animation end means a new error snack can appear only
                // after the previous one has fully left.
                isSnackShowing = false
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
    }

    override fun onResume() {
        super.onResume()
        // force app to portrait
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Portrait is requested only below API 26 (Android O); newer versions keep whatever
            // orientation the manifest or system gives.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
