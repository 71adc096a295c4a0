/*
 * Shows a dialog, opened from the dashboard, that asks for a project name and whether time logging
 * is on, then reports both through OnProjectNameSet. The save ripple rejects an empty name with an
 * in-dialog snack bar; otherwise it hides the keyboard, calls the callback and closes. The snack
 * bar is shown and hidden with slide animations, and isSnackShowing keeps a second message from
 * starting while one is visible.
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
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import butterknife.BindView
import butterknife.ButterKnife

import com.andexert.library.RippleView
import com.valdalor.R
import com.valdalor.activity.DashBoardActivity
import com.valdalor.interfaces.OnProjectNameSet

/**
 * The system makes the dialog anew with the no-argument constructor; callers use the one with
 * arguments, which lint's check on fragment constructors flags, so it is suppressed.
 */
@SuppressLint("ValidFragment")
class AddProjectDialog() : DialogFragment() {

    /**
     * Host activity, used as the Context for the snack animations.
     */
    internal lateinit var mContext: Context
    /**
     * Set only by the two-argument constructor; a recreated dialog closes in onCreate before this
     * is used.
     */
    internal lateinit var onProjectNameSet: OnProjectNameSet

    @BindView(R.id.et_project_name)
    lateinit var et_project_name: EditText

    @BindView(R.id.tv_save_ripple)
    lateinit var tv_save_ripple: RippleView

    @BindView(R.id.checkBox_timelog)
    lateinit var checkBox_timelog: CheckBox

    @BindView(R.id.imgvw_cross)
    lateinit var imgvw_cross: ImageView

    /**
     * Follows the checkbox and is passed along with the name on save; it stays false unless the
     * box is ticked.
     */
    internal var isTimeLog = false

    constructor(_mContext: DashBoardActivity, onProjectNameSet: OnProjectNameSet) : this() {
        mContext = _mContext
        this.onProjectNameSet = onProjectNameSet
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made anew by the system (a rotation, a restored process), the dialog has lost its
        // caller's callback, so it closes instead of showing.
        if (savedInstanceState != null) { showsDialog = false; dismiss() }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!);
        // Get the layout inflater
        val inflater = activity!!.layoutInflater;

        val view = inflater.inflate(R.layout.add_new_project_dialog, null)
        ButterKnife.bind(this, view)

        builder.setView(view)

        imgvw_cross.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })

        tv_save_ripple.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Validation runs only after the ripple animation completes, so a tap shows its
                // effect first.
                tv_save_ripple.setOnRippleCompleteListener(object : RippleView.OnRippleCompleteListener {
                    override fun onComplete(rippleView: RippleView?) {
                        if (TextUtils.isEmpty(et_project_name.text.toString())) {
                            if (isSnackShowing == false) {
                                showSnack(R.string.project_name_provide, true)
                            }
                            return;
                        }

                        // The keyboard is hidden before the callback, and the dialog dismisses
                        // only after the caller has the name.
                        hideKeyboardFrom(context!!, et_project_name)

                        onProjectNameSet.onProjectNameSet(et_project_name.text.toString(), isTimeLog)

                        dismiss()
                    }
                })
            }
        })

        checkBox_timelog.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    isTimeLog = true
                } else {
                    isTimeLog = false
                }
            }
        })
        return builder.create()
    }

    internal var isSnackShowing = false

    @BindView(R.id.show_snack_txt)
    lateinit var show_snack_txt: TextView

    @BindView(R.id.snack_container)
    lateinit var snack_container: LinearLayout

    /**
     * Colours the bar red for errors and green otherwise, and slides it down; hideSnack runs 2000
     * ms later.
     */
    fun showSnack(message: String, isError: Boolean) {
        isSnackShowing = true
        if (isError) {
            show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_red))
        } else {
            show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_green))
        }
        snack_container.visibility = View.VISIBLE
        show_snack_txt.text = message
        val slideDown = AnimationUtils.loadAnimation(mContext, R.anim.slide_down)
        snack_container.startAnimation(slideDown)

        // Hide snackbar after 2 seconds
        Handler().postDelayed(object : Runnable {
            override fun run() {
                hideSnack()
            }
        }, 2000)
    }

    /**
     * Same as the string version, but takes a string resource id.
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
        val slideDown = AnimationUtils.loadAnimation(mContext, R.anim.slide_down)
        snack_container.startAnimation(slideDown)

        // Hide snackbar after 2 seconds
        Handler().postDelayed(object : Runnable {
            override fun run() {
                hideSnack()
            }
        }, 2000)
    }

    /**
     * Hides the bar at once and plays the slide-up; isSnackShowing resets only when the animation
     * ends, so messages requested in the meantime are skipped.
     */
    private fun hideSnack() {
        snack_container.visibility = View.GONE
        val slideUp = AnimationUtils.loadAnimation(mContext, R.anim.slide_up_snack)
        snack_container.startAnimation(slideUp)
        slideUp.setAnimationListener(object : Animation.AnimationListener {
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
     * Flag 0 asks for the keyboard to be hidden with no conditions.
     */
    fun hideKeyboardFrom(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
