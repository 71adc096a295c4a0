/*
 * Shows the details screen for one task and lets the user act on it. onResume fetches the task by
 * Constant.taskId and the stored company id, and setTaskDetails fills in the title, status
 * checkbox, followers, description, creation date, assignee avatar or initials, comments and
 * attachments. Users can add, edit or delete comments through a rich-text editor, mark the task
 * done with a completion time, delete the task, open the edit, reopen or issue screens, and upload
 * or download attachments once storage permission is granted. Much of the state is shared through
 * global Constant fields such as taskId, projectId, reopen, upload, statusEditingDone and
 * fromNotification, alongside fields here like editorHtml, isEdit and fileModels. Network calls
 * run on the io scheduler and hand their results to observer classes on the main thread.
 */
package com.valdalor.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.androidnetworking.common.Priority
import com.androidnetworking.interfaces.DownloadProgressListener
import com.rxandroidnetworking.RxAndroidNetworking
import com.valdalor.BaseActivity
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.adapter.AttachmentListAdapter
import com.valdalor.adapter.ProjectAddMemberListAdapter
import com.valdalor.adapter.TaskCommentListAdapter
import com.valdalor.api.CustomFastNetworking
import com.valdalor.api.EndPoints
import com.valdalor.api.NetworkKeys
import com.valdalor.apimodels.responsemodel.CommentsItem
import com.valdalor.apimodels.responsemodel.CountStatus
import com.valdalor.apimodels.responsemodel.ImageResponse
import com.valdalor.apimodels.responsemodel.ProjectTaskDetailsItem
import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.apimodels.responsemodel.Status
import com.valdalor.dialog.ConfirmationDialog
import com.valdalor.dialog.FileChooserDialog
import com.valdalor.dialog.ProjectCompletionTimeDialog
import com.valdalor.interfaces.OnConfirmationDone
import com.valdalor.interfaces.OnFileSelectionDone
import com.valdalor.interfaces.OnProjectCompletionTimeInputed
import com.valdalor.interfaces.OnTaskEditOrDeleteListener
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.FilePickUtils
import com.valdalor.util.GlideApp
import com.valdalor.util.JsonObjectCreator
import com.valdalor.util.PreferenceKeys

import de.hdodenhof.circleimageview.CircleImageView

import jp.wasabeef.richeditor.RichEditor

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

import java.io.File

/**
 * Implements OnTaskEditOrDeleteListener so the comment adapter can report which comment to edit or
 * delete. It also implements OnConfirmationDone, which is the callback for the comment-delete
 * dialog only.
 */
class TaskDetailsActivity : BaseActivity(),
    OnTaskEditOrDeleteListener,
    OnConfirmationDone {
    /**
     * Adapter for the task's notified users; it shares the fllwers list, which setTaskDetails
     * clears and refills.
     */
    internal lateinit var mAddMemberListAdapter: ProjectAddMemberListAdapter

    lateinit var taskCommentListAdapter: TaskCommentListAdapter
    internal lateinit var taskattachmentListAdapter: AttachmentListAdapter

    /**
     * Read by the mark-as-completed click handler and by the assignee popup. Being lateinit, any
     * read before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var projectTaskModel: ProjectTaskDetailsItem
    /**
     * Created in initView. Every other init step in onCreate reads it, so initView must run first.
     */
    lateinit var viewHolders: ViewHolder
    /**
     * Sent with the storage permission request and matched again in onRequestPermissionsResult.
     */
    private val PERMISSION_REQUEST_CODE = 1
    /**
     * When true, the send button edits the comment at commentEditedPosition instead of posting a
     * new one. onTaskEdited sets it and the clear button resets it.
     */
    var isEdit: Boolean = false

    /**
     * Backing list for the task attachment adapter. setTaskDetails replaces it with a new list and
     * passes that list to refreshList.
     */
    private var taskattchmentModel = ArrayList<ImageResponse>()
    lateinit var mConfirmationDialog: ConfirmationDialog
    lateinit var projectCompletionTimeDialog: ProjectCompletionTimeDialog
    lateinit var fileChooserDialog: FileChooserDialog

    private var fllwers = ArrayList<ProjectUsersItem>()
    /**
     * Comments shown in the list. setTaskDetails swaps in a fresh list, so positions from
     * onTaskEdited and onTaskDeleted index whichever list was current when they were called.
     */
    var mCommentsItem = ArrayList<CommentsItem>()
    /**
     * Attachments for the comment being composed. Each FileChooserDialog receives the current
     * reference and may add to it. onTaskEdited replaces it with a copy of the edited comment's
     * attachments.
     */
    var fileModels = ArrayList<ImageResponse>()
    /**
     * -999 is a sentinel meaning no comment has been chosen. Using it as a list index would throw
     * IndexOutOfBoundsException.
     */
    var commentdeletedPosition = -999
    var commentEditedPosition = -999
    /**
     * Raw HTML from the rich editor, updated on every text change. This string, not the preview
     * text, is what gets sent as the comment body.
     */
    var editorHtml : String = ""

    /**
     * Set only at the end of setTaskDetails. Until then, every onResume fetches the task again.
     */
    var isDataSet: Boolean = false
    /**
     * A new PopupWindow is built on each display, so this only holds the most recent one.
     */
    lateinit var popup: PopupWindow
    /**
     * Set by requestPermissionForDownloadFile before the permission flow starts, then read by the
     * download confirmation dialog.
     */
    lateinit var downloadImageObject:ImageResponse

    /**
     * hideStatusBar runs before super.onCreate. Component injection happens before any view setup,
     * and initTextEditor looks up its toolbar buttons by id after initView has installed the
     * content view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        hideStatusBar()
        super.onCreate(savedInstanceState)

        MainApplication.getInstance().mainComponent!!.inject(this)

        initView()
        setNavigationIcon(R.drawable.ic_arrow_home_back_white)
        setNavOnClick(View.OnClickListener { onBackPressed() })
        setWelcomeText(resources.getString(R.string.task_details))
        hideProfile()
        initClickLs()
        initAddMemberAdapter()
        initTextEditor()
        initAttachmentAdapter()
        initTaskCommentAdapter()

    }

    /**
     * Replacing the stored intent makes onResume read the extras of the newest intent when this
     * activity instance is reused.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    private fun initAddMemberAdapter() {
        mAddMemberListAdapter = ProjectAddMemberListAdapter(this, fllwers, true)
        viewHolders.recycler_project_follower_list.adapter = mAddMemberListAdapter
    }

    private fun initAttachmentAdapter() {
        taskattachmentListAdapter = AttachmentListAdapter(this, taskattchmentModel)
        viewHolders.recycler_task_attachment.adapter = taskattachmentListAdapter
    }

    /**
     * Constant.reopen picks which toolbar icons appear: the edit icon alone, or the reopen and
     * issue icons.
     */
    private fun initClickLs() {

        if (Constant.reopen) {
            viewHolders.img_edit.visibility = View.GONE
            viewHolders.img_reopen.visibility = View.VISIBLE
            viewHolders.img_issue.visibility = View.VISIBLE

        } else {
            viewHolders.img_edit.visibility = View.VISIBLE
            viewHolders.img_reopen.visibility = View.GONE
            viewHolders.img_issue.visibility = View.GONE
        }

        // Issue and reopen both open ReopenOrIssuesActivity with editRequestCode.
        // Constant.reopenOrIssue tells that screen which mode to use (false here, true for
        // reopen). statusEditingDone is true so that a cancelled result does not re-tick the
        // checkbox in onActivityResult.
        viewHolders.img_issue.setOnClickListener {
            Constant.nextActivityHeader = resources.getString(R.string.raise_issue)
            Constant.reopenOrIssue = false
            Constant.statusEditingDone = true

            navigationHelper.navigateForResult(
                this, ReopenOrIssuesActivity::class.java,
                Constant.editRequestCode
            )
        }

        viewHolders.img_reopen.setOnClickListener {
            Constant.nextActivityHeader = resources.getString(R.string.reopen)
            Constant.reopenOrIssue = true
            Constant.statusEditingDone = true

            navigationHelper.navigateForResult(
                this, ReopenOrIssuesActivity::class.java,
                Constant.editRequestCode
            )
        }

        // Resets the preview, the editor, editorHtml and edit mode. fileModels and the file
        // counter are left unchanged.
        viewHolders.comment_clear.setOnClickListener {
            viewHolders.edit_text_comment.text = ""
            viewHolders.editor.html = ""
            editorHtml = ""
            isEdit = false
            CommonMethods.hideSoftKeyboard(this)
        }

        // The avatar and the initials view both open the same popup with the first assignee's
        // name.
        viewHolders.tv_assigned_userName.setOnClickListener {
            displayPopupWindow(viewHolders.tv_assigned_userName)
        }

        viewHolders.member_name.setOnClickListener {
            displayPopupWindow(viewHolders.member_name)
        }

        // The click has already toggled the box before this runs. A task that is not completed
        // asks for a completion time. A completed task starts the reopen flow with
        // statusEditingDone false, so a cancelled reopen re-checks the box. With a null status,
        // neither branch runs. The comparison is case-sensitive because ignoreCase is false.
        viewHolders.checkBox_mark_as_completed.setOnClickListener {
            if (projectTaskModel.status != null && !projectTaskModel.status.equals(
                    Constant.completed,
                    false
                )
            ) {
                showProjectTimeCompletionDialog()
            } else if (projectTaskModel.status != null && projectTaskModel.status.equals(
                    Constant.completed,
                    false
                )
            ) {
                Constant.reopenOrIssue = true
                Constant.statusEditingDone = false
                Constant.nextActivityHeader = resources.getString(R.string.reopen)

                navigationHelper.navigateForResult(
                    this, ReopenOrIssuesActivity::class.java,
                    Constant.editRequestCode
                )
            }
        }

        // Tapping the comment preview shows or hides the formatting toolbar.
        viewHolders.edit_text_comment.setOnClickListener {
            if (viewHolders.text_editor.getVisibility() ==
                View.VISIBLE
            )
                viewHolders.text_editor.setVisibility(View.GONE)
            else
                viewHolders.text_editor.setVisibility(
                    View.VISIBLE
                )
        }

        viewHolders.send_btn.setOnClickListener {
            // The length check counts the HTML string, tags included. For example, a two-character
            // editorHtml such as "ab" is rejected, while "abc" is accepted.
            if(editorHtml.length > 2){
                CommonMethods.hideSoftKeyboard(this)

                if (networkMonitor.isConnected()) {

                    // Edit mode relies on commentEditedPosition, which onTaskEdited set when
                    // isEdit became true.
                    if (isEdit) {
                        editTaskComments(mCommentsItem.get(commentEditedPosition))

                    } else {
                        addTaskComments()
                    }

                } else {
                    showSnack(resources.getString(R.string.no_internet), true)
                }
            }
            else{
                showSnack(resources.getString(R.string.length_check), true)
            }

        }

        viewHolders.img_edit.setOnClickListener {
            Constant.statusEditingDone = true
            navigationHelper.navigateForResult(
                this, EditTaskActivity::class.java,
                Constant.editRequestCode
            )
        }

        viewHolders.img_delete.setOnClickListener {
            showconfirmationForDeleteTask()
        }

        // Setting upload to true makes the shared permission flow open the file chooser rather
        // than the download confirmation.
        viewHolders.rl_attach_container.setOnClickListener {
            Constant.upload = true

            askForRunTimeStoragePermission()
        }
    }

    /**
     * Both the upload and download paths pass through here, and Constant.upload decides which
     * dialog follows. Below API 23 the permission is granted at install time, so the dialog opens
     * directly. Otherwise a missing grant triggers requestPermission, and
     * onRequestPermissionsResult resumes the same branch.
     */
    fun askForRunTimeStoragePermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkPermission()) {
                if (Constant.upload) {
                    showAttachmentDialog()
                } else {
                    showDownloadConfirmationDialog()
                }

            } else {
                requestPermission()
                return
            }
        } else {
            if (Constant.upload) {
                showAttachmentDialog()
            } else {
                showDownloadConfirmationDialog()
            }
        }
    }

    /**
     * Shows the first assigned user's name just below the anchor view and dismisses it after 1000
     * ms. assignedUser must be non-null with at least one entry. Handler() with no argument binds
     * to the calling thread's looper, which is the main thread here.
     */
    private fun displayPopupWindow(anchorView: View) {
        popup = PopupWindow(this)
        val layout = layoutInflater.inflate(R.layout.popup_content, null)
        val userStatus = layout.findViewById<TextView>(R.id.tv_user_status)

        userStatus.text = projectTaskModel.assignedUser!!.get(0).name

        popup.contentView = layout
        popup.height = LinearLayout.LayoutParams.WRAP_CONTENT
        popup.width = LinearLayout.LayoutParams.WRAP_CONTENT
        popup.isOutsideTouchable = true

        popup.showAsDropDown(anchorView)

        Handler().postDelayed({ popup.dismiss() }, 1000)

    }

    // show completion time while marking a task as completed
    private fun showProjectTimeCompletionDialog() {
        // The dialog cannot be cancelled by tapping outside it. Its cancel callback unchecks the
        // box, undoing the click's toggle, and a submitted time goes to callMarkAsdoneApi.
        projectCompletionTimeDialog = ProjectCompletionTimeDialog(this, object : OnProjectCompletionTimeInputed {
            override fun onCancelled() {
                projectCompletionTimeDialog.dismiss()
                viewHolders.checkBox_mark_as_completed.isChecked =
                    false
            }

            override fun onProjectCompletionTimeInputed(time: Int) {
                // Logs the entered time under an empty tag.
                Log.i("", time.toString() + "")
                projectCompletionTimeDialog.dismiss()

                callMarkAsdoneApi(time)
            }
        })

        projectCompletionTimeDialog.isCancelable = false
        projectCompletionTimeDialog.show(supportFragmentManager, "time")
    }

    /**
     * Sends a PUT to tasks/company/{companyId}/task/{taskId}; for example, company id 5 and task
     * id 12 give "tasks/company/5/task/12". The body is built from the task's projectId and the
     * entered time, and the response is parsed as ProjectTaskDetailsItem for
     * CallMarkAsdoneApiObserver.
     */
    private fun callMarkAsdoneApi(time: Int) {
        showLoading()

        CustomFastNetworking.callPutApi(localPreference.getString(PreferenceKeys.sessionToken)!!,
            Constant.contentTypeValue,
            "tasks/company/"+localPreference.getString(PreferenceKeys.companyId)+"/task/"+Constant.taskId,
            JsonObjectCreator.prepareMarkAsDoneJsonObjectFromDetails(projectTaskModel.projectId!!,time))
            .getObjectObservable(ProjectTaskDetailsItem::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallMarkAsdoneApiObserver(this))
    }

    private fun showDownloadConfirmationDialog() {
        showconfirmationForDownloadFile()
    }

    /**
     * The formatting buttons act on the RichEditor. Each text change mirrors the HTML into the
     * preview TextView through Html.fromHtml and also stores the raw HTML in editorHtml.
     */
    private fun initTextEditor() {

        findViewById<View>(R.id.action_bold).setOnClickListener(View.OnClickListener { viewHolders.editor.setBold() })
        findViewById<View>(R.id.action_italic).setOnClickListener(View.OnClickListener { viewHolders.editor.setItalic() })
        findViewById<View>(R.id.action_underline).setOnClickListener(View.OnClickListener { viewHolders.editor.setUnderline() })
        findViewById<View>(R.id.action_align_center).setOnClickListener(View.OnClickListener { viewHolders.editor.setAlignCenter() })
        findViewById<View>(R.id.action_align_right).setOnClickListener(View.OnClickListener { viewHolders.editor.setAlignRight() })

        viewHolders.editor.setOnTextChangeListener(RichEditor.OnTextChangeListener { text ->
            viewHolders.edit_text_comment.text = Html.fromHtml(text)
            editorHtml = text
        })
    }

    /**
     * The prompt is the file's original name followed by a string resource. Confirming downloads
     * downloadImageObject's originalName from its location, so that field must be set first.
     */
    private fun showconfirmationForDownloadFile() {
        val mConfirmationmessage = downloadImageObject.originalName+
                " "+resources.getString(R.string.downoload_file)
        val mOnConfirmationDone =
            object : OnConfirmationDone {
                override fun OnConfirmationSuccessFullyDone() {
                    downloadFile(downloadImageObject.originalName, downloadImageObject.location)
                }
            }
        val mConfirmationDialog = ConfirmationDialog(
            this,
            mConfirmationmessage, mOnConfirmationDone
        )
        mConfirmationDialog.show(supportFragmentManager, "confirm")
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked.
     */
    private fun checkPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * When the rationale should be shown, only a toast appears and no request is made, so the flow
     * stops there. Otherwise the system dialog is shown, with its result coming back under
     * PERMISSION_REQUEST_CODE.
     */
    private fun requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {

            Toast.makeText(
                this,
                "Write External Storage permission allows us to do store images. " +
                        "Please allow this permission in App Settings.", Toast.LENGTH_LONG
            ).show();

        } else {

            ActivityCompat.requestPermissions(
                this,
                arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PERMISSION_REQUEST_CODE
            );
        }
    }

    /**
     * A grant resumes the upload or download branch chosen by Constant.upload. A denial is only
     * logged.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Constant.upload) {
                    showAttachmentDialog()
                } else {
                    showDownloadConfirmationDialog()
                }
            } else {
                Log.e("value", "Permission Denied, You cannot use local drive .")
            }
        }
    }

    /**
     * The dialog fills fileModels. On each selection the counter shows the list's size, and an
     * expired session forces a logout.
     */
    private fun showAttachmentDialog() {
        fileChooserDialog = FileChooserDialog(
                this, resources.getString(R.string.choose),
                fileModels, object : OnFileSelectionDone {
            override fun OnSessionExpired() {
                forceLogOut()
            }

            override fun OnFileSelectionDone() {
                viewHolders.file_counter.text = fileModels.size.toString()
            }
        }
        )

        fileChooserDialog.show(supportFragmentManager, "confirm")
    }

    /**
     * Confirming calls deleteTask, which deletes the whole task.
     */
    private fun showconfirmationForDeleteTask() {
        val mConfirmationmessage = resources.getString(R.string.task_delete)
        val mOnConfirmationDone =
            object : OnConfirmationDone {
                override fun OnConfirmationSuccessFullyDone() {

                    deleteTask()
                }
            }
        val mConfirmationDialog = ConfirmationDialog(this, mConfirmationmessage, mOnConfirmationDone)
        mConfirmationDialog.show(supportFragmentManager, "confirm")
    }

    /**
     * The activity is passed twice to this adapter; onTaskEdited and onTaskDeleted are the edit
     * and delete callbacks it implements.
     */
    private fun initTaskCommentAdapter() {
        taskCommentListAdapter = TaskCommentListAdapter(this, this, mCommentsItem)
        viewHolders.recycler_task_comment_list.adapter = taskCommentListAdapter
    }

    /**
     * Inflates the layout with no parent, hands it to inflateContentView, and binds the ViewHolder
     * to that same view so the bound fields refer to the installed content.
     */
    private fun initView() {
        val inflater = LayoutInflater.from(this)
        val contentView = inflater.inflate(R.layout.activity_task_details, null, false)

        inflateContentView(contentView)
        viewHolders = ViewHolder(contentView)
    }

    /**
     * File(it).name keeps only the last path segment; for example, "a/b/report.pdf" becomes
     * "report.pdf". An empty name, "." or ".." stops the download with a snack. A null
     * originalName skips this check.
     */
    fun downloadFile(originalName: String?, url: String?) {
        val fileName = originalName?.let { File(it).name }
        if (fileName != null && (fileName.isEmpty() || fileName == "." || fileName == "..")) {
            showSnack(R.string.invalid_file_path, true)
            return
        }

        showDownloadProgress()

        // Saves into the public Downloads directory and sends the session token as a query
        // parameter. DownloadFileListener receives the completion or error.
        RxAndroidNetworking.download(
            EndPoints.baseUrl+url,
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(),
            fileName
        ).addQueryParameter(
            Constant.accessToken,
            localPreference.getString(PreferenceKeys.sessionToken)
        ).setPriority(Priority.HIGH)
            .build()
            .setDownloadProgressListener(object : DownloadProgressListener {
                override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {
                    // Percent is computed in Long arithmetic before conversion. For example, 512
                    // of 2048 bytes gives 512*100/2048 = 25.
                    val percent = bytesDownloaded * 100 / totalBytes
                    setDownloadProgress(percent.toInt())
                }

            })
            .startDownload(DownloadFileListener(this))
    }

    /**
     * For editRequestCode, RESULT_OK leaves this screen: to the dashboard with the task stack
     * cleared when opened from a notification, otherwise by finishing with OK. RESULT_CANCELED
     * re-checks the box only when statusEditingDone is false, which is the checkbox-initiated
     * reopen case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == Constant.editRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (Constant.fromNotification) {
                    navigationHelper.navigateWithClearAllTask(this, DashBoardActivity::class.java)
                } else {
                    navigationHelper.finish(this, Activity.RESULT_OK)
                }

            }
            if (resultCode == Activity.RESULT_CANCELED) {
                if (!Constant.statusEditingDone)
                    viewHolders.checkBox_mark_as_completed.isChecked = true
            }

        }

        // The picked URI is resolved to a file path and added to the open FileChooserDialog, so
        // fileChooserDialog must already exist. A null path shows a snack instead.
        if (requestCode == Constant.fileSelectCode && resultCode == Activity.RESULT_OK) {

            val selectedFileUri = data!!.data

            val filePath = FilePickUtils.getSmartFilePath(this, selectedFileUri!!)

            if (filePath != null)
                fileChooserDialog.updateFileDataToList(filePath)
            else
                showSnack(R.string.invalid_file_path, true)

        }
    }

    /**
     * Runs the default back handling first. When opened from a notification, it then goes to the
     * dashboard and clears the task stack.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (Constant.fromNotification) {
            navigationHelper.navigateWithClearAllTask(this, DashBoardActivity::class.java)
        } else {
            navigationHelper.finish(this)
        }
    }

    /**
     * Wraps the base context so Calligraphy can apply its fonts to inflated views.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    override fun getDataOnCompanyChanged() {

    }

    /**
     * An intent with a non-empty companyId extra stores that id and loads the task, project and
     * group ids from the extras, each defaulting to 0. It also marks fromNotification. This runs
     * on every resume while the extra is present, and it runs before getTaskDetails so the fetch
     * uses these ids.
     */
    override fun onResume() {
        super.onResume()

        if (intent.getStringExtra(PreferenceKeys.companyId) != null && intent.getStringExtra(
                PreferenceKeys.companyId
            ) != ""
        ) {
            localPreference.putString(
                PreferenceKeys.companyId,
                intent.getStringExtra(PreferenceKeys.companyId)!!
            )
            Constant.taskId = intent.getIntExtra(NetworkKeys.taskId, 0)
            Constant.projectId = intent.getIntExtra(NetworkKeys.project_Id, 0)
            Constant.groupId = intent.getIntExtra(NetworkKeys.task_Group_Id, 0)
            Constant.fromNotification = true

        }

        if (!isDataSet) {
            getTaskDetails()
        }

        CommonMethods.fullScreencall(getWindow().getDecorView())

        // Below API 26 the screen is locked to portrait.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

    }

    override fun notificationPushData() {

    }

    /**
     * Sends a GET to tasks/company/{companyId}/task/{taskId}, with both ids read at call time. The
     * response is parsed as ProjectTaskDetailsItem for GetTaskDetailsObserver.
     */
    fun getTaskDetails() {
         showLoading()
            CustomFastNetworking.callgetApi(localPreference.getString(PreferenceKeys.sessionToken)!!,
                "tasks/company/"+localPreference.getString(PreferenceKeys.companyId)+"/task/"+Constant.taskId)
                .getObjectObservable(ProjectTaskDetailsItem::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GetTaskDetailsObserver(this))

    }

    /**
     * Puts the chosen comment into edit mode. Its attachments are copied into a new fileModels
     * list, so changes in the chooser do not touch the comment's own list. The counter shows their
     * count, or "0" when there are none. From API 24 the preview uses FROM_HTML_MODE_COMPACT.
     */
    override fun onTaskEdited(position: Int) {
        commentEditedPosition = position
        isEdit = true
        viewHolders.edit_text_comment.text = ""
        val mImageResponses = mCommentsItem.get(position).attachments
        if (mImageResponses != null && mImageResponses.size > 0) {
            viewHolders.file_counter.text = mImageResponses.size.toString()
            fileModels = ArrayList<ImageResponse>()
            fileModels.addAll(mImageResponses)

        } else {
            fileModels = ArrayList<ImageResponse>()
            viewHolders.file_counter.text = "0"
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewHolders.edit_text_comment.text = Html.fromHtml(mCommentsItem.get(position).text,
                Html.FROM_HTML_MODE_COMPACT)
        } else
            viewHolders.edit_text_comment.text = Html.fromHtml(mCommentsItem.get(position).text)

        viewHolders.editor.html = mCommentsItem.get(position).text
        // The comment text must be non-null here, or the !! throws.
        editorHtml = mCommentsItem.get(position).text!!
    }

    /**
     * Stores the position that OnConfirmationSuccessFullyDone will later delete. Confirmation
     * needs a user tap, so the position is already set by the time it is read.
     */
    override fun onTaskDeleted(position: Int) {
        showConfirmationDialog()
        commentdeletedPosition = position
    }

    /**
     * Called only by the comment-delete dialog created in showConfirmationDialog. The task-delete
     * and download dialogs use their own callbacks.
     */
    override fun OnConfirmationSuccessFullyDone() {
        if (networkMonitor.isConnected()) {
            callCommentDeleteApi()

        } else {
            showSnack(resources.getString(R.string.no_internet), true)
        }
    }

    private fun callCommentDeleteApi() {
        deleteTaskComments(mCommentsItem.get(commentdeletedPosition))
    }

    private fun showConfirmationDialog() {
        val mConfirmationmessage = resources.getString(R.string.comment_delete)
        // The activity itself is passed as the callback, so confirming routes to
        // OnConfirmationSuccessFullyDone.
        mConfirmationDialog = ConfirmationDialog(this, mConfirmationmessage, this)
        mConfirmationDialog.show(supportFragmentManager, "confirm")
    }

    /**
     * Sends a DELETE to the comment's URL, built from Constant.projectId, Constant.taskId and the
     * comment id, with the session token in the authorization header. The response is parsed as
     * Status for DeleteTaskCommentsObserver.
     */
    fun deleteTaskComments(toDeleteCommentsItem: CommentsItem) {
        showLoading()

       RxAndroidNetworking.delete(
            EndPoints.baseUrl+"tasks/" + "/project/" + Constant.projectId + "/task/" + Constant.taskId + "/comments/" + toDeleteCommentsItem.commentId)
            .addHeaders(Constant.authorization, localPreference.getString(PreferenceKeys.sessionToken))
            .build()
           .getObjectObservable(Status::class.java)
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(DeleteTaskCommentsObserver(this))
    }

    /**
     * Deletes through the company-scoped task path. The response is parsed as CountStatus for
     * DeleteTaskObserver.
     */
    fun deleteTask() {
       showLoading()

        RxAndroidNetworking.delete(
            EndPoints.baseUrl+"tasks/company/"+localPreference.getString(PreferenceKeys.companyId)+"/task/"+Constant.taskId)
            .addHeaders(Constant.authorization, localPreference.getString(PreferenceKeys.sessionToken))
            .build()
            .getObjectObservable(CountStatus::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DeleteTaskObserver(this))
    }

    /**
     * Sends a PUT with the current editorHtml, fileModels, the comment id and the list position as
     * a string. The content type argument is an empty string, and the comment id must be non-null.
     */
    fun editTaskComments(toEditCommentsItem: CommentsItem) {
        showLoading()

        CustomFastNetworking.callPutApi(localPreference.getString(PreferenceKeys.sessionToken)!!,"",
            "tasks/" + "/project/" + Constant.projectId + "/task/" + Constant.taskId + "/comments/"+toEditCommentsItem.commentId,
            JsonObjectCreator.prepareCommentJsonObject(editorHtml, fileModels, toEditCommentsItem.commentId!!, commentEditedPosition.toString()))
            .getObjectObservable(CommentsItem::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EditTaskCommentsObserver(this))
    }

    /**
     * Posts a new comment with editorHtml and fileModels. The id and position arguments are empty
     * strings.
     */
    fun addTaskComments() {
        showLoading()

        CustomFastNetworking.callPostApi(localPreference.getString(PreferenceKeys.sessionToken)!!,"",
            "tasks/" + "/project/" + Constant.projectId + "/task/" + Constant.taskId + "/comments",
            JsonObjectCreator.prepareCommentJsonObject(editorHtml, fileModels, "", ""))
            .getObjectObservable(CommentsItem::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AddTaskCommentsObserver(this))
    }

    /**
     * The parameter shadows the projectTaskModel property, so every read in this method uses the
     * argument and the property is not assigned here.
     */
    fun setTaskDetails(projectTaskModel: ProjectTaskDetailsItem) {
        viewHolders.assigned_container.visibility = View.VISIBLE
        viewHolders.tv_task_name.text = projectTaskModel.title

        // The checkbox reflects whether the status exactly matches Constant.completed,
        // case-sensitive.
        if (projectTaskModel.status != null && projectTaskModel.status.equals(Constant.completed, false)) {
            viewHolders.checkBox_mark_as_completed.isChecked =
                true
        } else {
            viewHolders.checkBox_mark_as_completed.isChecked =
                false
        }

        val mNotifiedUsers = projectTaskModel.notifiedUsers

        // When there are no notified users, the list is cleared but the adapter is not refreshed,
        // and the container's visibility is left as it was.
        fllwers.clear()
        if (mNotifiedUsers != null && mNotifiedUsers.size > 0) {
            fllwers.addAll(mNotifiedUsers)
            mAddMemberListAdapter.refreshList(fllwers)

            viewHolders.task_flllwr_container.visibility = View.VISIBLE
        }

        val TaskDesc = projectTaskModel.description

        // Both null and empty descriptions hide the view. Otherwise the HTML is rendered and made
        // scrollable.
        if (TaskDesc != null && TaskDesc != "") {
            viewHolders.tv_task_description.visibility = View.VISIBLE
            viewHolders.tv_task_description.text = Html.fromHtml(TaskDesc)
            viewHolders.tv_task_description.movementMethod = ScrollingMovementMethod()
        } else {
            viewHolders.tv_task_description.visibility = View.GONE
        }

        viewHolders.owner_details_container.visibility = View.VISIBLE

        val createdDate = projectTaskModel.createdDate

        // Takes the text before the first space of createdDate, parses and reformats it, splits
        // the result on "-" and reorders the pieces as [1] [2], [0]. For example, a formatted
        // "A-B-C" is shown as "B C, A". createdDate must be non-null.
        viewHolders.tv_created_by_date.text = ""+
                dateHelper.getFormattedDateYYMMMDD(dateHelper.parseDateYYYYMMDD(
                    createdDate!!.split(" ".toRegex()).toTypedArray()[0])).split("-".toRegex()).toTypedArray()[1]+
                " "+
                dateHelper.getFormattedDateYYMMMDD(dateHelper.parseDateYYYYMMDD(
                    createdDate.split(" ".toRegex()).toTypedArray()[0])).split("-".toRegex()).toTypedArray()[2]+
                ", "+
                dateHelper.getFormattedDateYYMMMDD(dateHelper.parseDateYYYYMMDD(
                    createdDate.split(" ".toRegex()).toTypedArray()[0])).split("-".toRegex()).toTypedArray()[0]


        // assignedUser must be non-null. A non-empty profile_image loads the avatar, otherwise
        // initials are shown.
        if (projectTaskModel.assignedUser!!.size > 0) {
            viewHolders.assigned_container.visibility = View.VISIBLE

            if (projectTaskModel.assignedUser!!.get(0).profile_image != null && projectTaskModel.assignedUser!!.get(
                    0
                ).profile_image != ""
            ) {
                GlideApp.with(this)
                    .load(EndPoints.baseUrl+Constant.uploads + projectTaskModel.assignedUser!!.get(
                        0
                    ).profile_image)
                    .centerCrop()
                    .placeholder(R.drawable.ic_user)
                    .into(viewHolders.tv_assigned_userName)


                viewHolders.member_name.visibility = View.GONE
                viewHolders.tv_assigned_userName.visibility = View.VISIBLE
            } else {
                // Splits the first assignee's name on spaces and drops trailing empty parts. The
                // initials are the first letters of the first two words, uppercased; for example,
                // "ab cd" gives "AC" and "ab" gives "A". An empty first word would throw in
                // substring.
                val names = projectTaskModel.assignedUser!!.get(0).name!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                viewHolders.member_name.visibility = View.VISIBLE
                if (names.size > 1) {
                    viewHolders.member_name.text = (names[0].substring(0, 1).uppercase()
                            + names[1].substring(0, 1).uppercase())
                } else {
                    viewHolders.member_name.text = names[0].substring(0, 1).uppercase()
                }

                viewHolders.member_name.visibility = View.VISIBLE
                viewHolders.tv_assigned_userName.visibility = View.GONE
            }
        } else {
            viewHolders.assigned_container.visibility = View.GONE
        }

        // Copies the response's comments into a new list, which requires comments to be non-null.
        // The empty-state view is shown instead when there are none.
        mCommentsItem = ArrayList<CommentsItem>()
        val mComments = projectTaskModel.comments
        val size = mComments!!.size

        for (i in 0 until size) {
            mCommentsItem.add(mComments.get(i))
        }

        if (mCommentsItem.size > 0) {
            viewHolders.recycler_task_comment_list.visibility = View.VISIBLE
            viewHolders.no_comment_view.visibility = View.GONE
            taskCommentListAdapter.refreshList(mCommentsItem)
        } else {
            viewHolders.recycler_task_comment_list.visibility = View.GONE
            viewHolders.no_comment_view.visibility = View.VISIBLE
        }


        val attachments =  projectTaskModel.attachments

        // In reopen mode, attachments stay hidden even if the task has some.
        if (Constant.reopen) {
            viewHolders.task_attachment_container.visibility = View.GONE
        } else if (attachments != null && (attachments.size > 0)) {
            viewHolders.task_attachment_container.visibility = View.VISIBLE
            taskattchmentModel = ArrayList()
            taskattchmentModel.addAll(attachments)
            taskattachmentListAdapter.refreshList(taskattchmentModel)
        }
        else{
            viewHolders.task_attachment_container.visibility = View.GONE
        }

        // Marks the data as shown so later onResume calls skip the fetch.
        isDataSet = true
    }

    /**
     * Entry point for downloading an attachment: it stores the item and runs the permission flow.
     * The branch taken afterwards depends on Constant.upload, which this method does not change.
     */
    fun requestPermissionForDownloadFile(_downloadImageObject:ImageResponse) {
        downloadImageObject = _downloadImageObject
        askForRunTimeStoragePermission()
    }


    class ViewHolder(view: View) {

        @BindView(R.id.add_comment_button)
        lateinit var add_comment_button: ImageView
        @BindView(R.id.tv_task_name)
        lateinit var tv_task_name: TextView
        @BindView(R.id.tv_task_description)
        lateinit var tv_task_description: TextView
        @BindView(R.id.recycler_project_follower_list)
        lateinit var recycler_project_follower_list: RecyclerView
        @BindView(R.id.recycler_task_attachment)
        lateinit var recycler_task_attachment: RecyclerView
        @BindView(R.id.tv_created_by_date)
        lateinit var tv_created_by_date: TextView
        @BindView(R.id.recycler_task_comment_list)
        lateinit var recycler_task_comment_list: RecyclerView
        @BindView(R.id.img_edit)
        lateinit var img_edit: ImageView
        @BindView(R.id.img_reopen)
        lateinit var img_reopen: ImageView
        @BindView(R.id.img_issue)
        lateinit var img_issue: ImageView
        @BindView(R.id.img_delete)
        lateinit var img_delete: ImageView
        @BindView(R.id.attach_container)
        lateinit var attach_container: RelativeLayout
        @BindView(R.id.checkBox_mark_as_completed)
        lateinit var checkBox_mark_as_completed: CheckBox
        @BindView(R.id.file_counter)
        lateinit var file_counter: TextView
        @BindView(R.id.tv_assigned_userName)
        lateinit var tv_assigned_userName: CircleImageView
        @BindView(R.id.member_name)
        lateinit var member_name: TextView
        @BindView(R.id.editor)
        lateinit var editor: RichEditor
        @BindView(R.id.edit_text_comment)
        lateinit var edit_text_comment: TextView
        @BindView(R.id.comment_clear)
        lateinit var comment_clear: ImageView
        @BindView(R.id.send_btn)
        lateinit var send_btn: ImageView
        @BindView(R.id.rl_attach_container)
        lateinit var rl_attach_container: RelativeLayout
        @BindView(R.id.assigned_container)
        lateinit var assigned_container: LinearLayout
        @BindView(R.id.task_flllwr_container)
        lateinit var task_flllwr_container: LinearLayout
        @BindView(R.id.text_editor)
        lateinit var text_editor: LinearLayout
        @BindView(R.id.task_attachment_container)
        lateinit var task_attachment_container: LinearLayout
        @BindView(R.id.tv_created_by_userName)
        lateinit var tv_created_by_userName: TextView
        @BindView(R.id.no_comment_view)
        lateinit var no_comment_view: TextView
        @BindView(R.id.owner_details_container)
        lateinit var owner_details_container: RelativeLayout


        init {
            ButterKnife.bind(this, view)
        }
    }
}
