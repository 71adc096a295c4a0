/*
 * Shows a full-width dialog that lists CompanyResponse entries and has a slide-in search field
 * that filters them by name, and it reports a tapped row through onSpinClick. The constructor
 * calls showDialog, which binds the views, the text watcher and the click listeners. Typing in the
 * search field, or closing it, puts in a new CompanyDropDownAdapter that holds either the full
 * model or a filtered copy. The hidden flag is shared by init and the search-icon listener, and it
 * records whether the search field is currently out of view.
 */
package com.valdalor.dialog

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.valdalor.R
import com.valdalor.adapter.CompanyDropDownAdapter
import com.valdalor.apimodels.responsemodel.CompanyResponse
import com.valdalor.util.Constant
import java.util.regex.Pattern

class CompanyDropDownDialog(private val title: String, internal val mContext: Context, internal val model: ArrayList<CompanyResponse>, onSpinClick: onSpinClick) {

    lateinit var onSpinClicked: onSpinClick
    /**
     * True while the search field is out of view. The next tap on the search icon reads it to
     * choose between sliding the field in and sliding it out.
     */
    var hidden: Boolean = false
    lateinit var imgvw_cross: ImageView
    lateinit var imgvw_search: ImageView
    lateinit var dialog_txt_header: TextView
    lateinit var mRevealView: EditText
    lateinit var mCompanyDropDownAdapter: CompanyDropDownAdapter
    lateinit var list: ListView

    /**
     * showDialog assigns every lateinit view field, so it must run here in init. Setting hidden to
     * true afterwards makes the first tap on the search icon reveal the field.
     */
    init {
        this.onSpinClicked = onSpinClick
        showDialog()
        hidden = true
    }

    private fun showDialog() {
        val dialog = Dialog(mContext)
        val lp = WindowManager.LayoutParams()
        val window = dialog.window
        // Copies the window's current attributes so that only the width and height below are
        // changed.
        lp.copyFrom(window!!.attributes)
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        // Android requires this to be called before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.asignee_dialog_dropdown)
        dialog_txt_header = dialog.findViewById<TextView>(R.id.dialog_txt_header)
        mRevealView = dialog.findViewById<EditText>(R.id.reveal_items)
        imgvw_cross = dialog.findViewById<ImageView>(R.id.imgvw_cross)
        imgvw_search = dialog.findViewById<ImageView>(R.id.imgvw_search)
        // The watcher uses list and mCompanyDropDownAdapter, which are assigned further down. This
        // works because the watcher only runs when the user edits the text.
        initTextWatcher()
        mRevealView.setHint("Company Name")
        imgvw_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Reveal branch: the close button is disabled while the search field is open.
                if (hidden) {
                    mRevealView.startAnimation(inFromRightAnimation())
                    mRevealView.visibility = View.VISIBLE
                    imgvw_cross.setClickable(false) // disable close button
                    hidden = false
                } else {
                    // Hide branch: the cleanup waits until the slide-out animation ends. Clearing
                    // the text there also fires onTextChanged with a length of 0, which rebuilds
                    // the full-list adapter a second time.
                    val outtoRight = outToRightAnimation()
                    outtoRight!!.setAnimationListener(object : Animation.AnimationListener {

                        override fun onAnimationStart(animation: Animation?) {

                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            mRevealView.setVisibility(View.GONE)
                            mCompanyDropDownAdapter = CompanyDropDownAdapter(mContext, R.layout.company_response_item_row, model)
                            list.adapter = null
                            list.adapter = mCompanyDropDownAdapter
                            mRevealView.setText("")
                            hideKeyboard(mRevealView)
                            imgvw_cross.setClickable(true) // enable close button
                        }

                        override fun onAnimationRepeat(animation: Animation?) {

                        }
                    })
                    mRevealView.startAnimation(outtoRight)
                    // This is flipped straight away, before the animation ends, so a second tap
                    // during the slide takes the reveal branch.
                    hidden = true
                }
            }
        })
        dialog_txt_header.setText(title)
        val rlDropDown = dialog.findViewById<View>(R.id.rlDropDown) as RelativeLayout
        // Gives the list container the fixed height from Constant.height.
        rlDropDown.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Constant.height)
        list = dialog.findViewById<View>(R.id.listAddress) as ListView
        mCompanyDropDownAdapter = CompanyDropDownAdapter(mContext, R.layout.company_response_item_row, model)
        list.adapter = mCompanyDropDownAdapter
        list.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Sends the position together with the current adapter's adapterList, so the
                // caller receives the filtered list when a filter is active. The callback runs
                // before the dialog closes.
                onSpinClicked.spinClicked(position, mCompanyDropDownAdapter.adapterList)
                hideKeyboard(mRevealView)
                dialog.dismiss()
            }
        }
        if (!dialog.isShowing) {
            dialog.show()
        }

        imgvw_cross.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismiss()
                hideKeyboard(mRevealView)
            }
        })
    }

    interface onSpinClick {
        fun spinClicked(position: Int, tempList: ArrayList<CompanyResponse>)
    }

    /**
     * Throws if view is null, because of the !! on it.
     */
    internal fun hideKeyboard(view: View?) {
        val inputMethodManager = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun initTextWatcher() {
        mRevealView.addTextChangedListener(object : TextWatcher {


            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // A filter is applied only from the third character on. For example, "ab" shows
                // the whole model, while "abc" filters it.
                if (s!!.length > 2)
                    filterList(s.toString())
                else {
                    mCompanyDropDownAdapter = CompanyDropDownAdapter(mContext, R.layout.company_response_item_row, model)
                    list.adapter = null
                    list.adapter = mCompanyDropDownAdapter
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }


    /**
     * Does a case-insensitive substring match on each name. Pattern.quote makes characters such as
     * "." match literally. When nothing matches, the adapter is left as it was, so the list keeps
     * showing its previous results.
     */
    private fun filterList(filterString: String) {

        val filteredList = ArrayList<CompanyResponse>()

        for (i in model.indices) {
            if (Pattern.compile(Pattern.quote(filterString), Pattern.CASE_INSENSITIVE).matcher(model.get(i).name).find()) {
                filteredList.add(model.get(i))
            }
        }

        if (filteredList.size > 0) {
            mCompanyDropDownAdapter = CompanyDropDownAdapter(mContext, R.layout.company_response_item_row, filteredList)
            list.adapter = null
            list.adapter = mCompanyDropDownAdapter
        }
    }

    /**
     * Moves the view from one parent width to the right back to its own place, over 200 ms with an
     * accelerating rate.
     */
    internal fun inFromRightAnimation(): Animation? {

        val inFromRight = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f)
        inFromRight.duration = 200
        inFromRight.interpolator = AccelerateInterpolator()
        return inFromRight
    }

    /**
     * The reverse of inFromRightAnimation: over 200 ms it slides the view from its place to one
     * parent width to the right.
     */
    internal fun outToRightAnimation(): Animation? {
        val outtoRight = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f)
        outtoRight.duration = 200
        outtoRight.interpolator = AccelerateInterpolator()
        return outtoRight
    }


}
