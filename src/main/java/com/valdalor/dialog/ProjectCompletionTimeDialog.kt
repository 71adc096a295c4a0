/*
 * Shows a dialog where the user enters a project completion time as hours and minutes, by typing
 * or with plus and minus step buttons, and reports the total in minutes to an
 * OnProjectCompletionTimeInputed callback. onCreateDialog inflates and binds the views, then wires
 * the step buttons and text watchers. The watchers keep hourCounterValue and minuteCounterValue in
 * step with the fields, and the step methods write their changes back into the fields. The done
 * button leads to validateAndProceed, which sums the fields and either passes the total to the
 * callback or shows an in-dialog error banner. Callers can also cover the dialog with a loading
 * overlay through showLoading and hideLoading.
 */
package com.valdalor.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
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
import com.valdalor.R
import com.valdalor.interfaces.OnProjectCompletionTimeInputed
import com.valdalor.util.MinMaxFilter

/**
 * The suppression covers the constructor that takes arguments, which callers use for its context
 * and callback; the system makes the dialog anew with the no-argument one.
 */
@SuppressLint("ValidFragment")
class ProjectCompletionTimeDialog() : DialogFragment() {
    /**
     * Bound by ButterKnife in onCreateDialog, so none of these views can be read before that call.
     */
    @BindView(R.id.imgvw_cross) lateinit var imgvw_cross: ImageView
    @BindView(R.id.tv_done_ripple) lateinit var tv_done_ripple: RippleView
    @BindView(R.id.et_hour)lateinit var et_hour: EditText
    @BindView(R.id.et_minute)lateinit var et_minute: EditText
    @BindView(R.id.iv_minute_counter_minus)lateinit var iv_minute_counter_minus: ImageView
    @BindView(R.id.iv_minute_counter_plus)lateinit var iv_minute_counter_plus: ImageView
    @BindView(R.id.iv_hour_counter_minus)lateinit var iv_hour_counter_minus: ImageView
    @BindView(R.id.iv_hour_counter_plus)lateinit var iv_hour_counter_plus: ImageView
    @BindView(R.id.snack_container)lateinit var snack_container: LinearLayout
    @BindView(R.id.show_snack_txt)lateinit var show_snack_txt: TextView
    @BindView(R.id.progress_dialog)lateinit var progress_dialog: FrameLayout
    @BindView(R.id.loader)lateinit var loader: ImageView
    /**
     * Set only by the argument constructor. Glide and the banner animations read it, so a dialog
     * built with the no-argument constructor leaves it uninitialised.
     */
    internal lateinit var mContext:Context
    internal var isSnackShowing = false
    /**
     * These mirror the numbers in et_hour and et_minute. The text watchers set them from typed
     * text, and an empty field gives 0. The step methods change them and then write them back to
     * the fields.
     */
    var hourCounterValue = 0
    var minuteCounterValue = 0
    lateinit var onProjectCompletionTimeInputed: OnProjectCompletionTimeInputed
    constructor(_mContext: Context, onProjectCompletionTimeInputed: OnProjectCompletionTimeInputed) : this() {
        mContext = _mContext
        this.onProjectCompletionTimeInputed = onProjectCompletionTimeInputed
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made anew by the system (a rotation, a restored process), the dialog has lost its
        // caller's callback, so it closes instead of showing.
        if (savedInstanceState != null) { showsDialog = false; dismiss() }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached. The layout is inflated with no parent
        // because the AlertDialog takes it as its view.
        val builder = AlertDialog.Builder(activity!!)
        val inflater = activity!!.layoutInflater
        val view = inflater.inflate(R.layout.project_completion_time_dialog, null)
        // Binding must happen before initClicks and initTextWatcher, because both touch the
        // lateinit view fields.
        ButterKnife.bind(this,view)
        builder.setView(view)
        imgvw_cross.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // This only notifies the callback; nothing here dismisses the dialog.
                onProjectCompletionTimeInputed.onCancelled()
            }

        })
        initClicks()
        initTextWatcher()
        tv_done_ripple.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // A tap only sets this listener, so validateAndProceed runs once the ripple
                // reports it has finished, not at the moment of the tap.
                tv_done_ripple.setOnRippleCompleteListener(object : RippleView.OnRippleCompleteListener {
                    override fun onComplete(view: RippleView) {
                        validateAndProceed()
                    }

                })
            }

        })

        return builder.create()
    }

    private fun initTextWatcher() {
        // These bounds match the caps in increaseHourInteger (32767 hours) and
        // increaseMinuteInteger (59 minutes).
        et_hour.filters = arrayOf<InputFilter>(MinMaxFilter("1", "32767"))
        et_minute.filters = arrayOf<InputFilter>(MinMaxFilter("1", "59"))
        et_minute.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Clearing the field, including when decreaseMinuteInteger steps from 1 to 0,
                // resets the counter to 0. Any other text is parsed into the counter and
                // re-enables the minus button.
                if (s.toString().equals("")) {
                    minuteCounterValue = 0
                } else {
                    iv_minute_counter_minus.setEnabled(true)
                    minuteCounterValue = Integer.parseInt(s.toString())

                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(cs: CharSequence, start: Int, before: Int,
                                       count: Int) {

            }
        })
        et_hour.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {
                // Works like the minute watcher: an empty field, such as the one
                // decreaseHourInteger leaves at 0, gives 0, and any other text is parsed into
                // hourCounterValue and enables minus.
                if (s.toString().equals("")) {
                    hourCounterValue = 0
                } else {
                    iv_hour_counter_minus.setEnabled(true)
                    hourCounterValue = Integer.parseInt(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(cs: CharSequence, start: Int, before: Int,
                                       count: Int) {

            }
        })

    }

    private fun initClicks() {
        iv_hour_counter_plus.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                increaseHourInteger()
            }

        })
        iv_hour_counter_minus.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                decreaseHourInteger()
            }

        })
        iv_minute_counter_plus.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                increaseMinuteInteger()
            }

        })
        iv_minute_counter_minus.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                decreaseMinuteInteger()
            }

        })
    }

    /**
     * Stops at 32767. The setText call fires the hour watcher, which parses the same value back
     * into hourCounterValue.
     */
    private fun increaseHourInteger() {
        if(hourCounterValue < 32767){
            iv_hour_counter_minus.setEnabled(true)
            hourCounterValue++
            et_hour.setText(""+hourCounterValue)
        }
    }

    private fun decreaseHourInteger() {
        // A step from 1 to 0 clears the field so the HH hint shows, and disables minus. Any other
        // value steps down and is shown as text, so 3 becomes "2".
        if (hourCounterValue == 1) {
            iv_hour_counter_minus.setEnabled(false)
            hourCounterValue--
            et_hour.setText("")
            et_hour.setHint("HH")
        } else {
            hourCounterValue--
            et_hour.setText(""+hourCounterValue)
        }

    }
    private fun increaseMinuteInteger() {
        // Stops at 59, the same cap the minute filter uses. The watcher reads the written text
        // back into minuteCounterValue.
        if(minuteCounterValue < 59){
            iv_minute_counter_minus.setEnabled(true)
            minuteCounterValue++
            et_minute.setText(""+minuteCounterValue)
        }

    }
    private fun decreaseMinuteInteger() {
        // Mirrors decreaseHourInteger: a step from 1 to 0 clears the field, shows the MM hint and
        // disables minus.
        if (minuteCounterValue == 1) {
            iv_minute_counter_minus.setEnabled(false)
            minuteCounterValue--
            et_minute.setText("")
            et_minute.setHint("MM")
        } else {
            minuteCounterValue--
            et_minute.setText(""+minuteCounterValue)
        }

    }

    /**
     * The total is computed twice from the field text. A total of 0 minutes, as when both fields
     * are empty, shows the completiontime error banner instead of calling back.
     */
    internal fun validateAndProceed(){

        if(calculateEstimatedTime().toInt()>0){
            onProjectCompletionTimeInputed.onProjectCompletionTimeInputed(calculateEstimatedTime().toInt())
        }else{
            showSnack(R.string.completiontime,true)
        }

    }
    /**
     * Covers the dialog with progress_dialog and plays the loader GIF into loader through Glide,
     * using mContext.
     */
    fun showLoading(){
        progress_dialog.setVisibility(View.VISIBLE)
        Glide.with(mContext)
                .asGif()
                .load(R.drawable.loader_transparent)
                .into(loader)
        // Swallow touches while the loader is shown
        progress_dialog.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                return true
            }

        })
    }
    fun hideLoading(){
        // Only hides the overlay. Its touch listener stays set, but a GONE view receives no
        // touches.
        progress_dialog.setVisibility(View.GONE)
    }
    /**
     * The total comes from the field text, not the counters. For example, hours "2" and minutes
     * "15" give 2*60+15 = 135, returned as "135". An empty field adds nothing.
     */
    private fun calculateEstimatedTime():String{
        var estimatedTime = 0
        if(et_hour.getText().toString().length > 0){
            estimatedTime += et_hour.getText().toString().toInt()*60
        }
        if(et_minute.getText().toString().length > 0){
            estimatedTime += et_minute.getText().toString().toInt()
        }

        return estimatedTime.toString()
    }
    /**
     * The banner is red for errors and green otherwise. It slides down, and hideSnack runs 2000 ms
     * later through a Handler bound to the calling thread's looper.
     */
    fun showSnack(message:String,isError:Boolean){
        isSnackShowing=true
        if(isError){
            show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_red))
        }else{
            show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_green))
        }
        snack_container.setVisibility(View.VISIBLE)
        show_snack_txt.setText(message)
        var animation = AnimationUtils.loadAnimation(mContext,R.anim.slide_down)
        snack_container.startAnimation(animation)
        Handler().postDelayed(object : Runnable{
            override fun run() {
                hideSnack()
            }

        },2000)

    }

    /**
     * Same as the String overload, but takes a string resource id, which is what
     * validateAndProceed passes.
     */
    fun showSnack(message:Int,isError:Boolean){
        isSnackShowing=true
        if(isError){
            show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_red))
        }else{
            show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_green))
        }
        snack_container.setVisibility(View.VISIBLE)
        show_snack_txt.setText(message)
        var animation = AnimationUtils.loadAnimation(mContext,R.anim.slide_down)
        snack_container.startAnimation(animation)
        Handler().postDelayed(object : Runnable{
            override fun run() {
                hideSnack()
            }

        },2000)

    }
    private fun hideSnack(){
        // The container is set GONE before the slide-up animation starts. isSnackShowing stays
        // true until that animation reports its end.
        snack_container.setVisibility(View.GONE)
        var animation = AnimationUtils.loadAnimation(mContext,R.anim.slide_up_snack)
        snack_container.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                isSnackShowing=false
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })

    }
}
