/*
 * Runs the sign-up screen. It collects a name, email, company name, a password typed twice and a
 * terms checkbox, checks them one at a time, and posts a registration request. onCreate injects
 * dependencies, binds the views, wires the listeners and builds the progress dialog. The button
 * then leads to validateAndProceed and on to doRegistration, which makes the call off the main
 * thread and handles the result on it. Every message appears in an animated banner guarded by
 * isSnackShowing. After a successful call the returned user is saved and the screen closes after a
 * short delay.
 */
package com.valdalor.activity

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.api.CustomFastNetworking
import com.valdalor.api.NetworkMonitor
import com.valdalor.apimodels.responsemodel.UserDetails
import com.valdalor.customviews.ShowHidePasswordEditText
import com.valdalor.helper.NavigationHelper
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.JsonObjectCreator
import com.valdalor.util.LocalPreference
import javax.inject.Inject
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class SignUpActivity : AppCompatActivity() {

    @BindView(R.id.sign_up_btn) lateinit var sign_up_btn: TextView
    @BindView(R.id.tv_login) lateinit var tv_login: TextView
    @BindView(R.id.edit_text_name) lateinit var edit_text_name: EditText
    @BindView(R.id.checkBox_terms_and_conditions) lateinit var checkBox_terms_and_conditions: CheckBox
    @BindView(R.id.edit_text_email) lateinit var edit_text_email: EditText
    @BindView(R.id.edit_text_company_name) lateinit var edit_text_company_name: EditText
    @BindView(R.id.edit_text_user_password) lateinit var edit_text_user_password: ShowHidePasswordEditText
    @BindView(R.id.edit_text_user_confirm_password) lateinit var edit_text_user_confirm_password: ShowHidePasswordEditText

    /**
     * The banner's parts: the container is what slides and shows or hides, while the text view
     * carries the message and the red or green background.
     */
    @BindView(R.id.show_snack_txt) lateinit var show_snack_txt: TextView
    @BindView(R.id.snack_container) lateinit var snack_container: LinearLayout

    @Inject lateinit var networkMonitor: NetworkMonitor
    /**
     * Created in onCreate and null before then; doRegistration and its callbacks dereference it
     * with !!, so they rely on onCreate having run.
     */
    private var dialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        // Injection must happen before networkMonitor, localPreference or navigationHelper are
        // read; the !! throws if the application's component is not set.
        MainApplication.getInstance().mainComponent!!.inject(this)
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must precede initClickListeners, which reads the lateinit view fields.
        ButterKnife.bind(this)

        initClickListeners()

        dialog = ProgressDialog(this)
        dialog!!.setMessage("Loading, please wait.")
    }

    private fun initClickListeners() {
        // Going back to login goes through onBackPressed, so it also reaches
        // navigationHelper.finish.
        tv_login.setOnClickListener { onBackPressed() }

        sign_up_btn.setOnClickListener { validateAndProceed() }

        // Copies the checkbox state into isTermsAndCondition, which validation reads and which is
        // also sent in the request body.
        checkBox_terms_and_conditions.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked)
                isTermsAndCondition = true
            else
                isTermsAndCondition = false
        }
    }

    fun hideStatusBar() {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Only the first failing check is reported, in field order. The connectivity check comes last
     * so being offline never hides a field error. Emptiness is tested on the raw text (the name's
     * on its trimmed text), while the format checks and the match check use trimmed text.
     */
    private fun validateAndProceed() {

        // The trim drops leading and trailing characters up to and including the space, so a name
        // of "   " becomes "" and is reported as blank.
        if (TextUtils.isEmpty(edit_text_name.text.toString().trim { it <= ' ' })) {
            // While a banner is still visible, a new message is dropped rather than queued, so a
            // second press can seem to do nothing until the banner has finished hiding.
            if (!isSnackShowing)
                showSnack(R.string.blank_name, true)
        } else if (TextUtils.isEmpty(edit_text_email.text.toString())) {
            if (!isSnackShowing)
                showSnack(R.string.blank_email, true)
        } else if (!CommonMethods.isValidEmail(edit_text_email.text.toString().trim { it <= ' ' })) {
            if (!isSnackShowing)
                showSnack(R.string.invalid_email, true)
        } else if (TextUtils.isEmpty(edit_text_company_name.text.toString())) {
            if (!isSnackShowing)
                showSnack(R.string.blank_company_name, true)
        } else if (!CommonMethods.isValidCompanyName(edit_text_company_name.text.toString().trim { it <= ' ' })) {
            if (!isSnackShowing)
                showSnack(R.string.invalid_company_name, true)
        } else if (TextUtils.isEmpty(edit_text_user_password.text!!.toString())) {
            if (!isSnackShowing)
                showSnack(R.string.blank_password, true)
        } else if (!CommonMethods.isValidPassWord(edit_text_user_password.text!!.toString().trim { it <= ' ' })) {
            if (!isSnackShowing)
                showSnack(R.string.invalid_password, true)
        } else if (TextUtils.isEmpty(edit_text_user_confirm_password.text!!.toString())) {
            if (!isSnackShowing)
                showSnack(R.string.blank_confirm_password, true)
        } else if (!CommonMethods.isValidPassWord(edit_text_user_confirm_password.text!!.toString().trim { it <= ' ' })) {
            if (!isSnackShowing)
                showSnack(R.string.invalid_confirm_password, true)
        } else if (!edit_text_user_password.text!!.toString().trim { it <= ' ' }.equals(edit_text_user_confirm_password.text!!.toString().trim { it <= ' ' },
                        ignoreCase = false)) {
            if (!isSnackShowing)
                showSnack(R.string.password_doesnt_match, true)
        } else if (!isTermsAndCondition) {
            if (!isSnackShowing)
                showSnack(R.string.terms_and_conditions_check, true)
        } else if (!networkMonitor.isConnected) {
            if (!isSnackShowing)
                showSnack(R.string.no_internet, true)
        } else {
            doRegistration()
        }
    }

    @Inject lateinit var localPreference: LocalPreference

    /**
     * Holds the most recent parsed error message; it is read only inside onError.
     */
    internal var errorResponse: String? = ""

    private fun doRegistration() {
        // Shown before the request starts and dismissed in either onError or onNext.
        dialog!!.show()

        // Posts to "accounts" a body built from the trimmed email, password, name and company plus
        // the terms flag. The request runs on an IO scheduler and its callbacks arrive on the main
        // thread, so they may touch views.
        CustomFastNetworking.callPostApi("", Constant.contentTypeValue, "accounts",
                JsonObjectCreator.prepareRegistrationJsonObject(edit_text_email.text.toString().trim { it <= ' ' },
                        edit_text_user_password.text!!.toString().trim { it <= ' ' },
                        edit_text_name.text.toString().trim { it <= ' ' },
                        edit_text_company_name.text.toString().trim { it <= ' ' },
                        isTermsAndCondition))
                .getObjectObservable(UserDetails::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<UserDetails> {
                    // All work is done in onNext and onError; completion needs no action.
                    override fun onCompleted() {}

                    override fun onError(e: Throwable) {
                        // The isShowing check avoids dismissing a dialog that is not on screen.
                        if (dialog!!.isShowing)
                            dialog!!.dismiss()

                        // If the parser returns null, no banner is shown, and the user only sees
                        // the dialog disappear.
                        errorResponse = CommonMethods.parseRegistrationError(e)
                        if (errorResponse != null)
                            if (!isSnackShowing)
                                showSnack(errorResponse!!, true)
                    }

                    override fun onNext(userDetails: UserDetails) {
                        if (dialog!!.isShowing)
                            dialog!!.dismiss()

                        Log.i("response", userDetails.toString())
                        // Saves the returned user so other screens can read it from preferences.
                        localPreference.user = userDetails
                        CommonMethods.hideSoftKeyboard(this@SignUpActivity)
                        if (!isSnackShowing)
                            showSnack(R.string.email_Verify_sent, false)

                        // The 2200 ms delay is longer than the banner's 2000 ms auto-hide, so the
                        // success message starts sliding away before the screen closes.
                        Handler().postDelayed({
                            onBackPressed()
                        }, 2200)

                    }

                })
    }

    /**
     * Wraps the base context so the Calligraphy library can apply its fonts to the views inflated
     * by this activity.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    override fun onBackPressed() {
        // The default back handling runs first, then navigationHelper.finish is given this
        // activity.
        super.onBackPressed()
        navigationHelper.finish(this)
    }


    /**
     * Takes a ready string; the Int overload below differs only in taking a string resource id.
     * The flag is raised first, so overlapping calls are refused until hideSnack's animation ends.
     */
    fun showSnack(message: String, isError: Boolean) {
        isSnackShowing = true
        if (isError)
            show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_red))
        else
            show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_green))

        snack_container.visibility = View.VISIBLE
        show_snack_txt.text = message
        val anim = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
        snack_container.startAnimation(anim)

        // A no-argument Handler uses the calling thread's looper, here the main thread, so
        // hideSnack runs on the UI thread about 2000 ms later.
        Handler().postDelayed({ hideSnack() }, 2000)

    }

    fun showSnack(message: Int, isError: Boolean) {
        isSnackShowing = true
        if (isError)
            show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_red))
        else
            show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_green))

        snack_container.visibility = View.VISIBLE
        show_snack_txt.setText(message)
        val anim = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
        snack_container.startAnimation(anim)

        Handler().postDelayed({ hideSnack() }, 2000)

    }

    @Inject
    lateinit var navigationHelper: NavigationHelper

    /**
     * Raised by showSnack and cleared only when the hide animation ends, so it covers the whole
     * time the banner is showing or sliding away.
     */
    internal var isSnackShowing: Boolean = false


    private fun hideSnack() {
        // The container is set to GONE before the slide-up starts, and the flag stays raised until
        // onAnimationEnd, so new messages are accepted only after the animation finishes.
        snack_container.visibility = View.GONE
        val anim = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up_snack)
        snack_container.startAnimation(anim)
        anim.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationEnd(animation: Animation) {
                isSnackShowing = false
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationStart(animation: Animation) {

            }
        })
    }

    /**
     * Starts false and changes only through the checkbox listener; validation refuses sign-up
     * while it is false.
     */
    internal var isTermsAndCondition: Boolean = false
}
