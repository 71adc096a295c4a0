/*
 * Shows a confirmation dialog for an app update, with an update button and a cancel button that is
 * hidden for high-priority updates. The caller uses the three-argument constructor to store the
 * activity, the priority and the callback. onCreateDialog then inflates the layout, binds both
 * RippleView fields through ButterKnife and wires their clicks. Either button asks the dialog to
 * dismiss, then reports the choice to the stored OnAppUdateConfirmationDone.
 */
package com.valdalor.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import com.andexert.library.RippleView
import com.valdalor.R
import com.valdalor.interfaces.OnAppUdateConfirmationDone
import com.valdalor.util.Constant

/**
 * Suppresses the lint check on fragments with a constructor that takes arguments; the system makes
 * the dialog anew with the no-argument one.
 */
@SuppressLint("ValidFragment")
class AppUpdationDialog() : DialogFragment() {
    @BindView(R.id.tv_cancel_ripple)
    lateinit var tv_cancel_ripple: RippleView
    @BindView(R.id.tv_update_ripple)
    lateinit var tv_update_ripple: RippleView
    internal lateinit var onConfirmationDone: OnAppUdateConfirmationDone
    /**
     * Compared with Constant.high; the empty default leaves the cancel button visible.
     */
    internal var appVersionPriority = ""
    internal lateinit var mContext: Context


    constructor(_mContext: AppCompatActivity, _appVersionPriority: String, onConfirmationDone: OnAppUdateConfirmationDone) : this() {
        this.onConfirmationDone = onConfirmationDone
        mContext = _mContext
        appVersionPriority = _appVersionPriority
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made anew by the system (a rotation, a restored process), the dialog has lost its
        // caller's callback, so it closes instead of showing.
        if (savedInstanceState != null) { showsDialog = false; dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!)

        val inflater = this.activity!!.layoutInflater
        val inflaterView = inflater.inflate(R.layout.app_updation_dialog, null)

        // Binding must come before the visibility and listener code below, because the lateinit
        // RippleView fields are only filled from the inflated view here.
        ButterKnife.bind(this, inflaterView)
        builder.setView(inflaterView)


        // A high-priority update cannot be skipped
        if (appVersionPriority == Constant.high) {
            tv_cancel_ripple.visibility = View.GONE

        } else {
            tv_cancel_ripple.visibility = View.VISIBLE
        }
        tv_cancel_ripple.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The click only installs a ripple-complete listener, so dismissal and the cancel
                // callback run once RippleView reports its animation finished.
                tv_cancel_ripple.setOnRippleCompleteListener {
                    dismiss()
                    onConfirmationDone.OnConfirmationCancelled()

                }
            }
        })
        tv_update_ripple.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tv_update_ripple.setOnRippleCompleteListener {
                    // Dismissal is requested before the caller is told to start the update.
                    dismiss()
                    onConfirmationDone.OnConfirmationSuccessFullyDone()

                }
            }
        })


        return builder.create()
    }
}
