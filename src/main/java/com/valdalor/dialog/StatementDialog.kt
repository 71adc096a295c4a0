/*
 * Shows a confirmation dialog with a title, a close icon and a save button, and reports a
 * confirmed save to the caller through a callback. The caller builds it with the three-argument
 * constructor, which stores the title and callback in fields that onCreateDialog reads later.
 * onCreateDialog inflates the layout, binds the views with ButterKnife, then wires the close and
 * save clicks.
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

@SuppressLint("ValidFragment")
class StatementDialog() : DialogFragment() {

    /**
     * Set only by the secondary constructor, so a dialog made with the no-argument constructor
     * throws when the save completes and reads this.
     */
    internal lateinit var onConfirmationDone: OnConfirmationDone
    @BindView(R.id.tv_title)
    lateinit var tv_title: TextView
    @BindView(R.id.tv_save_ripple)
    lateinit var tv_save_ripple: RippleView
    @BindView(R.id.imgvw_cross)
    lateinit var imgvw_cross: ImageView

    internal lateinit var mContext: Context
    lateinit var title: String

    constructor(_mContext: AppCompatActivity, _title : String, onConfirmationDone: OnConfirmationDone) : this() {
        this.onConfirmationDone = onConfirmationDone
        mContext = _mContext
        title = _title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made anew by the system (a rotation, a restored process), the dialog has lost its
        // caller's callback, so it closes instead of showing.
        if (savedInstanceState != null) { showsDialog = false; dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!)
        val view = activity!!.layoutInflater.inflate(R.layout.layout_statement_dialog, null)
        // Must run before the listener and text calls below, because it fills the lateinit
        // @BindView fields they use.
        ButterKnife.bind(this, view)
        builder.setView(view)
        imgvw_cross.setOnClickListener { dismiss() }
        tv_title.text = title
        // The confirmation fires once the ripple animation started by the click has finished
        tv_save_ripple.setOnClickListener { tv_save_ripple.setOnRippleCompleteListener { dismiss();onConfirmationDone.OnConfirmationSuccessFullyDone() } }
        return builder.create()
    }

}
