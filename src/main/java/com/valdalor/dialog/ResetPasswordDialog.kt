/*
 * A dialog fragment collects a new password twice, checks it, and hands the confirmed text to the
 * OnResetingPassword callback given to the secondary constructor along with the LoginActivity.
 * onCreateDialog inflates the layout, binds the views with ButterKnife, and wires up the close
 * icon and the reset ripple. Validation runs when the ripple completes. A failed check shows a
 * timed banner inside the dialog through showSnack. isSnackShowing stops a second banner from
 * starting until the first has slid away. showLoading and hideLoading are not called within this
 * class; they toggle a GIF overlay that blocks touches.
 */
package com.valdalor.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import butterknife.BindView
import butterknife.ButterKnife
import com.andexert.library.RippleView
import com.bumptech.glide.Glide
import com.valdalor.R
import com.valdalor.activity.LoginActivity
import com.valdalor.interfaces.OnResetingPassword

@SuppressLint("ValidFragment")
class ResetPasswordDialog(): androidx.fragment.app.DialogFragment()  {

    /**
     * Activity context used for the input method service, for Glide loading and for the banner
     * animations. Only the secondary constructor assigns it, so reading it on an instance built
     * with the no-argument constructor throws UninitializedPropertyAccessException.
     */
    internal lateinit var mContext: LoginActivity
    lateinit var onResetingPassword: OnResetingPassword

    @SuppressLint("ValidFragment")
    constructor(mContext: LoginActivity, onResetingPassword: OnResetingPassword) : this() {
        this.mContext = mContext
        this.onResetingPassword = onResetingPassword
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made anew by the system (a rotation, a restored process), the dialog has lost its
        // caller's callback, so it closes instead of showing.
        if (savedInstanceState != null) { showsDialog = false; dismiss() }
    }

    // region butterKnife
    @BindView(R.id.et_new_password)
    lateinit var et_new_password: EditText

    @BindView(R.id.et_confirm_password)
    lateinit var et_confirm_password: EditText

    @BindView(R.id.tv_reset_ripple)
    lateinit var tv_reset_ripple: RippleView

    @BindView(R.id.imgvw_cross)
    lateinit var imgvw_cross: ImageView

    @BindView(R.id.snack_container)
    lateinit var snack_container: LinearLayout

    @BindView(R.id.show_snack_txt)
    lateinit var show_snack_txt: TextView

    @BindView(R.id.progress_dialog)
    lateinit var progress_dialog: FrameLayout

    @BindView(R.id.loader)
    lateinit var loader: ImageView

    // endregion

    internal var isSnackShowing: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        val builder = AlertDialog.Builder(activity!!)

        val inflater = activity!!.layoutInflater

        val view = inflater.inflate(R.layout.reset_password_dialog, null)
        // Binding has to come before the listeners below, because the @BindView fields are
        // lateinit and only this call assigns them.
        ButterKnife.bind(this, view) // bind the dialog's views with ButterKnife
        builder.setView(view)

        imgvw_cross.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })
        tv_reset_ripple.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The click handler only registers the ripple-complete listener.
                // validateAndProceed runs from that listener after the ripple animation finishes,
                // not from the click itself.
                tv_reset_ripple.setOnRippleCompleteListener(object : RippleView.OnRippleCompleteListener {
                    override fun onComplete(view: RippleView) {
                        validateAndProceed()
                    }

                })
            }
        })

        // Create the AlertDialog object and return it

        return builder.create()
    }

    /**
     * Checks stop at the first failure, in this order: blank new, blank confirm, short new, short
     * confirm, mismatch. For example, new "abc" with an empty confirm shows
     * blank_confirm_password, not invalid_password. New "abcdef" with confirm "abcdeg" passes both
     * length checks and reaches password_not_match. While isSnackShowing is true, a failing check
     * shows nothing.
     */
    internal fun validateAndProceed() {
        if (TextUtils.isEmpty(et_new_password.text.toString())) {
            if (!isSnackShowing) {
                showSnack(R.string.blank_new_password, true)
            }
        } else if (TextUtils.isEmpty(et_confirm_password.text.toString())) {
            if (!isSnackShowing) {
                showSnack(R.string.blank_confirm_password, true)
            }
        } else if (et_new_password.text.toString().length < 6) {
            if (!isSnackShowing) {
                showSnack(R.string.invalid_password, true)
            }
        } else if (et_confirm_password.text.toString().length < 6) {
            if (!isSnackShowing) {
                showSnack(R.string.invalid_password, true)
            }
        } else if (et_new_password.text.toString() != et_confirm_password.text.toString()) {
            if (!isSnackShowing) {
                showSnack(R.string.password_not_match, true)
            }
        } else {
            // Reached only when every check passes. The confirm text equals the new password at
            // this point. The keyboard is hidden, the text goes to the callback, and the dialog
            // stays open.
            hideKeyboard(et_confirm_password)
            onResetingPassword.onResetingPassword(et_confirm_password.text.toString())
        }
    }


    private fun hideKeyboard(view: View) {
        // The field's window token tells the input method manager which window's keyboard to hide.
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
    /**
     * The overlay's touch listener returns true, which consumes every touch so the views
     * underneath cannot be used until hideLoading sets it to GONE.
     */
    fun showLoading() {
        progress_dialog.visibility = View.VISIBLE
        Glide.with(mContext).asGif().load(R.drawable.loader_transparent).into(loader)
        progress_dialog.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                return true
            }
        })
    }

    fun hideLoading() {
        progress_dialog.visibility = View.GONE
    }

    /**
     * Sets isSnackShowing and colours the banner red for errors or green otherwise. It then slides
     * the banner down and schedules hideSnack 2000 ms later on a Handler bound to the calling
     * thread's looper.
     */
    fun showSnack(message: String, isError: Boolean) {
        isSnackShowing = true
        if (isError) {
            show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_red))
        } else {
            show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_green))
        }

        snack_container.visibility = View.VISIBLE
        show_snack_txt.setText(message)
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_down)
        snack_container.startAnimation(animation)

        val handler = Handler()
        handler.postDelayed(object : Runnable {
            override fun run() {
                hideSnack()
            }
        }, 2000)

    }

    /**
     * Same sequence as the String overload, but it takes a string resource id. validateAndProceed
     * uses this overload.
     */
    fun showSnack(message: Int, isError: Boolean) {
        isSnackShowing = true
        if (isError) {
            show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_red))
        } else {
            show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_green))
        }

        snack_container.visibility = View.VISIBLE
        show_snack_txt.setText(message)
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_down)

        snack_container.startAnimation(animation)

        val handler = Handler()
        handler.postDelayed(object : Runnable {
            override fun run() {
                hideSnack()
            }
        }, 2000)
    }

    /**
     * isSnackShowing is cleared only in onAnimationEnd. The validation guard therefore stays
     * closed for the 2000 ms delay and for the slide-up animation as well.
     */
    private fun hideSnack() {

        snack_container.visibility = View.GONE
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_up_snack)

        snack_container.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {

                isSnackShowing = false
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
    }
}
