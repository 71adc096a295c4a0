/*
 * Builds the screen that collects a new task's title, rich-text description, start and end dates,
 * one assignee, followers and file attachments, and posts them to the server. onCreate inflates
 * the layout into a ViewHolder, wires the listeners, starts loading the project's members for the
 * two pick dialogs and attaches the list adapters. The date pickers keep each date twice: as
 * dd-MM-yyyy text shown on screen, and as parsed milliseconds used only to keep the end date from
 * falling before the start date. The add button checks the title and connectivity, then createTask
 * sends the view texts and the three lists. On success the screen finishes with RESULT_OK, and
 * back finishes with RESULT_CANCELED; both network calls treat session errors and other errors the
 * same way.
 */
package com.valdalor.activity

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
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

import com.androidnetworking.error.ANError
import com.valdalor.BaseActivity
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.adapter.UserListAdapter
import com.valdalor.api.CustomFastNetworking
import com.valdalor.api.EndPoints
import com.valdalor.apimodels.responsemodel.ImageResponse
import com.valdalor.apimodels.responsemodel.ProjectMembersData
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
import java.util.Calendar

import jp.wasabeef.richeditor.RichEditor

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class CreateTaskActivity : BaseActivity() {

    /**
     * Followers picked in the follower dialog: replaced as a whole on each non-empty save, shrunk
     * by the adapter's delete callback, and sent by createTask.
     */
    internal var folowerModels: ArrayList<ProjectUsersItem> = ArrayList()
    /**
     * Assignee list: the assignee dialog clears it and adds the single picked user, cancel_view
     * empties it, and createTask sends it.
     */
    internal var assignModels: ArrayList<ProjectUsersItem> = ArrayList()
    lateinit var userListAdapter: UserListAdapter
    lateinit var fllwruserListAdapter: UserListAdapter
    lateinit var fileChooserDialog: FileChooserDialog
    /**
     * Set by initView, so onCreate must call initView before any other method that reads it.
     */
    lateinit var viewHolders: ViewHolder
    /**
     * Epoch milliseconds of the chosen start date; null until one is picked, and used only to
     * compare against endMilliseconds.
     */
    private var startMilliseconds: Long? = null
    private var endMilliseconds: Long? = null
    lateinit var handler: Handler
    /**
     * Latest HTML reported by the editor; stays empty if the description is never edited, and
     * createTask sends it as is.
     */
    var editorHtml = ""
    /**
     * Scratch value for getTime; it keeps the last successful parse, so a failed parse returns
     * that earlier value.
     */
    private var milliseconds: Long? = null
    /**
     * Attachments shared with FileChooserDialog, which fills it; its size is shown in file_counter
     * and createTask sends the whole list.
     */
    var fileModels = ArrayList<ImageResponse>()
    private val PERMISSION_REQUEST_CODE = 1
    /**
     * Project members from getUserData, read by both pick dialogs; it is empty until the response
     * arrives, and each response is appended rather than replacing the list.
     */
    private var mUserModel: ArrayList<ProjectUsersItem> = ArrayList()

    /**
     * The order matters: injection comes first, and initView must run before the listener, editor
     * and adapter setup, because all of them read viewHolders.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mainComponent = MainApplication.instance.mainComponent
        mainComponent!!.inject(this)
        initView()
        initClickListeners()
        setNavigationIcon(R.drawable.ic_arrow_home_back_white)
        // Routing the nav icon through onBackPressed means it also finishes with RESULT_CANCELED.
        setNavOnClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
        hideProfile()
        initTextEditor()
        getUserData()
        initAssignsAdapter()
        initFollowerAdapter()
        val welcome_text = resources.getString(R.string.create_task)
        setWelcomeText(welcome_text)
    }

    /**
     * Each toolbar button applies its style or alignment to the editor's current selection; the
     * buttons are looked up on the activity's view tree, not on the ViewHolder.
     */
    private fun initTextEditor() {
        findViewById<View>(R.id.action_bold).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewHolders.editor.setBold()
            }
        })

        findViewById<View>(R.id.action_italic).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewHolders.editor.setItalic()
            }
        })

        findViewById<View>(R.id.action_underline).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewHolders.editor.setUnderline()
            }
        })

        findViewById<View>(R.id.action_align_left).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewHolders.editor.setAlignLeft()
            }
        })

        findViewById<View>(R.id.action_align_center).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewHolders.editor.setAlignCenter()
            }
        })

        findViewById<View>(R.id.action_align_right).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewHolders.editor.setAlignRight()
            }
        })

        viewHolders.editor.setOnTextChangeListener(object : RichEditor.OnTextChangeListener {
            override fun onTextChange(text: String?) {
                // editorHtml only mirrors the latest change event; nothing else reads the editor's
                // content.
                editorHtml = text!!
            }
        })
    }

    /**
     * Fetches the members of project Constant.projectId; the request runs on the io scheduler and
     * the callbacks run on the main thread, so they can touch views, and each path hides the
     * loading indicator it shows.
     */
    fun getUserData() {
        showLoading()
        CustomFastNetworking.callgetApi(localPreference.getString(PreferenceKeys.sessionToken)!!,
                "projects/" + Constant.projectId + "/${EndPoints.users}")
                .getObjectObservable(ProjectMembersData::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ProjectMembersData> {
                    override fun onError(e: Throwable) {
                        hideLoading()
                        try {
                            // If the error has no message, the only visible effect is the hidden
                            // loader.
                            errorResponse = CommonMethods.parseError(e)
                            if (errorResponse != null && errorResponse!!.message != null) {
                                // The cast assumes a networking-library error; any other Throwable
                                // throws here, and the catch below only prints it.
                                if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) { // session expired
                                    if (!isSnackShowing) {
                                        showSnack(
                                                R.string.session_expired, true
                                        )
                                    }
                                    // The 2100 ms delay lets the session snack show before
                                    // forceLogOut leaves the screen.
                                    Handler().postDelayed({ forceLogOut() }, 2100)

                                } else {
                                    if (!isSnackShowing) showSnack(
                                            errorResponse!!.message!!, true
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }

                    }

                    override fun onNext(projectMembersData: ProjectMembersData) {
                        hideLoading()
                        // addAll appends, so a second successful load would list each member twice
                        // in the dialogs.
                        mUserModel.addAll(projectMembersData.projectUsers!!)
                    }

                    override fun onCompleted() {

                    }
                })
    }

    /**
     * Opens the assignee picker over mUserModel; only the pick callback acts, and the save
     * listener is empty.
     */
    private fun displayDropDownDialog() {
        val assignDialog = UserDropDownDialog(
                this, resources.getString(R.string.choose_assignee),
                mUserModel, object : UserDropDownDialog.onSpinClick {
            override fun spinClicked(pos: Int, tempList: ArrayList<ProjectUsersItem>) {
                // The pick indexes tempList, the list the dialog hands back, not mUserModel.
                // Clearing first keeps exactly one assignee, whose name is shown in tv_add_people
                // together with cancel_view to remove it.
                assignModels.clear()
                assignModels.add(tempList[pos])
                if (assignModels.size > 0) {
                    viewHolders.tv_add_people.visibility = View.VISIBLE
                    viewHolders.cancel_view.visibility = View.VISIBLE
                    viewHolders.tv_add_people.text = assignModels[0].name
                } else {
                    findViewById<RecyclerView>(R.id.rv_assigned).visibility = View.GONE
                    viewHolders.tv_add_people.visibility = View.VISIBLE
                }
            }
        }, false, object : OnSaveListener {
            override fun onSaveClicked(models: java.util.ArrayList<ProjectUsersItem>) {

            }
        }
        )
    }

    /**
     * Opens the follower picker; here the pick callback is empty and the followers arrive through
     * the save listener.
     */
    private fun displayFollowersDropDownDialog() {
        val followersDialog = UserDropDownDialog(
                this, resources.getString(R.string.choose_followers),
                mUserModel, object : UserDropDownDialog.onSpinClick {
            override fun spinClicked(pos: Int, tempList: java.util.ArrayList<ProjectUsersItem>) {
            }
        }, true, object : OnSaveListener {
            override fun onSaveClicked(models: java.util.ArrayList<ProjectUsersItem>) {
                Log.i("", "" + models)
                // Saving an empty choice leaves the previous followers in place. For example,
                // saving three users replaces the list and shows "3 Followers".
                if (models.size > 0) {
                    folowerModels.clear()
                    folowerModels.addAll(models)
                    viewHolders.tv_add_follower.visibility = View.VISIBLE
                    viewHolders.tv_add_follower.text = ""
                    viewHolders.tv_add_follower.text = models.size.toString() + " Followers"
                }
            }
        }
        )
    }

    /**
     * Binds rv_assigned to the same assignModels instance. On delete the row at pos is removed,
     * and the list is shown if rows remain, or the tv_add_people placeholder comes back when it is
     * empty.
     */
    private fun initAssignsAdapter() {
        userListAdapter = UserListAdapter(this,
                assignModels, object : OnAsigneeDeleted {
            override fun OnAsigneeDeleted(pos: Int) {
                assignModels.removeAt(pos)
                userListAdapter.refreshList(assignModels)
                if (assignModels.size > 0) {
                    findViewById<RecyclerView>(R.id.rv_assigned).visibility = View.VISIBLE
                    viewHolders.tv_add_people.visibility = View.GONE
                    userListAdapter.refreshList(assignModels)
                } else {
                    findViewById<RecyclerView>(R.id.rv_assigned).visibility = View.GONE
                    viewHolders.tv_add_people.visibility = View.VISIBLE
                }
            }

        })
        findViewById<RecyclerView>(R.id.rv_assigned).adapter = userListAdapter
    }

    /**
     * Same as the assignee adapter but over folowerModels; an empty list hides rv_follower and
     * shows the tv_add_follower placeholder again.
     */
    private fun initFollowerAdapter() {
        fllwruserListAdapter = UserListAdapter(this,
                folowerModels, object : OnAsigneeDeleted {
            override fun OnAsigneeDeleted(pos: Int) {
                folowerModels.removeAt(pos)
                fllwruserListAdapter.refreshList(folowerModels)
                if (folowerModels.size > 0) {
                    viewHolders.rv_follower.visibility = View.VISIBLE
                    viewHolders.tv_add_follower.visibility = View.GONE
                } else {
                    viewHolders.rv_follower.visibility = View.GONE
                    viewHolders.tv_add_follower.visibility = View.VISIBLE
                }
            }

        })
        viewHolders.rv_follower.adapter = fllwruserListAdapter
    }




    private fun initClickListeners() {
        viewHolders.assigned_dialog_event_show_click.setOnClickListener {
            displayDropDownDialog()
        }
        viewHolders.follower_dialog_event_show_click.setOnClickListener {
            displayFollowersDropDownDialog()
        }
        // Both attachment views go through the storage permission check before the chooser opens.
        viewHolders.attachments.setOnClickListener {
            askForRunTimeStoragePermission()
        }
        viewHolders.add_task_attach_container.setOnClickListener {
            askForRunTimeStoragePermission()
        }
        // The picker opens on today's date; its listener parameters shadow the year, month and day
        // values computed here.
        viewHolders.start_date_container.setOnClickListener {
            val c = Calendar.getInstance()
            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH)
            val day = c.get(Calendar.DAY_OF_MONTH)
            val dpd = DatePickerDialog(this@CreateTaskActivity, R.style.DialogTheme,
                    DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->

                        var month = ""
                        var day = ""
                        // The picker's month is zero-based, so 1 is added before zero-padding. For
                        // example, monthOfYear 2 and dayOfMonth 5 give "-03" and "05", so the text
                        // becomes "05-03-" followed by the year.
                        if ((monthOfYear + 1) < 10) {
                            month = "-0" + (monthOfYear + 1)

                        } else {
                            month = "-" + (monthOfYear + 1)
                        }

                        if ((dayOfMonth) < 10) {
                            day = "0" + (dayOfMonth)

                        } else {
                            day = "" + (dayOfMonth)
                        }
                        // getTime parses this same dd-MM-yyyy text, so the stored milliseconds and
                        // the shown text always come from one string.
                        startMilliseconds = getTime(day + month + "-" + year)
                        // an end date before the new start date is no longer valid
                        if (endMilliseconds != null && startMilliseconds != null) {
                            if (endMilliseconds!! < startMilliseconds!!) {
                                viewHolders.tv_end_date.text = ""
                            }
                        }

                        viewHolders.tv_start_date.text = day + month + "-" + year
                    },
                    year,
                    month,
                    day)
            dpd.show()

        }
        viewHolders.imgvw_clear.setOnClickListener {
            viewHolders.edit_text_title.setText("")
        }
        // Removes the assignee: it clears the name, restores the hint and empties assignModels;
        // rv_assigned is not touched.
        viewHolders.cancel_view.setOnClickListener {
            viewHolders.tv_add_people.text = ""
            viewHolders.tv_add_people.hint = resources.getString(R.string.assigned_to)
            assignModels.clear()
            viewHolders.cancel_view.visibility = View.GONE
        }
        viewHolders.end_date_container.setOnClickListener {
            // An end date can only be picked once a start date text exists.
            if (viewHolders.tv_start_date.text.toString() == "") {
                showSnack("Please choose a valid start date", true)
                return@setOnClickListener
            }

            val ca = Calendar.getInstance()
            val year = ca.get(Calendar.YEAR)
            val month = ca.get(Calendar.MONTH)
            val day = ca.get(Calendar.DAY_OF_MONTH)
            val dpd = DatePickerDialog(this@CreateTaskActivity, R.style.DialogTheme,
                    DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->

                        var month = ""
                        var day = ""
                        if ((monthOfYear + 1) < 10) {
                            month = "-0" + (monthOfYear + 1)

                        } else {
                            month = "-" + (monthOfYear + 1)
                        }

                        if ((dayOfMonth) < 10) {
                            day = "0" + (dayOfMonth)

                        } else {
                            day = "" + (dayOfMonth)
                        }
                        // endMilliseconds is overwritten before validation, which is why the
                        // rejection path below restores it.
                        endMilliseconds = getTime(day + month + "-" + year)
                        if (endMilliseconds != null && startMilliseconds != null) {
                            // Only a strictly earlier end date is rejected, so an end equal to the
                            // start is accepted. On rejection tv_end_date keeps its previous text and
                            // endMilliseconds goes back to it.
                            if (endMilliseconds!! < startMilliseconds!!) {
                                showSnack("Please Enter a valid end date", true)
                                endMilliseconds = if (viewHolders.tv_end_date.text.isEmpty()) null else getTime(viewHolders.tv_end_date.text.toString())
                                return@OnDateSetListener
                            }
                        }

                        viewHolders.tv_end_date.text = day + month + "-" + year

                    },
                    year,
                    month,
                    day)
            dpd.show()
        }
        // Only validateAndProceed can start task creation.
        viewHolders.btn_add_new_task.setOnClickListener {
            validateAndProceed()
        }
    }


    /**
     * Parses dd-MM-yyyy with the default locale and time zone, which gives midnight of that day,
     * so an end date equal to the start date compares equal. On a ParseException it returns the
     * previous successful result; if nothing has parsed yet, the !! throws.
     */
    fun getTime(date: String): Long {

        val sdf = SimpleDateFormat("dd-MM-yyyy")
        try {
            val mDate = sdf.parse(date)
            milliseconds = mDate.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return milliseconds!!
    }

    /*
    * validate all inputs before proceeding further
    * */
    private fun validateAndProceed() {
        // The title is the only required field, and it is checked without trimming, so a
        // whitespace-only title passes here while createTask sends it trimmed to empty.
        // Connectivity is checked next; dates, assignee, followers and files are optional.
        if (TextUtils.isEmpty(viewHolders.edit_text_title.text.toString())) {
            if (!isSnackShowing) {
                showSnack(R.string.blank_title, true)
            }
        } else if (!networkMonitor.isConnected) {
            if (!isSnackShowing) {
                showSnack(R.string.no_internet, true)
            }
        } else {
            CommonMethods.hideSoftKeyboard(this)
            createTask()
        }
    }


    /**
     * Runtime permission checks only apply from API 23 (M); older versions grant it at install, so
     * the chooser opens directly.
     */
    fun askForRunTimeStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission()) {
                requestPermission()
            } else {
                showAttachmentDialog()
            }
        } else {
            showAttachmentDialog()
        }
    }

    private fun checkPermission(): Boolean {
        val result = ContextCompat.checkSelfPermission(this@CreateTaskActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return result == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission() {
        // When a rationale is due, only a toast appears: no request is made and the chooser does
        // not open.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this@CreateTaskActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this@CreateTaskActivity, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show()
        } else {
            ActivityCompat.requestPermissions(this@CreateTaskActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSION_REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {

            // An empty grantResults, as when the request is cancelled, counts as denied; a denial
            // is only logged.
            PERMISSION_REQUEST_CODE ->
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showAttachmentDialog()
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .")
                }

        }
    }

    /**
     * Builds a new chooser each time and keeps it in fileChooserDialog so onActivityResult can
     * pass the picked file to it; it shares fileModels, and file_counter shows the count after
     * selection.
     */
    private fun showAttachmentDialog() {
        fileChooserDialog = FileChooserDialog(this, resources.getString(R.string.choose), fileModels, object : OnFileSelectionDone {

            override fun OnFileSelectionDone() {
                viewHolders.file_counter.text = fileModels.size.toString()
            }

            override fun OnSessionExpired() {
                // Unlike the network errors here, this logs out at once, with no snack or delay.
                forceLogOut()
            }
        })

        fileChooserDialog.show(supportFragmentManager, "confirm")
    }

    /***
     * create task api hit and handle its response
     */
    private fun createTask() {

        // Posts to "tasks/company/" followed by the stored company id. The dates are sent as their
        // displayed text, so a date that was never picked goes out as an empty string.
        showLoading()
        CustomFastNetworking
                .callPostApi(localPreference.getString(PreferenceKeys.sessionToken)!!,
                        Constant.contentTypeValue,
                        "tasks/company/" + localPreference.getString(PreferenceKeys.companyId),
                        JsonObjectCreator.prepareCreateTaskJsonObject(viewHolders.edit_text_title.text.toString().trim(),
                                viewHolders.tv_start_date.text.toString(), editorHtml,
                                viewHolders.tv_end_date.text.toString(), localPreference.getString(PreferenceKeys.companyId)!!,
                                folowerModels, assignModels,
                                fileModels, dateHelper))
                .getObjectObservable(TaskResponses::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TaskResponses> {
                    // Same handling as in getUserData; on any error the screen stays open with its
                    // inputs, so the user can try again.
                    override fun onError(e: Throwable) {
                        hideLoading()
                        try {
                            errorResponse = CommonMethods.parseError(e)
                            if (errorResponse != null && errorResponse!!.message != null) {
                                if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) { // session expired
                                    if (!isSnackShowing) {
                                        showSnack(
                                                R.string.session_expired, true
                                        )
                                    }
                                    Handler().postDelayed({ forceLogOut() }, 2100)

                                } else {
                                    if (!isSnackShowing) showSnack(
                                            errorResponse!!.message!!, true
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }

                    }

                    override fun onNext(taskResponse: TaskResponses) {
                        hideLoading()
                        // The response body is not read; success only closes the screen with
                        // RESULT_OK.
                        navigationHelper.finish(this@CreateTaskActivity, Activity.RESULT_OK)
                    }

                    override fun onCompleted() {

                    }
                })
    }


    /**
     * Inflates without a parent and hands the view to inflateContentView; the findViewById lookups
     * elsewhere in this class find these views only once that call has placed them in the
     * activity.
     */
    private fun initView() {
        val v = LayoutInflater.from(this).inflate(R.layout.activity_create_task, null, false)
        inflateContentView(v)
        viewHolders = ViewHolder(v)

    }


    /**
     * Handles only the file-select result with RESULT_OK. data and its uri are force-unwrapped,
     * and fileChooserDialog must already exist from showAttachmentDialog, or the lateinit access
     * throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //Detects request codes
        if (requestCode == Constant.fileSelectCode && resultCode == Activity.RESULT_OK) {
            val uri = data!!.data
            // A uri that cannot be resolved to a file path yields null and shows
            // invalid_file_path.
            val file = FilePickUtils.getSmartFilePath(this@CreateTaskActivity, uri!!)
            if (file != null) {
                fileChooserDialog.updateFileDataToList(file)
            } else {
                showSnack(R.string.invalid_file_path, true)
            }

        }
    }


    /**
     * This screen does nothing on push data or a company change.
     */
    override fun notificationPushData() {
    }

    override fun getDataOnCompanyChanged() {
    }




    class ViewHolder(v: View) {
        @BindView(R.id.edit_text_title)
        lateinit var edit_text_title: EditText

        @BindView(R.id.editor)
        lateinit var editor: RichEditor

        @BindView(R.id.imgvw_clear)
        lateinit var imgvw_clear: ImageView

        @BindView(R.id.start_date_container)
        lateinit var start_date_container: RelativeLayout

        @BindView(R.id.tv_start_date)
        lateinit var tv_start_date: TextView

        @BindView(R.id.cancel_view)
        lateinit var cancel_view: ImageView

        @BindView(R.id.tv_end_date)
        lateinit var tv_end_date: TextView

        @BindView(R.id.end_date_container)
        lateinit var end_date_container: RelativeLayout

        @BindView(R.id.assigned_dialog_event_show_click)
        lateinit var assigned_dialog_event_show_click: ImageView

        @BindView(R.id.follower_dialog_event_show_click)
        lateinit var follower_dialog_event_show_click: ImageView

        @BindView(R.id.add_task_attach_container)
        lateinit var add_task_attach_container: RelativeLayout

        @BindView(R.id.file_counter)
        lateinit var file_counter: TextView

        @BindView(R.id.comment_clear)
        lateinit var comment_clear: ImageView

        @BindView(R.id.attachments)
        lateinit var attachments: RelativeLayout

        @BindView(R.id.rv_assigned)
        lateinit var rv_assigned: RecyclerView

        @BindView(R.id.rv_follower)
        lateinit var rv_follower: RecyclerView

        @BindView(R.id.text_editor)
        lateinit var text_editor: LinearLayout

        @BindView(R.id.tv_add_people)
        lateinit var tv_add_people: TextView

        @BindView(R.id.tv_add_follower)
        lateinit var tv_add_follower: TextView

        @BindView(R.id.btn_add_new_task)
        lateinit var btn_add_new_task: TextView

        init {
            // ButterKnife finds the generated binding class for ViewHolder by name and runs it on
            // v.
            ButterKnife.bind(this, v)
        }

    }

    /**
     * super runs first, then navigationHelper finishes with RESULT_CANCELED, so the caller can
     * tell a backed-out screen from a created task.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        navigationHelper.finish(this@CreateTaskActivity, RESULT_CANCELED)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context so views inflated in this activity get Calligraphy's font
        // handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))

    }

    override fun onResume() {
        super.onResume()
        // Portrait is forced only below Android O (API 26); from O on, the orientation is left as
        // it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        // Full-screen mode is applied again on every resume.
        CommonMethods.fullScreencall(window.decorView)

    }
}
