/*
 * Shows a confirmation dialog with a title, a close icon and cancel and save ripple buttons, and
 * calls the caller's callback only on save. Callers must use the argument constructor, which
 * stores the title and callback, before the system calls onCreateDialog, because that method reads
 * both. onCreateDialog binds the layout's views with ButterKnife first, then attaches listeners
 * and sets the title. If the system recreates the fragment, onCreate closes it instead.
 */
package com.valdalor.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import com.andexert.library.RippleView
import com.valdalor.R
import com.valdalor.interfaces.OnConfirmationDone

/**
 * Callers use the constructor with arguments, which this lint check flags for fragments; the system
 * makes the dialog anew with the no-argument one.
 */
@SuppressLint("ValidFragment")
class ConfirmationDialog() : DialogFragment() {

    internal lateinit var onConfirmationDone: OnConfirmationDone

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(activity!!)
        val inflater = activity!!.layoutInflater

        val view = inflater.inflate(R.layout.layout_confirmation_dialog, null)
        // Binding must come before the listeners below, since the bound lateinit views throw if
        // they are read before they are set.
        ButterKnife.bind(this, view)
        builder.setView(view)


        imgvw_cross.setOnClickListener { dismiss() }
        tv_title.text = title

        // The ripple-complete listener is only registered inside the click handler, so the action
        // waits for the ripple animation that follows the click.
        tv_save_ripple.setOnClickListener {
            tv_save_ripple.setOnRippleCompleteListener {

                // The dialog closes first, and then the callback runs.
                dismiss()
                onConfirmationDone.OnConfirmationSuccessFullyDone()


            }
        }

        tv_cancel_ripple.setOnClickListener {
            tv_cancel_ripple.setOnRippleCompleteListener {
                dismiss()

            }
        }
        return builder.create()
    }

    @BindView(R.id.tv_title)
    lateinit var tv_title: TextView
    @BindView(R.id.tv_cancel_ripple)
    lateinit var tv_cancel_ripple: RippleView
    @BindView(R.id.tv_save_ripple)
    lateinit var tv_save_ripple: RippleView
    @BindView(R.id.imgvw_cross)
    lateinit var imgvw_cross: ImageView

    internal lateinit var mContext: Context
    lateinit var title: String

    /**
     * Only this constructor sets title and onConfirmationDone; the empty one leaves them
     * uninitialized.
     */
    constructor(_mContext: AppCompatActivity, _title: String, onConfirmationDone: OnConfirmationDone) : this() {
        mContext = _mContext
        title = _title
        this.onConfirmationDone = onConfirmationDone
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made anew by the system (a rotation, a restored process), the dialog has lost its
        // caller's callback, so it closes instead of showing.
        if (savedInstanceState != null) { showsDialog = false; dismiss() }
    }
}
