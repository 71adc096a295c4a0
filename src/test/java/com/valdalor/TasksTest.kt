/*
 * Walks the task screens end to end: creating, viewing, editing, completing, reopening and
 * deleting tasks, and working with comments, attachments and downloads. newProject() builds a
 * user, a project and a group at the backend, and each test adds its tasks there. The test then
 * logs in through the app and checks snacks, lists and the task as the server stored it. The
 * fields are set only by newProject(), so it must be the first call in each test. System-side
 * steps (permission grants, file picks, date and user pickers, the rich editor's callback, a child
 * screen's result) are simulated by the helpers.
 */
package com.valdalor

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.valdalor.activity.CreateTaskActivity
import com.valdalor.activity.EditTaskActivity
import com.valdalor.activity.LoginActivity
import com.valdalor.activity.ProjectDetailsActivity
import com.valdalor.activity.ReopenOrIssuesActivity
import com.valdalor.activity.TaskDetailsActivity
import com.valdalor.util.Constant
import com.valdalor.util.PreferenceKeys
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Tasks, comments and files (J22-J30), each from the login on through the app's own screens. */
class TasksTest : AppTest() {

    private lateinit var email: String
    private lateinit var tok: String
    private var cid = 0
    private var pid = 0
    /**
     * The group every newTask() call puts its task in.
     */
    private var gid = 0

    /** A new user whose company has the project "Apollo" with the task group "Design", made at the backend. */
    private fun newProject() {
        email = signUp()
        // include=user nests the user in the reply, and that user's default_company_id becomes
        // cid.
        val login = JSONObject(api("POST", "accounts/login?include=user", JSONObject().put("email", email)
            .put("password", PASSWORD).put("device_token", "").put("ttl", "2592000000")))
        tok = login.getString("id")
        cid = login.getJSONObject("user").getInt("default_company_id")
        pid = JSONObject(api("POST", "projects", JSONObject().put("company_id", cid).put("title", "Apollo"), tok)).getInt("_id")
        gid = JSONObject(api("POST", "task-groups/company/$cid",
            JSONObject().put("name", "Design").put("project_id", pid), tok)).getInt("_id")
        // These static flags outlive activities within the test process, so each test resets them
        // before any screen opens.
        Constant.reopen = false
        Constant.fromNotification = false
        Constant.taskDetailsTaskAdded = false
    }

    /** A task in the group, made at the backend; [body] adds fields. */
    private fun newTask(title: String, body: JSONObject = JSONObject()): JSONObject = JSONObject(api("POST", "tasks/company/$cid",
        body.put("title", title).put("task_group_id", gid).put("project_id", pid).put("company_id", cid), tok))

    /** Bob Stone (two spaces between the names), invited to the company, signed up and added to the project; returns his session token. */
    private fun addBob(): String {
        val mail = newEmail("bob")
        // Invited to the company before the account exists, then signed up and invited to the
        // project. The double space in the name is kept so the comment badge test can check it.
        api("POST", "companies/$cid/invited-users", JSONObject().put("emails", JSONArray().put(mail)), tok)
        api("POST", "accounts", JSONObject().put("email", mail).put("password", PASSWORD).put("name", "Bob  Stone")
            .put("company_name", "Stone").put("terms", true))
        api("POST", "projects/$pid/invite-by-emails", JSONObject().put("emails", JSONArray().put(mail)), tok)
        // The member's own token, so a comment can be posted as that user.
        return token(mail)
    }

    /**
     * Takes the first project user; the tests that call this have only the creator in the project.
     */
    private fun myId() = JSONObject(api("GET", "projects/$pid/users", null, tok)).getJSONArray("project_users").getJSONObject(0).getInt("user_id")

    private fun taskAt(id: Int) = JSONObject(api("GET", "tasks/company/$cid/task/$id", null, tok))

    private fun Activity.list(id: Int): RecyclerView = findViewById(id)

    /**
     * Waits until more than i children are laid out. getChildAt counts laid-out views, not adapter
     * positions, so only rows on screen can be reached.
     */
    private fun RecyclerView.row(i: Int): View {
        waitFor("row $i of ${resources.getResourceEntryName(id)}") { childCount > i }
        return getChildAt(i)
    }

    /** The first task row of the first group in [outer], one of the project's tab lists. */
    private fun Activity.taskRow(outer: Int): View = list(outer).row(0).findViewById<RecyclerView>(R.id.recycler_view_projectTaskList).row(0)

    /** Logs in and opens the project from the dashboard's list. */
    private fun openProject(): ProjectDetailsActivity {
        // Row 0 is the only project the new user has.
        logIn(email).list(R.id.recycler_view_projectList).row(0).performClick()
        return next(ProjectDetailsActivity::class.java)
    }

    /** Opens the first task of the project's All tab, and waits for its details. */
    private fun openTask(): TaskDetailsActivity {
        openProject().taskRow(R.id.recycler_project_task_list).findViewById<View>(R.id.task_container).performClick()
        // isDataSet turns true once the task's details have arrived, so the checks that follow
        // read loaded fields.
        return next(TaskDetailsActivity::class.java).also { d -> waitFor("task details") { d.isDataSet } }
    }

    /** What the editor's page reports to the app as the user types into it. */
    private fun Activity.typeRich(id: Int, html: String) {
        val editor = findViewById<WebView>(id)
        shadowOf(editor).webViewClient.shouldOverrideUrlLoading(editor, "re-callback://" + Uri.encode(html))
    }

    private fun pickDate(year: Int, month: Int, day: Int) {
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // month is 1-based here and DatePicker's is 0-based, so pickDate(2031, 5, 1) sets month
        // index 4.
        picker.updateDate(year, month - 1, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Returns DatePicker's 0-based month, so a May date reads back as 4.
     */
    private fun pickerDate() = (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker.let { listOf(it.year, it.month, it.dayOfMonth) }

    /** Picks the first user in the open user dialog; [save] for the multi-pick dialog. */
    private fun pickUser(save: Boolean) {
        val dialog = ShadowDialog.getLatestDialog()
        val users = dialog.findViewById<ListView>(R.id.listAddress)
        // Builds row 0 from the adapter and clicks it as item 0, as a tap on the first visible
        // user would.
        users.performItemClick(users.adapter.getView(0, null, users), 0, 0)
        // The follower dialog takes several users and applies them only on its save button.
        if (save) dialog.findViewById<View>(R.id.btn_save_task).performClick()
        idle()
    }

    private fun AppCompatActivity.dialog(tag: String): DialogFragment {
        // Polls until the fragment is actually added, not just present, since it is shown
        // asynchronously.
        waitFor("dialog $tag") { supportFragmentManager.findFragmentByTag(tag)?.isAdded == true }
        return supportFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    private fun DialogFragment.click(id: Int) {
        dialog!!.findViewById<View>(id).performClick()
        // A second of looper time lets the click's follow-up work run before the next check.
        idle(1000)
    }

    /** Lets the system grant the storage permission the activity asked for. */
    private fun grantStorage(activity: Activity) {
        // Fails unless the activity asked for write storage first. It then grants the permission
        // in the app and delivers the result with the activity's own request code, as the system
        // does after the user allows it.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(shadowOf(activity).lastRequestedPermission.requestCode,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
    }

    /** In the open file chooser, picks a file the way the system picker returns it: a content Uri. */
    private fun attach(host: AppCompatActivity, name: String, bytes: ByteArray = "hello".toByteArray()) {
        // The chooser's file entry starts a GET_CONTENT pick. The test registers bytes for a
        // downloads-documents content Uri ending in name and returns that Uri as the picked
        // result. The default content is the five bytes of "hello".
        val chooser = host.dialog("confirm")
        chooser.click(R.id.tv_file_title)
        val pick = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val uri = Uri.parse("content://com.android.providers.downloads.documents/document/$name")
        shadowOf(host.contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
    }

    /**
     * The chooser's list of files already uploaded.
     */
    private fun uploaded(host: AppCompatActivity): RecyclerView = host.dialog("confirm").dialog!!.findViewById(R.id.file_container)

    private fun DialogFragment.snack(): String = dialog!!.findViewById<TextView>(R.id.show_snack_txt).text.toString()

    private fun DialogFragment.tap(id: Int) = dialog!!.findViewById<View>(id).fingerTap()

    /** Hands [child]'s result back to [parent], as the system does once the child has finished. */
    private fun back(parent: Activity, child: Activity) {
        assertTrue(child.isFinishing)
        // Passes the child's own result code and data on.
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        idle()
    }

    /** Fills the completion-time dialog and taps done. */
    private fun AppCompatActivity.spent(hours: String, minutes: String): DialogFragment {
        // Empty fields are sent as given, which lets a test check the refusal of a missing time.
        val d = dialog("time")
        d.dialog!!.findViewById<EditText>(R.id.et_hour).setText(hours)
        d.dialog!!.findViewById<EditText>(R.id.et_minute).setText(minutes)
        d.tap(R.id.tv_done_ripple)
        return d
    }

    private fun comments(d: TaskDetailsActivity) = d.list(R.id.recycler_task_comment_list)

    private fun commentText(d: TaskDetailsActivity, i: Int) =
        comments(d).row(i).findViewById<TextView>(R.id.tv_comment_text).text.toString()

    /**
     * The status string the server stores, such as pending or completed.
     */
    private fun status(id: Int) = taskAt(id).getString("status")

    @Test
    fun j22_createTask() {
        newProject()
        addBob()
        val project = openProject()
        // The group row's add button opens the create screen.
        project.list(R.id.recycler_project_task_list).row(0).findViewById<View>(R.id.btn_add_new_task).performClick()
        val create = next(CreateTaskActivity::class.java)
        assertEquals(create.getString(R.string.create_task), create.text(R.id.tv_welcome_text))
        // An empty title is refused before any request.
        create.click(R.id.btn_add_new_task)
        assertEquals(create.getString(R.string.blank_title), create.snack())

        create.type(R.id.edit_text_title, "Draw the logo")
        create.typeRich(R.id.editor, "<b>Bold</b> lines")
        create.click(R.id.start_date_container)
        pickDate(2031, 5, 1)
        create.click(R.id.end_date_container)
        pickDate(2031, 5, 3)
        // The end date is shown as dd-MM-yyyy.
        assertEquals("03-05-2031", create.text(R.id.tv_end_date))
        create.click(R.id.assigned_dialog_event_show_click)
        pickUser(false)
        // The assignee dialog lists the creator first.
        assertEquals("Ann", create.text(R.id.tv_add_people))
        create.click(R.id.follower_dialog_event_show_click)
        // a search narrows the list; the row tapped in it is the one picked
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.reveal_items).setText("bob")
        pickUser(true)
        assertEquals("1 Followers", create.text(R.id.tv_add_follower))
        assertEquals("Bob  Stone", create.folowerModels.single().name)
        // Attachments need the storage permission first. The file is uploaded while the chooser is
        // open, and its save button sets the counter to 1.
        create.click(R.id.attachments)
        grantStorage(create)
        attach(create, "brief.txt")
        waitFor("upload") { uploaded(create).childCount == 1 }
        create.dialog("confirm").tap(R.id.tv_save_ripple)
        assertEquals("1", create.text(R.id.file_counter))
        create.click(R.id.btn_add_new_task)
        waitFor("create") { create.isFinishing }
        // The create screen finishes and its result goes back to the project screen, which then
        // shows the new task in the first group's first row.
        back(project, create)
        val row = project.taskRow(R.id.recycler_project_task_list)
        waitFor("new row") { row.findViewById<TextView>(R.id.task_name).text == "Draw the logo" }

        // The first group's first pending task on page 1 is the task just made.
        val task = JSONArray(api("GET", "tasks/company/$cid/project/$pid/all?page=1", null, tok))
            .getJSONObject(0).getJSONArray("pending_tasks").getJSONObject(0)
        val saved = taskAt(task.getInt("_id"))
        assertEquals("<b>Bold</b> lines", saved.getString("description"))
        // The server stores the dates as yyyy-MM-dd.
        assertEquals("2031-05-01", saved.getString("start_date"))
        assertEquals("2031-05-03", saved.getString("end_date"))
        assertEquals("Ann", saved.getJSONArray("assignedUser").getJSONObject(0).getString("name"))
        // One notified user: the follower picked above.
        assertEquals(1, saved.getJSONArray("notified_users").length())
        assertEquals("brief.txt", saved.getJSONArray("attachments").getJSONObject(0).getString("original_name"))
    }

    @Test
    fun createTask_datesNeedAStartAndKeepTheirOrder() {
        newProject()
        openProject().list(R.id.recycler_project_task_list).row(0).findViewById<View>(R.id.btn_add_new_task).performClick()
        val create = next(CreateTaskActivity::class.java)
        // The end date cannot be picked before a start date.
        create.click(R.id.end_date_container)
        assertEquals("Please choose a valid start date", create.snack())
        idle(3000)
        create.click(R.id.start_date_container)
        pickDate(2031, 5, 10)
        create.click(R.id.end_date_container)
        // An end before the start is refused, and the end field stays empty.
        pickDate(2031, 5, 9)
        assertEquals("Please Enter a valid end date", create.snack())
        assertEquals("", create.text(R.id.tv_end_date))
        create.click(R.id.end_date_container)
        pickDate(2031, 5, 12)
        create.click(R.id.start_date_container)
        // A start of the 20th is after the chosen end of the 12th, so the end date is cleared.
        pickDate(2031, 5, 20)
        assertEquals("", create.text(R.id.tv_end_date))
    }

    @Test
    fun j23_attachFiles() {
        newProject()
        newTask("Print flyers")
        val details = openTask()
        details.click(R.id.rl_attach_container)
        grantStorage(details)
        attach(details, "flyer.png")
        waitFor("upload") { uploaded(details).childCount == 1 }
        // The same file name again starts no upload (the progress view stays hidden), and the list
        // keeps one file.
        attach(details, "flyer.png")
        assertEquals(View.GONE, details.dialog("confirm").dialog!!.findViewById<View>(R.id.progress_dialog).visibility)
        assertEquals(1, uploaded(details).adapter!!.itemCount)
        // A wav file is refused by type.
        attach(details, "song.wav")
        assertEquals(details.getString(R.string.filetype), details.dialog("confirm").snack())
        idle(3000)
        // 26 shl 20 is 27,262,976 bytes, which is refused by size.
        attach(details, "big.pdf", ByteArray(26 shl 20))
        assertEquals(details.getString(R.string.filesize), details.dialog("confirm").snack())
        details.dialog("confirm").tap(R.id.tv_save_ripple)
        assertEquals("1", details.text(R.id.file_counter))
        details.typeRich(R.id.editor, "See the flyer")
        // The comment takes the chosen file along, so its row lists one attachment.
        details.click(R.id.send_btn)
        waitFor("comment") { comments(details).childCount == 1 }
        assertEquals(1, comments(details).row(0).findViewById<RecyclerView>(R.id.recycler_attachment).adapter!!.itemCount)
        // the screen made anew while the chooser is open (a rotation): the chooser, its callback lost, closes
        details.click(R.id.rl_attach_container)
        details.dialog("confirm")
        // recreate() gives a new activity that has no chooser fragment under the tag.
        assertEquals(null, recreate(details).supportFragmentManager.findFragmentByTag("confirm"))
    }

    @Test
    fun j23_permissionRationaleAndUnreadablePick() {
        newProject()
        newTask("Print flyers")
        val details = openTask()
        val pm = shadowOf(details.packageManager)
        // When a rationale should be shown, the app shows a toast pointing to the settings and
        // opens no chooser.
        pm.setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
        details.click(R.id.rl_attach_container)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("allow this permission in App Settings"))
        assertEquals(null, details.supportFragmentManager.findFragmentByTag("confirm"))
        pm.setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)
        details.click(R.id.rl_attach_container)
        grantStorage(details)
        val chooser = details.dialog("confirm")
        chooser.click(R.id.tv_file_title)
        val pick = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // No stream is registered for this Uri, so it cannot be read. The app reports an invalid
        // path and uploads nothing.
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.android.providers.downloads.documents/document/lost.txt")))
        assertEquals(details.getString(R.string.invalid_file_path), details.snack())
        assertEquals(0, uploaded(details).childCount)
    }

    @Test
    fun j24_taskDetails() {
        newProject()
        val me = myId()
        // The HTML description, this user as assignee and follower, and one attachment record, all
        // set at the backend.
        val id = newTask("Print flyers", JSONObject().put("description", "<i>Glossy</i>").put("assigned_to", me)
            .put("notified_users", JSONArray().put(JSONObject().put("user_id", me)))
            .put("attachments", JSONArray().put(JSONObject().put("location", "uploads/x").put("original_name", "a.pdf")
                .put("file_type", "pdf").put("size", 3)))).getInt("_id")
        api("POST", "tasks/project/$pid/task/$id/comments", JSONObject().put("text", "First!"), tok)
        val details = openTask()
        assertEquals("Print flyers", details.text(R.id.tv_task_name))
        // The description is shown as plain text, without its tags.
        assertEquals("Glossy", details.text(R.id.tv_task_description))
        assertFalse(details.findViewById<CheckBox>(R.id.checkBox_mark_as_completed).isChecked)
        // The user's name is one word, so the badge has one letter; a tap shows the full name in a
        // popup.
        assertEquals("A", details.text(R.id.member_name))
        details.click(R.id.member_name)
        assertEquals("Ann", shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<TextView>(R.id.tv_user_status).text.toString())
        val created = taskAt(id).getString("created_date").substring(0, 10).split("-")
        val month = java.text.DateFormatSymbols().shortMonths[created[1].toInt() - 1]
        // The creation date is shown as short month name, day and year, built here from the
        // server's created_date with the default month names.
        assertEquals("$month ${created[2]}, ${created[0]}", details.text(R.id.tv_created_by_date))
        assertEquals(1, details.list(R.id.recycler_project_follower_list).adapter!!.itemCount)
        assertEquals("First!", commentText(details, 0))
        assertEquals(1, details.list(R.id.recycler_task_attachment).adapter!!.itemCount)
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.img_edit).visibility)
        // For a pending task, edit is offered and reopen is hidden.
        assertEquals(View.GONE, details.findViewById<View>(R.id.img_reopen).visibility)
    }

    @Test
    fun j25_markDoneFromPendingTabAndDetails() {
        newProject()
        val first = newTask("Print flyers").getInt("_id")
        val project = openProject()
        project.click(R.id.filter_tab_btn)
        project.taskRow(R.id.recycler_pending_task_list).findViewById<View>(R.id.row_check).performClick()
        // With both fields empty, the time dialog refuses and stays open.
        assertEquals(project.getString(R.string.completiontime), project.spent("", "").snack())
        idle(3000)
        project.spent("1", "30")
        waitFor("done") { project.snack() == project.getString(R.string.task_completed_successfully) }
        assertEquals("completed", status(first))
        // 1 hour 30 minutes is stored as 90 minutes.
        assertEquals(90, taskAt(first).getInt("completion_time"))

        val second = newTask("Fold flyers", JSONObject().put("notified_users", JSONArray().put(JSONObject().put("user_id", myId())))).getInt("_id")
        val details = openTask()
        val box = details.findViewById<CheckBox>(R.id.checkBox_mark_as_completed)
        box.performClick()
        // Closing the time dialog with the cross cancels the completion and unticks the box.
        details.dialog("time").click(R.id.imgvw_cross)
        assertFalse(box.isChecked)
        box.performClick()
        details.spent("0", "45")
        waitFor("done") { status(second) == "completed" }
        waitFor("shown") { box.isChecked }
        assertEquals(45, taskAt(second).getInt("completion_time"))
        // Completing the task leaves its single follower in place.
        assertEquals(1, details.list(R.id.recycler_project_follower_list).adapter!!.itemCount)
    }

    @Test
    fun j25_markDoneFromMyTaskTab() {
        newProject()
        val id = newTask("Mine", JSONObject().put("assigned_to", myId())).getInt("_id")
        newTask("Other")
        val project = openProject()
        project.click(R.id.task_tab_btn)
        project.taskRow(R.id.recycler_my_task_list).findViewById<View>(R.id.row_check).performClick()
        // Two hours typed as "2" and "0" are enough to complete the task from the My Task tab.
        project.spent("2", "0")
        waitFor("done") { status(id) == "completed" }
        // back on All, the screen made anew (a rotation) while the time dialog is open: the tabs' pages
        // come back, the dialog, its callback lost, closes, and All asks for its list again
        project.click(R.id.all_tab_btn)
        project.taskRow(R.id.recycler_project_task_list).findViewById<View>(R.id.row_check).performClick()
        project.dialog("time")
        val again = recreate(project)
        assertEquals(null, again.supportFragmentManager.findFragmentByTag("time"))
        waitFor("the groups again") { again.list(R.id.recycler_project_task_list).adapter!!.itemCount == 1 }
        // made anew on the My Task tab, the screen comes back on it
        again.click(R.id.task_tab_btn)
        // Page index 2 of the pager is the My Task tab.
        assertEquals(2, recreate(again).findViewById<ViewPager>(R.id.project_details_viewpager).currentItem)
    }

    @Test
    fun j26_editTask() {
        newProject()
        val id = newTask("Print flyers", JSONObject().put("start_date", "2031-05-01T00:00:00.000Z")
            .put("end_date", "2031-05-09T00:00:00.000Z")).getInt("_id")
        val details = openTask()
        details.click(R.id.img_edit)
        val edit = next(EditTaskActivity::class.java)
        assertEquals("Print flyers", edit.text(R.id.edit_text_title))
        assertEquals("01-05-2031", edit.text(R.id.tv_start_date))
        // a new start date clears an end date before it and keeps one on or after it; the picker opens on the date shown
        edit.click(R.id.start_date_container)
        // The picker opens on the shown start date, with the month 0-based.
        assertEquals(listOf(2031, 4, 1), pickerDate())
        pickDate(2031, 5, 20)
        // A start of the 20th is after the old end of the 9th, so the end date is cleared.
        assertEquals("", edit.text(R.id.tv_end_date))
        edit.click(R.id.end_date_container)
        pickDate(2031, 5, 25)
        edit.click(R.id.start_date_container)
        assertEquals(listOf(2031, 4, 20), pickerDate())
        pickDate(2031, 5, 21)
        // A start of the 21st is not after the end of the 25th, so the end date is kept.
        assertEquals("25-05-2031", edit.text(R.id.tv_end_date))
        edit.type(R.id.edit_text_title, "")
        edit.click(R.id.btn_edit_task)
        // An empty title is refused before any request.
        assertEquals(edit.getString(R.string.blank_title), edit.snack())
        edit.type(R.id.edit_text_title, "Print posters")
        edit.typeRich(R.id.editor, "<u>A2</u>")
        edit.click(R.id.btn_edit_task)
        waitFor("saved") { edit.isFinishing }
        back(details, edit)
        // After a successful edit, the details screen also finishes, with RESULT_OK for its own
        // parent.
        assertTrue(details.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
        val saved = taskAt(id)
        assertEquals("Print posters", saved.getString("title"))
        assertEquals("<u>A2</u>", saved.getString("description"))
        assertEquals(listOf("2031-05-21", "2031-05-25"), listOf(saved.getString("start_date"), saved.getString("end_date")))
    }

    @Test
    fun j27_deleteTask() {
        newProject()
        val id = newTask("Print flyers").getInt("_id")
        val details = openTask()
        details.click(R.id.img_delete)
        val confirm = details.dialog("confirm")
        assertEquals(details.getString(R.string.task_delete), confirm.dialog!!.findViewById<TextView>(R.id.tv_title).text.toString())
        // Cancel leaves the task pending on the server.
        confirm.tap(R.id.tv_cancel_ripple)
        assertEquals("pending", status(id))
        details.click(R.id.img_delete)
        details.dialog("confirm").tap(R.id.tv_save_ripple)
        waitFor("deleted") { details.snack() == details.getString(R.string.task_deleted_successfully) }
        // The screen closes some time after the success snack, so 2.2 seconds pass before the
        // check.
        idle(2200)
        assertTrue(details.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
        assertTrue(api("GET", "tasks/company/$cid/task/$id", null, tok).contains("not found"))
    }

    /** Opens the completed task [title] from the All tab, where its row opens it in reopen mode. */
    private fun openCompleted(title: String): TaskDetailsActivity {
        val id = newTask(title).getInt("_id")
        // _id is sent in the body as well as in the path.
        api("PUT", "tasks/company/$cid/task/$id", JSONObject().put("_id", id).put("status", "completed").put("completion_time", 5), tok)
        return openTask()
    }

    @Test
    fun j28_reopenTask() {
        newProject()
        val details = openCompleted("Print flyers")
        assertTrue(details.findViewById<CheckBox>(R.id.checkBox_mark_as_completed).isChecked)
        // A completed task shows a ticked box and hides edit.
        assertEquals(View.GONE, details.findViewById<View>(R.id.img_edit).visibility)
        details.click(R.id.img_reopen)
        val reopen = next(ReopenOrIssuesActivity::class.java)
        assertEquals(reopen.getString(R.string.reopen), reopen.text(R.id.tv_welcome_text))
        assertEquals("Print flyers", reopen.text(R.id.edit_text_title))
        reopen.type(R.id.edit_text_title, "")
        reopen.click(R.id.btn_add_new_task)
        // An empty title is refused on the reopen screen too.
        assertEquals(reopen.getString(R.string.blank_title), reopen.snack())
        reopen.type(R.id.edit_text_title, "Print flyers again")
        reopen.typeRich(R.id.editor, "Colours were off")
        reopen.click(R.id.start_date_container)
        pickDate(2031, 6, 2)
        reopen.click(R.id.assigned_dialog_event_show_click)
        pickUser(false)
        reopen.click(R.id.btn_add_new_task)
        waitFor("reopened") { reopen.isFinishing }
        // Once the reopen screen finishes, the details screen also finishes, with RESULT_OK.
        back(details, reopen)
        assertTrue(details.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
        val child = JSONArray(api("GET", "tasks/company/$cid/project/$pid/all?page=1", null, tok))
            .getJSONObject(0).getJSONArray("pending_tasks").getJSONObject(0)
        assertEquals("Print flyers again", child.getString("title"))
        // The reopened copy is a new pending task whose parent_task_id is the id the details
        // screen stored in Constant.taskId. It is flagged reopen and not issue.
        assertEquals(Constant.taskId, child.getInt("parent_task_id"))
        assertTrue(child.getBoolean("reopen"))
        assertFalse(child.getBoolean("issue"))
        assertEquals("2031-06-02", child.getString("start_date"))
        assertEquals("Ann", child.getJSONArray("assignedUser").getJSONObject(0).getString("name"))
    }

    @Test
    fun j28_raiseIssueAndCancelledUntick() {
        newProject()
        val details = openCompleted("Print flyers")
        val box = details.findViewById<CheckBox>(R.id.checkBox_mark_as_completed)
        // Unticking a completed task opens the reopen screen. Backing out of it leaves the box
        // ticked.
        box.performClick()
        val cancelled = next(ReopenOrIssuesActivity::class.java)
        cancelled.onBackPressed()
        back(details, cancelled)
        assertTrue(box.isChecked)
        details.click(R.id.img_issue)
        val issue = next(ReopenOrIssuesActivity::class.java)
        assertEquals(issue.getString(R.string.raise_issue), issue.text(R.id.tv_welcome_text))
        // The title comes prefilled, so saving without changes goes through.
        issue.click(R.id.btn_add_new_task)
        waitFor("raised") { issue.isFinishing }
        // Filtered by issue, the first pending task of the first group is the new issue, linked to
        // its parent.
        val child = JSONArray(api("GET", "tasks/company/$cid/project/$pid/all?filter=issue&page=1", null, tok))
            .getJSONObject(0).getJSONArray("pending_tasks").getJSONObject(0)
        assertEquals(Constant.taskId, child.getInt("parent_task_id"))
        assertTrue(child.getBoolean("issue"))
    }

    @Test
    fun j29_comments() {
        newProject()
        val id = newTask("Print flyers").getInt("_id")
        // Posted with the member's own token, so the comment belongs to the member.
        api("POST", "tasks/project/$pid/task/$id/comments", JSONObject().put("text", "From Bob"), addBob())
        val details = openTask()
        // The badge takes one letter from each word, even with the double space in the name.
        assertEquals("BS", comments(details).row(0).findViewById<TextView>(R.id.commented_by_button).text.toString())
        // The inline edit area of another user's comment is hidden.
        assertEquals(View.GONE, comments(details).row(0).findViewById<View>(R.id.editor_cotainer).visibility)
        details.typeRich(R.id.editor, "a")
        details.click(R.id.send_btn)
        // A one-character comment is refused by the length check before any request.
        assertEquals(details.getString(R.string.length_check), details.snack())
        idle(3000)
        details.typeRich(R.id.editor, "<b>Nice</b>")
        details.click(R.id.send_btn)
        waitFor("added") { comments(details).adapter!!.itemCount == 2 }
        assertEquals(details.getString(R.string.comment_added_successfully), details.snack())
        // The new comment is listed first, shown without its HTML tags.
        assertEquals("Nice", commentText(details, 0))
        idle(3000)
        comments(details).row(0).findViewById<View>(R.id.img_task_edit).performClick()
        // Edit loads the comment's text, without tags, into the comment field, and the next send
        // saves it as an edit.
        assertEquals("Nice", details.text(R.id.edit_text_comment))
        details.typeRich(R.id.editor, "Nicer")
        details.click(R.id.send_btn)
        waitFor("edited") { details.snack() == details.getString(R.string.comment_edited_successfully) }
        assertEquals("Nicer", commentText(details, 0))
        idle(3000)
        comments(details).row(0).findViewById<View>(R.id.img_task_delete).performClick()
        details.dialog("confirm").tap(R.id.tv_save_ripple)
        waitFor("deleted") { details.snack() == details.getString(R.string.comment_delete_successfully) }
        waitFor("row gone") { comments(details).adapter!!.itemCount == 1 }
        assertEquals("From Bob", commentText(details, 0))
        // Only the member's comment remains, both on screen and on the server.
        assertEquals(1, taskAt(id).getJSONArray("comments").length())
    }

    /** A file uploaded to the project at the backend, as the upload call answers it. */
    private fun upload(name: String, text: String): JSONObject {
        // Posts a hand-built multipart body with one text file part, using the session token as
        // Authorization. The reply is the stored file record, which the caller puts into a task's
        // attachments as is.
        val c = URL(backend.apiUrl() + "tasks/project/$pid/uploadfile").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Authorization", tok)
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ")
        // Each part line ends in CRLF, and the body closes with the boundary followed by "--".
        c.outputStream.use { it.write(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"$name\"\r\n" +
            "Content-Type: text/plain\r\n\r\n$text\r\n--XyZ--\r\n").toByteArray()) }
        return JSONObject(c.inputStream.bufferedReader().readText())
    }

    private fun download(details: TaskDetailsActivity, i: Int, grant: Boolean) {
        details.list(R.id.recycler_task_attachment).row(i).findViewById<View>(R.id.attachment_image).performClick()
        // The permission is asked for only on a first download; later calls pass false because it
        // is already granted.
        if (grant) grantStorage(details)
        details.dialog("confirm").tap(R.id.tv_save_ripple)
    }

    @Test
    fun j30_downloadAttachment() {
        newProject()
        newTask("Print flyers", JSONObject().put("attachments", JSONArray().put(upload("notes.txt", "plan B"))))
        val details = openTask()
        details.list(R.id.recycler_task_attachment).row(0).findViewById<View>(R.id.attachment_image).performClick()
        grantStorage(details)
        val confirm = details.dialog("confirm")
        // The confirm title is the file's original name followed by the download text.
        assertEquals("notes.txt " + details.getString(R.string.downoload_file),
            confirm.dialog!!.findViewById<TextView>(R.id.tv_title).text.toString())
        confirm.tap(R.id.tv_save_ripple)
        waitFor("download") { details.snack() == "File saved to downloads" }
        // The file is saved under the public Downloads directory with its original name.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "notes.txt")
        assertEquals("plan B", saved.readText())
    }

    @Test
    fun j30_missingFileAndBadNameAreRefused() {
        newProject()
        // Both records point to a location with no file behind it; the second has ".." as its
        // name.
        fun file(name: String) = JSONObject().put("location", "uploads/gone.txt").put("original_name", name).put("file_type", "text").put("size", 1)
        newTask("Print flyers", JSONObject().put("attachments", JSONArray().put(file("gone.txt")).put(file(".."))))
        val details = openTask()
        download(details, 0, true)
        // The server answers that the file does not exist.
        waitFor("download error") { details.snack() == "File not found" }
        idle(3000)
        download(details, 1, false)
        // The name ".." is refused as an invalid path.
        assertEquals(details.getString(R.string.invalid_file_path), details.snack())
    }

    @Test
    fun taskDetails_serverErrorAndSessionExpiry() {
        newProject()
        val id = newTask("Print flyers").getInt("_id")
        val details = openTask()
        // The task is deleted at the backend while its screen is open, so sending a comment gets
        // the server's message.
        api("DELETE", "tasks/company/$cid/task/$id", null, tok)
        details.typeRich(R.id.editor, "Still there?")
        details.click(R.id.send_btn)
        waitFor("comment error") { details.snack() == "Task not found" }
        idle(3000)

        // Logs out the session the app itself holds. The next send then reports an expired session
        // and moves to the login screen.
        api("POST", "accounts/logout", null, details.localPreference.getString(PreferenceKeys.sessionToken))
        details.click(R.id.send_btn)
        waitFor("session error") { details.snack() == details.getString(R.string.session_expired) }
        next(LoginActivity::class.java)
    }
}
