/*
 * Shows the project tasks assigned to the current user inside a ProjectDetailsActivity host, along
 * with a short strip of project members. Task pages are fetched from a REST path with an optional
 * lowercase filter and appended to one shared list that the task adapter displays. Further pages
 * are requested when the adapter reports its end, guarded by pageCount and infiniteScroll. A
 * bottom sheet sets filterText and restarts paging from page 1. Tapping a pending task opens a
 * completion-time dialog whose value is sent in a PUT that marks the task done.
 */
package com.valdalor.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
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
import com.valdalor.adapter.ProjectAddMemberListAdapter
import com.valdalor.adapter.ProjectTaskListAdapter
import com.valdalor.api.CustomFastNetworking
import com.valdalor.api.ErrorResponse
import com.valdalor.apimodels.responsemodel.PendingTasksItem
import com.valdalor.apimodels.responsemodel.ProjectTaskModel
import com.valdalor.dialog.ProjectCompletionTimeDialog
import com.valdalor.interfaces.AddTaskListener
import com.valdalor.interfaces.OnItemClickPositionListener
import com.valdalor.interfaces.OnProjectCompletionTimeInputed
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.JsonObjectCreator
import com.valdalor.util.PreferenceKeys

import java.util.ArrayList

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Implements AddTaskListener so the task adapter, which receives this fragment, can call
 * onTaskAdded with the position of a task group.
 */
@SuppressLint("ValidFragment")
class MyTaskFragment() : Fragment(),AddTaskListener {

    /**
     * Host activity; every network call, loader, snack and navigation goes through it, so touching
     * it before the constructor or onAttach sets it throws UninitializedPropertyAccessException.
     */
    lateinit var projectDetailsActivity: ProjectDetailsActivity

    /**
     * Lets the host hand itself in directly; the empty primary constructor is still what the
     * system uses when it rebuilds the fragment.
     */
    constructor(projectDetailsActivity: ProjectDetailsActivity) : this() {
        this.projectDetailsActivity = projectDetailsActivity
    }

    /** The host is taken again here, so a fragment the system makes anew after a rotation has it too. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if this fragment is attached to any activity other
        // than ProjectDetailsActivity.
        projectDetailsActivity = context as ProjectDetailsActivity
    }

    /**
     * These views are bound by ButterKnife in onCreateView, so any use before that throws.
     */
    @BindView(R.id.tv_mytask_no_item_view)
    lateinit var tv_mytask_no_item_view:TextView
    @BindView(R.id.recycler_my_task_list)
    lateinit var recycler_my_task_list:RecyclerView
    @BindView(R.id.sort_filter_btn)
    lateinit var sort_filter_btn:ImageView

    @BindView(R.id.my_task_recycler_project_member_list)
    lateinit var my_task_recycler_project_member_list:RecyclerView
    @BindView(R.id.my_task_tv_no_member_item_view)
    lateinit var my_task_tv_no_member_item_view:TextView
    @BindView(R.id.my_task_add_member_button)
    lateinit var my_task_add_member_button:TextView
    @BindView(R.id.member_count)
    lateinit var member_count:TextView

    //Bottom sheet filter
    lateinit var bottomSheetDialog: BottomSheetDialog
    /**
     * These four are reassigned every time showBottomSheet inflates a fresh sheet.
     */
    lateinit var radioGroupFilter: RadioGroup
    lateinit var applyTv: TextView
    lateinit var clearTv: TextView
    lateinit var simpleTv: TextView

    var isMyTask=true
    /**
     * Pages 0 and 1 use the full-screen loader, and higher pages use the pagination loader. The
     * endReached callback adds one before each request.
     */
    var pageCount=0
    /**
     * Becomes false once a page returns fewer than 10 tasks, and is set back to true whenever the
     * filter is applied or cleared.
     */
    var infiniteScroll=true
    /**
     * Empty means the request carries no filter parameter; otherwise it holds the lowercased text
     * of the chosen radio button.
     */
    var filterText:String=""
    /**
     * Tracks the current radio choice and only takes effect when Apply copies it into filterText.
     */
    var selectedRadioText=""

    /**
     * The same list object is handed to the adapter: pages are appended to it and it is cleared in
     * place, while reinitAdapter swaps in a new list and a new adapter together.
     */
    private var mProjectTaskModel: ArrayList<ProjectTaskModel> = ArrayList()
    lateinit var mProjectTaskListAdapter: ProjectTaskListAdapter
    internal lateinit var mMyTaskAddMemberListAdapter: ProjectAddMemberListAdapter
    lateinit var projectCompletionTimeDialog: ProjectCompletionTimeDialog
    internal var errorResponse: ErrorResponse?= null

    override fun onTaskAdded(position: Int) {
        // Stores the tapped group's id in shared static state before opening CreateTaskActivity
        // for a result; a null id throws here.
        Constant.groupId=mProjectTaskModel[position].id!!
        projectDetailsActivity.navigationHelper.navigateForResult(projectDetailsActivity, CreateTaskActivity::class.java,Constant.createTaskCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mainComponent = MainApplication.instance.mainComponent
        mainComponent!!.inject(this)
    }

    /**
     * Builds the URL for one page, picks a loader by pageCount, and appends the page's tasks to
     * mProjectTaskModel on the main thread. showFilterOption keeps the sort button visible on an
     * empty result.
     */
    fun getMyTaskData(pagevalue: String, showFilterOption: Boolean) {
        var api:String
        // For example, with filterText "done" and page 2 the query becomes
        // "?filter=done&search=&searchType=task&page=2"; with no filter, the filter parameter is
        // left out.
        if(filterText=="")
            api="tasks/company/"+projectDetailsActivity.localPreference.getString(PreferenceKeys.companyId)+"/project/"+Constant.projectId+"/"+Constant.myTask+"?search=&searchType=task&page="+pagevalue
        else
            api="tasks/company/"+projectDetailsActivity.localPreference.getString(PreferenceKeys.companyId)+"/project/"+Constant.projectId+"/"+Constant.myTask+"?filter="+filterText+"&search=&searchType=task&page="+pagevalue

        if (pageCount > 1)
            projectDetailsActivity.showPaginationLoader()
        else
            projectDetailsActivity.showLoading()

        CustomFastNetworking.callgetApi(projectDetailsActivity.localPreference.getString(PreferenceKeys.sessionToken)!!, api)
                .getObjectListObservable(ProjectTaskModel::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<ProjectTaskModel>>{
                    override fun onNext(projectTaskModel: List<ProjectTaskModel>) {

                        // A short page ends paging: if page 3 returns 4 tasks, later endReached
                        // calls fetch nothing.
                        if(projectTaskModel.size<10)
                            infiniteScroll=false
                        if(pageCount>1)
                            projectDetailsActivity.hidePaginationLoader()
                        else
                            projectDetailsActivity.hideLoading()
                        // The whole accumulated list, not just the new page, is passed to
                        // refreshList.
                        mProjectTaskModel.addAll(projectTaskModel)
                        if(mProjectTaskModel.size>0){
                            recycler_my_task_list.visibility=VISIBLE
                            tv_mytask_no_item_view.visibility=GONE
                            sort_filter_btn.visibility= VISIBLE
                            mProjectTaskListAdapter.refreshList(mProjectTaskModel)
                        }else{
                            recycler_my_task_list.visibility=GONE
                            // After a filter change the sort button stays shown even with no
                            // results, so the filter can still be cleared.
                            if(!showFilterOption)
                                sort_filter_btn.visibility= GONE
                            tv_mytask_no_item_view.visibility=VISIBLE
                        }
                    }

                    override fun onError(e: Throwable) {

                        if(pageCount>1)
                            projectDetailsActivity.hidePaginationLoader()
                        else
                            projectDetailsActivity.hideLoading()
                        // A later page that failed is asked for again at the next page end
                        if(pageCount>1)
                            pageCount-=1
                        try{
                            errorResponse = CommonMethods.parseError(e)
                            if (errorResponse != null && errorResponse!!.message != null) {
                                // A throwable that is not an ANError fails this cast; the catch
                                // below only prints it.
                                if (CommonMethods.checkSessionError(((e as ANError).errorCode), errorResponse!!.message)) {
                                    if (!projectDetailsActivity.isSnackShowing)
                                        projectDetailsActivity.showSnack(R.string.session_expired, true)
                                    // On a session error, the expired snack is shown and the
                                    // forced logout runs 2100 ms later on the main thread.
                                    Handler().postDelayed(object : Runnable {
                                        override fun run() {
                                            projectDetailsActivity.forceLogOut()
                                        }
                                    }, 2100)
                                } else if (!projectDetailsActivity.isSnackShowing)
                                    projectDetailsActivity.showSnack(errorResponse!!.message!!, true)
                            }
                        }catch (ex:Exception){
                            ex.printStackTrace()
                        }
                    }

                    override fun onCompleted() {
                    }

                })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_task, container, false)
        // Binding must come before the three init calls, because each of them reads bound views.
        ButterKnife.bind(this, rootView)
        initAdapter()
        initClickListeners()
        initAddMemberAdapter()
        return rootView
    }

    /**
     * The initial member adapter gets the full member list with no trimming or badge;
     * reinitAddMemberAdapter applies those.
     */
    private fun initAddMemberAdapter() {
        mMyTaskAddMemberListAdapter =
                ProjectAddMemberListAdapter(
                        projectDetailsActivity,
                        Constant.projectMembersData,false
                )
        my_task_recycler_project_member_list.adapter=mMyTaskAddMemberListAdapter
    }

    /**
     * Replaces the list and adapter with ones that page on scroll. pageCount and infiniteScroll
     * are not reset here, so after pageCount 1 the first end reached requests page 2.
     */
    fun reinitAdapter() {
        recycler_my_task_list.adapter=null
        mProjectTaskModel=ArrayList()
        mProjectTaskListAdapter= ProjectTaskListAdapter(
                projectDetailsActivity,
                mProjectTaskModel,
                this,
                isMyTask,
                object : ProjectTaskListAdapter.onPageEndReached{
                    override fun endReached() {

                        if(infiniteScroll){
                            pageCount+=1
                            getMyTaskData(pageCount.toString(), false)
                        }

                    }
                },object: OnItemClickPositionListener{
                    override fun onItemClicked(parentPosition: Int, childPosition: Int) {
                        showProjectTimeCompletionDialog(parentPosition,childPosition)
                    }

                    override fun onItemClickedWithList(parentPosition: Int, childPosition: Int, mIndividualTaskModels: ArrayList<PendingTasksItem>) {
                    }

                })
        recycler_my_task_list.adapter=mProjectTaskListAdapter
    }

    /**
     * The first adapter's endReached does nothing, so no further pages load until reinitAdapter or
     * a filter change.
     */
    private fun initAdapter() {
        mProjectTaskListAdapter= ProjectTaskListAdapter(
                projectDetailsActivity,
                mProjectTaskModel,
                this,
                isMyTask,
                object : ProjectTaskListAdapter.onPageEndReached{
                    override fun endReached() {}
                },object: OnItemClickPositionListener{
                    override fun onItemClicked(parentPosition: Int, childPosition: Int) {
                        showProjectTimeCompletionDialog(parentPosition,childPosition)
                    }

                    override fun onItemClickedWithList(parentPosition: Int, childPosition: Int, mIndividualTaskModels: ArrayList<PendingTasksItem>) {
                    }

                })
        recycler_my_task_list.adapter=mProjectTaskListAdapter
    }

    /**
     * parentPosition indexes the task group in mProjectTaskModel, and childPosition indexes its
     * pendingTasks.
     */
    private fun showProjectTimeCompletionDialog(parentPosition: Int,childPosition: Int) {
        projectCompletionTimeDialog = ProjectCompletionTimeDialog(
                projectDetailsActivity,
                object : OnProjectCompletionTimeInputed{
                    override fun onCancelled() {
                        projectCompletionTimeDialog.dismiss()
                    }
                    override fun onProjectCompletionTimeInputed(time: Int) {
                        Log.i("",time.toString())
                        projectCompletionTimeDialog.dismiss()
                        callMarkAsdoneApi(time,parentPosition,childPosition)
                    }
                })
        // With cancelling off, only the dialog's own cancel and submit callbacks dismiss it.
        projectCompletionTimeDialog.isCancelable=false
        projectCompletionTimeDialog.show(projectDetailsActivity.supportFragmentManager, "time")
    }

    private fun initClickListeners() {
        sort_filter_btn.setOnClickListener {
            showBottomSheet()
        }

        my_task_add_member_button.setOnClickListener {
            Constant.entryPoint= 2
            projectDetailsActivity.navigationHelper.navigateOnly(projectDetailsActivity, AddNewMemberActivity::class.java)
        }
    }

    /**
     * Rebuilds the member strip from Constant.projectMembersData, trimming to
     * Constant.addmemberListSize entries and showing the overflow count.
     */
    fun reinitAddMemberAdapter() {
        my_task_recycler_project_member_list.adapter=null
        if(Constant.projectMembersData.size>0){
            my_task_tv_no_member_item_view.visibility= GONE
            my_task_recycler_project_member_list.visibility= VISIBLE
            if(Constant.projectMembersData.size>Constant.addmemberListSize) {
                // subList(0, 0) yields an empty list, which the loop below fills.
                val listSubset = ArrayList(Constant.projectMembersData.subList(0, 0))
                member_count.visibility=VISIBLE
                // The badge counts members beyond the six listed. For example, 9 members shows
                // "+3".
                member_count.text="+"+(Constant.projectMembersData.size-Constant.addmemberListSize).toString()
                // Copies the first addmemberListSize members in order.
                for(i in 0 until Constant.addmemberListSize) {
                    listSubset.add(Constant.projectMembersData[i])
                }
                mMyTaskAddMemberListAdapter= ProjectAddMemberListAdapter(
                        projectDetailsActivity,
                        listSubset,false)
            }else{
                mMyTaskAddMemberListAdapter= ProjectAddMemberListAdapter(
                        projectDetailsActivity,
                        Constant.projectMembersData,false)
                member_count.visibility=GONE
            }
        }else{
            // With no members, the placeholder is shown and the list hidden; the adapter assigned
            // below is whichever one the field already held.
            my_task_tv_no_member_item_view.visibility= VISIBLE
            my_task_recycler_project_member_list.visibility= GONE
        }

        my_task_recycler_project_member_list.adapter=mMyTaskAddMemberListAdapter
    }

    /**
     * Sends the PUT for the pending task at these positions, with a body built from its id and the
     * entered time. On success it updates that row through the adapter.
     */
    private fun callMarkAsdoneApi(time: Int,parentPosition: Int,childPosition: Int) {
        projectDetailsActivity.showLoading()
        CustomFastNetworking.callPutApi(projectDetailsActivity.localPreference.getString(PreferenceKeys.sessionToken)!!, Constant.contentTypeValue, "tasks/company/" + projectDetailsActivity.localPreference.getString(PreferenceKeys.companyId) + "/" + "task/" + mProjectTaskModel[parentPosition].pendingTasks!![childPosition].id, JsonObjectCreator.prepareMarkAsDoneJsonObject(mProjectTaskModel[parentPosition].pendingTasks!![childPosition].id!!,time))
                .getObjectObservable(PendingTasksItem::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PendingTasksItem>{
                    override fun onNext(doneTask: PendingTasksItem) {
                        projectDetailsActivity.hideLoading()
                        // Records a completed task in shared static state before the snack and row
                        // update.
                        Constant.taskAdded=true
                        projectDetailsActivity.showSnack(R.string.task_completed_successfully,false)
                        mProjectTaskListAdapter.updateList(parentPosition,childPosition)
                    }

                    override fun onError(e: Throwable) {
                        projectDetailsActivity.hideLoading()
                        try {
                            errorResponse = CommonMethods.parseError(e)
                            if (errorResponse != null && errorResponse!!.message != null) {
                                // Handles a session error the same way as a failed page load:
                                // snack, then forced logout after 2100 ms.
                                if (CommonMethods.checkSessionError(((e as ANError).errorCode), errorResponse!!.message)) {
                                    if (!projectDetailsActivity.isSnackShowing)
                                        projectDetailsActivity.showSnack(R.string.session_expired, true)
                                    Handler().postDelayed(object : Runnable {
                                        override fun run() {
                                            projectDetailsActivity.forceLogOut()
                                        }
                                    }, 2100)
                                } else if (!projectDetailsActivity.isSnackShowing)
                                    projectDetailsActivity.showSnack(errorResponse!!.message!!, true)
                            }
                        }catch (ex:Exception){
                            ex.printStackTrace()
                        }
                    }

                    override fun onCompleted() {
                    }

                })
    }

    /**
     * Builds a new sheet on each open and wires its radio group, Clear and Apply. Both buttons
     * restart loading from page 1 on the cleared shared list.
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

        var text = ""
        // Restores the check on the radio button whose lowercased text equals the active filter.
        if(filterText!=""){
            for (i in 0 until radioGroupFilter.childCount) {
                val radioBtnitem = radioGroupFilter.getChildAt(i)
                if (radioBtnitem is RadioButton) {
                    text = radioBtnitem.text as String
                }
                if(text.lowercase()==filterText) {
                    val radioButton = radioGroupFilter.findViewById<RadioButton>(radioBtnitem.id)
                    radioButton.isChecked = true
                }
            }
        }

        radioGroupFilter.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId != -1) {
                var selectedRadio = group.findViewById<RadioButton>(checkedId)
                selectedRadioText = selectedRadio.text as String
            }
        }

        clearTv.setOnClickListener {
            //Clear all the selections
            radioGroupFilter.clearCheck()
            selectedRadioText = ""
            filterText=""
            bottomSheetDialog.dismiss()
            // Starting again at page 1 with paging re-enabled makes the next load use the
            // full-screen loader.
            pageCount=1
            infiniteScroll=true
            mProjectTaskModel.clear()
            getMyTaskData(pageCount.toString(), true)

        }
        applyTv.setOnClickListener {
            // If no radio was ever picked, selectedRadioText is still empty, so Apply removes the
            // filter.
            filterText=selectedRadioText.lowercase()
            bottomSheetDialog.dismiss()
            pageCount=1
            infiniteScroll=true
            mProjectTaskModel.clear()
            getMyTaskData(pageCount.toString(), true)
        }
    }

}
