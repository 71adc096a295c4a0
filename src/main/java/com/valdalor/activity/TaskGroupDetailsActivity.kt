/*
 * Shows one task group, with its name, creator, creation date and task list fetched from the
 * server, and lets the user add tasks, delete or edit the group, and mark tasks done. The group
 * being shown and the flags that tell other screens to refresh live in shared Constant fields.
 * onResume may fill these from notification extras, then loads details through getTaskGroupDetails
 * until the first render sets isDataSet. Each request runs on the io scheduler and is observed on
 * the main thread. Success re-renders through setTaskGroupDetails or leaves the screen. Errors
 * show a snack, or force a logout 2100 ms later for session errors.
 */
package com.valdalor.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.androidnetworking.error.ANError
import com.rxandroidnetworking.RxAndroidNetworking
import com.valdalor.BaseActivity
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.adapter.TaskGroupDetailsTaskListAdapter
import com.valdalor.api.CustomFastNetworking
import com.valdalor.api.EndPoints
import com.valdalor.api.NetworkKeys
import com.valdalor.apimodels.responsemodel.CountStatus
import com.valdalor.apimodels.responsemodel.PendingTasksItem
import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.apimodels.responsemodel.TaskGroupIndividualitem
import com.valdalor.dialog.ConfirmationDialog
import com.valdalor.dialog.EditGroupDialog
import com.valdalor.dialog.ProjectCompletionTimeDialog
import com.valdalor.interfaces.OnConfirmationDone
import com.valdalor.interfaces.OnGroupNameSet
import com.valdalor.interfaces.OnItemClickListener
import com.valdalor.interfaces.OnProjectCompletionTimeInputed
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.JsonObjectCreator
import com.valdalor.util.PreferenceKeys

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class TaskGroupDetailsActivity : BaseActivity(), OnGroupNameSet {

    /**
     * Created by initView in onCreate. initTaskAdapter and initClicks both dereference it, so they
     * must run after initView.
     */
    lateinit var viewHolders: ViewHolder
    /**
     * Stays false until setTaskGroupDetails first completes. onResume fetches only while it is
     * false, so coming back to the screen does not reload unless a result handler calls
     * getTaskGroupDetails.
     */
    var isDataSet: Boolean = false
    /**
     * Rows shown by the adapter. setTaskGroupDetails replaces this field with a new list and hands
     * it over through refreshList. The click handlers index this field, so a position always
     * resolves against the latest list.
     */
    private var mIndividualTaskModel = ArrayList<PendingTasksItem>()
    lateinit var projectCompletionTimeDialog: ProjectCompletionTimeDialog
    /**
     * Starts as an empty item and is replaced by every fetch or edit response. The add-task click
     * and the edit dialog read it, so its id is only meaningful after a load.
     */
    var taskGroupIndividualitem: TaskGroupIndividualitem = TaskGroupIndividualitem()
    lateinit var taskGroupDetailsTaskListAdapter: TaskGroupDetailsTaskListAdapter
    lateinit var mEditGroupDialog: EditGroupDialog


    /**
     * Called by EditGroupDialog, which gets this activity as its listener. The values are sent
     * unchanged to the server through editTaskGroup.
     */
    override fun onGroupNameSet(groupName: String,groupDescription: String,estimatedTime:String,folowerModels: ArrayList<ProjectUsersItem>) {
        editTaskGroup(groupName,groupDescription,estimatedTime,folowerModels)
    }


    @SuppressLint("AuthLeak")
    override fun onCreate(savedInstanceState: Bundle?) {
        hideStatusBar()
        super.onCreate(savedInstanceState)
        MainApplication.instance!!.mainComponent!!.inject(this@TaskGroupDetailsActivity)
        // Must come before initTaskAdapter and initClicks, since both use viewHolders and a
        // lateinit read before assignment throws.
        initView()
        setNavigationIcon(R.drawable.ic_arrow_home_back_white)
        setNavOnClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
        hideProfile()
        setWelcomeText(resources.getString(R.string.task_group))
        // No data is requested here; the first fetch happens in onResume.
        initTaskAdapter()
        initClicks()
    }

    private fun initClicks() {
        viewHolders!!.tv_add_task!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The group id is shared through Constant.groupId before CreateTaskActivity opens.
                // A RESULT_OK under taskGroupDetailsCode then makes onActivityResult reload this
                // screen.
                Constant.groupId = taskGroupIndividualitem!!.id!!
                navigationHelper.navigateForResult(
                    this@TaskGroupDetailsActivity,
                    CreateTaskActivity::class.java, Constant.taskGroupDetailsCode
                )
            }
        })

        viewHolders!!.img_delete!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showconfirmationForDeleteTaskGroup();
            }
        })

        viewHolders!!.img_edit!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A new dialog is made on each click, with the current group and this activity as
                // OnGroupNameSet. Saving it leads to onGroupNameSet and then editTaskGroup.
                mEditGroupDialog = EditGroupDialog(this@TaskGroupDetailsActivity,this@TaskGroupDetailsActivity,taskGroupIndividualitem)
                mEditGroupDialog.show(supportFragmentManager, "addProject");
            }
        })
    }

    /**
     * The group is deleted only from the dialog's success callback, so dismissing the dialog sends
     * nothing.
     */
    private fun showconfirmationForDeleteTaskGroup() {
        val confirmationDialog =
            ConfirmationDialog(this, resources.getString(R.string.task_group_delete) , object : OnConfirmationDone {
                override fun OnConfirmationSuccessFullyDone() {
                    deleteTaskGroup();
                }
            })
        confirmationDialog.show(supportFragmentManager, "confirm")
    }

    /**
     * Sends a DELETE built from the stored companyId and Constant.groupId, not from
     * taskGroupIndividualitem, with the session token as the authorization header. For example,
     * companyId "7" and groupId 12 give baseUrl + "task-groups/company/7/task-group/12".
     */
    private fun deleteTaskGroup() {
        showLoading()
        RxAndroidNetworking.delete(EndPoints.baseUrl + "task-groups/company/" + localPreference.getString(PreferenceKeys.companyId) + "/task-group/" + Constant.groupId)
            .addHeaders(
                Constant.authorization,
                localPreference.getString(PreferenceKeys.sessionToken)
            )
            .build()
            .getObjectObservable(CountStatus::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CountStatus> {
                override fun onCompleted() {

                }

                // The ANError cast sits inside the try, so a throwable of another type ends in the
                // catch and only prints a stack trace. A session error shows the expired message
                // and calls forceLogOut 2100 ms later; any other message is shown unless a snack
                // is already up.
                override fun onError(e: Throwable) {
                    hideLoading()
                    try {
                        errorResponse = CommonMethods.parseError(e)
                        if (errorResponse != null) {
                            if (errorResponse!!.message != null) {
                                if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                    if (!isSnackShowing) showSnack(R.string.session_expired, true)
                                    val handler = Handler()
                                    handler.postDelayed(object : Runnable {
                                        override fun run() {
                                            forceLogOut()
                                        }
                                    }, 2100)
                                } else if (!isSnackShowing) showSnack(errorResponse!!.message!!, true)
                            }
                        }
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }

                // The screen is left after a 2100 ms delay, matching the delay used before
                // forceLogOut.
                override fun onNext(countStatus: CountStatus) {
                    hideLoading()
                    showSnack(resources.getString(R.string.task_group_deleted_successfully),false)
                    val handler = Handler()
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            // When opened from a notification, the app goes to DashBoardActivity
                            // with the task stack cleared and sets taskAdded. Otherwise it
                            // finishes with RESULT_OK and sets taskDetailsTaskAdded.
                            if(Constant.fromNotification){
                                Constant.taskAdded = true
                                navigationHelper.navigateWithClearAllTask(this@TaskGroupDetailsActivity, DashBoardActivity::class.java)
                            }else{
                                Constant.taskDetailsTaskAdded = true
                                navigationHelper.finish(this@TaskGroupDetailsActivity,RESULT_OK)
                            }
                        }
                    }, 2100)

                }
            });

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // onResume runs after onNewIntent, so replacing the intent here lets onResume read the
        // extras of the newest launch.
        setIntent(intent)
    }

    private fun initTaskAdapter() {
        taskGroupDetailsTaskListAdapter = TaskGroupDetailsTaskListAdapter(this, mIndividualTaskModel,
            object : OnItemClickListener {
                override fun onItemclicked(position: Int) {
                    // A row with a non-null status other than Constant.completed asks for a
                    // completion time. A row with a null status or a completed status opens
                    // TaskDetailsActivity instead.
                    if(mIndividualTaskModel.get(position).status != null && !mIndividualTaskModel.get(position).status.equals(Constant.completed)){
                        showProjectTimeCompletionDialog(position)
                    }else{
                        Constant.groupId = mIndividualTaskModel.get(position).taskGroupId!!
                        Constant.taskId = mIndividualTaskModel.get(position).id!!
                        Constant.fromNotification = false
                        // In this branch reopen is true for a completed task and false only when
                        // status is null.
                        Constant.reopen = mIndividualTaskModel.get(position).status != null && mIndividualTaskModel.get(
                            position
                        ).status == Constant.completed
                        // A RESULT_OK under fromTaskGroupDeleteRequestCode makes onActivityResult
                        // reload the group.
                        navigationHelper.navigateForResult(
                            this@TaskGroupDetailsActivity,
                            TaskDetailsActivity::class.java, Constant.fromTaskGroupDeleteRequestCode
                        )
                    }
                }

                // Left empty; only single-position clicks do anything on this screen.
                override fun onItemclickedWithList(
                    position: Int,
                    mIndividualTaskModels: ArrayList<PendingTasksItem>
                ) {
                }
            })
        viewHolders!!.recycler_task_list!!.setAdapter(taskGroupDetailsTaskListAdapter)

    }

    /**
     * The dialog is stored in a field so its own callbacks can dismiss it. Making it
     * non-cancelable leaves its two callbacks as the only ways to close it.
     */
    private fun showProjectTimeCompletionDialog(position: Int) {
        projectCompletionTimeDialog = ProjectCompletionTimeDialog(
            this,
            object : OnProjectCompletionTimeInputed {
                override fun onProjectCompletionTimeInputed(Time: Int) {
                    Log.i("", Time.toString());
                    projectCompletionTimeDialog.dismiss()
                    // The row position is captured when the dialog opens and resolved against
                    // mIndividualTaskModel only when the request is built.
                    callMarkAsdoneApi(Time, position)

                }

                override fun onCancelled() {
                    projectCompletionTimeDialog.dismiss()
                }

            })
        projectCompletionTimeDialog.isCancelable = false
        projectCompletionTimeDialog.show(supportFragmentManager, "time")
    }

    /**
     * Sends a PUT to tasks/company/{companyId}/task/{task id}. The body is made by
     * prepareMarkAsDoneJsonObject from the task id and the entered time. Both ids come from the
     * row at position, so a list replaced in between would change which task is sent.
     */
    private fun callMarkAsdoneApi(Time: Int, position: Int) {
        showLoading()
        CustomFastNetworking.callPutApi(
            localPreference.getString(PreferenceKeys.sessionToken)!!, Constant.contentTypeValue,
            "tasks/company/" + localPreference.getString(PreferenceKeys.companyId) + "/task/" + mIndividualTaskModel.get(
                position
            ).id, JsonObjectCreator.prepareMarkAsDoneJsonObject(
                mIndividualTaskModel.get(
                    position
                ).id!!, Time
            )

        )
            .getObjectObservable(PendingTasksItem::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<PendingTasksItem> {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    try {
                        errorResponse = CommonMethods.parseError(e)
                        if (errorResponse != null) {
                            if (errorResponse!!.message != null) {
                                if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                    if (!isSnackShowing) showSnack(R.string.session_expired, true)
                                    val handler = Handler()
                                    handler.postDelayed(object : Runnable {
                                        override fun run() {
                                            forceLogOut()
                                        }
                                    }, 2100)
                                } else if (!isSnackShowing) showSnack(errorResponse!!.message!!, true)
                            }
                        }
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }

                // Both refresh flags are set, and the whole group is fetched again rather than
                // patching the one row.
                override fun onNext(updatedTask: PendingTasksItem) {
                    hideLoading()
                    Constant.taskDetailsTaskAdded = true
                    Constant.taskAdded = true
                    getTaskGroupDetails()
                }
            });
    }

    private fun initView() {
        // Inflated with no parent, then passed to inflateContentView, and the same view is bound
        // by ViewHolder.
        val view = LayoutInflater.from(this).inflate(R.layout.activity_task_group_details, null, false)
        inflateContentView(view);
        viewHolders = ViewHolder(view)
    }

    /**
     * ButterKnife.bind in init fills these lateinit fields through the generated binding. The
     * constructor throws if any of the eight ids is missing from view.
     */
    class ViewHolder constructor(view: View) {
        @BindView(R.id.tv_task_group_name)
        lateinit var tv_task_group_name: TextView

        @BindView(R.id.tv_tg_created_by_date)
        lateinit var tv_tg_created_by_date: TextView

        @BindView(R.id.tv_tg_created_by_userName)
        lateinit var tv_tg_created_by_userName: TextView

        @BindView(R.id.no_comment_view)
        lateinit var no_comment_view: TextView

        @BindView(R.id.recycler_task_list)
        lateinit var recycler_task_list: RecyclerView

        @BindView(R.id.tv_add_task)
        lateinit var tv_add_task: TextView

        @BindView(R.id.img_delete)
        lateinit var img_delete: ImageView

        @BindView(R.id.img_edit)
        lateinit var img_edit: ImageView

        init {
            ButterKnife.bind(this, view)
        }
    }

    @SuppressLint("AuthLeak")
    fun getTaskGroupDetails() {
        showLoading()
        CustomFastNetworking.callgetApi(
            localPreference.getString(PreferenceKeys.sessionToken)!!, "tasks/company/" +
                    localPreference.getString(PreferenceKeys.companyId) + "/task-group/" +
                    Constant.groupId + "?" + NetworkKeys.isMyTask + Constant.zero.toString()
        )
            .getObjectObservable(TaskGroupIndividualitem::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<TaskGroupIndividualitem> {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    try {
                        errorResponse = CommonMethods.parseError(e)
                        if (errorResponse != null) {
                            if (errorResponse!!.message != null) {
                                if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                    if (!isSnackShowing) showSnack(R.string.session_expired, true)
                                    val handler = Handler()
                                    handler.postDelayed(object : Runnable {
                                        override fun run() {
                                            forceLogOut()
                                        }
                                    }, 2100)
                                } else if (!isSnackShowing) showSnack(errorResponse!!.message!!, true)
                            }
                        }
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }

                override fun onNext(_taskGroupIndividualitem: TaskGroupIndividualitem) {
                    hideLoading()
                    taskGroupIndividualitem = _taskGroupIndividualitem
                    setTaskGroupDetails(_taskGroupIndividualitem)
                }
            })
    }

    fun setTaskGroupDetails(taskGroupIndividualitem: TaskGroupIndividualitem) {
        // Every field is overwritten on each render, so an edit response and a fetch response
        // display the same way.
        viewHolders.tv_task_group_name!!.setText(taskGroupIndividualitem.name)
        viewHolders.tv_tg_created_by_userName!!.setText(taskGroupIndividualitem.createdBy)
        // Takes the part of createdDate before its first space, parses and formats it, splits the
        // result on '-' and prints the pieces as "second third, first". For example, a formatted
        // "A-B-C" shows as "B C, A". This throws if createdDate is null or the formatted text has
        // fewer than three pieces.
        viewHolders.tv_tg_created_by_date!!.setText("" + dateHelper.getFormattedDateYYMMMDD(dateHelper.parseDateYYYYMMDD(taskGroupIndividualitem.createdDate!!.split(' ').get(0))).split('-').get(1) + " " + dateHelper.getFormattedDateYYMMMDD(dateHelper.parseDateYYYYMMDD(taskGroupIndividualitem.createdDate!!.split(' ').get(0))).split('-').get(2) + ", "+ dateHelper.getFormattedDateYYMMMDD(dateHelper.parseDateYYYYMMDD(taskGroupIndividualitem.createdDate!!.split(' ').get(0))).split('-').get(0) + "")
        // A fresh list on each render, so the list first given to the adapter is no longer the one
        // the clicks read.
        mIndividualTaskModel = ArrayList()
        // When completedListOnly is set, pending tasks are skipped. Otherwise pendingTasks must be
        // non-null or the !! throws. Completed tasks are appended after pending ones, so with 2
        // pending and 3 completed, rows 0–1 are pending and 2–4 completed.
        if (!Constant.completedListOnly) {
            mIndividualTaskModel.addAll(taskGroupIndividualitem.pendingTasks!!)
        }
        if (taskGroupIndividualitem.completedTasks != null && taskGroupIndividualitem.completedTasks!!.size > 0) {
            mIndividualTaskModel.addAll(taskGroupIndividualitem.completedTasks!!)
        }
        // With no rows, the adapter is not refreshed; it keeps its previous rows, but the list is
        // hidden behind no_comment_view.
        if (mIndividualTaskModel.size > 0) {
            viewHolders.no_comment_view!!.setVisibility(View.GONE)
            viewHolders.recycler_task_list!!.setVisibility(View.VISIBLE)
            taskGroupDetailsTaskListAdapter.refreshList(mIndividualTaskModel)
        } else {
            viewHolders!!.no_comment_view!!.setVisibility(View.VISIBLE)
            viewHolders!!.recycler_task_list!!.setVisibility(View.GONE)
        }
        // Set only after rendering succeeds, so a failed fetch leaves onResume retrying on the
        // next resume.
        isDataSet = true
    }

    override fun getDataOnCompanyChanged() {

    }

    override fun notificationPushData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both request codes are handled the same way: set both refresh flags and reload the
        // group.
        if (requestCode == Constant.taskGroupDetailsCode && resultCode == RESULT_OK) {
            Constant.taskAdded = true
            Constant.taskDetailsTaskAdded = true
            getTaskGroupDetails()
        }

        if (requestCode == Constant.fromTaskGroupDeleteRequestCode && resultCode == RESULT_OK) {
            Constant.taskAdded = true
            Constant.taskDetailsTaskAdded = true
            getTaskGroupDetails()
        }
    }

    @SuppressLint("AuthLeak")
    private fun editTaskGroup(groupName:String,groupDescription:String,estimatedTime:String,folowerModels:ArrayList<ProjectUsersItem>) {
        showLoading()
        CustomFastNetworking.callPutApi(
            localPreference.getString(PreferenceKeys.sessionToken)!!, "",
            "task-groups/company/" + localPreference.getString(PreferenceKeys.companyId) + "/task-group/" + Constant.groupId,
            JsonObjectCreator.prepareGroupJsonObject(
                localPreference.getString(PreferenceKeys.companyId)!!,groupName,groupDescription,estimatedTime,folowerModels
            )

        )
            .getObjectObservable(TaskGroupIndividualitem::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<TaskGroupIndividualitem> {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    try {
                        errorResponse = CommonMethods.parseError(e)
                        if (errorResponse != null) {
                            if (errorResponse!!.message != null) {
                                if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                    if (!isSnackShowing) showSnack(R.string.session_expired, true)
                                    val handler = Handler()
                                    handler.postDelayed(object : Runnable {
                                        override fun run() {
                                            forceLogOut()
                                        }
                                    }, 2100)
                                } else if (!isSnackShowing) showSnack(errorResponse!!.message!!, true)
                            }
                        }
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }

                override fun onNext(_taskGroupIndividualitem: TaskGroupIndividualitem) {
                    hideLoading()
                    // hideLoading is called twice on success.
                    hideLoading()
                    taskGroupIndividualitem = _taskGroupIndividualitem
                    setTaskGroupDetails(_taskGroupIndividualitem)
                }
            })
    }

    override fun onBackPressed() {
        // super.onBackPressed runs first, then the navigation below depends on whether the screen
        // was opened from a notification.
        super.onBackPressed()
        if(Constant.fromNotification){
            navigationHelper.navigateWithClearAllTask(this@TaskGroupDetailsActivity, DashBoardActivity::class.java)
        }else{
            navigationHelper.finish(this@TaskGroupDetailsActivity)
        }
    }
    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with CalligraphyContextWrapper so Calligraphy can apply its fonts
        // to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    override fun onResume() {
        super.onResume()
        // A non-empty companyId extra marks a launch from a notification. The extras then
        // overwrite the stored company and the shared ids, each defaulting to 0 when absent, and
        // fromNotification is set.
        if (intent!!.getStringExtra(PreferenceKeys.companyId) != null && intent!!.getStringExtra(
                PreferenceKeys.companyId
            ) != ""
        ) {
            localPreference.putString(PreferenceKeys.companyId, intent!!.getStringExtra(PreferenceKeys.companyId))
            Constant.taskId = intent!!.getIntExtra(NetworkKeys.taskId, 0)
            Constant.projectId = intent!!.getIntExtra(NetworkKeys.Project_Id, 0)
            Constant.groupId = intent!!.getIntExtra(NetworkKeys.Task_Group_Id, 0)
            Constant.fromNotification = true
        }

        // Loads only before the first successful render; later reloads come from onActivityResult,
        // callMarkAsdoneApi or editTaskGroup.
        if (!isDataSet) {
            getTaskGroupDetails()
        }
        val decorView = window.decorView
        CommonMethods.fullScreencall(decorView)
        // Below API 26 (O), the screen is locked to portrait.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
