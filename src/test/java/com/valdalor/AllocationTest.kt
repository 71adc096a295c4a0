/*
 * Drives the monitor-allocation and user-allocation screens against the test backend and checks
 * the assigned and overdue counts, filters, search, paging and admin-only access they show. Each
 * test first calls staff(), which uses direct api calls to create Ann's company, the Apollo
 * project, Bob as an invited member and his four tasks. It stores the token and ids in fields that
 * post, joiner and task then rely on. The screens are reached by logging in through the UI and
 * tapping the dashboard entry, and checks poll the shown TextViews of the lists with waitFor until
 * the expected text appears.
 */
package com.valdalor

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdalor.activity.DashBoardActivity
import com.valdalor.activity.LoginActivity
import com.valdalor.activity.MonitorAllocationActivity
import com.valdalor.activity.UserAllocationDetailsActivity
import com.valdalor.util.PreferenceKeys
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

/** J45 (monitor the staff's allocation) and J46 (one user's allocated and overdue tasks). */
class AllocationTest : AppTest() {
    /**
     * tok, cid and pid hold empty or zero values until staff() fills them, so post, joiner and
     * task must only run after it: they send tok and build their paths from cid and pid.
     */
    private var tok = ""
    private var cid = 0
    private var pid = 0
    private var bobEmail = ""
    /**
     * Fixed when the test object is made, so every task date and every date pick in one test uses
     * the same day, even if the run crosses midnight.
     */
    private val today = LocalDate.now()
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("valdalor_preferences", 0)

    /**
     * The answer is parsed as a JSON object, so a reply that is not an object makes the call
     * throw.
     */
    private fun post(path: String, body: JSONObject) = JSONObject(api("POST", path, body, tok))

    /** A new account that joins the company (and, with [inProject], the project) through an invitation; returns its e-mail. */
    private fun joiner(name: String, inProject: Boolean = false): String {
        val email = newEmail(name.lowercase())
        // The invitation goes out before the account exists, to the project when inProject is set
        // and otherwise to the company alone; the sign-up below then uses the same invited
        // address.
        if (inProject) post("projects/$pid/invite-by-emails", JSONObject().put("emails", JSONArray().put(email)))
        else post("companies/$cid/invited-users", JSONObject().put("emails", JSONArray().put(email)))
        api("POST", "accounts", JSONObject().put("email", email).put("password", PASSWORD).put("name", name)
            .put("company_name", "$name Co").put("terms", true))
        return email
    }

    /**
     * until defaults to from, so one date makes a one-day task and no date sends JSON null for
     * both, which makes an undated task; the new task's _id is returned.
     */
    private fun task(gid: Int, title: String, to: Int, from: LocalDate? = null, until: LocalDate? = from) =
        post("tasks/company/$cid", JSONObject().put("title", title).put("task_group_id", gid).put("project_id", pid)
            .put("company_id", cid).put("assigned_to", to).put("start_date", from?.toString() ?: JSONObject.NULL)
            .put("end_date", until?.toString() ?: JSONObject.NULL)).getInt("_id")

    /** Ann, an admin, and Bob, who has a task today, an undated one, a late one and a finished one in project Apollo. */
    private fun staff(): String {
        // Ann signs up on her own, and her login answer supplies both the token (its id) and the
        // _id of her first company.
        val ann = signUp("Ann")
        val login = JSONObject(api("POST", "accounts/login?include=user", JSONObject().put("email", ann).put("password", PASSWORD)))
        tok = login.getString("id")
        cid = login.getJSONArray("companies").getJSONObject(0).getInt("_id")
        pid = post("projects", JSONObject().put("company_id", cid).put("title", "Apollo").put("time_log", false)).getInt("_id")
        bobEmail = joiner("Bob", true)
        // Bob's login is used only to learn his userId for the assigned_to field.
        val bob = JSONObject(api("POST", "accounts/login?include=user", JSONObject().put("email", bobEmail)
            .put("password", PASSWORD))).getInt("userId")
        val gid = post("task-groups/company/$cid", JSONObject().put("name", "Work").put("company_id", "$cid").put("project_id", pid)).getInt("_id")
        task(gid, "Today task", bob, today)
        task(gid, "Undated", bob)
        // Late runs from two days ago to yesterday, so it has ended before today.
        task(gid, "Late", bob, today.minusDays(2), today.minusDays(1))
        // The Finished task is dated today and then set completed, and it counts neither way:
        // Bob's 2 assigned are Today task and Undated, and his 1 overdue is Late.
        api("PUT", "tasks/company/$cid/task/${task(gid, "Finished", bob, today)}", JSONObject().put("status", "completed").put("completion_time", 5), tok)
        return ann
    }

    /**
     * Depth-first, with each parent ahead of its children; a view that is not a group yields only
     * itself.
     */
    private fun View.all(): List<View> = if (this is ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).all() } else listOf(this)
    /**
     * Only TextViews that are currently shown count, so hidden labels inside a row never enter a
     * comparison.
     */
    private fun View.texts() = all().filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
    /**
     * Finds the first shown TextView whose text equals name exactly and returns the shown texts of
     * the list item that holds it; it throws if there is no such text or if it lies outside an
     * item.
     */
    private fun RecyclerView.rowOf(name: String): List<String> =
        findContainingItemView(all().filterIsInstance<TextView>().first { it.isShown && it.text.toString() == name })!!.texts()

    private fun monitor(email: String): MonitorAllocationActivity {
        val dash = logIn(email)
        // A finger tap rather than performClick, because this entry is a ripple view that acts
        // only after its ripple has been drawn.
        dash.findViewById<View>(R.id.tv_monitor_allocation_ripple).fingerTap()
        return next(MonitorAllocationActivity::class.java)
    }

    /** Lets a second or so of real time pass, so that any call still under way is answered. */
    private fun settle() = repeat(40) { Thread.sleep(25); idle() }

    private fun MonitorAllocationActivity.rows() = findViewById<RecyclerView>(R.id.recycler_allocated_list)

    /** Waits for Bob's row to read [assigned] and [overdue] tasks with the status [status]. */
    private fun MonitorAllocationActivity.bob(assigned: Int, overdue: Int, status: Int) = waitFor("Bob: $assigned, $overdue") {
        // The name is checked first so that rowOf runs only once the row exists; otherwise its
        // first() would throw inside the polled condition.
        rows().texts().contains("Bob") && rows().rowOf("Bob").containsAll(listOf("Assigned : $assigned", "Overdue : $overdue", getString(status)))
    }

    private fun MonitorAllocationActivity.pick(id: Int, day: LocalDate) {
        click(id)
        // The date picker taken here is the last dialog shown, which is the one the click just
        // opened.
        val d = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog counts months from zero, so May, monthValue 5, is passed as 4.
        d.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun j45_monitorAllocation() {
        val m = monitor(staff())
        assertEquals(m.getString(R.string.monitor_application), m.text(R.id.tv_welcome_text))
        // today, undated tasks included: Bob has two, one of them late
        m.bob(2, 1, R.string.not_avialable)
        assertTrue(m.rows().rowOf("Ann").containsAll(listOf("Assigned : 0", "Overdue : 0", m.getString(R.string.available))))
        // With undated tasks left out, Bob keeps only Today task as assigned, while Late still
        // counts as overdue.
        m.click(R.id.img_include_check)
        m.bob(1, 1, R.string.not_avialable)
        m.click(R.id.tv_non_scheduled)
        m.bob(2, 1, R.string.not_avialable)
        // the filter changed twice before the first answer comes: only the last answer's rows show
        repeat(2) { m.findViewById<View>(R.id.img_include_check).performClick() }
        settle()
        // Ann and Bob each appear once, so the two overlapping answers did not add up their rows.
        assertEquals(2, m.rows().adapter!!.itemCount)
        // search by name, from the third letter
        m.click(R.id.search_icon)
        assertTrue(m.findViewById<View>(R.id.rl_name_search_container).isShown)
        // Two letters do not narrow the list yet, so both people remain.
        m.type(R.id.employee_name, "bo")
        settle()
        assertEquals(2, m.rows().adapter!!.itemCount)
        m.type(R.id.employee_name, "bob")
        waitFor("Bob alone") { m.rows().adapter!!.itemCount == 1 && m.rows().texts().contains("Bob") }
        m.click(R.id.allocation_clear)
        waitFor("everyone again") { m.rows().texts().containsAll(listOf("Ann", "Bob")) }
        // The wait goes on after the list is restored, so a late search answer that replaced the
        // full list would show up in the count.
        settle()
        assertEquals(2, m.rows().adapter!!.itemCount)
    }

    @Test
    fun monitor_dateRange_andItsChecks() {
        val m = monitor(staff())
        m.bob(2, 1, R.string.not_avialable)
        // a start after the end clears the end, and an end before the start is refused
        m.pick(R.id.calender_view_from_date, today.plusDays(5))
        // The end was empty before and stays empty after a start five days ahead.
        assertEquals("", m.text(R.id.calender_view_to_date))
        m.pick(R.id.calender_view_to_date, today.plusDays(4))
        assertEquals("Old date cannot be selected", m.snack())
        // Gives the refusal message time to pass before the next pick, so a later snack() read
        // does not see the old text.
        idle(3000)
        m.pick(R.id.calender_view_to_date, today.plusDays(6))
        // in that range only the undated task counts; without undated ones Bob is only late
        m.bob(1, 1, R.string.not_avialable)
        m.click(R.id.img_include_check)
        m.bob(0, 1, R.string.may_be_available)
    }

    @Test
    fun monitor_pagesOfTen() {
        val ann = staff()
        // Ten more members plus Ann and Bob make twelve people, more than one page of ten.
        for (i in 1..10) joiner("Member$i")
        val rv = monitor(ann).rows()
        // Each poll scrolls to the last row so the list asks for its next page; the wait ends once
        // twelve rows are loaded, and the pause below checks that no extra rows follow.
        waitFor("12 people") { rv.adapter!!.itemCount.let { rv.scrollToPosition(it - 1); it == 12 } }
        idle(1000)
        assertEquals(12, rv.adapter!!.itemCount)
    }

    @Test
    fun monitor_refusedToMembers_andEndsAnExpiredSession() {
        staff()
        logIn(bobEmail)
        // Ann's company id is written into Bob's stored preferences, so the screens act on a
        // company where he is only a member.
        prefs.edit().putString(PreferenceKeys.companyId, "$cid").commit()
        val dash = launch(DashBoardActivity::class.java)
        assertEquals(View.GONE, dash.findViewById<View>(R.id.tv_monitor_allocation_ripple).visibility)
        val m = launch(MonitorAllocationActivity::class.java)
        waitFor("the refusal") { m.snack() == "Only an admin of this company can do this" }
        idle(3000)
        // Ends the app's session at the backend with the token the app stored, so the app's next
        // call fails as an expired session.
        api("POST", "accounts/logout", null, prefs.getString(PreferenceKeys.sessionToken, null))
        m.click(R.id.tv_non_scheduled)
        waitFor("the session to end") { m.snack() == m.getString(R.string.session_expired) }
        next(LoginActivity::class.java)
    }

    @Test
    fun j46_userAllocationDetails() {
        val m = monitor(staff())
        m.bob(2, 1, R.string.not_avialable)
        // Bob's row is tapped through the list item view that holds his name.
        m.rows().findContainingItemView(m.rows().all().filterIsInstance<TextView>().first { it.text.toString() == "Bob" })!!.performClick()
        val u = next(UserAllocationDetailsActivity::class.java)
        assertEquals("Bob's Allocation", u.text(R.id.tv_welcome_text))
        val allocated = u.findViewById<RecyclerView>(R.id.recycler_allocated_list_list)
        waitFor("the allocated tasks") { allocated.texts().containsAll(listOf("Today task", "Undated", "Apollo")) }
        assertFalse(allocated.texts().contains("Late"))
        u.click(R.id.overdue_tab_btn)
        val overdue = u.findViewById<RecyclerView>(R.id.recycler_overdue_list)
        waitFor("the overdue task") { overdue.texts().contains("Late") }
        assertEquals(1, overdue.adapter!!.itemCount)
        // the screen made anew (a rotation): its pages come back with their tasks
        val again = recreate(u).findViewById<RecyclerView>(R.id.recycler_overdue_list)
        waitFor("the overdue task again") { again.texts().contains("Late") }
    }
}
