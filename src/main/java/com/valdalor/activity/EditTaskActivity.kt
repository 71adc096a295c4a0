/*
 * Lets the user edit an existing task: it fills a form from the shared task model, lets the user
 * change the title, dates, rich-text description, assignee, followers and attachments, and sends
 * everything back in one PUT request. The lists assignModels, folowerModels and fileModels are
 * shared. The adapters and dialogs change them in place, and updateTask reads them together with
 * the on-screen text when it builds the request body. onCreate must call initView before any other
 * step, because every later step dereferences viewHolders. The project member list (mUserModel)
 * comes from an asynchronous GET and feeds both user dropdown dialogs. Attachments go through a
 * storage-permission check, then FileChooserDialog, and onActivityResult passes a picked file's
 * path back to that same dialog.
 */
package com.valdalor.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.valdalor.BaseActivity
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.adapter.UserListAdapter
import com.valdalor.api.CustomFastNetworking
import com.valdalor.api.EndPoints
import com.valdalor.apimodels.responsemodel.ImageResponse
import com.valdalor.apimodels.responsemodel.ProjectMembersData
import com.valdalor.apimodels.responsemodel.ProjectTaskDetailsItem
import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.apimodels.responsemodel.TaskResponses
import com.valdalor.dialog.FileChooserDialog
import com.valdalor.dialog.UserDropDownDialog
import com.valdalor.interfaces.OnAsigneeDeleted
import com.valdalor.interfaces.OnFileSelectionDone
import com.valdalor.interfaces.OnSaveListener
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.FilePickUtils
import com.valdalor.util.JsonObjectCreator
import com.valdalor.util.PreferenceKeys
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import jp.wasabeef.richeditor.RichEditor
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class EditTaskActivity : BaseActivity() {
    /**
     * Written by getTime on each successful parse. A failed parse leaves the earlier value in
     * place, and getTime returns that value.
     */
    private var milliseconds: Long? = null
    /**
     * Set in setData from the displayed start date, using getTime.
     */
    var startMilliseconds: Long? = null
    var endMilliseconds: Long? = null
    /**
     * Set to true when the loaded task has a start date, an end date or both.
     */
    var hasDate = false
    /**
     * The same list object is given to fllwruserListAdapter and to the request body, so removals
     * made through the adapter also reach updateTask.
     */
    internal var folowerModels = ArrayList<ProjectUsersItem>()
    /**
     * The same list object is given to userListAdapter and to the request body. Picking from the
     * assignee dialog clears the list and adds a single user.
     */
    internal var assignModels = ArrayList<ProjectUsersItem>()
    /**
     * Copied from Constant.projectTaskModel in onCreate. When that is null, the form stays empty.
     */
    var projectTaskDetailsModel: ProjectTaskDetailsItem? = null
    lateinit var userListAdapter: UserListAdapter
    lateinit var fllwruserListAdapter: UserListAdapter

    /**
     * Holds the bound views of the inflated layout. ButterKnife fills the lateinit fields from v,
     * so v must be the view that contains all these ids. Reading a field before binding throws.
     */
    class ViewHolder(v: View) {
        @BindView(R.id.start_date_container)
        lateinit var start_date_container: RelativeLayout

        @BindView(R.id.rv_assigned)
        lateinit var rv_assigned: RecyclerView

        @BindView(R.id.end_date_container)
        lateinit var end_date_container: RelativeLayout

        @BindView(R.id.btn_edit_task)
        lateinit var btn_edit_task: TextView

        @BindView(R.id.edit_task_attach_container)
        lateinit var edit_task_attach_container: RelativeLayout

        @BindView(R.id.attachments)
        lateinit var attachments: RelativeLayout

        @BindView(R.id.rv_follower)
        lateinit var rv_follower: RecyclerView

        @BindView(R.id.edit_text_title)
        lateinit var edit_text_title: EditText

        @BindView(R.id.tv_add_people)
        lateinit var tv_add_people: TextView

        @BindView(R.id.tv_add_follower)
        lateinit var tv_add_follower: TextView

        @BindView(R.id.file_counter)
        lateinit var file_counter: TextView

        @BindView(R.id.tv_start_date)
        lateinit var tv_start_date: TextView

        @BindView(R.id.assigned_dialog_event_show_click)
        lateinit var assigned_dialog_event_show_click: ImageView

        @BindView(R.id.follower_dialog_event_show_click)
        lateinit var follower_dialog_event_show_click: ImageView

        @BindView(R.id.imgvw_clear)
        lateinit var imgvw_clear: ImageView

        @BindView(R.id.tv_end_date)
        lateinit var tv_end_date: TextView

        @BindView(R.id.cancel_view)
        lateinit var cancel_view: ImageView

        @BindView(R.id.editor)
        lateinit var editor: RichEditor

        @BindView(R.id.text_editor)
        lateinit var text_editor: LinearLayout

        @BindView(R.id.comment_clear)
        lateinit var comment_clear: ImageView


        init {
            ButterKnife.bind(this, v)
        }
    }

    lateinit var handler: Handler
    lateinit var viewHolders: ViewHolder
    lateinit var fileChooserDialog: FileChooserDialog

    /**
     * Attachment list handed to FileChooserDialog. The file counter is redrawn from its size
     * whenever the dialog reports that selection is done.
     */
    var fileModels = ArrayList<ImageResponse>()

    /**
     * Matched in onRequestPermissionsResult to recognise the storage request made by
     * requestPermission.
     */
    private val PERMISSION_REQUEST_CODE = 1

    /**
     * Latest HTML from the rich editor, first seeded from the task description in setData.
     * updateTask sends this value, not a fresh read of the editor.
     */
    var editorHtml = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the application has no main component yet.
        val mainComponent = MainApplication.getInstance().mainComponent
        mainComponent!!.inject(this@EditTaskActivity)
        // Must run first, because every step that follows reads viewHolders.
        initView()
        getUserData()
        initClickListeners()
        setNavigationIcon(R.drawable.ic_arrow_home_back_white)
        setNavOnClick(View.OnClickListener { v -> onBackPressed() })
        hideProfile()
        initTextEditor()
        // Both adapters are created before setData fills assignModels and folowerModels. Because
        // the adapters hold the same list objects, they see that data without being rebuilt.
        initAssignsAdapter()
        initFollowerAdapter()
        val title = resources.getString(R.string.edit_task)
        setWelcomeText(title)
        projectTaskDetailsModel = Constant.projectTaskModel
        if (projectTaskDetailsModel != null) {
            setData(projectTaskDetailsModel!!)
        }
    }

    /**
     * The toolbar buttons are looked up on the activity, so they are only found after
     * inflateContentView has attached the layout. The text listener keeps editorHtml in step with
     * each edit, and its !! throws on a null text.
     */
    private fun initTextEditor() {
        findViewById<View>(R.id.action_bold).setOnClickListener { viewHolders.editor.setBold() }

        findViewById<View>(R.id.action_italic).setOnClickListener { viewHolders.editor.setItalic() }

        findViewById<View>(R.id.action_underline).setOnClickListener { viewHolders.editor.setUnderline() }

        findViewById<View>(R.id.action_align_left).setOnClickListener { viewHolders.editor.setAlignLeft() }

        findViewById<View>(R.id.action_align_center).setOnClickListener { viewHolders.editor.setAlignCenter() }

        findViewById<View>(R.id.action_align_right).setOnClickListener { viewHolders.editor.setAlignRight() }
        viewHolders.editor
            .setOnTextChangeListener(
                RichEditor.OnTextChangeListener { text ->
                    editorHtml = text!!
                }
            )

    }

    /**
     * When a row is deleted, the assignee is removed at the adapter position and the list is
     * redrawn. The recycler or the add-people label is shown depending on what remains. For
     * example, removing the last of one assignee leaves size 0, which hides the recycler and shows
     * the label.
     */
    private fun initAssignsAdapter() {
        userListAdapter = UserListAdapter(this, assignModels,
            object : OnAsigneeDeleted {
                override fun OnAsigneeDeleted(position: Int) {
                    assignModels.removeAt(position)
                    userListAdapter.refreshList(assignModels)
                    if (assignModels.size > 0) {
                        viewHolders.rv_assigned.setVisibility(View.VISIBLE)
                        viewHolders.tv_add_people.setVisibility(View.GONE)
                        userListAdapter.refreshList(assignModels)
                    } else {
                        viewHolders.rv_assigned.setVisibility(View.GONE)
                        viewHolders.tv_add_people.setVisibility(View.VISIBLE)
                    }
                }
            })
        viewHolders.rv_assigned.setAdapter(userListAdapter)
    }

    /**
     * Same removal flow as the assignee adapter, applied to followers and the add-follower label.
     */
    private fun initFollowerAdapter() {
        fllwruserListAdapter = UserListAdapter(this, folowerModels,
            object : OnAsigneeDeleted {
                override fun OnAsigneeDeleted(position: Int) {
                    folowerModels.removeAt(position)
                    fllwruserListAdapter.refreshList(folowerModels)
                    if (folowerModels.size > 0) {
                        viewHolders.rv_follower.setVisibility(View.VISIBLE)
                        viewHolders.tv_add_follower.setVisibility(View.GONE)
                    } else {
                        viewHolders.rv_follower.setVisibility(View.GONE)
                        viewHolders.tv_add_follower.setVisibility(View.VISIBLE)
                    }
                }
            })
        viewHolders.rv_follower.setAdapter(fllwruserListAdapter)
    }

    /**
     * Only fills fields that the model actually has. Missing or empty dates leave the date labels
     * and their millisecond fields untouched.
     */
    private fun setData(projectTaskDetailsModel: ProjectTaskDetailsItem) {
        viewHolders.edit_text_title.setText(projectTaskDetailsModel.title)
        if (projectTaskDetailsModel.startDate != null && projectTaskDetailsModel.startDate != "") {
            // The first part of the split raw date is parsed by dateHelper and reformatted as the
            // displayed day-month-year string. getTime then parses that displayed string back into
            // milliseconds.
            var date = dateHelper.getFormattedDateDDMMYYYY(
                dateHelper.parseDateYYYYMMDD(
                    projectTaskDetailsModel.startDate!!.split(*charArrayOf())[0]
                )
            )
            viewHolders.tv_start_date.setText(date)
            startMilliseconds = getTime(date)
            hasDate = true
        }
        if (projectTaskDetailsModel.endDate != null && projectTaskDetailsModel.endDate != "") {
            var date = dateHelper.getFormattedDateDDMMYYYY(
                dateHelper.parseDateYYYYMMDD(
                    projectTaskDetailsModel.endDate!!.split(*charArrayOf())[0]
                )
            )
            hasDate = true
            viewHolders.tv_end_date.setText(date)
            endMilliseconds = getTime(date)
        }
        // Existing attachments are appended to fileModels, so the counter starts at the task's
        // attachment count. With no attachments, a fresh empty list replaces fileModels before any
        // dialog receives it.
        if (projectTaskDetailsModel.attachments != null && projectTaskDetailsModel.attachments.size > 0) {
            fileModels.addAll(projectTaskDetailsModel.attachments)
            viewHolders.file_counter.setText(projectTaskDetailsModel.attachments.size.toString())
        } else {
            fileModels = ArrayList()
            viewHolders.file_counter.setText("0")
        }
        // Seeds both the editor and editorHtml, so saving without typing sends the original
        // description back.
        if (projectTaskDetailsModel.description != null) {
            viewHolders.editor
                .setHtml(projectTaskDetailsModel.description);
            editorHtml =
                projectTaskDetailsModel.description
        }
        // The !! throws if assignedUser is null. The name of the first assignee appears in the
        // label, and cancel_view is shown so it can be cleared.
        if (projectTaskDetailsModel.assignedUser!!.size > 0) {
            for (i in 0 until projectTaskDetailsModel.assignedUser.size) {
                assignModels.add(projectTaskDetailsModel.assignedUser[i])
            }
            if (assignModels.size > 0) {
                viewHolders.tv_add_people.setVisibility(View.VISIBLE)
                viewHolders.tv_add_people.setText(assignModels[0].name)
                viewHolders.cancel_view.setVisibility(View.VISIBLE)
            } else {
                viewHolders.rv_assigned.setVisibility(View.GONE)
                viewHolders.tv_add_people.setVisibility(View.VISIBLE)
            }
        }
        // Followers are copied and their label is made visible. This method does not set the
        // label's text; setSelectedfollowers writes the count.
        if (projectTaskDetailsModel.notifiedUsers!!.size > 0) {
            for (i in 0 until projectTaskDetailsModel.notifiedUsers.size) {
                folowerModels.add(projectTaskDetailsModel.notifiedUsers[i])
            }
            if (folowerModels.size > 0) {
                viewHolders.tv_add_follower.setVisibility(View.VISIBLE)
            } else {
                viewHolders.rv_follower.setVisibility(View.GONE)
                viewHolders.tv_add_follower.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Project members, handed by reference to both dropdown dialogs and updated in place by
     * setSelectedfollowers.
     */
    var mUserModel = ArrayList<ProjectUsersItem>()
    /**
     * GET projects/{projectId}/users with the stored session token. The call runs on the IO
     * scheduler and delivers to GetUserDataObserver on the main thread. The !! throws if no
     * session token is stored.
     */
    fun getUserData() {
        showLoading()
        CustomFastNetworking.callgetApi(
            localPreference.getString(PreferenceKeys.sessionToken)!!,
            "projects" + "/" + Constant.projectId + "/" + EndPoints.users
        )
            .getObjectObservable(ProjectMembersData::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GetUserDataObserver(this))

    }


    /**
     * Compares each follower with each member by userId. Every match marks the member selected and
     * adds one to the count, so a duplicate follower counts twice. Members are then sorted with
     * SelectedFollowersComparator. Example: 3 matches give "3 Followers", while 0 or 1 give the
     * singular word.
     */
    fun setSelectedfollowers() {
        var selectedCount = 0
        if (folowerModels.size > 0) {
            for (i in folowerModels.indices) {
                for (j in mUserModel.indices) {
                    if (mUserModel[j].userId == folowerModels.get(i).userId) {
                        mUserModel[j].isSelelected = true
                        selectedCount++
                    }
                }
            }
        }

        if (mUserModel.size > 1) {
            mUserModel.sortWith(SelectedFollowersComparator())
        }
        if (selectedCount > 1)
            viewHolders.tv_add_follower.setText(selectedCount.toString() + " Followers")
        else
            viewHolders.tv_add_follower.setText(selectedCount.toString() + " Follower")
    }

    /**
     * Assignee picker. A tap replaces the whole assignee list with the tapped user and shows that
     * name with the clear button. Its save callback does nothing.
     */
    private fun displayDropDownDialog() {
        UserDropDownDialog(
            this@EditTaskActivity,
            resources.getString(R.string.choose_assignee),
            mUserModel,
            object : UserDropDownDialog.onSpinClick {
                override fun spinClicked(
                    position: Int,
                    userModel: ArrayList<ProjectUsersItem>
                ) {
                    assignModels.clear()
                    assignModels.add(userModel[position])
                    if (assignModels.size > 0) {

                        viewHolders.tv_add_people.setVisibility(View.VISIBLE)
                        viewHolders.cancel_view.setVisibility(View.VISIBLE)
                        viewHolders.tv_add_people.setText(assignModels[0].name)
                    } else {
                        findViewById<View>(R.id.rv_assigned)
                            .visibility = View.GONE
                        viewHolders.tv_add_people.setVisibility(View.VISIBLE)
                    }

                }

            },
            false,
            object : OnSaveListener {
                override fun onSaveClicked(userModel: ArrayList<ProjectUsersItem>) {

                }

            }

        )

    }

    /**
     * Follower picker. Only the save callback acts. A non-empty selection replaces all followers
     * and writes the count with "Followers". An empty save keeps the previous followers.
     */
    private fun displayFollowersDropDownDialog() {
        UserDropDownDialog(
            this@EditTaskActivity,
            resources.getString(R.string.choose_followers),
            mUserModel,
            object : UserDropDownDialog.onSpinClick {
                override fun spinClicked(
                    position: Int,
                    userModel: ArrayList<ProjectUsersItem>
                ) {

                }

            },
            true,
            object : OnSaveListener {
                override fun onSaveClicked(userModel: ArrayList<ProjectUsersItem>) {
                    if (userModel.size > 0) {
                        folowerModels.clear()
                        folowerModels.addAll(userModel)
                        viewHolders.tv_add_follower.setVisibility(View.VISIBLE)
                        viewHolders.tv_add_follower.setText("")
                        viewHolders.tv_add_follower.setText(userModel.size.toString() + " Followers")
                    }

                }

            })

    }

    /**
     * Both attachment areas share the same permission-gated path. The clear button empties the
     * assignee list and restores the label's hint.
     */
    private fun initClickListeners() {
        viewHolders.assigned_dialog_event_show_click
            .setOnClickListener({ v -> displayDropDownDialog() })
        viewHolders.follower_dialog_event_show_click
            .setOnClickListener({ v -> displayFollowersDropDownDialog() })
        viewHolders.attachments.setOnClickListener {
            askForRunTimeStoragePermission()
        }
        viewHolders.cancel_view.setOnClickListener {
            viewHolders.tv_add_people.text = ""
            viewHolders.tv_add_people.hint = resources.getString(R.string.assigned_to)
            assignModels.clear()
            viewHolders.cancel_view.visibility = View.GONE
        }
        viewHolders.edit_task_attach_container.setOnClickListener {
            askForRunTimeStoragePermission()
        }
        viewHolders.start_date_container.setOnClickListener(StartDateClickListener(this))
        viewHolders.imgvw_clear?.setOnClickListener { viewHolders.edit_text_title.setText("") }
        viewHolders.end_date_container.setOnClickListener(EndDateClickListener(this))
        viewHolders.btn_edit_task.setOnClickListener({ v ->

            validateAndProceed()

        })
        viewHolders.tv_add_people.setOnClickListener(TvAddPeopleClickListener)
    }

    /**
     * Parses dd-MM-yyyy in the device time zone, so the result is local midnight of that day. If
     * parsing fails, the last stored value is returned. If no value was ever stored, the !!
     * throws.
     */
    fun getTime(str_date: String): Long {
        val sdf = SimpleDateFormat("dd-MM-yyyy")

        try {
            milliseconds = sdf.parse(str_date).time
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return milliseconds!!
    }

    /**
     * Checks the raw title text, then connectivity, and only then hides the keyboard and saves. A
     * snack appears only if none is already showing.
     */
    private fun validateAndProceed() {
        if (TextUtils.isEmpty(viewHolders.edit_text_title.text.toString())) {
            if (!isSnackShowing)
                showSnack(R.string.blank_title, true)
        } else {
            if (!networkMonitor.isConnected) {
                if (!isSnackShowing)
                    showSnack(R.string.no_internet, true)
            } else {
                CommonMethods.hideSoftKeyboard(this)
                updateTask()
            }
        }
    }

    /**
     * method for asking storage permission before showing the attachment dialog
     */
    fun askForRunTimeStoragePermission() {
        // Before API 23, storage permission is granted at install, so the dialog opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission()) showAttachmentDialog() else requestPermission()
        } else {
            showAttachmentDialog()
        }
    }

    /**
     * method which checks whether permission for api 23 or above is allowed or not
     *
     * @return status of permission
     */
    private fun checkPermission(): Boolean {
        val result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return result == PackageManager.PERMISSION_GRANTED
    }

    /**
     * method which requests for the storage permission
     */
    private fun requestPermission() {

        // When the system says a rationale should be shown, only a toast appears and no request is
        // made. The user then has to grant the permission from app settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            Toast.makeText(
                this,
                "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.",
                Toast.LENGTH_LONG
            )
                .show()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PERMISSION_REQUEST_CODE
            )
        }
    }

    /**
     * Grant opens the attachment dialog. A denial or an empty result only writes a log line.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        when (requestCode) {
            PERMISSION_REQUEST_CODE ->
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showAttachmentDialog()
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .")
                }
        }
    }

    /**
     * A new dialog is created on each open and stored in fileChooserDialog, which onActivityResult
     * later relies on. A session-expired callback forces a logout.
     */
    private fun showAttachmentDialog() {
        fileChooserDialog = FileChooserDialog(
            this@EditTaskActivity, resources.getString(R.string.choose), fileModels,
            object : OnFileSelectionDone {
                override fun OnSessionExpired() {
                    forceLogOut()
                }

                override fun OnFileSelectionDone() {
                    viewHolders.file_counter.setText(fileModels.size.toString())
                }

            })
        fileChooserDialog.show(supportFragmentManager, "confirm")
    }

    /**
     * PUT tasks/company/{companyId}/task/{taskId}. The body is built from the trimmed title, the
     * displayed date strings, editorHtml, both user lists and the attachments. The response goes
     * to UpdateTaskObserver on the main thread.
     */
    private fun updateTask() {
        showLoading()
        CustomFastNetworking.callPutApi(
            localPreference.getString(PreferenceKeys.sessionToken)!!,
            Constant.contentTypeValue,
            "tasks" + "/" + "company" + "/" + localPreference.getString(PreferenceKeys.companyId) + "/" + "task" + "/" + Constant.taskId,
            JsonObjectCreator.prepareCreateTaskJsonObject(
                viewHolders.edit_text_title.text.toString().trim(),
                viewHolders.tv_start_date.text.toString(),
                editorHtml,
                viewHolders.tv_end_date.text.toString(), localPreference.getString(PreferenceKeys.companyId)!!,
                folowerModels,
                assignModels,
                fileModels,
                dateHelper
            )
        )
            .getObjectObservable(TaskResponses::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UpdateTaskObserver(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles a file picked from the chooser. The !! on data throws if the result has no
        // intent. The path is then forwarded to the dialog that started the pick.
        if (requestCode == Constant.fileSelectCode && resultCode == AppCompatActivity.RESULT_OK) {
            val uri = data!!.data
            // Get the path
            val path = FilePickUtils.getSmartFilePath(this, uri!!)
            if (path != null) {
                fileChooserDialog.updateFileDataToList(path)
            } else {
                showSnack(R.string.invalid_file_path, true)
            }
        }
    }

    /**
     * Inflates with no parent and hands the view to the base class. The ViewHolder is bound to
     * that same view, which initTextEditor's findViewById lookups also rely on.
     */
    private fun initView() {
        val view = LayoutInflater.from(this).inflate(R.layout.activity_edit_task, null, false)
        inflateContentView(view)
        viewHolders = ViewHolder(view)
    }

    // Formats the given date in UTC and parses the result back into a local date string.

    fun localToGMT(date: Date): String {
        // The pattern has no time fields, so the time of day is dropped before the conversion
        // back.
        var sdf = SimpleDateFormat("dd-MM-yyyy")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        var gmtTime = sdf.format(date)

        return Date(gmtTime).toString()
    }


    /**
     * Unlike getTime, parse errors propagate to the caller. A success gives local midnight of the
     * given day.
     */
    @Throws(ParseException::class)
    fun convertStringtoDate(dateStr: String): Date {


        val formatter = SimpleDateFormat("dd-MM-yyyy")
        return formatter.parse(dateStr)
    }

    /**
     * After the default back handling, navigationHelper.finish is called with this activity and 0.
     */
    public override fun onBackPressed() {
        super.onBackPressed()
        navigationHelper.finish(this, 0)
    }

    /**
     * Wraps the base context with Calligraphy so views inflated here go through its font handling.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    override fun onResume() {
        super.onResume()
        // Below API 26 the screen is locked to portrait on every resume, and full-screen mode is
        // reapplied to the decor view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val decorView = window.decorView
        CommonMethods.fullScreencall(decorView)
    }

    /**
     * Base-class hook left empty, so a company change has no effect on this screen.
     */
    override fun getDataOnCompanyChanged() {}

    /**
     * Base-class hook left empty, so push data has no effect on this screen.
     */
    override fun notificationPushData() {}
}
