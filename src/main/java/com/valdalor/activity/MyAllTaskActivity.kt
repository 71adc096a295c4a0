/*
 * Shows the user's tasks for the current company as a paged list, with a bottom sheet to pick one
 * filter and a dialog to mark a task done. getAllMyTaskData builds the list URL from filterTextAll
 * and the page number, and appends each answer to mProjectTaskModel, the same list the adapter
 * draws. When the adapter reaches the end of the list, the next page is requested while
 * infiniteScrollAll stays true. Applying a filter, marking a task done, and some returning
 * activities reset the page to 1, clear the list and load again. A request counter lets only the
 * newest load update the screen.
 */
package com.valdalor.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.androidnetworking.error.ANError
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valdalor.BaseActivity
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.adapter.AllMyTaskListAdapter
import com.valdalor.api.CustomFastNetworking
import com.valdalor.apimodels.responsemodel.PendingTasksItem
import com.valdalor.apimodels.responsemodel.ProjectTaskModel
import com.valdalor.dagger.MainComponent
import com.valdalor.dialog.ProjectCompletionTimeDialog
import com.valdalor.interfaces.AddTaskListener
import com.valdalor.interfaces.OnItemClickPositionListener
import com.valdalor.interfaces.OnProjectCompletionTimeInputed
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.JsonObjectCreator
import com.valdalor.util.PreferenceKeys

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

/**
 * Implements AddTaskListener; onTaskAdded opens task creation for the group at the given list
 * position.
 */
class MyAllTaskActivity : BaseActivity(), AddTaskListener {
    /**
     * Number of the last page requested, counting from 1; it stays 0 until the first load, so the
     * first increment requests page 1.
     */
    var pageCountAllMyTask = 0
    lateinit var viewHolders: ViewHolder
    lateinit var bottomSheetDialog: BottomSheetDialog
    internal lateinit var mAllMyTaskListAdapter: AllMyTaskListAdapter
    lateinit var projectCompletionTimeDialog: ProjectCompletionTimeDialog
    /**
     * Filter value that is applied and put into the URL; when it is empty the filter parameter is
     * left out. Example: "issue" on page 2 gives "...&searchType=task&filter=issue&page=2".
     */
    var filterTextAll: String = ""
    lateinit var simpleTv: TextView
    lateinit var applyTv: TextView
    lateinit var radioGroupFilter: RadioGroup
    /**
     * Label of the radio button last checked in the sheet; it becomes the header text only when
     * Apply is pressed.
     */
    var switchTitle: String = ""
    /**
     * Filter chosen in the sheet but not yet applied; Apply copies it, lowercased, into
     * filterTextAll.
     */
    var selectedRadioAll: String = ""
    // Counts the list requests; only the answer to the latest one is shown.
    private var myTaskRequest = 0
    var isMyTask = true
    /**
     * Whether reaching the end of the list loads another page. It is turned off when a page brings
     * fewer than 10 items, and each reload from page 1 turns it back on.
     */
    var infiniteScrollAll: Boolean = true
    /**
     * Every page loaded so far, in order. This same list is given to the adapter, and it is
     * cleared before each reload from page 1.
     */
    private var mProjectTaskModel: ArrayList<ProjectTaskModel> = ArrayList()

    override fun onTaskAdded(position: Int) {
        // Stores the id of the group at this position in Constant.groupId before task creation
        // opens; the !! throws if that item has no id.
        Constant.groupId = mProjectTaskModel[position].id!!
        navigationHelper.navigateForResult(
            this@MyAllTaskActivity,
            CreateTaskActivity::class.java, Constant.createTaskCode
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        hideStatusBar()
        super.onCreate(savedInstanceState)
        val mainComponent: MainComponent = MainApplication.instance.mainComponent!!
        mainComponent.inject(this@MyAllTaskActivity)

        // initView has to run before initClicks and initAdapter, because they read the lateinit
        // viewHolders and would throw if it were unset.
        initView()
        initClicks()
        disableDrawerDrag()
        hideProfile()
        setNavigationIcon(R.drawable.ic_arrow_home_back_white)
        // The applied filter and the pending filter both start from Constant.filterText, so the
        // first load and the sheet's checked button follow it.
        filterTextAll = Constant.filterText
        selectedRadioAll = Constant.filterText
        switchTitle = Constant.myTaskHeaderText
        this.setNavOnClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
        setWelcomeText(Constant.myTaskHeaderText)
        initAdapter()
        // Without a connection, only a snack is shown and no page is requested, so the list stays
        // empty until a later reload.
        if (!networkMonitor.isConnected()) {
            if (!isSnackShowing)
                showSnack(R.string.no_internet, true)
        } else {
            // Moves the page count from 0 to 1 for the first load.
            pageCountAllMyTask++
            infiniteScrollAll = true
            getAllMyTaskData(pageCountAllMyTask.toString(), false)
        }
    }

    private fun initClicks()
    {
        // Tapping the filter row opens the bottom sheet.
        viewHolders.ll_filter_by.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                showBottomSheet()
            }

        })
    }
    private fun initAdapter() {

        mAllMyTaskListAdapter = AllMyTaskListAdapter(this@MyAllTaskActivity,
                mProjectTaskModel, this@MyAllTaskActivity, isMyTask,
                object : AllMyTaskListAdapter.onPageEndReached {
                    // The adapter calls this at the end of the list. The next page is requested
                    // only while infiniteScrollAll is true; for example, after pages 1 and 2 came
                    // back full, page 3 is requested.
                    override fun endReached() {

                        if (infiniteScrollAll) {
                            pageCountAllMyTask++
                            getAllMyTaskData(pageCountAllMyTask.toString(), false)
                        }
                    }
                }, object : OnItemClickPositionListener {
            // Clicking a task opens the completion-time dialog, which passes both positions on to
            // the mark-as-done call.
            override fun onItemClicked(parentPosition: Int, childPosition: Int) {
                showProjectTimeCompletionDialog(parentPosition, childPosition)
            }

            override fun onItemClickedWithList(parentPosition: Int, childPosition: Int, mIndividualTaskModels: ArrayList<PendingTasksItem>) {

            }

        })
        viewHolders.recycler_all_my_task_list.adapter=mAllMyTaskListAdapter



    }
    /**
     * Loads one page of tasks. pagevalue is the page number as text; showFilterOption keeps the
     * filter row visible when the result is empty.
     */
    fun getAllMyTaskData(pagevalue: String, showFilterOption: Boolean) {
        // Takes a new number for this request; an answer that arrives after a newer request has
        // started is dropped.
        val request = ++myTaskRequest
        val url: String = if (filterTextAll == "") {
                "tasks/company/" + localPreference.getString(PreferenceKeys.companyId) + "/" + Constant.myAllTask + "?search=&searchType=task&page=" + pagevalue

        } else {
            "tasks/company/" + localPreference.getString(PreferenceKeys.companyId) + "/" + Constant.myAllTask + "?search=&searchType=task&filter=" + filterTextAll + "&page=" + pagevalue

        }
        // Pages after the first use the pagination loader and page 1 uses the full loading view;
        // both handlers use the same test to hide the matching one.
        if (pageCountAllMyTask > 1)
            showPaginationLoader()
        else
            showLoading()

        CustomFastNetworking.callgetApi(localPreference.getString(PreferenceKeys.sessionToken)!!, url)
                .getObjectListObservable(ProjectTaskModel::class.java)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<List<ProjectTaskModel>> {
                    override fun onNext(projectTaskModel: List<ProjectTaskModel>) {
                        if (request != myTaskRequest) return
                        // Clearing this flag after a load stops onResume from loading the list
                        // again.
                        Constant.taskDetailsTaskAdded = false
                        // A page shorter than 10 is taken as the last one. With 7 items, infinite
                        // scroll stops; with exactly 10, another page is requested at the next end
                        // of the list.
                        if (projectTaskModel.size < 10)
                            infiniteScrollAll = false
                        if (pageCountAllMyTask > 1)
                            hidePaginationLoader()
                        else
                            hideLoading()
                        // Appends instead of replacing, so pages add up; callers that start over
                        // clear the list first.
                        mProjectTaskModel.addAll(projectTaskModel)

                        if (mProjectTaskModel.size > 0) {
                            viewHolders.recycler_all_my_task_list.visibility = View.VISIBLE
                            viewHolders.tv_no_item_view.visibility = View.GONE
                            mAllMyTaskListAdapter.refreshList(mProjectTaskModel)
                            viewHolders.ll_filter_by.visibility = View.VISIBLE

                        } else {
                            // When the list is empty, the filter row is hidden unless this load
                            // came from Apply, so a filter that matched nothing can still be
                            // changed.
                            if (!showFilterOption)
                                viewHolders.ll_filter_by.visibility = View.GONE
                            viewHolders.recycler_all_my_task_list.visibility = View.GONE
                            viewHolders.tv_no_item_view.visibility = View.VISIBLE
                        }

                    }

                    override fun onError(e: Throwable) {
                        // A failure from an older request is ignored, just like an older answer.
                        if (request != myTaskRequest) return
                        if (pageCountAllMyTask > 1) {
                            hidePaginationLoader()
                            // the failed page is asked for again at the next scroll to the end
                            pageCountAllMyTask -= 1
                        } else
                            hideLoading()
                        try {

                            // parseError turns the failure into errorResponse; only a response
                            // that has a message leads to a snack.
                            errorResponse = CommonMethods.parseError(e)
                            if (errorResponse != null) {
                                if (errorResponse!!.message != null) {
                                    // A session error shows the expired-session snack and logs out
                                    // 2100 ms later. For other failure types, the cast to ANError
                                    // throws, and the catch below only prints it.
                                    if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                        if (!isSnackShowing)
                                            showSnack(R.string.session_expired, true)

                                        Handler().postDelayed(object : Runnable {
                                            override fun run() {
                                                forceLogOut()
                                            }
                                        }, 2100)
                                    } else {
                                        if (!isSnackShowing)
                                            showSnack(errorResponse!!.message!!, true)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                    override fun onCompleted() {}
                })

    }

    private fun initView() {
        // Inflates the layout with no parent, hands it to inflateContentView, and binds the holder
        // to that same view.
        val view = LayoutInflater.from(this).inflate(R.layout.activity_my_all_task, null, false)
        inflateContentView(view)
        viewHolders = ViewHolder(view)
    }

    private fun showBottomSheet() {
        // A new sheet and a new radio group are built on every opening, so listeners set on an
        // earlier sheet do not carry over.
        val view = layoutInflater.inflate(R.layout.my_task_bottomsheet_dialog, null)
        simpleTv=view.findViewById(R.id.simpleTv)
        applyTv=view.findViewById(R.id.applyTv)
        radioGroupFilter=view.findViewById(R.id.radioGroupFilter)
        bottomSheetDialog = BottomSheetDialog(this@MyAllTaskActivity)
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()

        // Normalizes the applied filter (lowercase, spaces removed) and checks the matching button
        // by child index, so these indices must follow the button order in the layout. A value not
        // listed here, such as "none", leaves no button checked.
        when (filterTextAll.lowercase().replace(" ", "")) {
            "" -> {
                radioGroupFilter.getChildAt(0)?.let {
                    if (it is RadioButton) {
                        it.isChecked = true
                    }
                }
            }
            "scheduled" -> {
                radioGroupFilter.getChildAt(1)?.let {
                    if (it is RadioButton) {
                        it.isChecked = true
                    }
                }
            }
            "assignedbyme" -> {
                radioGroupFilter.getChildAt(2)?.let {
                    if (it is RadioButton) {
                        it.isChecked = true
                    }
                }
            }
            "issue" -> {
                radioGroupFilter.getChildAt(3)?.let {
                    if (it is RadioButton) {
                        it.isChecked = true
                    }
                }
            }
            "reopen" -> {
                radioGroupFilter.getChildAt(4)?.let {
                    if (it is RadioButton) {
                        it.isChecked = true
                    }
                }
            }
        }
        radioGroupFilter.setOnCheckedChangeListener { radioGroup, radioId ->
            if (radioId != -1){
                val radio: RadioButton = radioGroup.findViewById(radioId)
                val target = radio.text as String
                val text=radio.text.toString()
                // Labels are matched in lowercase with spaces removed. For example, "Staff I Have
                // Assigned" becomes "staffihaveassigned" and maps to "assignedbyme"; any label not
                // listed gives "None".
                var filterText = ""
                // Map the radio button label to the filter value sent to the API
                when (text.lowercase().replace(" ","")) {
                    "myassignments" -> {
                        filterText = ""
                    }
                    "myscheduled" -> {
                        filterText = "scheduled"
                    }
                    "staffihaveassigned" -> {
                        filterText = "assignedbyme"
                    }
                    "issues" -> {
                        filterText = "issue"
                    }
                    "reopened" -> {
                        filterText = "reopen"
                    }
                    else -> filterText = "None"
                }
                // Only the pending values change here; nothing loads until Apply is pressed.
                switchTitle = target
                selectedRadioAll = filterText
            }

        }
        // Apply resets paging and the list, sets the header to the chosen label, and loads page 1
        // with the filter row kept visible even if nothing matches.
        applyTv.setOnClickListener(View.OnClickListener {
            filterTextAll = selectedRadioAll.lowercase()
            bottomSheetDialog.dismiss()
            pageCountAllMyTask = 1
            infiniteScrollAll = true
            mProjectTaskModel.clear()
            setWelcomeText(switchTitle)
            getAllMyTaskData(pageCountAllMyTask.toString(), true)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each of the two results handled here sets Constant.taskAdded and reloads the list from
        // page 1.
        if (requestCode == Constant.detailsRequestCode && resultCode == Activity.RESULT_OK) {
            Constant.taskAdded = true
            pageCountAllMyTask = 1
            infiniteScrollAll = true
            mProjectTaskModel.clear()
            getAllMyTaskData(pageCountAllMyTask.toString(), false)
        }
        if (requestCode == Constant.taskGroupDeleteCode && resultCode == Activity.RESULT_OK) {
            Constant.taskAdded = true
            // reloaded here, so onResume does not load the list a second time
            Constant.taskDetailsTaskAdded = false
            mProjectTaskModel.clear()
            pageCountAllMyTask = 1
            infiniteScrollAll = true
            getAllMyTaskData(pageCountAllMyTask.toString(), false)
        }
    }
    /**
     * Opens the completion-time dialog for the task at childPosition inside the group at
     * parentPosition.
     */
    private fun showProjectTimeCompletionDialog(parentPosition: Int, childPosition:Int) {
        projectCompletionTimeDialog = ProjectCompletionTimeDialog(this@MyAllTaskActivity, object : OnProjectCompletionTimeInputed {
            override fun onCancelled() {
                projectCompletionTimeDialog.dismiss()
            }

            // The entered minutes go, together with both positions, to callMarkAsdoneApi.
            override fun onProjectCompletionTimeInputed(timeInMinutes: Int) {
                Log.i("", "" + timeInMinutes)
                projectCompletionTimeDialog.dismiss()

                    callMarkAsdoneApi(timeInMinutes,parentPosition,childPosition)


            }

        })
        // Back and outside taps cannot close the dialog; only its two callbacks dismiss it.
        projectCompletionTimeDialog.isCancelable = false
        projectCompletionTimeDialog.show(supportFragmentManager, "time")
    }

    /**
     * Sends a PUT for one pending task. Its id appears both in the path and in the JSON body along
     * with the minutes, and the positions refer to mProjectTaskModel as it is when the call
     * starts.
     */
    private fun callMarkAsdoneApi(timeInMinutes: Int,parentPosition: Int, childPosition:Int) {
        showLoading()
        CustomFastNetworking.callPutApi(localPreference.getString(PreferenceKeys.sessionToken)!!,
                Constant.contentTypeValue, "tasks/company/${localPreference.getString(PreferenceKeys.companyId)}/task/${mProjectTaskModel[parentPosition].pendingTasks!![childPosition].id}",
                JsonObjectCreator.prepareMarkAsDoneJsonObject(mProjectTaskModel[parentPosition].pendingTasks!![childPosition].id!!,timeInMinutes))
                .getObjectObservable(PendingTasksItem::class.java)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<PendingTasksItem> {
                    // Handles errors the same way as the list load, but without the stale-request
                    // check.
                    override fun onError(e: Throwable) {
                        hideLoading()
                        try {
                            errorResponse = CommonMethods.parseError(e)
                            if (errorResponse != null) {
                                if (errorResponse!!.message != null) {
                                    if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                        if (!isSnackShowing)
                                            showSnack(R.string.session_expired, true)

                                        Handler().postDelayed(object : Runnable {
                                            override fun run() {
                                                forceLogOut()
                                            }
                                        }, 2100)
                                    } else {
                                        if (!isSnackShowing)
                                            showSnack(errorResponse!!.message!!, true)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // On success, the list reloads from page 1: the count goes to 0 and then 1,
                    // the old pages are cleared, and scrolling is enabled again.
                    override fun onNext(updatedTask: PendingTasksItem) {
                        Constant.taskAdded = true
                        pageCountAllMyTask = 0
                        pageCountAllMyTask++
                        mProjectTaskModel.clear()
                        infiniteScrollAll = true
                        getAllMyTaskData(pageCountAllMyTask.toString(), false)
                    }

                    override fun onCompleted() {}
                })

    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home calls super.onBackPressed directly, so this class's onBackPressed and
        // navigationHelper.finish do not run for it; every item is reported as handled.
        if (item.itemId == android.R.id.home) {
            super.onBackPressed()
        }
        return true
    }

    override fun onBackPressed() {
        // Runs the default back handling first, then navigationHelper.finish.
        super.onBackPressed()
        navigationHelper.finish(this)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with Calligraphy before passing it on, so views inflated here go
        // through that wrapper.
        val wrapper = CalligraphyContextWrapper.wrap(newBase)
        super.attachBaseContext(wrapper)

    }



    /**
     * Holds the three views the activity uses; ButterKnife fills them in init, so they are set
     * once the constructor returns.
     */
    class ViewHolder(view: View) {
        @BindView(R.id.recycler_all_my_task_list)
        lateinit var recycler_all_my_task_list: RecyclerView

        @BindView(R.id.tv_no_item_view)
        lateinit var tv_no_item_view: TextView



        @BindView(R.id.ll_filter_by)
        lateinit var ll_filter_by: LinearLayout

        init {
            ButterKnife.bind(this, view)
        }

    }
    override fun onResume() {
        super.onResume()

        // Below API 26, the activity is locked to portrait.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Reloads from page 1 only while Constant.taskDetailsTaskAdded is set, and a finished load
        // clears that flag.
        if (Constant.taskDetailsTaskAdded) {
            pageCountAllMyTask = 1
            mProjectTaskModel.clear()
            infiniteScrollAll = true
            getAllMyTaskData(pageCountAllMyTask.toString(), false)
        }
        CommonMethods.fullScreencall(window.decorView)
    }
    override fun getDataOnCompanyChanged() {

    }

    override fun notificationPushData() {

    }
}
