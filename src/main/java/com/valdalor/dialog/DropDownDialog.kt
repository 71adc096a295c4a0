/*
 * Builds and shows, straight from its constructor, a title-less dialog that lists strings. The
 * list is in a box two thirds of Constant.width wide. Tapping a row passes that row's position to
 * the onSpinClick callback and closes the dialog. Creating an instance is enough to display it.
 */
package com.valdalor.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.valdalor.R
import com.valdalor.adapter.CommonDropDownAdapter
import com.valdalor.util.Constant

class DropDownDialog(private val mContext: Context, private val title: String, private val model: ArrayList<String>, onSpinClick: onSpinClick) {
    lateinit var dialog_txt_header: TextView
    lateinit var onSpinClicked: onSpinClick

    /**
     * The callback is stored before showDialog runs because the item listener reads it.
     */
    init {
        onSpinClicked = onSpinClick
        showDialog()
    }

    private fun showDialog() {
        val dialog = Dialog(mContext)

        // The window's current attributes are copied and only the size is changed, so the dialog
        // fills the width and wraps its height.
        val lp = WindowManager.LayoutParams()
        val window = dialog.window!!
        lp.copyFrom(window.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        // Android requires window features before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.sidemenu_dialog_dropdown)

        dialog_txt_header = dialog.findViewById<TextView>(R.id.dialog_txt_header)
        dialog_txt_header.text = title

        val rlDropDown = dialog.findViewById(R.id.rlDropDown) as RelativeLayout
        // Integer division happens first: with a width of 1000, 1000/3 is 333, which gives 666.
        rlDropDown.layoutParams = LinearLayout.LayoutParams(Constant.width / 3 * 2, LinearLayout.LayoutParams.WRAP_CONTENT)

        val listAddress = dialog.findViewById(R.id.listAddress) as ListView
        listAddress.adapter = CommonDropDownAdapter(mContext, R.layout.item_dropdown, model)

        // The position is the index into model, as the adapter shows rows in list order.
        listAddress.setOnItemClickListener { parent, view, position, id ->
            onSpinClicked.spinClicked(position)
            dialog.dismiss()
        }

        if (!dialog.isShowing)
            dialog.show()
    }

    interface onSpinClick {
        fun spinClicked(position: Int)
    }
}
