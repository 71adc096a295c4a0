/*
 * Shows a full-width dialog listing ProjectUsersItem entries, either for a single pick or for
 * multi-select with a save button, plus a search field that slides in and filters by name or
 * email. Building the object builds and shows the dialog at once from init, and showDialog wires
 * every view and listener. Each filter change replaces muserDropdownAdapter with a new adapter
 * over either model or a filtered copy, so list clicks and saves read from that adapter's
 * userList. A single pick goes to onSpinClicked; a multi-select save copies ticks into model by
 * userId and passes the ticked items to onSaveListener.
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
import android.widget.Toast
import com.valdalor.R
import com.valdalor.adapter.UserDropDownAdapter
import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.interfaces.OnSaveListener
import com.valdalor.util.Constant
import java.util.regex.Pattern

class UserDropDownDialog(
    internal val mContext: Context,
    private val title: String,
    internal val model: ArrayList<ProjectUsersItem>,
    onSpinClick: onSpinClick,
    var showCheck: Boolean,
    var onSaveListener: OnSaveListener
) {
    lateinit var onSpinClicked: onSpinClick
    lateinit var dialog_txt_header: TextView
    lateinit var mRevealView: EditText
    lateinit var list: ListView
    lateinit var muserDropdownAdapter: UserDropDownAdapter
    lateinit var btn_save_task: TextView
    lateinit var imgvw_search: ImageView
    lateinit var imgvw_cross: ImageView
    /**
     * The constructor sets this to true after showDialog, so the first tap on the search icon
     * takes the slide-in branch; true means the search field is treated as collapsed.
     */
    var hidden = false

    /**
     * Runs showDialog during construction, so every lateinit view is assigned before any listener
     * can fire, and creating the object is enough to display the dialog.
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
        // Copies the current window attributes and then overrides only the size, so the dialog
        // spans the screen width and is as tall as its content.
        lp.copyFrom(window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        // Android requires window features to be requested before content is set, so this call has
        // to stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.asignee_dialog_dropdown)

        dialog_txt_header = dialog.findViewById<TextView>(R.id.dialog_txt_header)
        mRevealView = dialog.findViewById<EditText>(R.id.reveal_items)
        imgvw_cross = dialog.findViewById<ImageView>(R.id.imgvw_cross)
        imgvw_search = dialog.findViewById<ImageView>(R.id.imgvw_search)
        btn_save_task = dialog.findViewById<TextView>(R.id.btn_save_task)

        // showCheck selects multi-select mode; only that mode has a save button.
        if (showCheck) {
            btn_save_task.setVisibility(View.VISIBLE)
        } else {
            btn_save_task.setVisibility(View.GONE)
        }

        btn_save_task.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // Carry the selections made in the adapter over to the full model, then collect them
                val selectedUsers = ArrayList<ProjectUsersItem>()
                // Copies only true flags from the shown items to model items with the same userId,
                // so ticks made in a filtered view still reach the full model; a model item
                // already true stays true. Every isSelelected must be non-null, as !! throws
                // otherwise.
                for (i in 0 until muserDropdownAdapter.userList.size) {
                    if (muserDropdownAdapter.userList.get(i).isSelelected!!) {
                        for (j in model.indices) {
                            if (muserDropdownAdapter.userList.get(i)
                                    .userId == model[j].userId
                            ) {
                                model[j].isSelelected = true
                            }
                        }
                    }
                }
                // Example: model holds A, B, C, the filter shows only B, and B is ticked; B's
                // model entry becomes true and selectedUsers is [B] plus any model item ticked
                // earlier.
                for (i in model.indices) {
                    if (model[i].isSelelected!!) {
                        selectedUsers.add(model[i])
                    }
                }
                // With nothing selected, the dialog stays open and only a toast is shown.
                if (selectedUsers.size > 0) {

                    dialog.dismiss()

                    onSaveListener.onSaveClicked(selectedUsers)


                } else {
                    Toast.makeText(mContext, "Please Select atleast on item", Toast.LENGTH_LONG)
                        .show()
                }

            }
        })

        initTextWatcher()

        imgvw_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // Opening the search field makes the close icon unclickable, so the dialog cannot
                // be closed from it while searching.
                if (hidden) {
                    mRevealView.startAnimation(inFromRightAnimation())
                    mRevealView.setVisibility(View.VISIBLE)
                    imgvw_cross.setClickable(false)
                    hidden = false

                } else {
                    val outToRight = outToRightAnimation()
                    outToRight.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                        }

                        override fun onAnimationRepeat(animation: Animation?) {}
                        // Runs after the slide-out finishes: it restores an adapter over the full
                        // model, clears the query and hides the keyboard. Clearing the text also
                        // fires the watcher with length 0, which rebuilds the full-list adapter a
                        // second time.
                        override fun onAnimationEnd(animation: Animation?) {
                            mRevealView.setVisibility(View.GONE)

                            muserDropdownAdapter = UserDropDownAdapter(
                                mContext,
                                R.layout.asignee_filter_item_row, model, showCheck
                            )
                            // Detaching the old adapter before attaching the new one makes the
                            // ListView drop its old rows.
                            list.setAdapter(null)
                            list.setAdapter(muserDropdownAdapter)
                            mRevealView.setText("")
                            hideKeyboard(mRevealView)
                            imgvw_cross.setClickable(true)
                        }
                    })
                    mRevealView.startAnimation(outToRight)
                    // Set at once rather than in onAnimationEnd, so a second tap during the 200 ms
                    // slide-out already takes the slide-in branch.
                    hidden = true

                }
            }
        })

        dialog_txt_header.setText(title)

        // In multi-select mode the list area fills the parent; otherwise its height is fixed to
        // Constant.height.
        val rlDropDown = dialog.findViewById<View>(R.id.rlDropDown) as RelativeLayout
        if (showCheck) {
            rlDropDown.setLayoutParams(
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
        } else {
            rlDropDown.setLayoutParams(
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    Constant.height
                )
            )
        }


        // Assigned after the text watcher and search listener are registered; they only use list
        // on later user events, by which time it is set.
        list = dialog.findViewById<View>(R.id.listAddress) as ListView

        muserDropdownAdapter =
            UserDropDownAdapter(mContext, R.layout.asignee_filter_item_row, model, showCheck)
        list.adapter = muserDropdownAdapter
        list.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                // In single-pick mode, position and the adapter's userList are passed on and
                // the dialog closes at once. In multi-select mode the tap only toggles the flag of
                // the item at that position of the list shown, which may be filtered.
                if (!showCheck) {
                    // position indexes the adapter's current, possibly filtered, userList, so the
                    // receiver must look it up there and not in model.
                    onSpinClicked.spinClicked(position, muserDropdownAdapter.userList)
                    hideKeyboard(mRevealView)
                    dialog.dismiss()
                } else {
                    // Flips the flag on the shown item; notifyDataSetChanged redraws the rows so
                    // the tick state updates.
                    if (muserDropdownAdapter.userList[position].isSelelected!!) {
                        muserDropdownAdapter.userList[position].isSelelected = false
                    } else {
                        muserDropdownAdapter.userList[position].isSelelected = true
                    }
                    muserDropdownAdapter.notifyDataSetChanged()
                }
            }
        }

        // A freshly built dialog is not yet showing, so this shows it.
        if (!dialog.isShowing) {
            dialog.show()
        }


        // Closing with the cross calls neither listener, so the caller gets no result.
        imgvw_cross.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
                hideKeyboard(mRevealView)
            }
        })

    }

    /**
     * Uses the given view's window token to close the soft keyboard; HIDE_NOT_ALWAYS leaves it
     * open if the user opened it explicitly.
     */
    internal fun hideKeyboard(view: View) {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun initTextWatcher() {

        mRevealView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

                // Filter only once more than two characters are typed, otherwise show the full list
                if (charSequence!!.length > 2) {
                    val filterString = charSequence.toString()
                    filterList(filterString)

                } else {
                    muserDropdownAdapter =
                        UserDropDownAdapter(mContext, R.layout.asignee_filter_item_row, model, showCheck)

                    list.setAdapter(null)
                    list.setAdapter(muserDropdownAdapter)
                }
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })
    }



    /**
     * Keeps every model item whose name or email contains filterString, ignoring case.
     * Pattern.quote makes characters such as '.' or '+' match literally. Example: "ANN" matches a
     * name "Joanna". If nothing matches, the adapter is not replaced, so the list keeps whatever
     * it showed before.
     */
    private fun filterList(filterString: String) {
        val filteredList = ArrayList<ProjectUsersItem>()
        for (i in model.indices) {
            val namePattern = Pattern.compile(Pattern.quote(filterString), Pattern.CASE_INSENSITIVE)
            val nameMatcher = namePattern.matcher(model[i].name)
            val emailPattern = Pattern.compile(Pattern.quote(filterString), Pattern.CASE_INSENSITIVE)
            val emailMatcher = emailPattern.matcher(model[i].email)

            if (nameMatcher.find() || emailMatcher.find()) {
                filteredList.add(model[i])
            }
        }
        if (filteredList.size > 0) {
            muserDropdownAdapter =
                UserDropDownAdapter(mContext, R.layout.asignee_filter_item_row, filteredList, showCheck)
            list.setAdapter(null)
            list.setAdapter(muserDropdownAdapter)

        }
    }

    /**
     * Receives the tapped position together with the list it indexes, which may be a filtered
     * subset of model.
     */
    interface onSpinClick {
        fun spinClicked(position: Int, tempList: ArrayList<ProjectUsersItem>)
    }

    /**
     * Slides a view in from one parent width to the right to its own place over 200 ms, speeding
     * up as it goes; it is used when the search field opens.
     */
    fun inFromRightAnimation(): Animation {
        val inFromRight = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, +1.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f
        )
        inFromRight.duration = 200
        inFromRight.interpolator = AccelerateInterpolator()
        return inFromRight
    }

    /**
     * The reverse of inFromRightAnimation: moves the view from its own place to one parent width
     * to the right, and the caller hides the view when the animation ends.
     */
    fun outToRightAnimation(): Animation {
        val outToRight = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, +1.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f
        )
        outToRight.duration = 200
        outToRight.interpolator = AccelerateInterpolator()
        return outToRight
    }


}
