/*
 * Shows a paged list of allocation entries fetched from the company's monitors endpoint, filtered
 * by a name search, a from/to date range and an include-task toggle. onCreate binds the views,
 * sets today as both ends of the range, asks for page 1, then builds the adapter and the
 * listeners. Every filter change follows the same reset: page back to 1, infinite scroll on,
 * shared list cleared, then getAllocatedData. Scrolling to the end advances the page, and a
 * request counter makes sure that only the newest response touches the list or the loaders.
 */
package com.valdalor.activity

import android.app.DatePickerDialog
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.androidnetworking.error.ANError
import com.valdalor.BaseActivity
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.adapter.AllocationAdapter
import com.valdalor.api.CustomFastNetworking
import com.valdalor.api.EndPoints
import com.valdalor.apimodels.responsemodel.AllocatedDataItem
import com.valdalor.apimodels.responsemodel.AllocatedTotalItem
import com.valdalor.util.CommonMethods
import com.valdalor.util.PreferenceKeys

import java.text.SimpleDateFormat
import java.util.Calendar

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Needs initView before anything that touches viewHolders, and the adapter must exist before the
 * first response is delivered.
 */
class MonitorAllocationActivity : BaseActivity() {

    lateinit var viewHolders: ViewHolder

    internal lateinit var mAllocationAdapter: AllocationAdapter
    /**
     * True while another page may exist; it turns false once a page comes back with fewer than 10
     * items, and each filter reset sets it back to true.
     */
    var infiniteScrollAll = true
    /**
     * Page number sent with the request; a value above 1 selects the pagination loader instead of
     * the full loading view.
     */
    var pageCountAll = 1
    /**
     * Both range ends are kept as yyyy-MM-dd strings for the query and shown to the user as
     * dd-MM-yyyy.
     */
    var startDate = ""
    var endDate = ""
    /**
     * Local-midnight times parsed from the dd-MM-yyyy text, used only to compare the two ends; 0
     * means no date has been chosen.
     */
    var millisecondsStartDate: Long = 0
    var millisecondsEndDate: Long = 0
    var searchString = ""
    lateinit var handler_allocation: Handler
    /**
     * Sent as the literal true or false in the include-task query parameter; it starts true,
     * matching the ticked icon set in onCreate.
     */
    var nonScheduledAllocation = true
    /**
     * Message code for the search debounce and its delay in milliseconds.
     */
    var TRIGGER_AUTO_COMPLETE_FOLLOWER = 300
    var AUTO_COMPLETE_DELAY_FOLLOWER = 500

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MainApplication.getInstance().mainComponent!!.inject(this@MonitorAllocationActivity)

        initView()

        getDefaultDateTime()

        hideProfile()

        hideStatusBar()

        // This runs before initAdapter, but the response is observed on the main thread, so onNext
        // cannot run until onCreate returns, and by then mAllocationAdapter is set.
        getAllocatedData(pageCountAll.toString())

        initAdapter()

        initSearchTextWatcher()

        initClickListenerMonitor()

        disableDrawerDrag()

        setWelcomeText(resources.getString(R.string.monitor_application))

        viewHolders.img_include_check.setImageResource(R.drawable.ic_check_white_tick)
        setSearchIcon(R.drawable.ic_search)
        setSearchOnClick(object : View.OnClickListener {
            override fun onClick(view: View) {
                setSearchVisibility()
            }
        })
        setNavigationIcon(R.drawable.ic_arrow_home_back_white)
        setNavOnClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }

    /**
     * Debounces the search: every change that leaves more than 2 characters drops any pending
     * trigger and posts a new one 500 ms later, so fast typing sends one request. A length of 1 or
     * 2 does nothing, and clearing the field reloads page 1 at once with no search term.
     */
    private fun initSearchTextWatcher() {
        viewHolders.employee_name.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.length>2){
                    handler_allocation.removeMessages(TRIGGER_AUTO_COMPLETE_FOLLOWER)
                    handler_allocation.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE_FOLLOWER, AUTO_COMPLETE_DELAY_FOLLOWER.toLong())
                }else if (s.length ==0){

                    searchString = ""
                    pageCountAll = 1
                    infiniteScrollAll = true
                    mAllocatedItem.clear()
                    CommonMethods.hideSoftKeyboard(this@MonitorAllocationActivity)
                    getAllocatedData(pageCountAll.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // The field is read when the message fires, so the search uses whatever text it holds 500
        // ms after the last change longer than 2 characters. A field emptied by then is left to
        // the empty-text branch above.
        handler_allocation = object : Handler(){
            override fun handleMessage(msg: Message) {
                if (msg.what == TRIGGER_AUTO_COMPLETE_FOLLOWER){
                    if(!TextUtils.isEmpty(viewHolders.employee_name.text)){
                        searchString = viewHolders.employee_name.text.toString()

                        pageCountAll = 1
                        infiniteScrollAll = true
                        mAllocatedItem.clear()
                        CommonMethods.hideSoftKeyboard(this@MonitorAllocationActivity)
                        getAllocatedData(pageCountAll.toString())

                    }
                }
            }
        }
    }

    private fun setSearchVisibility() {
        if (viewHolders.rl_name_search_container.visibility == View.VISIBLE) {
            viewHolders.rl_name_search_container.visibility = View.GONE
        } else {
            viewHolders.rl_name_search_container.visibility = View.VISIBLE
        }
    }

    /**
     * Fills both date fields with today. The millisecond bounds are parsed back from the display
     * string, so both hold today's local midnight and are positive, which lets the to-date picker
     * open without first picking a start.
     */
    private fun getDefaultDateTime() {
        val c = Calendar.getInstance()
        val todays = c.time
        val displayDateFormat = SimpleDateFormat("dd-MM-yyyy")
        val postDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val displayDate = displayDateFormat.format(todays)
        viewHolders.calender_view_from_date.text = displayDate
        viewHolders.calender_view_to_date.text = displayDate
        startDate= postDateFormat.format(todays)
        endDate = postDateFormat.format(todays)

        val date = displayDateFormat.parse(displayDate)
        millisecondsStartDate = date.getTime()
        millisecondsEndDate = date.getTime()

    }

    /**
     * Each call takes a new request number and captures it, so a response that arrives after a
     * later call has started is dropped in both callbacks. The URL carries the page, the raw
     * search text, both dates and the include-task flag.
     */
    fun getAllocatedData(pagevalue: String){
        val request = ++allocationRequest

        if (pageCountAll > 1) {
            showPaginationLoader()
        } else {
            showLoading()
        }

        CustomFastNetworking.callgetApi(
            localPreference.getString(PreferenceKeys.sessionToken)!!,
            "companies/"+ localPreference.getString(PreferenceKeys.companyId)+"/" +
                    EndPoints.monitors+ "/user/?page=" +pagevalue + "&search="+
                    searchString+"&"+ EndPoints.fromDate+startDate+"&"+ EndPoints.toDate+endDate+
                    "&"+ EndPoints.includeTask + nonScheduledAllocation)
            .getObjectObservable(AllocatedTotalItem::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<AllocatedTotalItem> {
                override fun onError(e: Throwable) {
                    // A stale response also leaves the loaders alone; the newer request that
                    // replaced it is the one that hides them.
                    if (request != allocationRequest) return
                    if (pageCountAll > 1) {
                        hidePaginationLoader()
                        // the failed page is asked for again at the next scroll to the end
                        pageCountAll -= 1
                    } else {
                        hideLoading()
                    }
                    try {
                         // errorResponse is shared with the base activity. The cast to ANError
                         // throws for any other error type, and the catch below then swallows it,
                         // so no snack is shown.
                         errorResponse = CommonMethods.parseError(e)
                        if (errorResponse != null && errorResponse!!.message != null) {
                            if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                if (!isSnackShowing) showSnack(
                                    R.string.session_expired,
                                    true
                                )
                                // The logout waits 2100 ms so the session-expired snack can be
                                // seen first.
                                Handler().postDelayed({ forceLogOut() }, 2100)
                            } else {
                                if (!isSnackShowing) showSnack(errorResponse!!.message!!, true)
                            }
                        }

                    } catch (exp: Exception) {
                        exp.printStackTrace()
                    }
                }

                override fun onCompleted() {
                }

                override fun onNext(allocatedTotalItem: AllocatedTotalItem) {
                    if (request != allocationRequest) return
                    // Pages are appended to the shared list; page 1 lands in an empty list because
                    // every reset clears it before requesting.
                    mAllocatedItem.addAll(allocatedTotalItem.data!!)

                     // A short page marks the end. For example, a page of 7 stops further loading,
                     // while a full page of 10 lets one more request go out, which may come back
                     // empty and stop it then.
                     if (allocatedTotalItem.data!!.size<10){
                         infiniteScrollAll = false
                     }

                    if (pageCountAll > 1) {
                        hidePaginationLoader()
                    } else {
                        hideLoading()
                    }

                    // The adapter is refreshed only when there is something to show; otherwise the
                    // recycler is hidden and the empty-state text is shown instead.
                    if (mAllocatedItem.size>0){
                        viewHolders.tv_no_item_view.visibility = View.GONE
                        viewHolders.recycler_allocated_list.visibility = View.VISIBLE

                        mAllocationAdapter.refreshList(mAllocatedItem)

                    }else{
                        viewHolders.tv_no_item_view.visibility = View.VISIBLE
                        viewHolders.recycler_allocated_list.visibility = View.GONE
                    }


                }
            })

    }


    /**
     * The same list instance is handed to the adapter and later to refreshList, so clearing it
     * here also empties what the adapter holds.
     */
    private var mAllocatedItem = ArrayList<AllocatedDataItem>()
    // Counts the list requests; only the answer to the latest one is shown.
    private var allocationRequest = 0



    /**
     * The end-of-list callback moves to the next page only while infiniteScrollAll is true; if a
     * page fails, onError decrements the count so the next call asks for it again.
     */
    private fun initAdapter(){
        mAllocationAdapter = AllocationAdapter(
            this@MonitorAllocationActivity,
            mAllocatedItem,
            object : AllocationAdapter.onPageEndReached {
                override fun endReached() {
                    if (infiniteScrollAll) {
                        pageCountAll++
                        getAllocatedData(pageCountAll.toString())
                    }
                }

            })
        viewHolders.recycler_allocated_list.adapter = mAllocationAdapter
    }

    /**
     * Clearing the field fires the text watcher's empty-text branch, which resets the list and
     * reloads page 1.
     */
    private fun initClickListenerMonitor(){
        viewHolders.allocation_clear.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                searchString = ""
                // the emptied field reloads page 1 through its text watcher
                viewHolders.employee_name.setText("")
            }

        })

        // Flips the include-task flag and its icon, then reloads from page 1 with an empty list.
        viewHolders.img_include_check.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                mAllocatedItem.clear()
                infiniteScrollAll = true
                if (nonScheduledAllocation == true){
                    nonScheduledAllocation = false
                    viewHolders.img_include_check.setImageResource(R.drawable.ic_check_white_no_tick)
                }else{
                    nonScheduledAllocation = true
                    viewHolders.img_include_check.setImageResource(R.drawable.ic_check_white_tick)
                }

                pageCountAll=1
                getAllocatedData(pageCountAll.toString())

            }

        })

        // The label behaves exactly like the checkbox icon: same flip, same icon, same reload.
        viewHolders.tv_non_scheduled.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                mAllocatedItem.clear()
                infiniteScrollAll = true
                if (nonScheduledAllocation == true){
                    nonScheduledAllocation = false
                    viewHolders.img_include_check.setImageResource(R.drawable.ic_check_white_no_tick)
                }else{
                    nonScheduledAllocation = true
                    viewHolders.img_include_check.setImageResource(R.drawable.ic_check_white_tick)
                }

                pageCountAll=1
                getAllocatedData(pageCountAll.toString())

            }

        })

        // The picker opens on today, and the minDate set below blocks days before today. The
        // chosen parts are zero-padded into dd-MM-yyyy and yyyy-MM-dd strings.
        viewHolders.calender_view_from_date.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                val calendar = Calendar.getInstance()
                val yy = calendar.get(Calendar.YEAR)
                val mm = calendar.get(Calendar.MONTH)
                val dd = calendar.get(Calendar.DAY_OF_MONTH)

                var monthString = ""
                var day = ""
                val datePicker = DatePickerDialog(
                    this@MonitorAllocationActivity, R.style.DialogTheme,
                    DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->

                        if (month<9){
                            // The month index is zero-based, so index 8 becomes -09 and index 9
                            // becomes -10; a dayOfMonth of 7 becomes 07.
                            monthString="-0" + (month + 1)
                        }else{
                            monthString="-" + (month + 1)
                        }
                        if (dayOfMonth<10){
                            day="0"+dayOfMonth
                        }else{
                            day=""+dayOfMonth
                        }
                        val sdf = SimpleDateFormat("dd-MM-yyyy")
                        val mDate = sdf.parse(day+monthString+"-"+year)
                        // The new start time is stored before the branches below, so it is updated
                        // even when the start text is not.
                        millisecondsStartDate = mDate.getTime()

                        if (millisecondsEndDate <= 0) {
                            viewHolders.calender_view_to_date.text = ""
                            viewHolders.calender_view_to_date.hint= "Select date :"

                        } else if (millisecondsEndDate > 0 && millisecondsStartDate > millisecondsEndDate) {
                            startDate=year.toString() + monthString + "-" + day
                            viewHolders.calender_view_from_date.text = ""
                            viewHolders.calender_view_from_date.text = day + monthString + "-" + year
                            viewHolders.calender_view_to_date.text = ""
                            viewHolders.calender_view_to_date.hint= "Select date :"
                        } else{
                            startDate=year.toString() + monthString + "-" + day
                            viewHolders.calender_view_from_date.text =  day + monthString + "-" + year

                            if(!startDate.equals("") || !endDate.equals("")){

                                pageCountAll=1
                                infiniteScrollAll=true

                                mAllocatedItem.clear()
                                getAllocatedData(pageCountAll.toString())
                            }

                        }
                    }, yy, mm, dd)
                // Subtracting one second keeps today itself selectable.
                datePicker.datePicker.minDate = System.currentTimeMillis() - 1000
                datePicker.show()

            }

        })

        // The end picker opens only once a start time exists. An end equal to the start is
        // accepted, and only a strictly earlier one is refused.
        viewHolders.calender_view_to_date.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {

                if (millisecondsStartDate>0){
                    val calendar = Calendar.getInstance()
                    val yy = calendar.get(Calendar.YEAR)
                    val mm = calendar.get(Calendar.MONTH)
                    val dd = calendar.get(Calendar.DAY_OF_MONTH)

                    var monthString = ""
                    var day = ""
                    val datePicker = DatePickerDialog(this@MonitorAllocationActivity, R.style.DialogTheme,
                        DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->

                            if (month<9){
                                monthString="-0" + (month + 1)
                            }else{
                                monthString="-" + (month + 1)
                            }
                            if (dayOfMonth<10){
                                day="0"+dayOfMonth
                            }else{
                                day=""+dayOfMonth
                            }
                            val sdf = SimpleDateFormat("dd-MM-yyyy")
                            val mDate = sdf.parse(day+monthString+"-"+year)
                            // This is assigned before the check, so a refused pick still replaces
                            // the stored end time while endDate and the field keep the previous
                            // choice.
                            millisecondsEndDate = mDate.getTime()

                            if (millisecondsEndDate < millisecondsStartDate) {
                                showSnack("Old date cannot be selected", true)
                            }else{
                                endDate=year.toString() + monthString + "-" + day
                                viewHolders.calender_view_to_date.text = day + monthString + "-" + year

                                if(!startDate.equals("") || !endDate.equals("")){

                                    pageCountAll=1
                                    infiniteScrollAll=true
                                    mAllocatedItem.clear()
                                    getAllocatedData(pageCountAll.toString())
                                }

                            }
                        }, yy, mm, dd)
                    datePicker.datePicker.minDate = System.currentTimeMillis() - 1000
                    datePicker.show()
                }else{
                    showSnack("Please choose start date", true)
                }

            }

        })

    }



    /**
     * The layout is inflated without a parent and handed to the base activity's
     * inflateContentView, which places it. The holder then binds its views from that same view.
     */
    private fun initView() {
        val view = LayoutInflater.from(this).inflate(R.layout.activity_monitor_allocation_list, null, false)
        inflateContentView(view)
        viewHolders = ViewHolder(view)
    }

    /**
     * ButterKnife fills every annotated field in init. Each id must exist in the inflated layout,
     * or reading that field will fail.
     */
    class ViewHolder(view: View) {

        @BindView(R.id.img_include_check)
        lateinit var img_include_check: ImageView

        @BindView(R.id.calender_view_from_date)
        lateinit var calender_view_from_date: TextView

        @BindView(R.id.calender_view_to_date)
        lateinit var calender_view_to_date: TextView

        @BindView(R.id.recycler_allocated_list)
        lateinit var recycler_allocated_list: androidx.recyclerview.widget.RecyclerView

        @BindView(R.id.tv_no_item_view)
        lateinit var tv_no_item_view: TextView

        @BindView(R.id.tv_non_scheduled)
        lateinit var tv_non_scheduled: TextView

        @BindView(R.id.employee_name)
        lateinit var employee_name: EditText

        @BindView(R.id.allocation_clear)
        lateinit var allocation_clear: ImageView

        @BindView(R.id.rl_name_search_container)
        public lateinit var rl_name_search_container: RelativeLayout

        init {
            ButterKnife.bind(this, view)
        }

    }

    /**
     * Below API 26 the screen is locked to portrait, and full-screen mode is reapplied on every
     * resume because the decor view is set up again each time.
     */
    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        val decorView = window.decorView
        CommonMethods.fullScreencall(decorView)
    }

    /**
     * Leaves through navigationHelper after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        navigationHelper.finish(this)
    }

    override fun notificationPushData() {
    }

    override fun getDataOnCompanyChanged() {

    }

}
