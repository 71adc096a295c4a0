package com.valdalor

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.nkzawa.socketio.client.IO
import com.google.firebase.messaging.RemoteMessage
import com.valdalor.activity.DashBoardActivity
import com.valdalor.activity.LoginActivity
import com.valdalor.activity.NotificationListActivity
import com.valdalor.activity.ProjectDetailsActivity
import com.valdalor.activity.SplashScreenActivity
import com.valdalor.activity.TaskDetailsActivity
import com.valdalor.activity.TaskGroupDetailsActivity
import com.valdalor.api.EndPoints
import com.valdalor.service.MyFirebaseMessagingService
import com.valdalor.util.Constant
import com.valdalor.util.PreferenceKeys
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J32-J34, J53: the notification list, the socket's read marks and live badge, and pushes. */
class NotificationsTest : AppTest() {

    private class Acct(val email: String, val token: String, val cid: Int, val uid: Int)

    /** Ann's company with Bob in it, one project of both, and a task group in it. */
    private inner class Team {
        val ann = acct("Ann")
        val bob = acct("Bob", newEmail("bob").also { post(ann, "companies/${ann.cid}/invited-users", JSONObject().put("emails", JSONArray().put(it))) })
        val pid = post(ann, "projects", JSONObject().put("company_id", ann.cid).put("title", "Launch").put("time_log", false)).getInt("_id")
            .also { post(ann, "projects/$it/invite-by-emails", JSONObject().put("emails", JSONArray().put(bob.email))) }
        val gid = group(bob, "Week 1")

        fun group(by: Acct, name: String, followers: JSONArray = JSONArray()) = post(by, "task-groups/company/${ann.cid}", JSONObject()
            .put("name", name).put("company_id", ann.cid.toString()).put("project_id", pid).put("estimated_completion_time", 60)
            .put("subscribers", followers)).getInt("_id")

        /** Bob makes a task and assigns it to Ann, which notifies her. */
        fun assign(title: String) = post(bob, "tasks/company/${ann.cid}", JSONObject().put("title", title).put("task_group_id", gid)
            .put("project_id", pid).put("company_id", ann.cid).put("assigned", true).put("assigned_to", ann.uid)).getInt("_id")
    }

    private fun acct(name: String, email: String = newEmail(name.lowercase())): Acct {
        api("POST", "accounts", JSONObject().put("email", email).put("password", PASSWORD)
            .put("name", name).put("company_name", "$name's").put("terms", true))
        val login = JSONObject(api("POST", "accounts/login?include=user", JSONObject().put("email", email)
            .put("password", PASSWORD).put("device_token", "").put("ttl", "2592000000")))
        return Acct(email, login.getString("id"), login.getJSONObject("user").getInt("default_company_id"), login.getInt("userId"))
    }

    private fun post(a: Acct, path: String, body: JSONObject) = JSONObject(api("POST", path, body, a.token))

    private fun notes(a: Acct) = JSONArray(api("GET", "accounts/notifications?page=0", null, a.token))

    /**
     * The app's socket is one per process (nkzawa hands back the same socket for the address); the
     * screens of other tests in this JVM leave their listeners on it, which a fresh process would not have.
     */
    @Before
    @After
    fun freshProcessSocket() {
        IO.socket(EndPoints.socketBaseUrl).off()
        Constant.count = 0
    }

    private fun dashboard(a: Acct): DashBoardActivity {
        Constant.taskAdded = true
        val dash = logIn(a.email)
        waitFor("dashboard data") { !Constant.taskAdded && dash.findViewById<View>(R.id.progress_dialog).visibility != View.VISIBLE }
        return dash
    }

    private fun View.badge() = findViewById<TextView>(R.id.notification_count).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }
    private fun DashBoardActivity.badge() = window.decorView.badge()

    /** The toolbar bell → the notification list, first page loaded. */
    private fun openList(dash: DashBoardActivity): NotificationListActivity {
        dash.click(R.id.notification)
        val list = next(NotificationListActivity::class.java)
        waitFor("first page") { list.rows().adapter!!.itemCount > 0 }
        return list
    }

    private fun NotificationListActivity.rows(): RecyclerView = findViewById(R.id.notification_list)

    private fun RecyclerView.row(pos: Int): View {
        scrollToPosition(pos)
        idle()
        return findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun RecyclerView.texts() = (0 until adapter!!.itemCount).map { row(it).findViewById<TextView>(R.id.notification_text).text.toString() }

    /** The screen the app asked to start next (not started). */
    private fun started(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        waitFor("a screen to start") { intent = app.nextStartedActivity; intent != null }
        return intent!!
    }

    @Test
    fun j32_notificationListPagesAndOpensTargets() {
        val t = Team()
        t.group(t.bob, "Week 2", JSONArray().put(JSONObject().put("name", "Ann").put("user_id", t.ann.uid)))
        val tasks = (1..5).map { t.assign("Task $it") }
        val dash = dashboard(t.ann)
        val list = openList(dash)
        assertEquals(list.getString(R.string.notification), list.text(R.id.tv_welcome_text))
        // five to a page: the end of the first asks for the second
        list.rows().row(4)
        waitFor("second page") { list.rows().adapter!!.itemCount == 6 }
        val texts = list.rows().texts()
        assertEquals((5 downTo 1).map { "Bob assigned you the task Task $it" } + "Bob added you as a follower of Week 2", texts)
        assertEquals("Ann's", list.rows().row(0).findViewById<TextView>(R.id.company_name).text.toString())
        val time = list.rows().row(0).findViewById<TextView>(R.id.time_of_notification).text.toString()
        assertTrue(time, time.matches(Regex("moments ago|1 minute ago")))

        list.rows().row(1).performClick()
        assertEquals(TaskDetailsActivity::class.java.name, started().component!!.className)
        assertEquals(tasks[3], Constant.taskId)
        assertEquals(t.pid, Constant.projectId)
        assertEquals(t.ann.cid.toString(), list.localPreference.getString(PreferenceKeys.companyId))
        list.rows().row(5).performClick()
        assertEquals(TaskGroupDetailsActivity::class.java.name, started().component!!.className)
        assertEquals(-1, Constant.taskId)
        // Bob takes Ann into a project of his: the row opens the project on its All tab, no project opened before
        val own = post(t.bob, "projects", JSONObject().put("company_id", t.ann.cid).put("title", "Bob's").put("time_log", false)).getInt("_id")
        post(t.bob, "projects/$own/invite-by-emails", JSONObject().put("emails", JSONArray().put(t.ann.email)))
        post(t.bob, "task-groups/company/${t.ann.cid}", JSONObject().put("name", "Kickoff").put("company_id", "${t.ann.cid}").put("project_id", own))
        val again = openList(dash)
        assertEquals("Bob added you to the project Bob's", again.rows().texts()[0])
        Constant.taskType = ""
        again.rows().row(0).performClick()
        val open = started()
        assertEquals(ProjectDetailsActivity::class.java.name, open.component!!.className)
        assertEquals(own, Constant.projectId)
        val project = launch(ProjectDetailsActivity::class.java, open)
        waitFor("the project's group") { project.findViewById<RecyclerView>(R.id.recycler_project_task_list).adapter?.itemCount == 1 }
    }

    @Test
    fun j33_tapMarksNotificationRead() {
        val t = Team()
        val task = t.assign("Plan")
        val dash = dashboard(t.ann)
        waitFor("unread count") { Constant.count == 1 }
        val list = openList(dash)
        val row = list.rows().row(0)
        row.performClick()
        waitFor("the backend's ack") { Constant.count == 0 }
        assertTrue(notes(t.ann).getJSONObject(0).getBoolean("read"))
        assertEquals(task, Constant.taskId)
        // a row already read is not marked again: tapped again, redrawn, or in the list loaded anew
        Constant.count = 3
        row.performClick()
        list.rows().adapter!!.notifyDataSetChanged()
        list.rows().row(0).performClick()
        openList(dash).rows().row(0).performClick()
        Thread.sleep(500)
        assertEquals(3, Constant.count)
    }

    @Test
    fun j34_liveUnreadBadge() {
        val t = Team()
        t.assign("Plan")
        val dash = dashboard(t.ann)
        waitFor("badge from subscribe") { dash.badge() == "1" }
        // a dashboard made again and left (back from a push's task, or a new log-in) leaves no listener behind
        Robolectric.buildActivity(DashBoardActivity::class.java).setup().pause().stop().destroy()
        t.assign("Build")
        waitFor("badge from the pushed message") { dash.badge() == "2" }
        Thread.sleep(500)
        assertEquals(2, Constant.count)
    }

    /** Above 99 the badge reads "99+"; a message pushed while the list is open puts the row on top. */
    @Test
    fun badgeCapAndLiveRows() {
        val t = Team()
        repeat(100) { t.assign("Task $it") }
        val dash = dashboard(t.ann)
        waitFor("capped badge") { dash.badge() == "99+" }
        val list = openList(dash)
        t.assign("Fresh")
        waitFor("pushed row") { list.rows().adapter!!.itemCount == 6 }
        assertEquals("Bob assigned you the task Fresh", list.rows().texts()[0])
        assertEquals(101, Constant.count)
    }

    /** The list's call with a dead session: the session-expired snack, then the login screen. */
    @Test
    fun notificationListSessionExpiry() {
        val t = Team()
        val dash = dashboard(t.ann)
        api("POST", "accounts/logout", null, dash.localPreference.getString(PreferenceKeys.sessionToken))
        dash.click(R.id.notification)
        val list = next(NotificationListActivity::class.java)
        waitFor("session snack") { list.snack() == list.getString(R.string.session_expired) }
        next(LoginActivity::class.java)
    }

    private fun nm() = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Hands a push to the app's service; [tap] taps what it shows in the tray and returns the screen asked for. */
    private fun push(data: Map<String, String>, tap: Boolean = true): Intent? {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage("sender", data, "New task", "Bob assigned you a task"))
        val shown = shadowOf(nm()).allNotifications
        assertEquals(1, shown.size)
        assertEquals("New task", shadowOf(shown[0]).contentTitle)
        if (!tap) return null
        shown[0].contentIntent.send()
        return started()
    }

    @Test
    fun j53_pushOpensTaskOrGroup() {
        val t = Team()
        val task = t.assign("Plan")
        dashboard(t.ann)
        val ids = mapOf("company_id" to "${t.ann.cid}", "project_id" to "${t.pid}", "task_group_id" to "${t.gid}")
        val tap = push(ids + ("task_id" to "$task"))!!
        assertEquals(TaskDetailsActivity::class.java.name, tap.component!!.className)
        val details = launch(TaskDetailsActivity::class.java, tap)
        waitFor("the task") { details.text(R.id.tv_task_name) == "Plan" }
        assertEquals(task, Constant.taskId)
        assertTrue(Constant.fromNotification)

        val toGroup = push(ids)!!
        assertEquals(TaskGroupDetailsActivity::class.java.name, toGroup.component!!.className)
        assertEquals(t.gid, toGroup.getIntExtra("task_group_id", 0))
        assertFalse(toGroup.hasExtra("taskId"))
        // a push that names no group is still shown, with the ids it has
        assertEquals(t.pid, push(ids - "task_group_id")!!.getIntExtra("project_id", 0))
        // a push with data only is shown too
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage("sender", ids, null, null))
        assertNull(shadowOf(shadowOf(nm()).allNotifications[0]).contentTitle)
        // a push left untapped and replaced in the tray by the next: the tap opens the next one's task
        push(ids + ("task_id" to "$task"), tap = false)
        val lens = t.assign("Clean lens")
        assertEquals(lens, push(ids + ("task_id" to "$lens"))!!.getIntExtra("taskId", 0))
    }

    /** A push tapped in the tray while the app is in the background starts the launcher with its data. */
    @Test
    fun pushTappedInBackgroundRoutesThroughSplash() {
        val t = Team()
        val task = t.assign("Plan")
        dashboard(t.ann)
        val tray = Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity::class.java)
            .putExtra("company_id", "${t.ann.cid}").putExtra("project_id", "${t.pid}")
            .putExtra("task_group_id", "${t.gid}").putExtra("task_id", "$task")
        launch(SplashScreenActivity::class.java, tray)
        val details = next(TaskDetailsActivity::class.java)
        waitFor("the task") { details.text(R.id.tv_task_name) == "Plan" }
        assertEquals(task, Constant.taskId)
    }
}
