/*
 * Builds and shows a title-less dialog the moment it is constructed, listing CompanyResponse items
 * through DropDownAdapter. Tapping a row reports its position to the onSpinClick callback and then
 * dismisses the dialog. The instance keeps no reference to the dialog once construction ends.
 */
package com.valdalor.dialog

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import com.valdalor.R
import com.valdalor.adapter.DropDownAdapter
import com.valdalor.apimodels.responsemodel.CompanyResponse
import com.valdalor.util.Constant
import java.util.ArrayList

class SideMenuDropDownDialog(private val mContext: Context,
                             private val model: ArrayList<CompanyResponse>,var onSpinClicked:onSpinClick) {

    /**
     * Construction alone opens the dialog; there is no separate show call.
     */
    init {
        showDialog()
    }

    /**
     * Show custom dialog
     */
    private fun showDialog() {

        val dialog = Dialog(mContext)
        // The window's current attributes are copied, set to full width and content height, and
        // written back.
        val wmlp = WindowManager.LayoutParams()
        val window = dialog.window!!
        wmlp.copyFrom(window.attributes)
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = wmlp

        // The platform requires window features to be requested before setContentView, so this
        // call must stay above it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // After the content is set, rlDropDown is resized to two-thirds of Constant.width with
        // integer division done first. A width of 1000 gives 333 * 2 = 666.
        dialog.setContentView(R.layout.sidemenu_dialog_dropdown)

        (dialog.findViewById(R.id.rlDropDown) as RelativeLayout)
                .setLayoutParams(LinearLayout.LayoutParams(Constant.width / 3 * 2, ViewGroup.LayoutParams.WRAP_CONTENT))

        val view = dialog.findViewById(R.id.listAddress) as ListView
        val listAdapter = DropDownAdapter(mContext, R.layout.item_dropdown, model)
        view.adapter = listAdapter
        // The callback receives the tapped row's position, and only then does the dialog close.
        view.onItemClickListener = AdapterView.OnItemClickListener { parent, itemView, position, id ->
            onSpinClicked.spinClicked(position)
            dialog.dismiss()
        }

        if (!dialog.isShowing) {
            dialog.show()
        }
    }


    /**
     * Receives the zero-based position of the row that was tapped.
     */
    interface onSpinClick{
        fun spinClicked(position:Int)
    }
}
