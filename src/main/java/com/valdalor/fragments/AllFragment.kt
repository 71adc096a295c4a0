/*
 * Shows one project's task groups as a paged list fetched from the server, with an optional
 * filter, plus a short strip of project members, inside a ProjectDetailsActivity host. Every
 * request goes through getProjectDetailsData, which builds its URL from stored preferences, shared
 * Constant values, filterTextAll and a page number, then appends each page to mProjectTaskModel,
 * the list the task adapter holds. Paging state (pageCountAll, infiniteScrollAll, filterTextAll)
 * is shared by onCreate, the adapter's page-end callback, the filter sheet and the mark-done flow,
 * and each of these restarts or advances it. Creating a group (AddGroupDialog to onGroupNameSet to
 * createTaskGroup) and marking a task done (time dialog, a PUT, then a reload from page 1) change
 * the list. Values for the activities opened from here are passed through Constant fields set just
 * before navigating.
 */
package com.valdalor.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.androidnetworking.error.ANError
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.activity.AddNewMemberActivity
import com.valdalor.activity.CreateTaskActivity
import com.valdalor.activity.ProjectDetailsActivity
import com.valdalor.activity.TaskDetailsActivity
import com.valdalor.adapter.ProjectAddMemberListAdapter
import com.valdalor.adapter.ProjectTaskListAdapter
import com.valdalor.api.CustomFastNetworking
import com.valdalor.api.ErrorResponse
import com.valdalor.apimodels.responsemodel.PendingTasksItem
import com.valdalor.apimodels.responsemodel.ProjectTaskModel
import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.dialog.AddGroupDialog
import com.valdalor.dialog.ProjectCompletionTimeDialog
import com.valdalor.interfaces.AddTaskListener
import com.valdalor.interfaces.OnGroupNameSet
import com.valdalor.interfaces.OnItemClickPositionListener
import com.valdalor.interfaces.OnProjectCompletionTimeInputed
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.JsonObjectCreator
import com.valdalor.util.PreferenceKeys
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Lint is silenced because the class has a constructor that takes arguments; a fragment the system
 * recreates goes through the no-argument one instead.
 */
@SuppressLint("ValidFragment")
class AllFragment() : Fragment(), AddTaskListener, OnGroupNameSet {

    /**
     * The host through which every request, loader, snack and navigation passes. It is set by the
     * secondary constructor or by onAttach, and onAttach runs before onCreate, so it is in place
     * when the first request is made.
     */
    internal lateinit var projectDetailsActivity: ProjectDetailsActivity

    constructor(projectDetailsActivity: ProjectDetailsActivity) : this() {
        this.projectDetailsActivity = projectDetailsActivity
    }

    /** The host is taken again here, so a fragment the system makes anew after a rotation has it too. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        projectDetailsActivity = context as ProjectDetailsActivity
    }

    /**
     * These views are bound by ButterKnife in onCreateView; reading any of them before that throws
     * because they are lateinit.
     */
    @BindView(R.id.recycler_project_member_list)
    lateinit var recycler_project_member_list: RecyclerView

    @BindView(R.id.recycler_project_task_list)
    lateinit var recycler_project_task_list: RecyclerView

    @BindView(R.id.tv_no_item_view)
    lateinit var tv_no_item_view: TextView

    @BindView(R.id.tv_no_member_item_view)
    lateinit var tv_no_member_item_view: TextView

    @BindView(R.id.add_group_button)
    lateinit var add_group_button: TextView

    @BindView(R.id.member_count)
    lateinit var member_count: TextView

    @BindView(R.id.ll_filter_by)
    lateinit var ll_filter_by: LinearLayout

    @BindView(R.id.add_member_button)
    lateinit var add_member_button: TextView

    /**
     * Holds mProjectTaskModel by reference; reinitAdapter replaces both together.
     */
    internal lateinit var mProjectTaskListAdapter: ProjectTaskListAdapter

    /**
     * Built in onCreateView and replaced by reinitAddMemberAdapter; updateMembers refreshes it in
     * place, so it must exist before updateMembers is called.
     */
    internal lateinit var mAddMemberListAdapter: ProjectAddMemberListAdapter

    /**
     * Last parsed server error, written by the error handler of each of the three requests.
     */
    internal var errorResponse: ErrorResponse? = null

    /**
     * Page number of the last list request: 0 before the first, set to 1 whenever the list
     * restarts. Values above 1 pick the small pagination loader instead of the full-screen one.
     */
    var pageCountAll = 0

    /**
     * Lets the page-end callback ask for another page; cleared by a short page and set again
     * whenever the list restarts at page 1.
     */
    var infiniteScrollAll = true
    /**
     * Passed to the task adapter; nothing in this class changes it.
     */
    var isMyTask = false
    /**
     * Lowercased label of the applied filter, sent as the filter query value; empty means the
     * filter parameter is left out of the URL.
     */
    var filterTextAll = ""
    lateinit var bottomSheetDialog: BottomSheetDialog
    lateinit var simpleTv: TextView
    lateinit var clearTv: TextView
    lateinit var applyTv: TextView
    lateinit var radioGroupFilter: RadioGroup
    /**
     * Label of the radio button last checked in the sheet, in its shown case; it becomes the
     * filter only when Apply is pressed.
     */
    var selectedRadioAll: String = ""
    lateinit var mAddGroupDialog: AddGroupDialog
    lateinit var projectCompletionTimeDialog: ProjectCompletionTimeDialog

    /**
     * Groups from all pages loaded so far, in server order. The same instance is handed to the
     * task adapter, so clearing or adding here changes what the adapter holds.
     */
    private var mProjectTaskModel = ArrayList<ProjectTaskModel>()

    /**
     * Called by AddGroupDialog, which initClickListeners opens with this fragment as its listener.
     */
    override fun onGroupNameSet(groupName: String, groupDescription: String, estimatedTime: String, folowerModels: ArrayList<ProjectUsersItem>) {
        createTaskGroup(groupName, groupDescription, estimatedTime, folowerModels)
    }

    /**
     * The position indexes mProjectTaskModel; the group's id goes through Constant.groupId to
     * CreateTaskActivity, and the !! throws if that group has no id.
     */
    override fun onTaskAdded(position: Int) {
        Constant.groupId = mProjectTaskModel.get(position).id!!
        projectDetailsActivity.navigationHelper.navigateForResult(projectDetailsActivity, CreateTaskActivity::class.java, Constant.createTaskCode)
    }

    /**
     * The first page is requested here, before onCreateView has bound the views; the result's view
     * updates depend on the binding having finished by then. A fragment the system makes anew runs
     * this inside its recreated host's onCreate, before the host is injected, so it asks only once
     * the host is made.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected members are ready before anything else
        // here uses them.
        MainApplication.instance.mainComponent!!.inject(this)
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            Handler().post { onCreate(null) }
        } else if (!projectDetailsActivity.networkMonitor.isConnected()) {
            if (!projectDetailsActivity.isSnackShowing) {
                projectDetailsActivity.showSnack(R.string.no_internet, true)
            }
        } else {
            // pageCountAll moves from 0 to 1, so the first request asks for page 1 and uses the
            // full-screen loader.
            pageCountAll++
            infiniteScrollAll = true
            getProjectDetailsData(pageCountAll.toString(), false)
        }
    }

    /**
     * Shows the whole Constant.projectMembersData list, without the cap that
     * reinitAddMemberAdapter and updateMembers apply.
     */
    private fun initAddMemberAdapter() {
        mAddMemberListAdapter = ProjectAddMemberListAdapter(projectDetailsActivity, Constant.projectMembersData, false)
        recycler_project_member_list.adapter = mAddMemberListAdapter
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_all, container, false)
        // Binding must come before the three init calls, since each of them touches bound views.
        ButterKnife.bind(this, view)
        initAdapter()
        initClickListeners()
        initAddMemberAdapter()

        return view
    }

    private fun initClickListeners() {
        add_group_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fm = projectDetailsActivity.supportFragmentManager
                // A new dialog is made on each click with this fragment as its OnGroupNameSet, so
                // the entered group comes back through onGroupNameSet.
                mAddGroupDialog = AddGroupDialog(projectDetailsActivity, this@AllFragment)
                mAddGroupDialog.show(fm, "addProject")
            }
        })

        ll_filter_by.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showBottomSheet()
            }
        })

        add_member_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The shared entry point is set to 0 before AddNewMemberActivity opens.
                Constant.entryPoint = 0
                projectDetailsActivity.navigationHelper.navigateOnly(projectDetailsActivity, AddNewMemberActivity::class.java)
            }
        })

    }

    /**
     * The sheet is inflated anew on each open, so the checked button has to be restored from
     * filterTextAll rather than being kept by the view.
     */
    private fun showBottomSheet() {
        val view = layoutInflater.inflate(R.layout.home_bottomsheet_dialog, null)
        simpleTv = view.findViewById<View>(R.id.simpleTv) as TextView
        clearTv = view.findViewById<View>(R.id.clearTv) as TextView
        applyTv = view.findViewById<View>(R.id.applyTv) as TextView
        radioGroupFilter = view.findViewById(R.id.radioGroupFilter)
        bottomSheetDialog = BottomSheetDialog(projectDetailsActivity)
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()

        // Pre-select the radio button matching the active filter
        var text = ""
        if (filterTextAll != "") {
            val childCount = radioGroupFilter.childCount
            for (i in 0 until childCount) {
                val radButton: View = radioGroupFilter.getChildAt(i)
                if (radButton is RadioButton) {
                    text = radButton.getText() as String
                }
                // Labels are lowercased before comparing, matching the lowercasing done on Apply;
                // with a label "Completed", filterTextAll holds "completed", and that button is
                // checked again here.
                text = text.lowercase()
                if (text == filterTextAll) {
                    val radioButton = radioGroupFilter.findViewById<RadioButton>(radButton.id)
                    radioButton.isChecked = true
                }
            }
        }

        // The listener is attached after the pre-selection, so restoring the check does not run
        // it.
        radioGroupFilter.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                // clearCheck reports -1, which has no button to look up, so it is skipped.
                if (checkedId != -1) {
                    val radioButton = group.findViewById<RadioButton>(checkedId)
                    selectedRadioAll = radioButton.text as String
                }
            }
        })

        // Clear drops the filter and reloads from page 1. It passes true so the filter bar stays
        // visible even if the unfiltered list comes back empty.
        clearTv.setOnClickListener {
            radioGroupFilter.clearCheck()
            selectedRadioAll = ""
            filterTextAll = ""
            bottomSheetDialog.dismiss()
            pageCountAll = 1
            infiniteScrollAll = true
            mProjectTaskModel.clear()
            getProjectDetailsData(pageCountAll.toString(), true)
        }

        // Apply lowercases the picked label into filterTextAll and reloads from page 1. If nothing
        // was picked since the last clear, selectedRadioAll is empty and the reload runs without a
        // filter.
        applyTv.setOnClickListener {
            filterTextAll = selectedRadioAll.lowercase()
            bottomSheetDialog.dismiss()
            pageCountAll = 1
            infiniteScrollAll = true
            mProjectTaskModel.clear()
            getProjectDetailsData(pageCountAll.toString(), true)
        }
    }

    /**
     * A click on a task whose status is set and not Constant.completed opens the time dialog to
     * mark it done. A null or completed status opens TaskDetailsActivity instead, with
     * Constant.reopen true only for a completed task. reinitAdapter builds the same callbacks.
     */
    private fun initAdapter() {
        mProjectTaskListAdapter = ProjectTaskListAdapter(projectDetailsActivity, mProjectTaskModel, this,isMyTask, object : ProjectTaskListAdapter.onPageEndReached {
            override fun endReached() {
                // Each page end asks for the next page only while infiniteScrollAll holds; a short
                // page stops further requests.
                if (infiniteScrollAll) {
                    pageCountAll++
                    getProjectDetailsData(pageCountAll.toString(), false)
                }
            }
        }, object : OnItemClickPositionListener {
            override fun onItemClickedWithList(parentPosition: Int, childPosition: Int, mIndividualTaskModels: ArrayList<PendingTasksItem>) {
                if (mIndividualTaskModels.get(childPosition).status != null && !mIndividualTaskModels.get(childPosition).status.equals(Constant.completed)) {
                    showProjectTimeCompletionDialog(parentPosition, childPosition)
                } else {
                    Constant.groupId = mIndividualTaskModels.get(childPosition).taskGroupId!!
                    Constant.taskId = mIndividualTaskModels.get(childPosition).id!!
                    Constant.fromNotification = false
                    if (mIndividualTaskModels.get(childPosition).status != null) {
                        Constant.reopen = (mIndividualTaskModels.get(childPosition).status!!) == Constant.completed
                    } else {
                        Constant.reopen = false
                    }
                    projectDetailsActivity.navigationHelper.navigateForResult(projectDetailsActivity, TaskDetailsActivity::class.java, Constant.fromTaskGroupDeleteRequestCode)
                }
            }

            override fun onItemClicked(parentPosition: Int, childPosition: Int) {

            }
        }
        )
        recycler_project_task_list.adapter = mProjectTaskListAdapter

    }

    /**
     * With an empty filter the URL is
     * tasks/company/<companyId>/project/<projectId>/<taskType>?search=&searchType=task&page=<page>.
     * With filter "completed", filter=completed& is put before search=. The URL is relative to
     * whatever base CustomFastNetworking adds.
     */
    fun getProjectDetailsData(pagevalue: String, showFilterOption: Boolean) {
        var taskListUrl: String?
        if (filterTextAll == "") {
            taskListUrl = ("tasks/company/" + projectDetailsActivity.localPreference.getString(PreferenceKeys.companyId)
                    + "/project/" + Constant.projectId + "/" + Constant.taskType
                    + "?" + "search=&searchType=task&page=" + pagevalue)
        } else {
            taskListUrl = ("tasks/company/" + projectDetailsActivity.localPreference.getString(PreferenceKeys.companyId)
                    + "/project/" + Constant.projectId + "/" + Constant.taskType
                    + "?" + "filter=" + filterTextAll + "&" + "search=&searchType=task&page=" + pagevalue)
        }
        // The loader is chosen by pageCountAll, not by pagevalue; every call here passes
        // pageCountAll as the page, so the two agree.
        if (pageCountAll > 1) {
            projectDetailsActivity.showPaginationLoader()
        } else {
            projectDetailsActivity.showLoading()
        }
        // The !! throws if no session token is stored, before any request is made.
        val observableProjectList = CustomFastNetworking.callgetApi(projectDetailsActivity.localPreference.getString(PreferenceKeys.sessionToken)!!, taskListUrl).getObjectListObservable(ProjectTaskModel::class.java)
        // The request runs on the IO scheduler, and results come back on the main thread because
        // the handlers change views.
        observableProjectList.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<ProjectTaskModel>> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        // The same pageCountAll test as before the request hides whichever loader
                        // was shown.
                        if (pageCountAll > 1) {
                            projectDetailsActivity.hidePaginationLoader()
                            // A later page that failed is asked for again at the next page end
                            pageCountAll--
                        } else {
                            projectDetailsActivity.hideLoading()
                        }
                        try {
                            // A snack is shown only when the parsed error has a message. A
                            // throwable that is not an ANError fails the cast and ends in the
                            // catch below, with no snack.
                            errorResponse = CommonMethods.parseError(e)
                            if (errorResponse != null && errorResponse!!.message != null) {
                                if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                    if (!projectDetailsActivity.isSnackShowing) {
                                        projectDetailsActivity.showSnack(R.string.session_expired, true)
                                    }
                                    // On a session error the logout waits 2100 ms, so the
                                    // session-expired snack is shown first.
                                    Handler().postDelayed(object : Runnable {
                                        override fun run() {
                                            projectDetailsActivity.forceLogOut()
                                        }
                                    }, 2100)
                                } else {
                                    if (!projectDetailsActivity.isSnackShowing) {
                                        projectDetailsActivity.showSnack(errorResponse!!.message!!, true)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onNext(projectTaskModel: List<ProjectTaskModel>) {
                        // Each page that arrives resets the shared taskDetailsTaskAdded flag to
                        // false.
                        Constant.taskDetailsTaskAdded = false
                        // A short page means there is nothing more to load
                        if (projectTaskModel.size < 10) {
                            infiniteScrollAll = false
                        }
                        if (pageCountAll > 1) {
                            projectDetailsActivity.hidePaginationLoader()
                        } else {
                            projectDetailsActivity.hideLoading()
                        }
                        // Pages are appended, so mProjectTaskModel holds every page loaded since
                        // the last restart.
                        mProjectTaskModel.addAll(projectTaskModel)
                        if (mProjectTaskModel.size > 0) {
                            recycler_project_task_list.visibility = View.VISIBLE
                            tv_no_item_view.visibility = View.GONE
                            ll_filter_by.visibility = View.VISIBLE
                            mProjectTaskListAdapter.refreshList(mProjectTaskModel)
                        } else {
                            recycler_project_task_list.visibility = View.GONE
                            if(!showFilterOption){
                                ll_filter_by.visibility = View.GONE
                            }
                            tv_no_item_view.visibility = View.VISIBLE
                        }
                    }
                })
    }

    /**
     * Replaces the list instance and the adapter together but neither resets paging state nor
     * requests data, so the new list stays empty until getProjectDetailsData runs.
     */
    fun reinitAdapter() {
        recycler_project_task_list.adapter = null

        mProjectTaskModel = ArrayList<ProjectTaskModel>()
        mProjectTaskListAdapter = ProjectTaskListAdapter(projectDetailsActivity, mProjectTaskModel, this,isMyTask, object : ProjectTaskListAdapter.onPageEndReached {
            override fun endReached() {
                if (infiniteScrollAll) {
                    pageCountAll++
                    getProjectDetailsData(pageCountAll.toString(), false)
                }
            }
        }, object : OnItemClickPositionListener {
            override fun onItemClickedWithList(parentPosition: Int, childPosition: Int, mIndividualTaskModels: ArrayList<PendingTasksItem>) {
                if (mIndividualTaskModels.get(childPosition).status != null && !mIndividualTaskModels.get(childPosition).status.equals(Constant.completed)) {
                    showProjectTimeCompletionDialog(parentPosition, childPosition)
                } else {
                    Constant.groupId = mIndividualTaskModels.get(childPosition).taskGroupId!!
                    Constant.taskId = mIndividualTaskModels.get(childPosition).id!!
                    Constant.fromNotification = false
                    if (mIndividualTaskModels.get(childPosition).status != null) {
                        Constant.reopen = (mIndividualTaskModels.get(childPosition).status!!) == Constant.completed
                    } else {
                        Constant.reopen = false
                    }
                    projectDetailsActivity.navigationHelper.navigateForResult(projectDetailsActivity, TaskDetailsActivity::class.java, Constant.fromTaskGroupDeleteRequestCode)
                }
            }

            override fun onItemClicked(parentPosition: Int, childPosition: Int) {

            }
        }
        )
        recycler_project_task_list.adapter = mProjectTaskListAdapter
    }

    /**
     * Shows at most Constant.addmemberListSize members, with member_count showing the rest. With 7
     * members and a cap of 4, the first 4 are listed and "+3" is shown. When the list is empty,
     * the previous adapter is attached again while the list view is hidden.
     */
    fun reinitAddMemberAdapter() {
        recycler_project_member_list.adapter = null
        if (Constant.projectMembersData.size > 0) {
            tv_no_member_item_view.visibility = View.GONE
            recycler_project_member_list.visibility = View.VISIBLE

            if (Constant.projectMembersData.size > Constant.addmemberListSize) {
                var listedMembers = ArrayList<ProjectUsersItem>()
                member_count.visibility = View.VISIBLE
                member_count.text = ("+" + (Constant.projectMembersData.size - Constant.addmemberListSize)).toString()
                for (pos in 0 until Constant.addmemberListSize) {
                    listedMembers.add(Constant.projectMembersData.get(pos))
                }
                mAddMemberListAdapter = ProjectAddMemberListAdapter(projectDetailsActivity, listedMembers, false)
            } else {
                mAddMemberListAdapter = ProjectAddMemberListAdapter(projectDetailsActivity, Constant.projectMembersData, false)
                member_count.visibility = View.GONE
            }
        } else {
            tv_no_member_item_view.visibility = View.VISIBLE
            recycler_project_member_list.visibility = View.GONE
        }
        recycler_project_member_list.adapter = mAddMemberListAdapter
    }

    /**
     * The dialog cannot be dismissed by back or by touching outside, so it closes only through a
     * time entry or onCancelled. The two positions are captured and used later to find the task.
     */
    private fun showProjectTimeCompletionDialog(parentPosition: Int, childPosition: Int) {
        projectCompletionTimeDialog = ProjectCompletionTimeDialog(projectDetailsActivity, object : OnProjectCompletionTimeInputed {
            override fun onProjectCompletionTimeInputed(time: Int) {
                android.util.Log.i("", time.toString())
                projectCompletionTimeDialog.dismiss()
                callMarkAsdoneApi(time, parentPosition, childPosition)
            }

            override fun onCancelled() {
                projectCompletionTimeDialog.dismiss()
            }
        })
        projectCompletionTimeDialog.setCancelable(false)
        projectCompletionTimeDialog.show(projectDetailsActivity.supportFragmentManager, "time")
    }

    /**
     * Sends a PUT to tasks/company/<companyId>/task/<taskId> with a body built from that task id
     * and the entered time. The task is looked up as
     * mProjectTaskModel[parentPosition].pendingTasks[childPosition], so both positions must still
     * match the list when this runs.
     */
    private fun callMarkAsdoneApi(time: Int, parentPosition: Int, childPosition: Int) {
        projectDetailsActivity.showLoading()
        val markAsDoneRequest = CustomFastNetworking.callPutApi(projectDetailsActivity.localPreference.getString(PreferenceKeys.sessionToken)!!, Constant.contentTypeValue, "tasks/company/" + projectDetailsActivity.localPreference.getString(PreferenceKeys.companyId) + "/" + "task/" + mProjectTaskModel.get(parentPosition).pendingTasks!!.get(childPosition).id, JsonObjectCreator.prepareMarkAsDoneJsonObject(mProjectTaskModel.get(parentPosition).pendingTasks!!.get(childPosition).id!!, time))
        val markAsDoneObservable = markAsDoneRequest.getObjectObservable(PendingTasksItem::class.java)
        markAsDoneObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PendingTasksItem> {
                    override fun onCompleted() {

                    }

                    // Only the full-screen loader is hidden, because this request always shows
                    // that one.
                    override fun onError(e: Throwable) {
                        projectDetailsActivity.hideLoading()
                        try {
                            errorResponse = CommonMethods.parseError(e)
                            if (errorResponse != null && errorResponse!!.message != null) {
                                if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                    if (!projectDetailsActivity.isSnackShowing) {
                                        projectDetailsActivity.showSnack(R.string.session_expired, true)
                                    }
                                    Handler().postDelayed(object : Runnable {
                                        override fun run() {
                                            projectDetailsActivity.forceLogOut()
                                        }
                                    }, 2100)
                                } else {
                                    if (!projectDetailsActivity.isSnackShowing) {
                                        projectDetailsActivity.showSnack(errorResponse!!.message!!, true)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // On success Constant.taskAdded is set and the whole list is reloaded from
                    // page 1, so the finished task's state comes from the server. The loader shown
                    // before the PUT is not hidden here; the reload calls showLoading again and
                    // hides it in its own handlers.
                    override fun onNext(doneTask: PendingTasksItem) {
                        Constant.taskAdded = true
                        pageCountAll = 0
                        pageCountAll++
                        mProjectTaskModel.clear()
                        infiniteScrollAll = true
                        getProjectDetailsData(pageCountAll.toString(), false)
                    }
                })
    }

    /**
     * Sends a POST to task-groups/company/<companyId> with the company id, name, description,
     * estimated time and followers. The returned group goes to index 0 of the existing list, so it
     * shows first without a reload.
     */
    private fun createTaskGroup(groupName: String, groupDescription: String, estimatedTime: String, folowerModels: ArrayList<ProjectUsersItem>) {

        projectDetailsActivity.showLoading()
        val createGroupRequest = CustomFastNetworking.callPostApi(projectDetailsActivity.localPreference.getString(PreferenceKeys.sessionToken)!!, Constant.contentTypeValue, "task-groups/company/" + projectDetailsActivity.localPreference.getString(PreferenceKeys.companyId), JsonObjectCreator.prepareGroupJsonObject(projectDetailsActivity.localPreference.getString(PreferenceKeys.companyId)!!, groupName, groupDescription, estimatedTime, folowerModels))
        val createGroupObservable = createGroupRequest.getObjectObservable(ProjectTaskModel::class.java)
        createGroupObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ProjectTaskModel> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        projectDetailsActivity.hideLoading()
                        try {
                            errorResponse = CommonMethods.parseError(e)
                            if (errorResponse != null && errorResponse!!.message != null) {
                                if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                    if (!projectDetailsActivity.isSnackShowing) {
                                        projectDetailsActivity.showSnack(R.string.session_expired, true)
                                    }
                                    Handler().postDelayed(object : Runnable {
                                        override fun run() {
                                            projectDetailsActivity.forceLogOut()
                                        }
                                    }, 2100)
                                } else {
                                    if (!projectDetailsActivity.isSnackShowing) {
                                        projectDetailsActivity.showSnack(errorResponse!!.message!!, true)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onNext(response: ProjectTaskModel) {
                        projectDetailsActivity.hideLoading()
                        android.util.Log.i("response", response.toString())
                        mProjectTaskModel.add(0, response)
                        // After a group is created, Constant.taskType becomes Constant.all, so
                        // later list requests use that type in the URL.
                        Constant.taskType = Constant.all
                        if (mProjectTaskModel.size > 0) {
                            recycler_project_task_list.visibility = View.VISIBLE
                            tv_no_item_view.visibility = View.GONE
                            mProjectTaskListAdapter.refreshList(mProjectTaskModel)
                        } else {
                            recycler_project_task_list.visibility = View.GONE
                            tv_no_item_view.visibility = View.VISIBLE
                        }
                    }
                })
    }

    /**
     * Applies the same cap and "+n" count as reinitAddMemberAdapter to the given list, but
     * refreshes the existing adapter instead of making a new one. An empty list only switches
     * visibility and leaves the adapter's old rows in it.
     */
    fun updateMembers(projectUsers: java.util.ArrayList<ProjectUsersItem>) {
        if (projectUsers.size > 0) {
            tv_no_member_item_view.visibility = View.GONE
            recycler_project_member_list.visibility = View.VISIBLE

            if (projectUsers.size > Constant.addmemberListSize) {
                var listedMembers = ArrayList<ProjectUsersItem>()
                member_count.visibility = View.VISIBLE
                member_count.text = ("+" + (projectUsers.size - Constant.addmemberListSize)).toString()
                for (pos in 0 until Constant.addmemberListSize) {
                    listedMembers.add(projectUsers.get(pos))
                }
                mAddMemberListAdapter.refreshList(listedMembers)
            } else {
                mAddMemberListAdapter.refreshList(projectUsers)
                member_count.visibility = View.GONE
            }
        } else {
            tv_no_member_item_view.visibility = View.VISIBLE
            recycler_project_member_list.visibility = View.GONE
        }
    }
}
