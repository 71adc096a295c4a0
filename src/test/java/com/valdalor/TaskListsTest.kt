/*
 * Drives the project screen, its task-group screens and the cross-project assignment list end to
 * end. Each test first builds its data at the backend through REST calls made with the session
 * from account(). It then logs in through the app and checks what the lists, bottom sheets,
 * dialogs and snack messages show, often reading the server back to confirm what the app saved.
 * The fields tok, cid and me are filled only by account(), so it must run first in every test.
 * openProject() keeps the project screen's controller so a test can stop and restart that screen
 * as other screens cover it.
 */
package com.valdalor

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.valdalor.activity.LoginActivity
import com.valdalor.activity.MyAllTaskActivity
import com.valdalor.activity.ProjectDetailsActivity
import com.valdalor.activity.TaskGroupDetailsActivity
import com.valdalor.dialog.AddGroupDialog
import com.valdalor.dialog.EditGroupDialog
import com.valdalor.util.Constant
import com.valdalor.util.PreferenceKeys
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** J17-J21 (a project's task lists and task groups) and J31 (my tasks across projects), on a tall screen that shows a group's tasks whole. */
@Config(qualifiers = "h1000dp")
class TaskListsTest : AppTest() {
    /**
     * Session id from account()'s login. post(), done() and groupOnServer() all send it, so they
     * cannot work before account() has run.
     */
    private var tok = ""
    /**
     * Company id, taken from the first entry of the login reply's companies list. Every task and
     * group path is scoped by it.
     */
    private var cid = 0
    /**
     * The logged-in user's id. Tests use it to assign tasks to this user and to remove this user
     * from a project.
     */
    private var me = 0
    private val app get() = RuntimeEnvironment.getApplication()
    private fun s(id: Int) = app.getString(id)

    /**
     * Constant's flags are static and outlive any one activity, so each test starts with both set
     * to false rather than with whatever an earlier test left.
     */
    @Before
    fun freshLists() {
        Constant.taskDetailsTaskAdded = false
        Constant.updateMemberList = false
    }

    // ---- the backend's side, set up as other devices would ----

    private fun account(name: String = "Ann"): String {
        // Signs up, then logs in at the backend with include=user, so the reply carries the user
        // id and the companies list as well as the session id. Returns the email so the app can
        // later log in as the same user.
        val email = signUp(name)
        val login = JSONObject(api("POST", "accounts/login?include=user", JSONObject().put("email", email).put("password", PASSWORD)))
        tok = login.getString("id")
        me = login.getInt("userId")
        cid = login.getJSONArray("companies").getJSONObject(0).getInt("_id")
        return email
    }

    /**
     * Every call goes with account()'s session, and the reply is parsed as one JSON object, so
     * this helper suits only calls that answer with an object.
     */
    private fun post(path: String, body: JSONObject) = JSONObject(api("POST", path, body, tok))
    /**
     * Creates a project in company cid with time logging off and returns its _id.
     */
    private fun project(title: String = "Apollo") =
        post("projects", JSONObject().put("company_id", cid).put("title", title).put("time_log", false)).getInt("_id")

    /** A new account that joins project [pid] through its invitation; returns the user's id. */
    private fun member(pid: Int, name: String): Int {
        // The email prefix is the name up to its first space, lowercased; for example "Xy Zw"
        // gives "xy". The project invitation goes out before the account exists, so the sign-up
        // that follows is the account that joins.
        val email = newEmail(name.substringBefore(" ").lowercase())
        post("projects/$pid/invite-by-emails", JSONObject().put("emails", JSONArray().put(email)))
        return JSONObject(api("POST", "accounts", JSONObject().put("email", email).put("password", PASSWORD)
            .put("name", name).put("company_name", "$name Co").put("terms", true))).getInt("_id")
    }

    /**
     * company_id is sent as a string here, while project_id is a number. subscribers is an empty
     * array unless follower is given, and then holds one entry for that user_id with a placeholder
     * name. minutes becomes the estimate, so 90 reads back in the edit dialog as 1 hour and 30
     * minutes.
     */
    private fun group(pid: Int, name: String, minutes: Int = 0, follower: Int? = null) = post("task-groups/company/$cid", JSONObject()
        .put("name", name).put("description", "About $name").put("company_id", "$cid").put("project_id", pid)
        .put("estimated_completion_time", minutes)
        .put("subscribers", JSONArray().apply { follower?.let { put(JSONObject().put("name", "x").put("user_id", it)) } })).getInt("_id")

    /**
     * more is changed in place and used as the body, so callers pass a fresh object. With no
     * assignee, assigned_to goes as JSON null, and the task then appears in no one's My Task list.
     */
    private fun task(pid: Int, gid: Int, title: String, assignee: Int? = null, more: JSONObject = JSONObject()) =
        post("tasks/company/$cid", more.put("title", title).put("task_group_id", gid).put("project_id", pid).put("company_id", cid)
            .put("assigned_to", assignee ?: JSONObject.NULL)).getInt("_id")

    /**
     * Marks the task completed with a completion time of 5. The raw reply is returned but never
     * read.
     */
    private fun done(tid: Int) = api("PUT", "tasks/company/$cid/task/$tid", JSONObject().put("status", "completed").put("completion_time", 5), tok)
    /**
     * Reads a group back with isMyTask=0. For a group that no longer exists, the reply carries an
     * error key instead, which the delete test checks.
     */
    private fun groupOnServer(gid: Int) = JSONObject(api("GET", "tasks/company/$cid/task-group/$gid?isMyTask=0", null, tok))
    /**
     * The session token the app stored in its own preferences. A test can log this session out at
     * the backend without the app knowing.
     */
    private fun appToken() = app.getSharedPreferences("valdalor_preferences", 0).getString(PreferenceKeys.sessionToken, null)

    // ---- the screens ----

    private fun View.all(): List<View> = if (this is ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).all() } else listOf(this)
    /**
     * Only TextViews that are shown count, so views hidden by a tab, a filter or an empty state
     * are ignored.
     */
    private fun View.texts() = all().filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
    /**
     * Matches the whole text exactly. If no shown view matches, first() throws, and that fails the
     * test at this point.
     */
    private fun View.row(text: String): TextView = all().filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }
    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id)
    /**
     * The screen's header text, which the assignment list also uses as the name of the active
     * filter.
     */
    private fun Activity.title() = text(R.id.tv_welcome_text)

    /** Scrolls [rv] to its end until [n] rows are there: the next page loads as the last row comes into view. */
    private fun scrollTo(rv: RecyclerView, n: Int) = waitFor("$n rows") {
        // Each poll scrolls to the current last row. As a new page arrives, itemCount grows and
        // the next poll scrolls further, until exactly n rows exist. With 12 groups and pages of
        // ten, the first scroll brings in rows 11 and 12.
        rv.adapter!!.itemCount.let { rv.scrollToPosition(it - 1); it == n }
    }

    /**
     * idle() first lets the pending fragment transaction that shows the dialog run. The cast is
     * unchecked, so a wrong tag gives null or fails only where the result is used.
     */
    private fun <T : DialogFragment> FragmentActivity.dialog(tag: String): T {
        idle()
        @Suppress("UNCHECKED_CAST")
        return supportFragmentManager.findFragmentByTag(tag) as T
    }

    /**
     * Text of the app's snack view inside this dialog's window, not the activity's.
     */
    private fun Dialog.snack() = findViewById<TextView>(R.id.show_snack_txt).text.toString()

    /** The bottom sheet on screen: picks the radio button labelled [label] and applies it (or clears with [clear]). */
    private fun sheet(label: String?, clear: Boolean = false) {
        // Acts on the latest dialog shown, so it must be called right after the sheet opens. With
        // label null, only apply or clear is pressed.
        val d = ShadowDialog.getLatestDialog()
        label?.let { d.window!!.decorView.row(it).performClick() }
        d.findViewById<View>(if (clear) R.id.clearTv else R.id.applyTv).performClick()
        idle()
    }

    /** The project screen's lifecycle, driven as the system would while other screens cover it. */
    private lateinit var projectScreen: ActivityController<ProjectDetailsActivity>

    /**
     * Logs in, taps the project's row on the dashboard, then polls the started intents until one
     * names ProjectDetailsActivity, since other intents may be queued first. The activity is built
     * from that same intent by hand, so its controller can be kept for lifecycle steps. The method
     * returns once the All list has at least one group.
     */
    private fun openProject(email: String, title: String = "Apollo"): ProjectDetailsActivity {
        val dash = logIn(email)
        val rv = dash.list(R.id.recycler_view_projectList)
        waitFor("the project") { rv.texts().contains(title) }
        rv.findContainingItemView(rv.row(title))!!.performClick()
        var intent: Intent? = null
        waitFor("the project screen") { intent = shadowOf(app).nextStartedActivity; intent?.component?.className == ProjectDetailsActivity::class.java.name }
        projectScreen = Robolectric.buildActivity(ProjectDetailsActivity::class.java, intent).setup()
        val pd = projectScreen.get()
        waitFor("the task groups") { pd.list(R.id.recycler_project_task_list).adapter!!.itemCount > 0 }
        return pd
    }

    /**
     * Taps the group's name in the All list and takes the screen it started. The wait holds until
     * that screen shows the group's name, which means its data has loaded.
     */
    private fun openGroup(pd: ProjectDetailsActivity, name: String): TaskGroupDetailsActivity {
        pd.list(R.id.recycler_project_task_list).row(name).performClick()
        val tg = next(TaskGroupDetailsActivity::class.java)
        waitFor("the group") { tg.text(R.id.tv_task_group_name) == name }
        return tg
    }

    // ---- J17 ----

    @Test
    fun j17_taskGroupsAndTasksPerTab() {
        val email = account()
        val pid = project()
        // Groups are listed newest first: Build, Design, then G10 to G03 fill the first page of
        // ten, and G02 and G01 come on page 2, for 12 rows in all.
        for (i in 1..10) group(pid, "G%02d".format(i))
        val design = group(pid, "Design")
        task(pid, design, "Sketch", me)
        task(pid, design, "Review")
        // Design gets two pending and three completed tasks. All shows only the two latest
        // completed (Old3, Old2), a link for the remaining one, and a completed-of-total counter
        // of 3 / 5.
        for (t in listOf("Old1", "Old2", "Old3")) done(task(pid, design, t))
        // The only issue task, unassigned, in the newest group; it is the single row left under
        // the Issues filter.
        task(pid, group(pid, "Build"), "Wire", null, JSONObject().put("issue", true))
        val pd = openProject(email)
        // All: newest group first, pending then the two latest completed tasks, and "More 1 completed task"
        var all = pd.list(R.id.recycler_project_task_list)
        waitFor("the tasks") { all.texts().containsAll(listOf("Build", "Wire", "Design", "3 / 5", "Sketch", "Review", "Old3", "Old2", "More 1 completed task")) }
        assertFalse(all.texts().contains("Old1"))
        // page 2 fails for want of a connection; the last row shown again asks for it once more
        unreachable { all.scrollToPosition(9) }
        // Position 9 is the last row of page 1. Rebinding it, once the backend is reachable again,
        // makes the list ask for page 2 once more, and the list then reaches all 12 rows.
        all.adapter!!.notifyItemChanged(9)
        scrollTo(all, 12)
        // Pending: no completed tasks
        pd.click(R.id.filter_tab_btn)
        val pending = pd.list(R.id.recycler_pending_task_list)
        waitFor("the pending tab") { pending.texts().containsAll(listOf("Design", "Sketch", "Review")) }
        assertFalse(pending.texts().contains("Old3"))
        // My Task: only the group holding my task, with my task alone
        pd.click(R.id.task_tab_btn)
        val mine = pd.list(R.id.recycler_my_task_list)
        waitFor("my tasks") { mine.texts().contains("Sketch") }
        // Exactly one group: groups without any of this user's tasks are left out, and inside
        // Design only the assigned task shows.
        assertEquals(1, mine.adapter!!.itemCount)
        assertFalse(mine.texts().contains("Review"))
        // the filter sheet on All
        pd.click(R.id.all_tab_btn)
        all = pd.list(R.id.recycler_project_task_list) // the page's view is made anew
        waitFor("the All tab again") { all.texts().contains("Design") }
        pd.click(R.id.ll_filter_by)
        // Issues narrows the list to the one group holding an issue task.
        sheet("Issues")
        waitFor("the issues") { all.adapter!!.itemCount == 1 && all.texts().contains("Wire") }
        pd.click(R.id.ll_filter_by)
        // Opening the sheet again shows the applied filter still checked.
        assertTrue((ShadowDialog.getLatestDialog().window!!.decorView.row("Issues") as RadioButton).isChecked)
        sheet("Reopened")
        // No task was reopened, so the empty view shows. The filter bar must stay visible, or the
        // filter could not be cleared from this state.
        waitFor("no reopened task") { pd.findViewById<View>(R.id.tv_no_item_view).isShown }
        assertTrue("the filter stays at hand", pd.findViewById<View>(R.id.ll_filter_by).isShown)
        pd.click(R.id.ll_filter_by)
        sheet(null, clear = true)
        // Clearing restores the unfiltered paged list, so both pages load again to 12 rows.
        scrollTo(all, 12)
    }

    @Test
    fun pendingAndMyTaskTabs_showServerErrors_andExpiredSession() {
        val email = account()
        val pid = project()
        task(pid, group(pid, "Design"), "Sketch", me)
        val pd = openProject(email)
        // The user is removed from the project while the screen is open, so the Pending tab's
        // request gets refused and the server's own message is shown.
        post("projects/$pid/delete/users", JSONObject().put("user_ids", JSONArray().put(me)))
        pd.click(R.id.filter_tab_btn)
        waitFor("the server's message") { pd.snack() == "You are not a member of this project" }
        idle(3000)
        // Logs the app's own session out at the backend. The My Task tab's request then reports an
        // expired session, and the app moves to the login screen.
        api("POST", "accounts/logout", null, appToken())
        pd.click(R.id.task_tab_btn)
        waitFor("the session to expire") { pd.snack() == s(R.string.session_expired) }
        next(LoginActivity::class.java)
    }

    // ---- J18 ----

    @Test
    fun j18_addTaskGroup() {
        val email = account()
        val pid = project()
        val bob = member(pid, "Bob")
        group(pid, "Design")
        val pd = openProject(email)
        pd.click(R.id.add_group_button)
        val d = pd.dialog<AddGroupDialog>("addProject")
        d.et_taskGroup_name.setText("Launch")
        d.et_taskGroup_description.setText("Go live")
        // Hours go up twice to 2; minutes go up three times and down once to 2. The estimate saved
        // is 2 × 60 + 2 = 122 minutes, checked on the server below.
        repeat(2) { d.iv_hour_counter_plus.performClick() }
        repeat(3) { d.iv_minute_counter_plus.performClick() }
        d.iv_minute_counter_minus.performClick()
        assertEquals("2" to "2", d.et_hour.text.toString() to d.et_minute.text.toString())
        // followers: found by search after a pause in typing; the same one twice is kept once
        d.tv_add_follower.setText("bo")
        waitFor("the people found") { d.multiAutoSuggestAdapter.count == 1 }
        repeat(2) { d.tv_add_follower.onItemClickListener.onItemClick(null, null, 0, 0) }
        assertEquals(1, d.fllwr_container.adapter!!.itemCount)
        // Saving closes the dialog and puts the new group first in All, above the existing one.
        d.tv_task_group_save_ripple.fingerTap()
        val all = pd.list(R.id.recycler_project_task_list)
        waitFor("the new group on top") { all.adapter!!.itemCount == 2 && all.findViewHolderForAdapterPosition(0)?.itemView?.texts()?.contains("Launch") == true }
        assertFalse(d.isAdded)
        // Page 1 lists groups newest first, so its first entry is the group just made.
        val gid = JSONArray(api("GET", "tasks/company/$cid/project/$pid/all?page=1", null, tok)).getJSONObject(0).getInt("_id")
        val g = groupOnServer(gid)
        assertEquals(listOf("Launch", "Go live", "122", "$bob"), listOf(g.getString("name"), g.getString("description"),
            g.getString("estimated_completion_time"), g.getJSONArray("subscribers").getJSONObject(0).getString("user_id")))
    }

    @Test
    fun addGroup_checksNameAndEstimate_andShowsServerError() {
        val email = account()
        val pid = project()
        group(pid, "Design")
        val pd = openProject(email)
        pd.click(R.id.add_group_button)
        val d = pd.dialog<AddGroupDialog>("addProject")
        // An empty name is refused inside the dialog, which stays open.
        d.tv_task_group_save_ripple.fingerTap()
        assertEquals(s(R.string.blank_task_name), d.dialog!!.snack())
        assertTrue(d.isAdded)
        // minutes run 1-59 and an hour counter at 1 steps down to an empty field
        d.et_minute.setText("75")
        assertEquals("", d.et_minute.text.toString())
        // From empty, plus gives 1 and minus goes back to empty rather than 0. At that point the
        // minus button is disabled.
        d.iv_hour_counter_plus.performClick()
        d.iv_hour_counter_minus.performClick()
        assertEquals("", d.et_hour.text.toString())
        assertFalse(d.iv_hour_counter_minus.isEnabled)
        // the server refuses once the user has left the project
        post("projects/$pid/delete/users", JSONObject().put("user_ids", JSONArray().put(me)))
        idle(3000)
        d.et_taskGroup_name.setText("Launch")
        d.tv_task_group_save_ripple.fingerTap()
        waitFor("the server's message") { pd.snack() == "You are not a member of this project" }
        assertEquals(1, pd.list(R.id.recycler_project_task_list).adapter!!.itemCount)
    }

    // ---- J19 ----

    @Test
    fun j19_viewTaskGroup() {
        val email = account()
        val pid = project()
        val design = group(pid, "Design")
        task(pid, design, "Sketch", me)
        // The member badge is built from one letter of each word, so the double space between the
        // words still gives two letters.
        task(pid, design, "Ink", member(pid, "Bob  Lee")) // two spaces between the names
        for (t in listOf("Old1", "Old2", "Old3")) done(task(pid, design, t))
        group(pid, "Empty")
        val pd = openProject(email)
        var tg = openGroup(pd, "Design")
        assertEquals("Ann", tg.text(R.id.tv_tg_created_by_userName))
        // The group was made moments earlier, so its creation date is today, in the "MMM dd, yyyy"
        // pattern of the default locale.
        assertEquals(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.getDefault()).format(LocalDate.now()), tg.text(R.id.tv_tg_created_by_date))
        val tasks = tg.list(R.id.recycler_task_list)
        // The group screen lists every task, including all three completed ones, unlike All, which
        // caps completed tasks at two.
        waitFor("its tasks") { tasks.texts().containsAll(listOf("Sketch", "Ink", "BL", "Old1", "Old2", "Old3")) }
        // "More 1 completed task" shows the completed ones only
        tg.onBackPressed()
        val all = pd.list(R.id.recycler_project_task_list)
        waitFor("the link") { all.texts().containsAll(listOf("More 1 completed task", "BL")) }
        assertTrue(pd.list(R.id.recycler_project_member_list).texts().contains("BL"))
        // The link opens the same group screen, but listing only the completed tasks.
        all.row("More 1 completed task").performClick()
        tg = next(TaskGroupDetailsActivity::class.java)
        waitFor("the completed tasks") { tg.list(R.id.recycler_task_list).texts().containsAll(listOf("Old1", "Old2", "Old3")) }
        assertFalse(tg.list(R.id.recycler_task_list).texts().contains("Sketch"))
        // a group with no task says so
        tg = openGroup(pd, "Empty")
        // A group with no tasks shows the empty view.
        assertTrue(tg.findViewById<View>(R.id.no_comment_view).isShown)
    }

    // ---- J20 ----

    @Test
    fun j20_editTaskGroup() {
        val email = account()
        val pid = project()
        val bob = member(pid, "Bob")
        // An estimate of 90 minutes and one follower, so the edit dialog must split the estimate
        // into 1 hour and 30 minutes and show one chip.
        val gid = group(pid, "Design", 90, bob)
        val tg = openGroup(openProject(email), "Design")
        tg.click(R.id.img_edit)
        val d = tg.dialog<EditGroupDialog>("addProject")
        assertEquals(listOf("Design", "About Design", "1", "30"), listOf(d.et_taskGroup_name, d.et_taskGroup_description, d.et_hour, d.et_minute).map { it.text.toString() })
        val chips = d.fllwr_container
        assertEquals(1, chips.adapter!!.itemCount)
        // Clearing the chip drops the follower; after saving, the server holds zero subscribers.
        chips.getChildAt(0).findViewById<View>(R.id.iv_clear).performClick()
        assertEquals(0, chips.adapter!!.itemCount)
        // An empty name is refused before any request, inside the dialog.
        d.et_taskGroup_name.setText("")
        d.tv_task_group_save_ripple.fingerTap()
        assertEquals(s(R.string.blank_task_name), d.dialog!!.snack())
        d.et_taskGroup_name.setText("Design v2")
        d.tv_task_group_save_ripple.fingerTap()
        waitFor("the edited group") { tg.text(R.id.tv_task_group_name) == "Design v2" }
        val g = groupOnServer(gid)
        // The estimate was not touched, so it stays 90.
        assertEquals(listOf("Design v2", "90", "0"), listOf(g.getString("name"), g.getString("estimated_completion_time"), "${g.getJSONArray("subscribers").length()}"))
    }

    // ---- J21 ----

    @Test
    fun j21_deleteTaskGroup() {
        val email = account()
        val pid = project()
        group(pid, "Keep")
        val gid = group(pid, "Design")
        task(pid, gid, "Sketch")
        val pd = openProject(email)
        val tg = openGroup(pd, "Design")
        // The project screen is paused and stopped, as it would be while the group screen covers
        // it. Its later restart and resume then run the path a returning screen takes.
        projectScreen.pause().stop()
        tg.click(R.id.img_delete)
        // Cancel leaves the group on the server.
        tg.dialog<DialogFragment>("confirm").dialog!!.findViewById<View>(R.id.tv_cancel_ripple).fingerTap()
        assertEquals("Design", groupOnServer(gid).getString("name"))
        tg.click(R.id.img_delete)
        // Confirming deletes the group. The screen shows the success snack, then finishes with
        // RESULT_OK, and the server answers with an error for that id.
        tg.dialog<DialogFragment>("confirm").dialog!!.findViewById<View>(R.id.tv_save_ripple).fingerTap()
        waitFor("the group to go") { tg.snack() == s(R.string.task_group_deleted_successfully) }
        waitFor("the screen to close") { tg.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(tg).resultCode)
        assertTrue(groupOnServer(gid).has("error"))
        // Hands the result to the project screen before it resumes, matching the order a returning
        // screen sees.
        shadowOf(pd).receiveResult(tg.intent, Activity.RESULT_OK, null)
        projectScreen.restart().resume()
        val all = pd.list(R.id.recycler_project_task_list)
        waitFor("the list without it") { all.texts().contains("Keep") }
        // Forty rounds of 25 ms, about one second, let any late reload settle. The single row then
        // shows that the deleted group did not come back.
        repeat(40) { Thread.sleep(25); idle() }
        assertEquals(1, all.adapter!!.itemCount)
    }

    @Test
    fun groupDeletedElsewhere_editAndDeleteShowServerError() {
        val email = account()
        val pid = project()
        val gid = group(pid, "Design")
        val tg = openGroup(openProject(email), "Design")
        // The group is deleted at the backend while its screen is open. Both edit and delete then
        // get the server's message, and the screen stays open.
        api("DELETE", "task-groups/company/$cid/task-group/$gid", null, tok)
        tg.click(R.id.img_edit)
        val d = tg.dialog<EditGroupDialog>("addProject")
        d.tv_task_group_save_ripple.fingerTap()
        waitFor("the edit refused") { tg.snack() == "Task group not found" }
        idle(3000)
        tg.click(R.id.img_delete)
        tg.dialog<DialogFragment>("confirm").dialog!!.findViewById<View>(R.id.tv_save_ripple).fingerTap()
        waitFor("the delete refused") { tg.snack() == "Task group not found" }
        idle(2500)
        // A refused delete must not close the screen.
        assertFalse(tg.isFinishing)
    }

    // ---- J31 ----

    @Test
    fun j31_myTasksAcrossProjects() {
        val email = account()
        val apollo = project("Apollo")
        val zeus = project("Zeus")
        // The member exists only so a task can be delegated to them.
        val bob = member(apollo, "Bob  Lee")
        val design = group(apollo, "Design")
        task(apollo, design, "Sketch", me)
        task(apollo, design, "Review")
        task(apollo, design, "Delegated", bob)
        // An issue in the second project, assigned to this user and starting today. It therefore
        // appears under Issues and also on the "My scheduled" card.
        task(zeus, group(zeus, "Ops"), "Deploy", me, JSONObject().put("issue", true).put("start_date", "${LocalDate.now()}T00:00:00.000Z"))
        val dash = logIn(email)
        // from the drawer
        dash.findViewById<View>(R.id.tv_my_task_ripple).fingerTap()
        var my = next(MyAllTaskActivity::class.java)
        assertEquals("My Assignments", my.title())
        val rv = my.list(R.id.recycler_all_my_task_list)
        waitFor("my tasks of both projects") { rv.texts().containsAll(listOf("Design", "Sketch", "Ops", "Deploy")) }
        // Only tasks assigned to this user are listed, across both projects. The unassigned task
        // and the delegated task are left out.
        assertFalse(rv.texts().contains("Review") || rv.texts().contains("Delegated"))
        for ((label, shown) in listOf("Issues" to "Deploy", "Staff I have assigned" to "Delegated")) {
            my.click(R.id.ll_filter_by)
            sheet(label)
            // Each filter renames the header after its label and leaves exactly one row.
            waitFor(label) { my.title() == label && rv.adapter!!.itemCount == 1 && rv.texts().contains(shown) }
        }
        // After the delegation filter, the delegated row shows the member's two-letter badge.
        assertTrue(rv.texts().contains("BL"))
        // a group opens its details in its own project
        rv.row("Design").performClick()
        next(TaskGroupDetailsActivity::class.java)
        // Opening a group from this list sets the shared project id to the group's own project.
        assertEquals(apollo, Constant.projectId)
        // from the dashboard's "My scheduled" card
        val cards = dash.list(R.id.task_details)
        // The dashboard shows four cards; the one at position 1 opens the scheduled list. The wait
        // also requires that card's holder to be bound before it is clicked.
        waitFor("the cards") { cards.adapter!!.itemCount == 4 && cards.findViewHolderForAdapterPosition(1) != null }
        cards.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        my = next(MyAllTaskActivity::class.java)
        assertEquals("My scheduled", my.title())
        waitFor("the scheduled task") { my.list(R.id.recycler_all_my_task_list).texts().contains("Deploy") }
        // Only the task starting today is scheduled.
        assertEquals(1, my.list(R.id.recycler_all_my_task_list).adapter!!.itemCount)
    }

    @Test
    fun myTasks_loadPagesOfTen() {
        val email = account()
        val pid = project()
        // Eleven groups, each with one of this user's tasks, one more than a page of ten.
        for (i in 1..11) task(pid, group(pid, "G%02d".format(i)), "T$i", me)
        val dash = logIn(email)
        dash.findViewById<View>(R.id.tv_my_task_ripple).fingerTap()
        val rv = next(MyAllTaskActivity::class.java).list(R.id.recycler_all_my_task_list)
        scrollTo(rv, 11)
        // One more second of idling must not add a duplicate or extra page: the count stays at 11.
        idle(1000)
        assertEquals(11, rv.adapter!!.itemCount)
    }
}
