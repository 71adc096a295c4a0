/*
 * Drives the reopen and raise-issue form, reusing the create-task layout and its ViewHolder.
 * onCreate injects dependencies, fills the title from Constant.projectTaskModel, wires the editor
 * and click handlers, and loads project members. The chosen assignee, followers, attachments and
 * editor HTML stay in fields until the submit button validates and posts them. Both network calls
 * share showError, and a picked file reaches the attachment dialog through onActivityResult.
 */
package com.valdalor.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.androidnetworking.error.ANError
import com.valdalor.BaseActivity
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.api.CustomFastNetworking
import com.valdalor.api.EndPoints
import com.valdalor.apimodels.responsemodel.ImageResponse
import com.valdalor.apimodels.responsemodel.ProjectMembersData
import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.apimodels.responsemodel.TaskResponses
import com.valdalor.dialog.FileChooserDialog
import com.valdalor.dialog.UserDropDownDialog
import com.valdalor.interfaces.OnFileSelectionDone
import com.valdalor.interfaces.OnSaveListener
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.FilePickUtils
import com.valdalor.util.JsonObjectCreator
import com.valdalor.util.PreferenceKeys

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

/**
 * Reopens a completed task or raises an issue on it, as Constant.reopenOrIssue says. Either way a
 * new task linked to the task in Constant.taskId is filled in on the create-task form and posted
 * like a new task; RESULT_OK tells TaskDetailsActivity it was created.
 */
class ReopenOrIssuesActivity : BaseActivity() {

    /**
     * Followers chosen in the follower dialog; the whole list is replaced on each non-empty save.
     */
    internal var folowerModels = ArrayList<ProjectUsersItem>()
    /**
     * Holds at most one user, because the assignee callback clears it before adding.
     */
    internal var assignModels = ArrayList<ProjectUsersItem>()
    /**
     * Attachments handed to FileChooserDialog; the file counter shows its size.
     */
    var fileModels = ArrayList<ImageResponse>()
    /**
     * Project members for both user dialogs, appended by getUserData when its response arrives.
     */
    private var mUserModel = ArrayList<ProjectUsersItem>()
    /**
     * HTML from the rich-text editor, updated on every change and never null.
     */
    var editorHtml = ""
    lateinit var viewHolders: CreateTaskActivity.ViewHolder
    /**
     * Kept so that onActivityResult can hand the picked file to the open dialog.
     */
    lateinit var fileChooserDialog: FileChooserDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainApplication.instance.mainComponent!!.inject(this)
        val v = LayoutInflater.from(this).inflate(R.layout.activity_create_task, null, false)
        inflateContentView(v)
        // viewHolders must be set before initTextEditor and initClickListeners, which both read
        // it.
        viewHolders = CreateTaskActivity.ViewHolder(v)
        setNavigationIcon(R.drawable.ic_arrow_home_back_white)
        setNavOnClick(View.OnClickListener { onBackPressed() })
        hideProfile()
        setWelcomeText(Constant.nextActivityHeader)
        viewHolders.btn_add_new_task.text = Constant.nextActivityHeader
        // The new task starts with the title of the task it reopens or raises an issue on.
        viewHolders.edit_text_title.setText(Constant.projectTaskModel.title)
        initTextEditor()
        initClickListeners()
        // Started last; mUserModel stays empty until the response arrives.
        getUserData()
    }

    private fun initTextEditor() {
        val editor = viewHolders.editor
        // Maps each toolbar button id to an editor command and gives every button a click listener
        // that runs its command.
        mapOf<Int, () -> Unit>(
                R.id.action_bold to { editor.setBold() },
                R.id.action_italic to { editor.setItalic() },
                R.id.action_underline to { editor.setUnderline() },
                R.id.action_align_left to { editor.setAlignLeft() },
                R.id.action_align_center to { editor.setAlignCenter() },
                R.id.action_align_right to { editor.setAlignRight() }
        ).forEach { (id, action) -> findViewById<View>(id).setOnClickListener { action() } }
        // A null text from the editor is stored as an empty string.
        editor.setOnTextChangeListener { text -> editorHtml = text ?: "" }
    }

    private fun initClickListeners() {
        // In the assignee picker, picking a user replaces any earlier choice and shows the cancel
        // icon.
        viewHolders.assigned_dialog_event_show_click.setOnClickListener {
            UserDropDownDialog(this, resources.getString(R.string.choose_assignee), mUserModel,
                    object : UserDropDownDialog.onSpinClick {
                        override fun spinClicked(pos: Int, tempList: ArrayList<ProjectUsersItem>) {
                            assignModels.clear()
                            assignModels.add(tempList[pos])
                            viewHolders.tv_add_people.text = assignModels[0].name
                            viewHolders.cancel_view.visibility = View.VISIBLE
                        }
                    }, false, object : OnSaveListener {
                // Saving does nothing here; only the pick callback sets the assignee.
                override fun onSaveClicked(models: ArrayList<ProjectUsersItem>) {}
            })
        }
        // The follower picker acts on save rather than on pick, and an empty save keeps the
        // followers chosen before.
        viewHolders.follower_dialog_event_show_click.setOnClickListener {
            UserDropDownDialog(this, resources.getString(R.string.choose_followers), mUserModel,
                    object : UserDropDownDialog.onSpinClick {
                        override fun spinClicked(pos: Int, tempList: ArrayList<ProjectUsersItem>) {}
                    }, true, object : OnSaveListener {
                override fun onSaveClicked(models: ArrayList<ProjectUsersItem>) {
                    if (models.size > 0) {
                        folowerModels.clear()
                        folowerModels.addAll(models)
                        // For example, saving 3 users shows "3 Followers".
                        viewHolders.tv_add_follower.text = models.size.toString() + " Followers"
                    }
                }
            })
        }
        // Clears the assignee and restores the hint text, leaving the followers untouched.
        viewHolders.cancel_view.setOnClickListener {
            viewHolders.tv_add_people.text = ""
            viewHolders.tv_add_people.hint = resources.getString(R.string.assigned_to)
            assignModels.clear()
            viewHolders.cancel_view.visibility = View.GONE
        }
        // The picked file comes back as a content Uri, which FilePickUtils reads without a
        // storage permission.
        viewHolders.attachments.setOnClickListener { showAttachmentDialog() }
        viewHolders.add_task_attach_container.setOnClickListener { showAttachmentDialog() }
        viewHolders.imgvw_clear.setOnClickListener { viewHolders.edit_text_title.setText("") }
        viewHolders.start_date_container.setOnClickListener { pickDate(viewHolders.tv_start_date) }
        // Requiring a start date first means pickDate always has a start text to parse when an end
        // date is picked.
        viewHolders.end_date_container.setOnClickListener {
            if (viewHolders.tv_start_date.text.toString() == "")
                showSnack("Please choose a valid start date", true)
            else
                pickDate(viewHolders.tv_end_date)
        }
        // Submit goes through validation before any request is sent.
        viewHolders.btn_add_new_task.setOnClickListener { validateAndProceed() }
    }

    /**
     * Shows the date as "dd-MM-yyyy" in target. An end date before the start date is refused, and
     * a new start date after the end date clears the end date.
     */
    private fun pickDate(target: TextView) {
        val c = Calendar.getInstance()
        DatePickerDialog(this, R.style.DialogTheme, DatePickerDialog.OnDateSetListener { _, year, month, day ->
            val date = String.format(Locale.US, "%02d-%02d-%d", day, month + 1, year)
            val start = viewHolders.tv_start_date.text.toString()
            val end = viewHolders.tv_end_date.text.toString()
            // The test is strict less-than, so an end date on the start day is accepted; a refused
            // pick leaves target unchanged.
            if (target == viewHolders.tv_end_date && getTime(date) < getTime(start)) {
                showSnack("Please Enter a valid end date", true)
                return@OnDateSetListener
            }
            // A blank end date is skipped because getTime cannot parse it; only a set end date is
            // compared with the new start.
            if (target == viewHolders.tv_start_date && end != "" && getTime(end) < getTime(date))
                viewHolders.tv_end_date.text = ""
            target.text = date
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * Parses "dd-MM-yyyy" in the default time zone to epoch milliseconds, so two picks of the same
     * day compare equal; unparseable text throws.
     */
    private fun getTime(date: String): Long = SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(date)!!.time

    private fun showAttachmentDialog() {
        // A new dialog is built on each open and stored in fileChooserDialog, replacing the
        // earlier one.
        fileChooserDialog = FileChooserDialog(this, resources.getString(R.string.choose), fileModels, object : OnFileSelectionDone {
            override fun OnFileSelectionDone() {
                // The counter is refreshed from fileModels once the dialog reports it is done.
                viewHolders.file_counter.text = fileModels.size.toString()
            }

            override fun OnSessionExpired() {
                // A session expiry inside the dialog logs out at once, with no delay or snack.
                forceLogOut()
            }
        })
        fileChooserDialog.show(supportFragmentManager, "confirm")
    }

    private fun getUserData() {
        showLoading()
        // The request runs on the io scheduler and results arrive on the main thread. A stored
        // session token must exist, or the double-bang throws.
        CustomFastNetworking.callgetApi(localPreference.getString(PreferenceKeys.sessionToken)!!,
                "projects/" + Constant.projectId + "/${EndPoints.users}")
                .getObjectObservable(ProjectMembersData::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ProjectMembersData> {
                    // Shares showError with createLinkedTask, and that path also hides the loader.
                    override fun onError(e: Throwable) = showError(e)

                    override fun onNext(members: ProjectMembersData) {
                        hideLoading()
                        // Members are appended to mUserModel; a null projectUsers throws.
                        mUserModel.addAll(members.projectUsers!!)
                    }

                    override fun onCompleted() {}
                })
    }

    private fun validateAndProceed() {
        // Checks run in order, title then connection, and the first failure shows one snack and
        // stops. A title of only spaces passes here and is trimmed before sending.
        if (TextUtils.isEmpty(viewHolders.edit_text_title.text.toString())) {
            if (!isSnackShowing) showSnack(R.string.blank_title, true)
        } else if (!networkMonitor.isConnected) {
            if (!isSnackShowing) showSnack(R.string.no_internet, true)
        } else {
            CommonMethods.hideSoftKeyboard(this)
            createLinkedTask()
        }
    }

    /**
     * Posts the new task to "tasks/company/<companyId>", the create-task call; the body's
     * parent_task_id and reopen/issue flags tie it to the original task.
     */
    private fun createLinkedTask() {
        showLoading()
        // companyId is read once and used both in the path and in the body; a missing value
        // throws.
        val companyId = localPreference.getString(PreferenceKeys.companyId)!!
        // Dates are sent as the "dd-MM-yyyy" text shown, or empty when none was picked, and
        // dateHelper is passed to the body builder.
        CustomFastNetworking
                .callPostApi(localPreference.getString(PreferenceKeys.sessionToken)!!,
                        Constant.contentTypeValue,
                        "tasks/company/$companyId",
                        JsonObjectCreator.prepareReOpenOrRaiseIssueJsonObject(viewHolders.edit_text_title.text.toString().trim(),
                                viewHolders.tv_start_date.text.toString(), editorHtml,
                                viewHolders.tv_end_date.text.toString(), companyId,
                                folowerModels, assignModels, fileModels, dateHelper))
                .getObjectObservable(TaskResponses::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TaskResponses> {
                    override fun onError(e: Throwable) = showError(e)

                    override fun onNext(taskResponse: TaskResponses) {
                        hideLoading()
                        // The response body is not read; the screen only closes with RESULT_OK.
                        navigationHelper.finish(this@ReopenOrIssuesActivity, Activity.RESULT_OK)
                    }

                    override fun onCompleted() {}
                })
    }

    /**
     * Shared error path: hides the loader, parses the error into errorResponse and shows its
     * message. On a session error it shows the expiry notice instead and forces a logout 2100 ms
     * later. A non-ANError fails the cast and is only printed.
     */
    private fun showError(e: Throwable) {
        hideLoading()
        try {
            errorResponse = CommonMethods.parseError(e)
            if (errorResponse != null && errorResponse!!.message != null) {
                if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                    if (!isSnackShowing) showSnack(R.string.session_expired, true)
                    Handler().postDelayed({ forceLogOut() }, 2100)
                } else {
                    if (!isSnackShowing) showSnack(errorResponse!!.message!!, true)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful pick with fileSelectCode is handled; other results are ignored here.
        if (requestCode == Constant.fileSelectCode && resultCode == Activity.RESULT_OK) {
            // Both the intent and its Uri must be present, and fileChooserDialog must already be
            // set, since lateinit throws otherwise.
            val file = FilePickUtils.getSmartFilePath(this, data!!.data!!)
            // A null result means no usable path was found, so the invalid-path snack is shown
            // instead.
            if (file != null)
                fileChooserDialog.updateFileDataToList(file)
            else
                showSnack(R.string.invalid_file_path, true)
        }
    }

    /**
     * Push data needs no handling on this screen.
     */
    override fun notificationPushData() {
    }

    /**
     * A company change reloads nothing here.
     */
    override fun getDataOnCompanyChanged() {
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Finishes with RESULT_CANCELED, so the caller can tell a back press from a created task.
        navigationHelper.finish(this, RESULT_CANCELED)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with Calligraphy so its font settings apply to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    override fun onResume() {
        super.onResume()
        // Portrait is forced only below Android O; on O and later the orientation is left as
        // declared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Full-screen mode is reapplied on every resume.
        CommonMethods.fullScreencall(window.decorView)
    }
}
