/*
 * Edits a task group's name, description, estimated time in hours and minutes, and follower list
 * inside an alert dialog. The secondary constructor stores the host activity, the result callback
 * and the group item; onCreateDialog binds the layout, wires the listeners and then copies the
 * item into the fields. Typing in the follower field is debounced through handler_follower into
 * getUserDetails, whose results fill the suggestion adapter and userModels. Picking a suggestion
 * appends to folowerModels unless its userId is already there. Saving sends the field values to
 * onGroupNameSet.
 */
package com.valdalor.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.andexert.library.RippleView
import com.androidnetworking.error.ANError
import com.bumptech.glide.Glide
import com.valdalor.R
import com.valdalor.activity.TaskGroupDetailsActivity
import com.valdalor.adapter.FollowersListAdapter
import com.valdalor.adapter.MultiAutoSuggestAdapter
import com.valdalor.api.CustomFastNetworking
import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.apimodels.responsemodel.TaskGroupIndividualitem
import com.valdalor.interfaces.OnFollowerDeleted
import com.valdalor.interfaces.OnGroupNameSet
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.MinMaxFilter
import com.valdalor.util.PreferenceKeys

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The fragment has an argument-taking constructor, which the ValidFragment lint check reports; the
 * check is silenced for this class.
 */
@SuppressLint("ValidFragment")
class EditGroupDialog() : DialogFragment(), OnFollowerDeleted {

    /**
     * Host activity, used for the session preferences, the shared errorResponse, forceLogOut,
     * system services, Glide and animation loading; only the secondary constructor sets it.
     */
    internal lateinit var mContext: TaskGroupDetailsActivity
    /**
     * Receives name, description, total minutes and followers when the user saves.
     */
    internal lateinit var onGroupNameSet: OnGroupNameSet
    /**
     * Group whose values setData copies into the fields when the dialog is built.
     */
    lateinit var taskGroupIndividualitem: TaskGroupIndividualitem
    @BindView(R.id.imgvw_cross)
    lateinit var imgvw_cross:ImageView
    @BindView(R.id.tv_task_group_save_ripple)
    lateinit var tv_task_group_save_ripple:RippleView
    @BindView(R.id.et_taskGroup_name)
    lateinit var et_taskGroup_name:EditText
    @BindView(R.id.et_taskGroup_description)
    lateinit var et_taskGroup_description:EditText
    @BindView(R.id.tv_add_follower)
    lateinit var tv_add_follower: AppCompatAutoCompleteTextView
    @BindView(R.id.loader)
    lateinit var loader: ImageView
    @BindView(R.id.progress_dialog)
    lateinit var progress_dialog: FrameLayout
    @BindView(R.id.show_snack_txt)
    lateinit var show_snack_txt: TextView
    @BindView(R.id.snack_container)
    lateinit var snack_container: LinearLayout
    @BindView(R.id.et_hour)
    lateinit var et_hour: EditText
    @BindView(R.id.iv_hour_counter_plus)
    lateinit var iv_hour_counter_plus: ImageView
    @BindView(R.id.iv_hour_counter_minus)
    lateinit var iv_hour_counter_minus: ImageView
    @BindView(R.id.et_minute)
    lateinit var et_minute: EditText
    @BindView(R.id.iv_minute_counter_plus)
    lateinit var iv_minute_counter_plus: ImageView
    @BindView(R.id.iv_minute_counter_minus)
    lateinit var iv_minute_counter_minus: ImageView
    @BindView(R.id.ll_fllwr_container)
    lateinit var ll_fllwr_container: LinearLayout
    @BindView(R.id.fllwr_container)
    lateinit var fllwr_container: RecyclerView
    /**
     * True from the moment a snack is shown until its slide-up animation ends; callers check it so
     * that a second message is not laid over the first.
     */
    internal var isSnackShowing = false
    /**
     * Scratch flag for the duplicate scan in the suggestion click handler; it is reset to false
     * after every pick.
     */
    var isAlreadyAddedFollower = false
    /**
     * Results of the latest user search, in the same order as the names handed to
     * multiAutoSuggestAdapter, so a clicked suggestion's position indexes straight into this list.
     */
    lateinit var userModels: List<ProjectUsersItem>
    lateinit var followersListAdapter: FollowersListAdapter
    /**
     * Mirrors the number in et_hour, with 0 standing for an empty field; the text watchers and the
     * plus and minus buttons keep the two in step.
     */
    var hourCounterValue: Int = 0
    var minuteCounterValue: Int = 0

    /**
     * Same list instance handed to FollowersListAdapter and passed out on save, so every add or
     * remove here is what the adapter shows and the callback receives.
     */
    internal var folowerModels: ArrayList<ProjectUsersItem> = ArrayList()
    lateinit var multiAutoSuggestAdapter: MultiAutoSuggestAdapter
    /**
     * Message code the debounce handler listens for; the delay below is in milliseconds.
     */
    var TRIGGER_AUTO_COMPLETE_FOLLOWER = 100
    var AUTO_COMPLETE_DELAY_FOLLOWER = 500

    lateinit var handler_follower: Handler

    /**
     * Called by FollowersListAdapter, which gets this dialog as its listener; position must be a
     * valid index into folowerModels, and the follower panel is hidden once the list is empty.
     */
    override fun onFollowerDeleted(position: Int) {
        folowerModels.removeAt(position)
        followersListAdapter.notifyDataSetChanged()
        if (folowerModels.isNotEmpty()) {
            ll_fllwr_container.visibility = View.VISIBLE
        } else {
            ll_fllwr_container.visibility = View.GONE
        }
    }

    /**
     * The only path that fills the three lateinit fields, so the dialog must be created through
     * it; reading them after the no-argument constructor alone throws an uninitialized-property
     * exception.
     */
    constructor(_mContext: TaskGroupDetailsActivity, onGroupNameSet: OnGroupNameSet, _taskGroupIndividualitem: TaskGroupIndividualitem) : this() {
        mContext = _mContext
        this.onGroupNameSet = onGroupNameSet
        taskGroupIndividualitem = _taskGroupIndividualitem
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made anew by the system (a rotation, a restored process), the dialog has lost its
        // caller's callback, so it closes instead of showing.
        if (savedInstanceState != null) { showsDialog = false; dismiss() }
    }

    /**
     * Order matters here: views are usable only after ButterKnife.bind, and setData calls
     * followersListAdapter.refreshList, so initFollowersAdapter must run before it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        val builder = AlertDialog.Builder(activity!!)
        val inflater = activity!!.layoutInflater
        val view = inflater.inflate(R.layout.edit_group_dialog, null)
        ButterKnife.bind(this, view)
        builder.setView(view)

        imgvw_cross.setOnClickListener { dismiss() }
        initClicks()
        initFollowersAdapter()
        initMultiAutoSuggestAdapter()
        initMultiAutocompleteListeners()
        initTextWatcher()
        setData(taskGroupIndividualitem)

        // Validation waits for the ripple animation to finish: a click installs the
        // ripple-complete listener, and that listener runs validateAndProceed.
        tv_task_group_save_ripple.setOnClickListener {
            tv_task_group_save_ripple.setOnRippleCompleteListener {
                validateAndProceed()
            }
        }


        // Create the AlertDialog object and return it
        return builder.create()
    }

    /**
     * Subscribers are appended to folowerModels, not swapped in, so running this twice would list
     * them twice.
     */
    fun setData(taskGroupIndividualitem: TaskGroupIndividualitem) {
        et_taskGroup_name.setText(taskGroupIndividualitem.name)
        if (taskGroupIndividualitem.description != null) {
            et_taskGroup_description.setText(taskGroupIndividualitem.description)
        }

        // subscribers is force-unwrapped, so a group with a null subscriber list throws here.
        if (taskGroupIndividualitem.subscribers!!.size > 0) {
            for (i in 0 until taskGroupIndividualitem.subscribers!!.size) {
                folowerModels.add(taskGroupIndividualitem.subscribers!![i])
            }
            followersListAdapter.refreshList(folowerModels)
            ll_fllwr_container.visibility = View.VISIBLE
        }

        // The time is read through its string form, so that text must parse as an integer. It is
        // split into hours and minutes: 45 sets only the minute field, 135 gives hour 2 and minute
        // 15, and 120 gives hour 2 with the minute field left blank. The setText calls also fire
        // the watchers, which set the counters again.
        if (taskGroupIndividualitem.estimatedCompletionTime != null && taskGroupIndividualitem.estimatedCompletionTime.toString().toInt() > 0) {
            if (taskGroupIndividualitem.estimatedCompletionTime.toString().toInt() < 60) {
                minuteCounterValue = taskGroupIndividualitem.estimatedCompletionTime.toString().toInt()
                et_minute.setText(minuteCounterValue.toString())
            } else {

                hourCounterValue = taskGroupIndividualitem.estimatedCompletionTime.toString().toInt() / 60
                minuteCounterValue = taskGroupIndividualitem.estimatedCompletionTime.toString().toInt() % 60
                et_hour.setText(hourCounterValue.toString())
                if (minuteCounterValue > 0) {
                    et_minute.setText(minuteCounterValue.toString())
                }
            }
        }
}

    private fun initTextWatcher() {

        // These bounds match the caps the plus buttons enforce: at most 32767 hours and at most 59
        // minutes.
        et_hour.setFilters(arrayOf<InputFilter>(MinMaxFilter("1", "32767")))
        et_minute.setFilters(arrayOf<InputFilter>(MinMaxFilter("1", "59")))
        et_minute.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Clearing the field counts as 0 minutes. Any other text re-enables the minus
                // button and becomes the counter, so the text must parse as an integer.
                if (s.toString() == "") {
                    minuteCounterValue = 0
                } else {
                    iv_minute_counter_minus.isEnabled = true
                    minuteCounterValue = s.toString().toInt()
                }
            }
        })
        et_hour.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Same rule for hours: empty counts as 0, and any other text is parsed into the
                // counter and re-enables the minus button.
                if (s.toString() == "") {
                    hourCounterValue = 0
                } else {
                    iv_hour_counter_minus.isEnabled = true
                    hourCounterValue = s.toString().toInt()
                }
            }
        })

    }


    private fun initClicks() {
        iv_hour_counter_plus.setOnClickListener { increaseHourInteger() }

        iv_hour_counter_minus.setOnClickListener { decreaseHourInteger() }

        iv_minute_counter_plus.setOnClickListener { increaseMinuteInteger() }

        iv_minute_counter_minus.setOnClickListener { decreaseMinuteInteger() }
    }

    /**
     * Stops at 32767, matching the hour field's filter; setting the text also runs the hour
     * watcher.
     */
    private fun increaseHourInteger() {
        if(hourCounterValue<32767) {
            iv_hour_counter_minus.isEnabled = true
            hourCounterValue = hourCounterValue + 1
            et_hour.setText(hourCounterValue.toString() + "")
        }
    }

    private fun initMultiAutocompleteListeners() {

        // Clearing the field fires the text watcher below, but the handler ignores empty text, so
        // no search follows. A pick is added only if its userId is not already in folowerModels:
        // with user 7 already listed, picking 7 again sets the flag, adds nothing and resets the
        // flag.
        tv_add_follower.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            tv_add_follower.setText("")
            if (folowerModels.size > 0) {
                for (index in folowerModels.indices) {
                    if (userModels[position].userId == folowerModels[index].userId) {
                        isAlreadyAddedFollower = true
                    }
                }
                if (isAlreadyAddedFollower) {
                    isAlreadyAddedFollower = false
                } else {
                    isAlreadyAddedFollower = false
                    folowerModels.add(userModels[position])
                    followersListAdapter.refreshList(folowerModels)
                }
            } else {
                isAlreadyAddedFollower = false
                folowerModels.add(userModels[position])
                followersListAdapter.refreshList(folowerModels)
            }
            ll_fllwr_container.visibility = View.VISIBLE
        }

        tv_add_follower.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Debounce: each keystroke cancels the pending message and schedules a new one 500
                // ms later, so typing "abc" quickly sends one search for "abc". Text set by
                // choosing a suggestion is skipped.
                if (!tv_add_follower.isPerformingCompletion) {
                    handler_follower.removeMessages(TRIGGER_AUTO_COMPLETE_FOLLOWER)
                    handler_follower.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE_FOLLOWER, AUTO_COMPLETE_DELAY_FOLLOWER.toLong())
                }
            }

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        })

        // Handler() binds to the looper of the thread running onCreateDialog, so searches start on
        // that thread. Messages arrive only after typing, which is after this assignment.
        handler_follower = object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == TRIGGER_AUTO_COMPLETE_FOLLOWER) {
                    if (!TextUtils.isEmpty(tv_add_follower.text)) {
                        tv_add_follower.windowToken
                        getUserDetails(tv_add_follower.text.toString())
                    }
                }
            }
        }
    }

    /**
     * Going from 1 to 0 clears the field, shows the HH hint and disables the minus button; other
     * values are simply lowered by one.
     */
    private fun decreaseHourInteger() {
        if (hourCounterValue == 1) {
            iv_hour_counter_minus.isEnabled = false
            hourCounterValue = hourCounterValue - 1
            et_hour.setText("")
            et_hour.hint = "HH"
        } else {
            hourCounterValue = hourCounterValue - 1
            et_hour.setText(hourCounterValue.toString() + "")
        }
    }

    /**
     * Stops at 59, the same bound as the minute field's filter.
     */
    private fun increaseMinuteInteger() {
        if(minuteCounterValue<59) {
            iv_minute_counter_minus.isEnabled = true
            minuteCounterValue = minuteCounterValue + 1
            et_minute.setText(minuteCounterValue.toString() + "")
        }
    }

    /**
     * Going from 1 to 0 clears the field, shows the MM hint and disables the minus button; other
     * values are lowered by one.
     */
    private fun decreaseMinuteInteger() {
        if (minuteCounterValue == 1) {
            iv_minute_counter_minus.isEnabled = false
            minuteCounterValue = minuteCounterValue - 1
            et_minute.setText("")
            et_minute.hint = "MM"
        } else {
            minuteCounterValue = minuteCounterValue - 1
            et_minute.setText(minuteCounterValue.toString() + "")
        }
    }


    internal fun hideKeyboard(view: View) {
        val inputMethodManager = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun initFollowersAdapter() {
        // The adapter gets the shared follower list and this dialog as its delete listener, which
        // routes removals to onFollowerDeleted.
        followersListAdapter = FollowersListAdapter(mContext, false, folowerModels, this)
        fllwr_container.adapter = followersListAdapter
    }

    private fun initMultiAutoSuggestAdapter() {
        multiAutoSuggestAdapter = MultiAutoSuggestAdapter(mContext, android.R.layout.simple_dropdown_item_1line)
        tv_add_follower.setThreshold(1)//will start working from first character
        tv_add_follower.setAdapter(multiAutoSuggestAdapter)//setting the adapter data into the AutoCompleteTextView

    }

    /**
     * The overlay's touch listener always returns true, so it swallows every touch and the form
     * cannot be used while a search is loading.
     */
    fun showLoading() {
        progress_dialog.visibility = View.VISIBLE
        Glide.with(mContext).asGif().load(R.drawable.loader_transparent).into(loader)
        progress_dialog.setOnTouchListener { v, event -> true }
    }

    fun hideLoading() {
        progress_dialog.visibility = View.GONE
    }

    /**
     * Sends a GET to the project's search-users endpoint with the stored session token. The
     * request runs on the IO scheduler and the results are handled on the main thread. A missing
     * token throws at the force-unwrap before any request is made.
     */
    fun getUserDetails(searchText: String) {
        val _items  = ArrayList<String>()

        showLoading()
        var session_token = mContext.localPreference!!.getString(PreferenceKeys.sessionToken)
        var userDetailsService = CustomFastNetworking.callgetApi(session_token!!, "projects/" + Constant.projectId + "/search-users?search=${searchText}").getObjectListObservable(ProjectUsersItem::class.java)
        userDetailsService
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<ProjectUsersItem>> {
                    // Names are collected in result order so adapter positions line up with
                    // userModels; a user with a null name throws at the force-unwrap.
                    override fun onNext(_userModels: List<ProjectUsersItem>) {
                        hideLoading()

                        for (i in _userModels.indices) {
                            _items.add(_userModels[i].name!!)
                        }
                        hideKeyboard(tv_add_follower)
                        userModels = _userModels
                        multiAutoSuggestAdapter.setData(_items)
                        multiAutoSuggestAdapter.notifyDataSetChanged()
                    }

                    // The parsed error is stored on the activity. A session error shows the expiry
                    // message and logs out after 2100 ms, just after the 2000 ms snack hides; any
                    // other error shows the server's message. An exception thrown here, such as a
                    // failed ANError cast, is caught and only printed.
                    override fun onError(e: Throwable) {
                        hideLoading()
                        try {
                            mContext.errorResponse = CommonMethods.parseError(e)
                        if (mContext.errorResponse != null && mContext.errorResponse!!.message != null) {
                        if (CommonMethods.checkSessionError((e as ANError).errorCode, mContext.errorResponse!!.message)) {
                        if (!isSnackShowing)
                        showSnack(R.string.session_expired, true)
                        Handler().postDelayed({ mContext.forceLogOut() }, 2100)
                        } else {
                        if (!isSnackShowing)
                        showSnack(mContext.errorResponse!!.message!!, true)
                             }
                         }
                           }catch (e1: Exception) {
                            e1.printStackTrace()
                        }
                    }

                    override fun onCompleted() {
                    }
                })
    }

    /**
     * A blank name only shows a warning and keeps the dialog open. Otherwise the dialog is
     * dismissed before the callback, and the values are still read from the bound views.
     */
    internal fun validateAndProceed() {
        if (TextUtils.isEmpty(et_taskGroup_name.text.toString())) {
            if (!isSnackShowing) {
                showSnack(R.string.blank_task_name, true)
            }
        } else {
            dismiss()
            onGroupNameSet.onGroupNameSet(et_taskGroup_name.text.toString(), et_taskGroup_description.text.toString(), calculateEstimatedTime(), folowerModels)

        }

    }

    /**
     * Reads the text fields rather than the counters: hour "2" and minute "15" give 2*60+15 = 135,
     * returned as "135"; both empty gives "0".
     */
    private fun calculateEstimatedTime(): String {
        var totalMinutes=0
        if(et_hour.text.toString().length>0){
            totalMinutes+=et_hour.text.toString().toInt()*60
        }
        if(et_minute.text.toString().length>0){
            totalMinutes+=et_minute.text.toString().toInt()
        }
        return totalMinutes.toString()
    }

    /**
     * Marks a snack as showing, colours it red for errors or green otherwise, slides it down, and
     * schedules hideSnack after 2000 ms.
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

        val animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_down)
        snack_container.startAnimation(animation)

        Handler().postDelayed({ hideSnack() }, 2000)
    }

    /**
     * Same as the String overload, but takes a string resource id.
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

        val animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_down)
        snack_container.startAnimation(animation)

        Handler().postDelayed({ hideSnack() }, 2000)
    }

    /**
     * The view is set to GONE at once. isSnackShowing is cleared only when the slide-up animation
     * ends, so a new message can appear only after that.
     */
    private fun hideSnack() {
        snack_container.visibility = View.GONE

        val animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_up_snack)
        snack_container.startAnimation(animation)

        animation.setAnimationListener(object : Animation.AnimationListener {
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
