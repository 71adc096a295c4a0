/*
 * Shows a two-sided password recovery card in a dialog: an email form on one face and a code form
 * on the other, switched by a flip animation on the root layout. A valid email goes to the
 * OnPasswordForgot callback through onPasswordForgot, and the entered code goes through
 * goForOtpVerify. Input errors appear as a timed banner that slides down, with the isSnackShowing
 * flag stopping a new banner while one is on screen. A full-size overlay with an animated GIF and
 * a touch-swallowing listener serves as the loading state.
 */
package com.valdalor.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import butterknife.BindView
import butterknife.ButterKnife

import com.andexert.library.RippleView
import com.bumptech.glide.Glide
import com.valdalor.R
import com.valdalor.activity.LoginActivity
import com.valdalor.interfaces.OnPasswordForgot
import com.valdalor.util.CommonMethods
import com.valdalor.util.FlipAnimation

@SuppressLint("ValidFragment")
class ForgotPasswordDialog() : DialogFragment() {

    @BindView(R.id.imgvw_cross)
    lateinit var imgvw_cross: ImageView
    @BindView(R.id.imgvw_cross_recovery)
    lateinit var imgvw_cross_recovery: ImageView
    @BindView(R.id.imgvw_recovery_back)
    lateinit var imgvw_recovery_back: ImageView
    @BindView(R.id.root_layout)
    lateinit var root_layout: RelativeLayout

    @BindView(R.id.email_container)
    lateinit var email_container: RelativeLayout
    @BindView(R.id.verfiy_otp_container)
    lateinit var verfiy_otp_container: RelativeLayout
    @BindView(R.id.tv_save_ripple)
    lateinit var tv_save_ripple: RippleView
    @BindView(R.id.et_forgot_email)
    lateinit var et_forgot_email: EditText
    @BindView(R.id.et_verify_code)
    lateinit var et_verify_code: EditText
    @BindView(R.id.tv_verify_ripple)
    lateinit var tv_verify_ripple: RippleView

    @BindView(R.id.progress_dialog)
    lateinit var progress_dialog: FrameLayout
    @BindView(R.id.loader)
    lateinit var loader: ImageView
    @BindView(R.id.snack_container)
    lateinit var snack_container: LinearLayout
    @BindView(R.id.show_snack_txt)
    lateinit var show_snack_txt: TextView



    /**
     * The callback and mContext are set only by the two-argument constructor, so a fragment built
     * through the no-argument constructor reaches them uninitialised.
     */
    internal lateinit var onPasswordForgot:OnPasswordForgot


    /**
     * True from showSnack until the slide-up animation in hideSnack ends. The save handler checks
     * it so a second error does not restart a banner already on screen.
     */
    internal var isSnackShowing: Boolean = false
    internal lateinit var mContext: Context

    @SuppressLint("ValidFragment")
    constructor(_mContext: LoginActivity, onPasswordForgot: OnPasswordForgot) : this() {
        mContext = _mContext
        this.onPasswordForgot= onPasswordForgot
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made anew by the system (a rotation, a restored process), the dialog has lost its
        // caller's callback, so it closes instead of showing.
        if (savedInstanceState != null) { showsDialog = false; dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        val builder = AlertDialog.Builder(activity!!)
        val inflater = activity!!.layoutInflater
        val dialogview: View
        // ButterKnife binds the lateinit views from this inflated layout, so no view field may be
        // read before this bind.
        dialogview = inflater!!.inflate(R.layout.forgot_password_dialog, null)
        ButterKnife.bind(this, dialogview)


        builder.setView(dialogview)

        imgvw_cross!!.setOnClickListener { dismiss() }
        // The verify button starts disabled and half transparent, and the watcher below turns it
        // on once enough characters are typed.
        tv_verify_ripple!!.isEnabled = false
        tv_verify_ripple!!.setAlpha(0.5f)
        imgvw_cross_recovery!!.setOnClickListener { dismiss() }
        imgvw_recovery_back!!.setOnClickListener { flipCard() }
        // The validation runs in the ripple-complete listener, which is registered from the click
        // handler, so the submit happens after the ripple effect rather than on the raw click.
        tv_save_ripple!!.setOnClickListener { tv_save_ripple!!.setOnRippleCompleteListener { rippleView ->
            if(!TextUtils.isEmpty(et_forgot_email!!.text.toString())){
                // Only the trimmed text is checked for validity. Blank input is caught one step
                // earlier and gets its own message.
                if (CommonMethods.isValidEmail(et_forgot_email!!.text.toString().trim { it <= ' ' })) {
                    hideKeyboardFrom(getContext()!!, et_forgot_email!!)
                    onPasswordForgot.onPasswordForgot(et_forgot_email!!.text.toString())
                }else{
                    if(!isSnackShowing)
                        showSnack(R.string.invalid_email,true)
                }
            }else{
                if(!isSnackShowing)
                   showSnack(R.string.blank_email,true)
            }

        }


        }

        et_verify_code!!.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // The button turns on only for six or more characters: "12345" leaves it disabled
                // at 0.5 alpha, and "123456" enables it at full alpha. Deleting back to five
                // disables it again.
                if (s.toString().length > 5) {
                    tv_verify_ripple!!.isEnabled = true
                    tv_verify_ripple!!.setAlpha(1f)
                }else{
                    tv_verify_ripple!!.isEnabled = false
                    tv_verify_ripple!!.setAlpha(0.5f)
                }
            }
        })

        tv_verify_ripple!!.setOnClickListener {
            tv_verify_ripple!!.setOnRippleCompleteListener { rippleView ->
                hideKeyboardFrom(getContext()!!, et_verify_code!!)
                onPasswordForgot.goForOtpVerify(et_verify_code!!.text.toString())
            }


        }


        return builder.create()

    }

    /**
     * When the email face is GONE, the code face is showing, so the rotation is reversed to flip
     * back to the email form. The animation runs on root_layout, which contains both faces.
     */
    fun flipCard() {
        val rotation = FlipAnimation(email_container!!, verfiy_otp_container!!)
        if (email_container!!.visibility == View.GONE) {
            rotation.reverse()
        }
        root_layout!!.startAnimation(rotation)
    }

    fun showLoading() {
        progress_dialog!!.visibility = View.VISIBLE
        Glide.with(mContext)
            .asGif()
            .load(R.drawable.loader_transparent)
            .into(loader!!)
        // Consume all touches while the loader is shown
        progress_dialog!!.setOnTouchListener(View.OnTouchListener { v, event -> true })
    }

    fun hideLoading() {
        progress_dialog!!.visibility = View.GONE
    }
    /**
     * Red marks an error and green marks success. The banner hides itself after 2000 ms through a
     * Handler bound to the thread that creates it.
     */
    fun showSnack(message: String, isError: Boolean) {
        isSnackShowing = true
        if (isError)
            show_snack_txt!!.setBackgroundColor(resources.getColor(R.color.snack_red))
        else
            show_snack_txt!!.setBackgroundColor(resources.getColor(R.color.snack_green))
        snack_container!!.visibility = View.VISIBLE
        show_snack_txt!!.text = message
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_down)
        snack_container!!.startAnimation(animation)
        Handler().postDelayed({ hideSnack() }, 2000)
    }

    /**
     * Same as the String overload, but takes a string resource id, as the email checks use.
     */
    fun showSnack(message: Int, isError: Boolean) {
        isSnackShowing = true
        if (isError)
            show_snack_txt!!.setBackgroundColor(resources.getColor(R.color.snack_red))
        else
            show_snack_txt!!.setBackgroundColor(resources.getColor(R.color.snack_green))
        snack_container.visibility = View.VISIBLE
        show_snack_txt.setText(message)
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_down)
        snack_container.startAnimation(animation)
        Handler().postDelayed({ hideSnack() }, 2000)
    }

    private fun hideSnack() {
        // The container is set to GONE before the slide-up animation starts. The flag is cleared
        // only when that animation ends, so a new banner stays blocked until then.
        snack_container.visibility = View.GONE
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_up_snack)
        snack_container.startAnimation(animation)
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
    /**
     * Hides the soft keyboard using the window token of the given view; the 0 passes no extra hide
     * flags.
     */
    fun hideKeyboardFrom(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

}
