/*
 * Shows a dialog, opened from a project details screen, where the user names a task group and adds
 * a description, an estimated time in hours and minutes, and a list of followers, then hands them
 * back through OnGroupNameSet. Follower search is debounced: typing in the follower field posts a
 * delayed message to a Handler, which calls the project's search-users endpoint and fills the
 * dropdown adapter. Picking an entry copies the matching ProjectUsersItem into folowerModels,
 * which FollowersListAdapter displays and trims through onFollowerDeleted. The hour and minute
 * fields and their plus and minus buttons keep hourCounterValue and minuteCounterValue in step,
 * and the save ripple validates the name before passing the time as total minutes.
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
import com.valdalor.activity.ProjectDetailsActivity
import com.valdalor.adapter.FollowersListAdapter
import com.valdalor.adapter.MultiAutoSuggestAdapter
import com.valdalor.api.CustomFastNetworking
import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.interfaces.OnFollowerDeleted
import com.valdalor.interfaces.OnGroupNameSet
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.MinMaxFilter
import com.valdalor.util.PreferenceKeys
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

private val Void.setOnRippleCompleteListener: Unit
    get() = Unit

/**
 * The lint check on fragment constructors is suppressed because callers use the two-argument
 * constructor; the system recreates the fragment through the empty one, which onCreate handles by
 * closing.
 */
@SuppressLint("ValidFragment")
class AddGroupDialog() : DialogFragment(), OnFollowerDeleted {
    /**
     * Receives the group's name, description, minutes and followers when save passes validation;
     * set only by the two-argument constructor.
     */
    internal lateinit var onGroupNameSet: OnGroupNameSet
    @BindView(R.id.et_taskGroup_name)
    lateinit var et_taskGroup_name: EditText
    @BindView(R.id.et_taskGroup_description)
    lateinit var et_taskGroup_description: EditText
    @BindView(R.id.loader)
    lateinit var loader: ImageView
    @BindView(R.id.fllwr_container)
    lateinit var fllwr_container: RecyclerView
    @BindView(R.id.ll_fllwr_container)
    lateinit var ll_fllwr_container: LinearLayout
    @BindView(R.id.tv_task_group_save_ripple)
    lateinit var tv_task_group_save_ripple: RippleView
    @BindView(R.id.imgvw_cross)
    lateinit var imgvw_cross: ImageView
    @BindView(R.id.iv_hour_counter_plus)
    lateinit var iv_hour_counter_plus: ImageView
    @BindView(R.id.iv_minute_counter_plus)
    lateinit var iv_minute_counter_plus: ImageView
    @BindView(R.id.iv_hour_counter_minus)
    lateinit var iv_hour_counter_minus: ImageView
    @BindView(R.id.iv_minute_counter_minus)
    lateinit var iv_minute_counter_minus: ImageView
    @BindView(R.id.et_hour)
    lateinit var et_hour: EditText
    @BindView(R.id.et_minute)
    lateinit var et_minute: EditText
    @BindView(R.id.progress_dialog)
    lateinit var progress_dialog: FrameLayout
    @BindView(R.id.tv_add_follower)
    lateinit var tv_add_follower: AppCompatAutoCompleteTextView
    /**
     * Host activity, used as the Context for the adapters, Glide, animations and the keyboard
     * service, and as the owner of the session token, error state and logout used by
     * getUserDetails.
     */
    internal lateinit var mContext: ProjectDetailsActivity
    lateinit var followersListAdapter: FollowersListAdapter
    /**
     * Scratch flag for the duplicate check in the follower item click; it is reset to false after
     * every check.
     */
    var isAlreadyAddedFollower: Boolean = false
    /**
     * Mirror of the number in et_hour, with 0 meaning empty; both the text watcher and the plus
     * and minus buttons write it.
     */
    var hourCounterValue: Int = 0
    var minuteCounterValue: Int = 0
    lateinit var multiAutoSuggestAdapter: MultiAutoSuggestAdapter
    /**
     * Last search result, assigned on each successful search; a dropdown click reads
     * userModels[position], so entries must stay in the order the names were given to the adapter.
     */
    lateinit var userModels: List<ProjectUsersItem>
    /**
     * Message code and delay in milliseconds for the follower search debounce.
     */
    var TRIGGER_AUTO_COMPLETE_FOLLOWER = 100
    var AUTO_COMPLETE_DELAY_FOLLOWER = 500
    lateinit var handler_follower: Handler
    @BindView(R.id.snack_container)
    lateinit var snack_container: LinearLayout

    @BindView(R.id.show_snack_txt)
    lateinit var show_snack_txt: TextView

    /**
     * True from showSnack until the slide-up animation ends; callers check it so two messages do
     * not overlap.
     */
    internal var isSnackShowing: Boolean = false
    /**
     * Followers chosen so far; the same list object is given to FollowersListAdapter and to
     * refreshList, and it is what onGroupNameSet receives.
     */
    internal var folowerModels = ArrayList<ProjectUsersItem>()

    @SuppressLint("ValidFragment")
    constructor(_mContext: ProjectDetailsActivity, onGroupNameSet: OnGroupNameSet) : this() {
        this.onGroupNameSet = onGroupNameSet
        this.mContext = _mContext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made anew by the system (a rotation, a restored process), the dialog has lost its
        // caller's callback, so it closes instead of showing.
        if (savedInstanceState != null) { showsDialog = false; dismiss() }
    }

   /**
    * Called by FollowersListAdapter when a row is deleted: removes that follower, redraws the list
    * and hides the follower section once it is empty.
    */
   override fun onFollowerDeleted(position: Int) {
        folowerModels.removeAt(position)
        followersListAdapter.notifyDataSetChanged()
        if (folowerModels.size > 0)
            ll_fllwr_container.visibility = View.VISIBLE
        else
            ll_fllwr_container.visibility = View.GONE
    }

    /**
     * Builds the dialog view and binds it with ButterKnife before setting up listeners; the
     * binding must come first because every later step touches the bound views.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!)
        // Get the layout inflater
        val inflater = activity!!.layoutInflater
        val view = inflater.inflate(R.layout.add_group_dialog, null)
        ButterKnife.bind(this, view)
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(view)
        imgvw_cross.setOnClickListener({
            dismiss()
        })
        initClicks()
        initFollowersAdapter()
        initMultiAutoSuggestAdapter()
        initMultiAutocompleteListeners()
        /*Add InputFilter into et_hour and et_minute*/
        initTextWatcher()
        // The save action waits for the ripple animation to complete before validating, so the
        // click feedback plays out first.
        tv_task_group_save_ripple.setOnClickListener({
            tv_task_group_save_ripple.setOnRippleCompleteListener(RippleView.OnRippleCompleteListener {

                validateAndProceed()

            })
        })
        // Create the AlertDialog object and return it
        return builder.create()
    }

    private fun initTextWatcher() {
        // The filters get the same upper bounds that the counter buttons enforce, 32767 hours and
        // 59 minutes.
        et_hour.filters = arrayOf<InputFilter>(MinMaxFilter("1", "32767"))
        et_minute.filters = arrayOf<InputFilter>(MinMaxFilter("1", "59"))
        et_minute.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Typed text drives the counter: empty text means 0, and any other text is parsed, so
            // the plus and minus buttons continue from what the user typed; for example, typing 45
            // and then pressing plus gives 46.
            override fun afterTextChanged(editable: Editable) {
                if (editable.toString().equals("")) {
                    minuteCounterValue = 0
                } else {
                    iv_minute_counter_minus.isEnabled = true
                    minuteCounterValue = Integer.parseInt(editable.toString())
                }
            }
        })
        et_hour.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                if (editable.toString().equals("")) {
                    hourCounterValue = 0
                } else {
                    iv_hour_counter_plus.isEnabled = true
                    hourCounterValue = Integer.parseInt(editable.toString())
                }
            }
        })
    }

    private fun initClicks() {
        iv_hour_counter_plus.setOnClickListener(View.OnClickListener { increaseHourInteger() })
        iv_hour_counter_minus.setOnClickListener(View.OnClickListener { decreaseHourInteger() })
        iv_minute_counter_plus.setOnClickListener(
                View.OnClickListener { increaseMinuteInteger() })
        iv_minute_counter_minus.setOnClickListener(
                View.OnClickListener { decreaseMinuteInteger() })
    }

    private fun increaseHourInteger() {
        // Stops at 32767, the top bound also given to the hour field's filter; setText then
        // triggers the watcher, which parses the same value back.
        if (hourCounterValue < 32767) {
            iv_hour_counter_minus.setEnabled(true)
            hourCounterValue++
            et_hour.setText(hourCounterValue.toString())
        }
    }

    private fun initMultiAutocompleteListeners() {
        tv_add_follower.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, position, id ->
            tv_add_follower.setText("")
            // Adds the picked user only if no follower already has the same userId; for example,
            // with followers 7 and 9, picking user 9 leaves the list unchanged, while picking user
            // 12 appends it.
            if (folowerModels.size > 0) {
                for (index in 0 until folowerModels.size) {
                    if (userModels[position]!!.userId == folowerModels[index].userId) {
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

            // Shown after any pick, since the list then holds at least one follower.
            ll_fllwr_container.visibility = View.VISIBLE

        }


        tv_add_follower.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (!tv_add_follower.isPerformingCompletion)    // to ensure this does not get called when user selects from dropdown
                {
                    // Each keystroke cancels the pending search and schedules a new one, so only a
                    // 500 ms pause triggers a request; typing ab quickly sends one search, for ab.
                    handler_follower!!.removeMessages(TRIGGER_AUTO_COMPLETE_FOLLOWER)
                    handler_follower!!.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE_FOLLOWER, AUTO_COMPLETE_DELAY_FOLLOWER.toLong())
                }
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        // Assigned after the watcher is registered, which works because the watcher only runs on
        // later text changes.
        handler_follower = object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == TRIGGER_AUTO_COMPLETE_FOLLOWER) {
                    // Skips empty text, so clearing the field after a pick sends no request.
                    if (!TextUtils.isEmpty(tv_add_follower.text)) {
                        tv_add_follower.windowToken
                        getUserDetails(tv_add_follower.text.toString())
                    }
                }
            }
        }


    }

    private fun decreaseHourInteger() {
        // At 1 the value drops to 0, the field is cleared to show the HH hint, and the minus
        // button is disabled.
        if (hourCounterValue == 1) {
            iv_hour_counter_minus.isEnabled = false
            hourCounterValue--
            et_hour.setText("")
            et_hour.hint = "HH"
        } else {
            hourCounterValue--
            et_hour.setText(hourCounterValue.toString())
        }
    }

    private fun increaseMinuteInteger() {
        // Caps at 59, the top bound of the minute field's filter.
        if (minuteCounterValue < 59) {
            iv_minute_counter_minus.isEnabled = true
            minuteCounterValue++
            et_minute.setText(minuteCounterValue.toString())
        }
    }

    private fun decreaseMinuteInteger() {
        // Mirrors the hour counter: reaching 0 shows the MM hint instead of a zero.
        if (minuteCounterValue == 1) {
            iv_minute_counter_minus.isEnabled = false
            minuteCounterValue--
            et_minute.setText("")
            et_minute.hint = "MM"
        } else {
            minuteCounterValue--
            et_minute.setText(minuteCounterValue.toString())
        }
    }

    private fun hideKeyboard(v: View?) {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(v!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun initFollowersAdapter() {
        followersListAdapter = FollowersListAdapter(mContext, false, folowerModels, this)
        fllwr_container.adapter = followersListAdapter
    }

    private fun initMultiAutoSuggestAdapter() {
        multiAutoSuggestAdapter = MultiAutoSuggestAdapter(mContext, android.R.layout.simple_dropdown_item_1line)
        // A threshold of 1 lets the dropdown show after a single typed character.
        tv_add_follower.threshold = 1
        tv_add_follower.setAdapter(multiAutoSuggestAdapter)
    }

    /**
     * Searches the users of the project in Constant.projectId by the typed text; on success it
     * fills the dropdown with their names and stores the full records in userModels. The request
     * runs on the io scheduler and results arrive on the main thread, so the callbacks can touch
     * views.
     */
    fun getUserDetails(searchText: String) {
        val items = ArrayList<String>()
        showLoading()
        val sestion_token = mContext.localPreference.getString(PreferenceKeys.sessionToken)
        CustomFastNetworking.callgetApi(sestion_token!!, "projects/" + Constant.projectId + "/search-users?search=" + searchText).getObjectListObservable(ProjectUsersItem::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<ProjectUsersItem>> {
                    override fun onCompleted() {

                    }


                    // Shows the parsed message in the dialog's snack. If the error code and
                    // message mark an expired session, it then shows the session message on the
                    // activity and logs out after 2100 ms. Any other error is also shown on the
                    // activity's snack unless one is already up. Failures while parsing are only
                    // printed.
                    override fun onError(e: Throwable) {
                        hideLoading()
                        try {
                            mContext.errorResponse = CommonMethods.parseError(e)
                            if (mContext.errorResponse != null && mContext.errorResponse!!.message != null) {
                                showSnack(mContext.errorResponse!!.message!!, true)
                            }
                            if (mContext.errorResponse != null && mContext.errorResponse!!.message != null) {
                                val anError = e as ANError
                                if (CommonMethods.checkSessionError(anError.errorCode,
                                                mContext.errorResponse!!.message)) {
                                    if (!mContext.isSnackShowing) {
                                        mContext.showSnack(R.string.session_expired, true)
                                    }
                                    //Automatically call after 2100 milliseconds
                                    Handler().postDelayed(Runnable { mContext.forceLogOut() }, 2100)


                                } else {
                                    if (!mContext.isSnackShowing) {
                                        mContext.showSnack(mContext.errorResponse!!.message!!, true)
                                    }
                                }
                            }
                        } catch (e1: Exception) {
                            e1.printStackTrace()
                        }

                    }

                    override fun onNext(_userModels: List<ProjectUsersItem>) {
                        hideLoading()
                        // Names are added in response order, so position i of items matches
                        // userModels[i].
                        for (i in _userModels.indices) {
                            items.add(_userModels[i]!!.name!!)
                        }
                        hideKeyboard(tv_add_follower)
                        userModels = _userModels
                        multiAutoSuggestAdapter!!.setData(items)
                        multiAutoSuggestAdapter.notifyDataSetChanged()


                    }
                })
    }

    /**
     * An empty name only shows a message; otherwise the dialog closes first and then passes the
     * name, description, total minutes and followers to the caller.
     */
    private fun validateAndProceed() {
        if (TextUtils.isEmpty(et_taskGroup_name.text.toString())) {
            if (!isSnackShowing) {
                showSnack(R.string.blank_task_name,true)
            }
        } else {
            dismiss()
            onGroupNameSet.onGroupNameSet(et_taskGroup_name!!.text.toString(), et_taskGroup_description.text.toString(), calculateEstimatedTime(), folowerModels)
        }
    }

    fun showLoading() {
        progress_dialog.visibility = View.VISIBLE
        Glide.with(mContext).asGif().load(R.drawable.loader_transparent).into(loader)
        // The listener returns true, consuming every touch so the overlay blocks the controls
        // beneath it while loading.
        progress_dialog.setOnTouchListener { v, event -> true }
    }


    fun hideLoading() {
        progress_dialog.visibility = View.GONE
    }

    /**
     * Converts the fields to total minutes as a string, skipping empty ones; for example, 2 hours
     * and 30 minutes gives 60*2+30 = 150, and both fields empty gives 0.
     */
    private fun calculateEstimatedTime(): String {
        var result = 0
        if (et_hour.text.toString().length > 0) {
            result += 60 * Integer.parseInt(et_hour.text.toString())
        }
        if (et_minute.text.toString().length > 0) {
            result += Integer.parseInt(et_minute.text.toString())
        }
        return result.toString()

    }

    /**
     * Colours the bar red for errors and green otherwise, slides it down and schedules hideSnack
     * after 2000 ms.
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
        val slidedown_anim = AnimationUtils.loadAnimation(mContext, R.anim.slide_down)
        snack_container.startAnimation(slidedown_anim)
        Handler().postDelayed(
                Runnable { hideSnack() }, 2000)
    }

    /**
     * Same as the version above, but takes a string resource id.
     */
    fun showSnack(message: Int, isError: Boolean) {
        isSnackShowing = true
        if (isError) {
            show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_red))
        } else {
            show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_green))
        }
        snack_container!!.visibility = View.VISIBLE
        show_snack_txt.setText(message)
        val slidedown_anim = AnimationUtils.loadAnimation(mContext, R.anim.slide_down)
        snack_container!!.startAnimation(slidedown_anim)
        Handler().postDelayed(Runnable { hideSnack() }, 2000)
    }

    /**
     * Hides the bar at once and plays the slide-up; isSnackShowing clears only when that animation
     * ends.
     */
    private fun hideSnack() {
        snack_container!!.visibility = View.GONE
        val slide_up = AnimationUtils.loadAnimation(mContext, R.anim.slide_up_snack)
        snack_container!!.startAnimation(slide_up)
        slide_up.setAnimationListener(object : Animation.AnimationListener {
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
