/*
 * Presents a change-password form in an AlertDialog hosted by a profile activity, checks the three
 * fields locally, then posts the old and new passwords to the server. Control runs from the save
 * ripple's completion through validateAndProceed to updatePassword, whose RxJava observer reports
 * back through a sliding snack bar and a full-screen loader. The isSnackShowing flag is shared by
 * validation, the network callbacks and hideSnack, so most new messages are dropped until the
 * previous snack has finished sliding up. Views are bound by ButterKnife in onCreateDialog, so
 * every method that touches a view needs that to have run first.
 */
package com.valdalor.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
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
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import com.andexert.library.RippleView
import com.bumptech.glide.Glide
import com.androidnetworking.error.ANError
import com.valdalor.R
import com.valdalor.activity.MyProfieActivity
import com.valdalor.api.CustomFastNetworking
import com.valdalor.api.ErrorResponse
import com.valdalor.apimodels.responsemodel.UpdatePasswordResponse
import com.valdalor.util.CommonMethods
import com.valdalor.util.JsonObjectCreator
import com.valdalor.util.PreferenceKeys
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@SuppressLint("ValidFragment")
/**
 * It shows dialog in which user is able to change password
 */
class ChangePasswordDialog() : DialogFragment() {

    @BindView(R.id.imgvw_cross)
     lateinit var imgvw_cross: ImageView

    @BindView(R.id.et_old_password)
     lateinit var et_old_password: EditText

    @BindView(R.id.et_new_password)
     lateinit var et_new_password: EditText

    @BindView(R.id.et_confirm_password)
     lateinit var et_confirm_password: EditText

    @BindView(R.id.tv_save_ripple)
     lateinit var tv_save_ripple: RippleView

    /**
     * Set by the secondary constructor and again in onAttach; the cast there throws
     * ClassCastException if the host is any other activity.
     */
    internal lateinit var mContext: MyProfieActivity

    //gif progress loader
    @BindView(R.id.progress_dialog)
     lateinit var progress_dialog: FrameLayout

    @BindView(R.id.loader)
     lateinit var loader: ImageView

    @BindView(R.id.snack_container)
     lateinit var snack_container: LinearLayout

    @BindView(R.id.show_snack_txt)
     lateinit var show_snack_txt: TextView

    /**
     * Set true by either showSnack and cleared only when the slide-up animation ends, so guarded
     * callers skip their message while a snack is visible or still sliding out.
     */
    internal var isSnackShowing = false

    /**
     * Holds the last body parsed in onError; when parsing yields null, or a null message, no snack
     * is shown.
     */
    internal var errorResponse: ErrorResponse? = null

    /**
     * Used by code that already has the host; the no-arg constructor stays for system re-creation,
     * where onAttach supplies the host instead.
     */
    @SuppressLint("ValidFragment")
    constructor(_mContext: MyProfieActivity) : this() {
        this.mContext = _mContext
    }

    /** The host is taken again here, so a dialog the system makes anew after a rotation has it too. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context as MyProfieActivity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!)

        val inflater = activity!!.layoutInflater
        // No parent is given because the builder places the view in the dialog itself.
        val view = inflater.inflate(R.layout.change_password_dialog, null)

        // Binding must come before initClicks and the cross listener, since reading an unset
        // lateinit view throws UninitializedPropertyAccessException.
        ButterKnife.bind(this, view)

        builder.setView(view)

        initClicks()
        imgvw_cross.setOnClickListener { this@ChangePasswordDialog.dismiss() }

        return builder.create()
    }

    /**
     * It initializes the click listener of ripple view
     */
    private fun initClicks() {
        // The click only installs the ripple-complete listener, so validation starts from that
        // callback after the ripple animation rather than from the tap.
        tv_save_ripple!!.setOnClickListener { tv_save_ripple!!.setOnRippleCompleteListener { validateAndProceed() } }
    }

    /**
     * Handle old_password,new_password and confirm_password validations
     */
    private fun validateAndProceed() {
        // Checks run in order and the first failure wins: with old "abcdefg" and new empty, the
        // message is blank_new_password, because emptiness is tested before length.
        if (TextUtils.isEmpty(et_old_password!!.getText().toString())) {
            if (!isSnackShowing)
                showSnack(R.string.blank_old_password, true)
        } else if (TextUtils.isEmpty(et_new_password!!.getText().toString())) {
            if (!isSnackShowing)
                showSnack(R.string.blank_new_password, true)
        } else if (TextUtils.isEmpty(et_confirm_password!!.getText().toString())) {
            if (!isSnackShowing)
                showSnack(R.string.blank_confirm_password, true)
        } else if (et_old_password!!.getText().toString().length < 6) {
            if (!isSnackShowing)
                showSnack(R.string.invalid_password, true)
        } else if (et_new_password!!.getText().toString().length < 6) {
            if (!isSnackShowing)
                showSnack(R.string.invalid_password, true)
        } else if (et_confirm_password!!.getText().toString().length < 6) {
            if (!isSnackShowing)
                showSnack(R.string.invalid_password, true)
        } else if (et_new_password!!.getText().toString() != et_confirm_password!!.getText().toString()) {
            if (!isSnackShowing)
                showSnack(R.string.password_not_match, true)
        } else {
            hideKeyboard(et_confirm_password)
            updatePassword()
        }
    }

    /**
     * Api call for change password
     */
    private fun updatePassword() {
        // The loader is hidden in both onNext and onError; onCompleted does nothing.
        showLoading()
        // The token comes from the host's preferences and the !! throws if it is absent; the body
        // carries both passwords trimmed of leading and trailing characters up to space. Work runs
        // on the io scheduler and callbacks return to the main thread, where they can touch views.
        CustomFastNetworking.callPostApi(mContext!!.localPreference.getString(PreferenceKeys.sessionToken)!!, "", "accounts/change-password", JsonObjectCreator.preparePasswordJsonObject(et_old_password!!.getText().toString().trim { it <= ' ' }, et_new_password!!.getText().toString().trim { it <= ' ' })).getObjectObservable(UpdatePasswordResponse::class.java).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<UpdatePasswordResponse> {

            override fun onError(e: Throwable) {
                hideLoading()
                try {
                    errorResponse = CommonMethods.parseError(e)
                    if (errorResponse != null && errorResponse!!.message != null) {
                        // An error that is not an ANError makes this cast throw; the catch below
                        // only prints the trace, so the user sees no message.
                        if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message!!)) {
                            if (!isSnackShowing)
                                showSnack(R.string.session_expired, true)

                            // 2100 ms lets the session snack show for its 2000 ms before the host
                            // logs out.
                            Handler().postDelayed({ this@ChangePasswordDialog.mContext!!.forceLogOut() }, 2100)
                        } else {
                            if (!isSnackShowing)
                                showSnack(errorResponse!!.message!!, true)
                        }
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }

            }

            override fun onCompleted() {

            }

            // The success snack is shown without checking isSnackShowing, and the dialog closes
            // 2100 ms later, just after the snack starts hiding.
            override fun onNext(response: UpdatePasswordResponse) {
                hideLoading()
                showSnack(R.string.changed_password, false)
                Handler().postDelayed({ this@ChangePasswordDialog.dismiss() }, 2100)
            }
        })
    }

    /**
     * It hides the keyboard
     */
    private fun hideKeyboard(view: View) {
        // The host's input method service is used; any view in the dialog's window could supply
        // the token.
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * It shows the gif progress loader
     */
    fun showLoading() {
        progress_dialog!!.visibility = View.VISIBLE
        Glide.with(mContext).asGif().load(R.drawable.loader_transparent).into(loader)
        // Returning true consumes every touch, so the fields and buttons under the overlay cannot
        // be used while a request runs.
        progress_dialog!!.setOnTouchListener { v, event -> true }
    }

    /**
     * It hides the gif progress loader
     */
    fun hideLoading() {
        // The touch listener is left in place; a GONE view receives no touches anyway.
        progress_dialog!!.visibility = View.GONE
    }

    /**
     * Shows snack with passed string
     * @param isError TO set its background color
     */
    fun showSnack(message: String, isError: Boolean) {
        // Same steps as the resource-id overload below; only the text source differs.
        isSnackShowing = true
        if (isError)
            show_snack_txt!!.setBackgroundColor(resources.getColor(R.color.snack_red))
        else
            show_snack_txt!!.setBackgroundColor(resources.getColor(R.color.snack_green))
        snack_container!!.visibility = View.VISIBLE
        show_snack_txt!!.setText(message)
        val slideDown = AnimationUtils.loadAnimation(mContext, R.anim.slide_down)
        snack_container!!.startAnimation(slideDown)
        // Each call posts its own hide, so two snacks in quick succession post two hides, and the
        // first can cut the second short.
        Handler().postDelayed({ this@ChangePasswordDialog.hideSnack() }, 2000)
    }

    /**
     * Shows snack with passed string resource
     * @param isError TO set its background color
     */
    fun showSnack(message: Int, isError: Boolean) {
        isSnackShowing = true
        if (isError)
            show_snack_txt!!.setBackgroundColor(resources.getColor(R.color.snack_red))
        else
            show_snack_txt!!.setBackgroundColor(resources.getColor(R.color.snack_green))
        snack_container!!.visibility = View.VISIBLE
        show_snack_txt!!.setText(message)
        val slideDown = AnimationUtils.loadAnimation(mContext, R.anim.slide_down)
        snack_container!!.startAnimation(slideDown)
        Handler().postDelayed({ this@ChangePasswordDialog.hideSnack() }, 2000)
    }

    /**
     * It will hide the snack
     */
    private fun hideSnack() {
        // The container is hidden before the slide-up starts; the flag is cleared only once that
        // animation ends.
        snack_container!!.visibility = View.GONE
        val slideUp = AnimationUtils.loadAnimation(mContext, R.anim.slide_up_snack)
        snack_container!!.startAnimation(slideUp)
        slideUp.setAnimationListener(object : Animation.AnimationListener {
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
