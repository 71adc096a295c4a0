/*
 * Runs the login screen and the three-step password recovery flow. Login checks the email and
 * password fields, posts the trimmed credentials, saves the returned user, token, expiry and
 * companies to LocalPreference, then opens the dashboard. Recovery first sends a code to an email
 * and keeps that email in forgot_email, then verifies a code and keeps it in forgot_otp, and
 * finally posts both with the new password. Every request runs on the io scheduler and delivers
 * results on the main thread. The shared isSnackShowing flag keeps most callers from replacing a
 * banner that is still visible.
 */
package com.valdalor.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.api.CustomFastNetworking
import com.valdalor.api.EndPoints
import com.valdalor.api.ErrorResponse
import com.valdalor.api.NetworkMonitor
import com.valdalor.apimodels.responsemodel.LoginResponse
import com.valdalor.apimodels.responsemodel.Status
import com.valdalor.apimodels.responsemodel.UserDetails
import com.valdalor.customviews.ShowHidePasswordEditText
import com.valdalor.dialog.ForgotPasswordDialog
import com.valdalor.dialog.ResetPasswordDialog
import com.valdalor.helper.NavigationHelper
import com.valdalor.interfaces.OnPasswordForgot
import com.valdalor.interfaces.OnResetingPassword
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.JsonObjectCreator
import com.valdalor.util.LocalPreference
import com.valdalor.util.PreferenceKeys
import com.valdalor.util.setUser
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class LoginActivity : AppCompatActivity() {
    @BindView(R.id.login_btn)
    lateinit var login_btn: TextView

    @BindView(R.id.edit_text_user_id_or_email)
    lateinit var edit_text_user_id_or_email: EditText

    @BindView(R.id.edit_text_user_password)
    lateinit var edit_text_user_password: ShowHidePasswordEditText

    @Inject
    lateinit var localPreference: LocalPreference

    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    lateinit var networkMonitor: NetworkMonitor

    @BindView(R.id.tv_forgot_pass)
    lateinit var tv_forgot_pass: TextView

    @BindView(R.id.loader)
    lateinit var loader: ImageView

    @BindView(R.id.create_account)
    internal  lateinit var create_account: TextView

    @BindView(R.id.progress_dialog)
    lateinit var progress_dialog: RelativeLayout
    /**
     * Holds the error parsed from the last failed request, whichever of the four calls it came
     * from, and is overwritten on each failure.
     */
    internal var errorResponse: ErrorResponse? = null

    @BindView(R.id.show_snack_txt)
    lateinit var show_snack_txt: TextView

    @BindView(R.id.snack_container)
    lateinit var snack_container: LinearLayout

    /**
     * Both showSnack overloads set this flag, and only the end of the slide-up animation in
     * hideSnack clears it.
     */
    internal var isSnackShowing = false
    internal var user: UserDetails? = null
    lateinit var forgotPasswordDialog: ForgotPasswordDialog
    lateinit var resetPasswordDialog: ResetPasswordDialog
    /**
     * Set only in the verify call's onNext, after the server accepts the code, so the reset
     * request sends a code that has been checked.
     */
    var forgot_otp = ""
    /**
     * Set in the code-send call's onNext whatever the status value is, and read later by both the
     * verify step and the reset step.
     */
    var forgot_email = ""
    var new_password = ""

    /**
     * setContentView must run before ButterKnife.bind so the bound views exist. Injection must run
     * before initClickListener and initiateUser, because both use injected fields. If
     * mainComponent is null, the !! throws here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        ButterKnife.bind(this)
        val mainComponent = MainApplication.getInstance().mainComponent
        mainComponent!!.inject(this)
        initClickListener()
        user = localPreference.initiateUser()
    }

    private fun initClickListener() {
        login_btn.setOnClickListener{
            validateAndLogin()
        }
        create_account.setOnClickListener{
            navigateToSignUp()
        }
        tv_forgot_pass.setOnClickListener{
            showForgotPasswordDialog()
        }
    }

    /**
     * Each call builds a new dialog and replaces the forgotPasswordDialog field, which the request
     * callbacks below then use. Both callbacks check connectivity first and show the no-internet
     * banner on the activity, not in the dialog.
     */
    private fun showForgotPasswordDialog() {
        forgotPasswordDialog = ForgotPasswordDialog(this@LoginActivity, object : OnPasswordForgot {
            override fun onPasswordForgot(email: String) {
                if (!networkMonitor!!.isConnected) {
                    if (!isSnackShowing) {
                        showSnack(R.string.no_internet, true)
                    }
                    return
                }
                callFogotPasswordCodeSendApi(email)
            }

            override fun goForOtpVerify(otp: String) {
                if (!networkMonitor!!.isConnected) {
                    if (!isSnackShowing) {
                        showSnack(R.string.no_internet, true)
                    }
                    return
                }
                // Passes the field forgot_email, not a value from the dialog, so verification
                // depends on an earlier code-send having reached onNext.
                callFogotPasswordVerifyCodeApi(forgot_email, otp)
            }

        })
        forgotPasswordDialog.show(supportFragmentManager, "confirm")
    }

    /**
     * The parameter forgot_email shadows the field of the same name. On success the loader is
     * hidden, the dialog is closed and the reset dialog opens. On failure only the loader is
     * hidden, and the server message is shown inside the dialog.
     */
    private fun callFogotPasswordVerifyCodeApi(forgot_email: String, otp: String) {
        forgotPasswordDialog.showLoading()
        CustomFastNetworking.callPostApi(
            "", Constant.contentTypeValue, EndPoints.validatePasswordReset, JsonObjectCreator.prepareOtpVerifyJsonObject(forgot_email, otp)
        )
            .getObjectObservable<Status>(Status::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : rx.Observer<Status> {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    forgotPasswordDialog.hideLoading()
                    try {
                        errorResponse = CommonMethods.parseError(e)
                        if (errorResponse != null && errorResponse!!.message != null) {
                            // The gate checks the activity's banner flag, even though the message
                            // goes to the dialog's own banner.
                            if (!isSnackShowing)
                                forgotPasswordDialog.showSnack(errorResponse!!.message!!, true)
                        }
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }

                }

                override fun onNext(response: Status) {
                    forgotPasswordDialog.hideLoading()
                    forgotPasswordDialog.dismiss()
                    forgot_otp = otp
                    showResetPasswordInputDialog()
                }
            })
    }

    /**
     * Uses the same pattern as the forgot dialog: a new instance stored in the field and a
     * connectivity check before any request.
     */
    private fun showResetPasswordInputDialog() {
        resetPasswordDialog = ResetPasswordDialog(this@LoginActivity, object : OnResetingPassword {
            override fun onResetingPassword(newPassword: String) {
                if (!networkMonitor!!.isConnected) {
                    if (!isSnackShowing) {
                        showSnack(R.string.no_internet, true)
                    }
                    return
                }
                callResetPasswordApi(newPassword)
            }
        })
        resetPasswordDialog.show(supportFragmentManager, "confirm")
    }

    /**
     * Sends forgot_email, forgot_otp and the new password together, so both earlier steps must
     * have succeeded in this activity instance.
     */
    private fun callResetPasswordApi(newPassword: String) {
        resetPasswordDialog.showLoading()
        CustomFastNetworking.callPostApi(
            "", Constant.contentTypeValue, EndPoints.resetPasswordEndPoint, JsonObjectCreator.prepareResetPasswordJsonObject(forgot_email,forgot_otp,newPassword)
        )
            .getObjectObservable<Status>(Status::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : rx.Observer<Status> {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    resetPasswordDialog.hideLoading()
                    try {
                        errorResponse = CommonMethods.parseError(e)
                        if (errorResponse != null && errorResponse!!.message != null) {
                            if (!isSnackShowing)
                                resetPasswordDialog.showSnack(errorResponse!!.message!!, true)
                        }
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }

                }

                override fun onNext(response: Status) {
                    resetPasswordDialog.hideLoading()
                    // If the response has no status, the !! throws inside onNext. A false status
                    // shows no banner, but the dialog is still dismissed.
                    if (response.status!!) {
                        if (!isSnackShowing)
                            resetPasswordDialog.showSnack(R.string.changed_password, false)
                    }
                    // The dialog banner is meant to auto-hide after 2000 ms, so this 2200 ms delay
                    // leaves about 200 ms between the banner hiding and the dialog closing.
                    Handler().postDelayed({ resetPasswordDialog.dismiss() }, 2200)

                }
            })
    }

    /**
     * A successful response records the email before the status is checked, so even a false status
     * enables the verify step.
     */
    private fun callFogotPasswordCodeSendApi(email: String) {
        forgotPasswordDialog.showLoading()
        CustomFastNetworking.callPostApi(
            "", Constant.contentTypeValue, EndPoints.forgotPasswordEndPoint, JsonObjectCreator.prepareForgotPasswordJsonObject(email)
        )
            .getObjectObservable<Status>(Status::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : rx.Observer<Status> {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    forgotPasswordDialog.hideLoading()
                    try {
                        errorResponse = CommonMethods.parseError(e)
                        if (errorResponse != null && errorResponse!!.message != null) {
                            if (!isSnackShowing)
                                forgotPasswordDialog.showSnack(errorResponse!!.message!!, true)
                        }
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }

                }

                override fun onNext(response: Status) {
                    forgotPasswordDialog.hideLoading()
                    forgot_email = email
                    if (response.status!!) {
                        if (!isSnackShowing)
                            forgotPasswordDialog.showSnack(R.string.email_sent, false)
                    }
                    // Runs after 2200 ms whether status was true or false, once the green banner
                    // has had its 2000 ms.
                    Handler().postDelayed({ forgotPasswordDialog.flipCard() }, 2200)

                }
            })
    }

    /**
     * Checks run in a fixed order: empty email, invalid email, empty password, invalid password,
     * offline. Each failure returns whether or not a banner was shown. For example, with both
     * fields empty only blank_email appears, and pressing login again while that banner is visible
     * does nothing.
     */
    private fun validateAndLogin() {
        if (!TextUtils.isEmpty(edit_text_user_id_or_email.text.toString())) {
            // The emptiness test uses the untrimmed text, so a field of three spaces passes it and
            // reaches isValidEmail as an empty string. The trim lambda strips every character up
            // to and including space, like Java's String.trim.
            if (!CommonMethods.isValidEmail(edit_text_user_id_or_email.text.toString().trim { it <= ' ' })) {
                if (!isSnackShowing)

                    showSnack(R.string.invalid_email, true)
                return
            }
        } else {
            if (!isSnackShowing)
                showSnack(R.string.blank_email, true)
            return
        }

        if (TextUtils.isEmpty(edit_text_user_password!!.text!!.toString())) {
            if (!isSnackShowing)
                showSnack(R.string.blank_password, true)
            return
        } else if (!CommonMethods.isValidPassWord(edit_text_user_password!!.text!!.toString().trim { it <= ' ' })) {
            if (!isSnackShowing)
                showSnack(R.string.invalid_password, true)
            return
        }

        if (!networkMonitor!!.isConnected) {
            if (!isSnackShowing) {
                showSnack(R.string.no_internet, true)
            }
            return
        }

        if (!networkMonitor!!.isConnected) {
            if (!isSnackShowing) {
                showSnack(R.string.no_internet, true)
            }
            return
        }
        doLogin()

    }

    /**
     * The path includes include=user, and onNext relies on response.user being present. A missing
     * user throws at the !! in onNext.
     */
    private fun doLogin() {

        showLoading()
        CustomFastNetworking.callPostApi(
            "", Constant.contentTypeValue, "accounts/login?include=user",
            JsonObjectCreator.prepareLoginJsonObject(edit_text_user_id_or_email.text.toString().trim { it <= ' ' },edit_text_user_password!!.text!!.toString().trim { it <= ' ' })
        )
            .getObjectObservable(LoginResponse::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : rx.Observer<LoginResponse> {
                override fun onCompleted() {
                }

                // Unlike the recovery calls, this handler shows the parsed message without
                // checking isSnackShowing.
                override fun onError(e: Throwable) {
                    hideLoading()
                    try {
                        errorResponse = CommonMethods.parseError(e)
                        if (errorResponse != null && errorResponse!!.message != null) {
                                showSnack(errorResponse!!.message!!, true)
                        }
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }

                override fun onNext(response: LoginResponse) {
                    hideLoading()
                    setUser(localPreference, response.user!!)
                    // the token is treated as expiring two hours before its server-side ttl
                    val tokenExpireTime = response.ttl!! - 7200000
                    // ttl is in milliseconds. For example, a ttl of 1209600000 becomes 1202400000
                    // after the subtraction and is added to the current time. Any ttl under
                    // 7200000 gives an expiry time that has already passed.
                    val tokenExpirationTime = System.currentTimeMillis() + tokenExpireTime
                    localPreference!!.putString(PreferenceKeys.tokenExpirationTime, tokenExpirationTime.toString())
                    localPreference!!.putString(PreferenceKeys.sessionToken, response.id!!)
                    localPreference!!.putString(PreferenceKeys.companyId, response.user!!.defaultCompanyId.toString())
                    // Companies are saved as one Gson JSON string, so readers must deserialize it
                    // back into the same type.
                    localPreference!!.putString(PreferenceKeys.companyDetails, Gson().toJson(response.companies))
                    Constant.taskAdded = true
                    navigateToDashBoard()
                }
            })

    }

    private fun navigateToDashBoard() {
        navigationHelper!!.navigate(this, DashBoardActivity::class.java)
    }
    private fun navigateToSignUp() {
        navigationHelper!!.navigateOnly(this, SignUpActivity::class.java)
    }
    /**
     * Calligraphy has to wrap the context in attachBaseContext, before any view is inflated, for
     * its font handling to apply to this screen.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    /**
     * Calls the default back handling first, then lets navigationHelper finish the activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        navigationHelper.finish(this)
    }

    /**
     * The always-true touch listener consumes every touch on the overlay, so controls underneath
     * cannot be pressed while a request is running.
     */
    fun showLoading() {
        progress_dialog.visibility = View.VISIBLE
        Glide.with(applicationContext).asGif().load(R.drawable.loader_transparent).into(loader)
        // swallow touches while loading
        progress_dialog.setOnTouchListener { v, event -> true }
    }

    /**
     * The touch listener is left attached, but a GONE overlay receives no touches, so input works
     * again.
     */
    fun hideLoading() {
        progress_dialog.visibility = View.GONE
    }
    /**
     * Each call posts its own hide after 2000 ms. Calling twice in quick succession schedules two
     * hides, and the first one can hide the second message early.
     */
    fun showSnack(message: String, isError: Boolean) {
        isSnackShowing = true
        if (isError) {
            show_snack_txt!!.setBackgroundColor(resources.getColor(R.color.snack_red))
        } else {
            show_snack_txt!!.setBackgroundColor(resources.getColor(R.color.snack_green))
        }
        snack_container!!.visibility = View.VISIBLE
        show_snack_txt!!.text = message
        val animation: Animation
        animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)

        snack_container!!.startAnimation(animation)
        Handler().postDelayed({ hideSnack() }, 2000)
    }
    /**
     * Same as the String overload, but takes a string resource id, which setText resolves.
     */
    fun showSnack(message: Int, isError: Boolean) {
        isSnackShowing = true
        if (isError) {
            show_snack_txt!!.setBackgroundColor(resources.getColor(R.color.snack_red))
        } else {
            show_snack_txt!!.setBackgroundColor(resources.getColor(R.color.snack_green))
        }
        snack_container!!.visibility = View.VISIBLE
        show_snack_txt!!.setText(message)
        val animation: Animation
        animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)

        snack_container!!.startAnimation(animation)
        Handler().postDelayed({ hideSnack() }, 2000)
    }
    /**
     * Because isSnackShowing is cleared only in onAnimationEnd, gated callers stay blocked until
     * the slide-up animation finishes, not just until the container is hidden.
     */
    private fun hideSnack() {
        snack_container!!.visibility = View.GONE
        val animation: Animation
        animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up_snack)
        snack_container!!.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                isSnackShowing = false
            }
        })
    }
}
