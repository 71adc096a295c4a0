/*
 * Runs the dashboard end to end against a live backend. Helpers build the data by direct api
 * calls: accounts, projects, task groups, tasks and invitations. Each test then logs in through
 * the app and checks what the screens show and what the backend holds afterwards. Every test
 * creates its own accounts, so no test depends on another's data. The dashboard helper arms
 * Constant.taskAdded before login and waits for the app to clear it. Row helpers scroll and idle
 * before reading a view holder, since holders exist only for laid-out positions.
 */
package com.valdalor

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.valdalor.activity.DashBoardActivity
import com.valdalor.activity.LoginActivity
import com.valdalor.activity.ProjectDetailsActivity
import com.valdalor.activity.SearchMyProjectActivity
import com.valdalor.util.Constant
import com.valdalor.util.PreferenceKeys
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** J7-J16, J35, J36: the dashboard, its projects and team, and the company switch in the drawer. */
class DashboardTest : AppTest() {

    /**
     * Holds what later calls need from one account: the session token sent with api calls, the
     * default company id used in company paths, and the user id used as a task assignee.
     */
    private class Acct(val email: String, val token: String, val cid: Int, val uid: Int)

    /** Signs [email] up (joining what it was invited to) and logs it in at the backend. */
    private fun acct(email: String = newEmail("ann"), name: String = "Ann", company: String = "Acme"): Acct {
        /**
         * Sign-up always accepts the terms and uses the shared PASSWORD, so the login below can
         * reuse it; an address invited beforehand joins what it was invited to here, which the
         * tests rely on when they invite first and sign up after.
         */
        api("POST", "accounts", JSONObject().put("email", email).put("password", PASSWORD)
            .put("name", name).put("company_name", company).put("terms", true))
        /**
         * include=user makes the response carry the user object, from which the default company id
         * is read; the response's id is used as the session token and userId as the account's id.
         */
        val login = JSONObject(api("POST", "accounts/login?include=user", JSONObject().put("email", email)
            .put("password", PASSWORD).put("device_token", "").put("ttl", "2592000000")))
        return Acct(email, login.getString("id"), login.getJSONObject("user").getInt("default_company_id"), login.getInt("userId"))
    }

    /**
     * Creates a project in the account's default company and returns its backend _id; timeLog sets
     * time_log, which the time-log row tests read back.
     */
    private fun project(a: Acct, title: String, timeLog: Boolean = false): Int =
        JSONObject(api("POST", "projects", JSONObject().put("company_id", a.cid).put("title", title)
            .put("time_log", timeLog), a.token)).getInt("_id")

    /**
     * Reads only page 1 for the given status, so it holds the whole list only while the company
     * has no more projects than one page, as in the tests that call it.
     */
    private fun projects(a: Acct, status: String = "active"): List<String> {
        val rows = JSONArray(api("GET", "companies/${a.cid}/dashboard?status=$status&page=1&search=", null, a.token))
        return (0 until rows.length()).map { rows.getJSONObject(it).getString("title") }
    }

    /** The newest active project, as the backend holds it. */
    private fun top(a: Acct) = JSONArray(api("GET", "companies/${a.cid}/dashboard?page=1&search=", null, a.token)).getJSONObject(0)

    /**
     * Invites a single address to a project; the invitee becomes a member when that address later
     * signs up through acct, as j11 and j16 rely on.
     */
    private fun invite(a: Acct, pid: Int, email: String) =
        api("POST", "projects/$pid/invite-by-emails", JSONObject().put("emails", JSONArray().put(email)), a.token)

    /** Logs in and waits for the dashboard's statistics and first project page. */
    private fun dashboard(a: Acct): DashBoardActivity {
        // Set before login so the wait below cannot pass on a value left cleared by an earlier
        // test; the app clears it once its dashboard data has arrived.
        Constant.taskAdded = true
        val dash = logIn(a.email)
        waitFor("dashboard data") { !Constant.taskAdded && dash.findViewById<View>(R.id.progress_dialog).visibility != View.VISIBLE }
        return dash
    }

    private fun Activity.list(id: Int): RecyclerView = findViewById(id)

    /** The row at [pos], scrolled into view and laid out. */
    private fun RecyclerView.row(pos: Int): View {
        // Scrolling and idling let a layout pass create the holder for pos; without them
        // findViewHolderForAdapterPosition returns null for off-screen rows and the !! throws.
        scrollToPosition(pos)
        idle()
        return findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.tap(id: Int) = findViewById<View>(id).fingerTap()

    /**
     * Reads every title by scrolling to each position in turn, so it works on lists longer than
     * the screen.
     */
    private fun titles(rv: RecyclerView) = (0 until rv.adapter!!.itemCount).map { rv.row(it).text(R.id.project_name) }

    /** The window of the dialog fragment shown under [tag]. */
    private fun FragmentActivity.fragment(tag: String): View {
        // Idles first so a dialog shown by the last click is committed to the fragment manager
        // before the lookup by tag.
        idle()
        // The decor view gives access to the dialog's controls; the cast and the !! fail when no
        // dialog fragment is shown under the tag.
        return (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
    }

    /**
     * Both deleting and restoring a project go through the dialog tagged confirm, whose save
     * control accepts.
     */
    private fun FragmentActivity.confirm() = fragment("confirm").tap(R.id.tv_save_ripple)

    /** Picks the [pos]th entry of the plain drop-down dialog on screen. */
    private fun pick(pos: Int) {
        // Reads the most recent plain dialog, so it must follow right after the click that opened
        // it.
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listAddress)
        // performItemClick needs a row view, so one is built from the adapter; this fires the
        // list's item listener as a real tap would.
        list.performItemClick(list.adapter.getView(pos, null, list), pos, list.adapter.getItemId(pos))
        idle()
    }

    /**
     * In these tests entry 0 shows active projects and entry 1 archived ones; the wait holds until
     * the reload's progress view is gone.
     */
    private fun filter(dash: DashBoardActivity, pos: Int) {
        dash.click(R.id.project_filter)
        pick(pos)
        waitFor("project list") { dash.findViewById<View>(R.id.progress_dialog).visibility != View.VISIBLE }
    }

    @Test
    fun j7_statisticsAndSubscriptionUsage() {
        // One project, one task group and three tasks all assigned to this user: two open, one of
        // them an issue, and one completed, which the statistics cards count below.
        val a = acct()
        val pid = project(a, "Launch")
        val gid = JSONObject(api("POST", "task-groups/company/${a.cid}", JSONObject().put("name", "Week 1")
            .put("company_id", a.cid.toString()).put("project_id", pid).put("estimated_completion_time", 60), a.token)).getInt("_id")
        fun task(title: String, issue: Boolean) = JSONObject(api("POST", "tasks/company/${a.cid}", JSONObject().put("title", title)
            .put("task_group_id", gid).put("project_id", pid).put("company_id", a.cid).put("assigned", true)
            .put("assigned_to", a.uid).put("issue", issue), a.token)).getInt("_id")
        task("Plan", false)
        task("Fix", true)
        // Ship is created open and then completed, so it counts toward both the total and the
        // closed figure.
        api("PUT", "tasks/company/${a.cid}/task/${task("Ship", false)}", JSONObject().put("status", "completed")
            .put("completion_time", 30), a.token)

        val dash = dashboard(a)
        val cards = dash.list(R.id.task_details)
        // Of the three tasks, the first card totals 2 with 1 closed, leaving out Fix, the issue;
        // the third card's 1 matches that single issue.
        assertEquals(4, cards.adapter!!.itemCount)
        assertEquals("My assignments", cards.row(0).text(R.id.task_name))
        assertEquals("2", cards.row(0).text(R.id.total_task_count))
        assertEquals("Close : 1", cards.row(0).text(R.id.close_task_count))
        assertEquals("1", cards.row(2).text(R.id.total_task_count))
        assertEquals(View.GONE, dash.findViewById<View>(R.id.tv_home_no_item).visibility)
        // One project so far against the plan's 50, and nothing uploaded, hence 0.0 of 500 MB.
        assertEquals("1 / 50", dash.text(R.id.tv_project_usage_status_info))
        assertEquals("0.0 / 500 MB", dash.text(R.id.tv_data_usage_status_info))
    }

    @Test
    fun j8_activeProjectsPageByPage() {
        // Eleven projects fill page 1 with ten rows and leave one for page 2.
        val a = acct()
        for (i in 1..11) project(a, "P$i")
        val dash = dashboard(a)
        val rv = dash.list(R.id.recycler_view_projectList)
        // Newest first, so P11 heads the list and P1 ends up alone on page 2.
        assertEquals("P11", rv.row(0).text(R.id.project_name))
        // the last row of page 1 asks for page 2, whose last row asks for page 3, which is empty and ends the paging
        rv.row(9)
        waitFor("page 2") { rv.adapter!!.itemCount == 11 }
        assertEquals("P1", rv.row(10).text(R.id.project_name))
        // pageCountActiveScroll turns false once the empty page 3 has ended the paging.
        waitFor("the end of the list") { !dash.dashBaordFragment.pageCountActiveScroll }
        // Showing the last row again after the end must not fetch more; the pause gives any extra
        // request time to land before the counter is read.
        rv.row(10)
        idle(500)
        // Three pages asked for in all: two with data and the empty one.
        assertEquals(3, dash.dashBaordFragment.pageCountActiveList)
    }

    @Test
    fun j9_archivedProjects() {
        val a = acct()
        project(a, "Live")
        // Deleting a project archives it rather than removing it, as the archive filter below
        // shows.
        api("DELETE", "projects/${project(a, "Old")}", null, a.token)
        val dash = dashboard(a)
        val rv = dash.list(R.id.recycler_view_projectList)
        assertEquals(listOf("Live"), titles(rv))

        filter(dash, 1)
        // The filter's label follows the picked entry.
        assertEquals("Archive", dash.text(R.id.project_filter))
        assertEquals(listOf("Old"), titles(rv))
        // Archived rows hide the time-log control, while active rows, checked below, show it.
        assertEquals(View.GONE, rv.row(0).findViewById<View>(R.id.iv_timeLog_project).visibility)

        filter(dash, 0)
        assertEquals(listOf("Live"), titles(rv))
        assertEquals(View.VISIBLE, rv.row(0).findViewById<View>(R.id.iv_timeLog_project).visibility)
    }

    @Test
    fun j10_addProject() {
        val a = acct()
        val dash = dashboard(a)
        // Saving with an empty name is refused in the dialog itself, and nothing reaches the
        // backend.
        dash.click(R.id.btn_add_new_project)
        val dialog = dash.fragment("addProject")
        dialog.tap(R.id.tv_save_ripple)
        assertEquals(dash.getString(R.string.project_name_provide), dialog.text(R.id.show_snack_txt))
        assertTrue(projects(a).isEmpty())

        // The checked time-log box makes the project carry time_log true, which the row shows
        // through its time-log details.
        dialog.findViewById<EditText>(R.id.et_project_name).setText("Roadmap")
        dialog.findViewById<View>(R.id.checkBox_timelog).performClick()
        dialog.tap(R.id.tv_save_ripple)
        val rv = dash.list(R.id.recycler_view_projectList)
        waitFor("the new project") { rv.adapter!!.itemCount == 1 }
        assertEquals("Roadmap", rv.row(0).text(R.id.project_name))
        assertEquals(View.VISIBLE, rv.row(0).findViewById<View>(R.id.timelogDetailsContainer).visibility)
        val stored = top(a)
        assertEquals("Roadmap", stored.getString("title"))
        assertTrue(stored.getBoolean("time_log"))

        dash.click(R.id.btn_add_new_project)
        val plain = dash.fragment("addProject")
        plain.findViewById<EditText>(R.id.et_project_name).setText("Notes")
        plain.tap(R.id.tv_save_ripple)
        waitFor("the second project") { rv.adapter!!.itemCount == 2 }
        // Newest first, so Notes now heads the list ahead of Roadmap.
        assertEquals("Notes", rv.row(0).text(R.id.project_name))
        assertEquals(View.GONE, rv.row(0).findViewById<View>(R.id.timelogDetailsContainer).visibility)
        assertFalse(top(a).getBoolean("time_log"))

        // the screen made anew while the dialog is open (a rotation): the dialog, its callback lost, closes
        dash.click(R.id.btn_add_new_project)
        // The lookup makes sure the dialog is on screen before the activity is recreated.
        dash.fragment("addProject")
        // recreate returns the new instance, and the checks below use it, not dash.
        val again = recreate(dash)
        assertEquals(null, again.supportFragmentManager.findFragmentByTag("addProject"))
        // the screen's own calls go to the pages it shows
        assertTrue(again.dashBaordFragment.isAdded && again.teamMembersFragment.isAdded)
    }

    @Test
    fun j10_blankProjectNameIsRefusedByTheServer() {
        // Three spaces pass the dialog's empty-name check, so the request goes out; the server
        // refuses it with its own text and no row is added.
        val dash = dashboard(acct())
        dash.click(R.id.btn_add_new_project)
        val dialog = dash.fragment("addProject")
        dialog.findViewById<EditText>(R.id.et_project_name).setText("   ")
        dialog.tap(R.id.tv_save_ripple)
        waitFor("the server's message") { dash.snack() == "title is required" }
        assertEquals(0, dash.list(R.id.recycler_view_projectList).adapter!!.itemCount)
    }

    @Test
    fun j11_searchProjects() {
        val a = acct()
        // Bob is invited to all three projects before he signs up, so he becomes a member of each
        // and shows in each row's member list.
        val bob = newEmail("bob")
        for (t in listOf("Alpha one", "Beta", "Alphabet")) invite(a, project(a, t), bob)
        acct(bob, "Bob  Stone", "Bob Co") // two spaces between the names
        val dash = dashboard(a)
        dash.click(R.id.btn_search_project)
        val search = next(SearchMyProjectActivity::class.java)
        val rv = search.list(R.id.recycler_search_my_project)
        // Before anything is typed, the search screen lists every project.
        waitFor("all projects") { rv.adapter!!.itemCount == 3 }
        // Lower-case alp matches both titles that start with Alpha and not Beta, so matching
        // ignores case.
        search.type(R.id.edit_text_search, "alp")
        waitFor("the search") { rv.adapter!!.itemCount == 2 }
        // Newest first: Alphabet was created after Alpha one.
        assertEquals(listOf("Alphabet", "Alpha one"), (0..1).map { rv.row(it).text(R.id.project_name) })
        // The second member chip shows B and S from the first and last name, despite the double
        // space in Bob  Stone.
        assertEquals("BS", rv.row(0).findViewById<RecyclerView>(R.id.recycler_view_memberList).getChildAt(1).text(R.id.member_name))
        search.type(R.id.edit_text_search, "zzz")
        waitFor("no match") { search.findViewById<View>(R.id.tv_search_my_project).visibility == View.VISIBLE }
        // The clear control empties the field and brings back the unfiltered list.
        search.click(R.id.comment_clear)
        waitFor("the whole list again") { rv.visibility == View.VISIBLE && rv.adapter!!.itemCount == 3 }
        // a search still under way when the field is emptied is dropped: only the whole list shows
        search.type(R.id.edit_text_search, "alp")
        // The pause lets the alp request start before the field is emptied.
        idle(500)
        search.type(R.id.edit_text_search, "")
        waitFor("the whole list") { rv.adapter!!.itemCount >= 3 }
        // Forty rounds of 25 ms keep the looper turning for about a second, long enough for a late
        // alp response to have shown had it not been dropped.
        repeat(40) { Thread.sleep(25); idle() }
        assertEquals(3, rv.adapter!!.itemCount)
    }

    /** A next page that fails is asked for again at the next end of the list. */
    @Test
    fun j11_searchRetriesAFailedPage() {
        val a = acct()
        // Eleven projects, so a second page exists.
        for (i in 1..11) project(a, "P$i")
        val dash = dashboard(a)
        dash.click(R.id.btn_search_project)
        val search = next(SearchMyProjectActivity::class.java)
        val rv = search.list(R.id.recycler_search_my_project)
        waitFor("page 1") { rv.adapter!!.itemCount == 10 }
        // the server refuses page 2 (the company is unknown to it for a moment)
        search.localPreference.putString(PreferenceKeys.companyId, "0")
        // Reaching the last row of page 1 asks for page 2 while the wrong company id is stored.
        rv.row(9)
        waitFor("the refusal") { search.snack() == "Company not found" }
        search.localPreference.putString(PreferenceKeys.companyId, "${a.cid}")
        // With the id restored, rebinding row 9 reaches the end of the list again, and page 2 is
        // asked for once more.
        rv.adapter!!.notifyItemChanged(9)
        waitFor("page 2") { rv.adapter!!.itemCount == 11 }
        assertEquals("P1", rv.row(10).text(R.id.project_name))
    }

    @Test
    fun j12_deleteProject() {
        val a = acct()
        // Keep is created first, so Drop, being newer, is row 0 and is the one deleted.
        project(a, "Keep")
        project(a, "Drop")
        val dash = dashboard(a)
        val rv = dash.list(R.id.recycler_view_projectList)
        rv.row(0).tap(R.id.iv_delete_project)
        // The delete control only opens a confirmation carrying the project-delete text; nothing
        // is sent until it is accepted.
        assertEquals(dash.getString(R.string.project_delete), dash.fragment("confirm").text(R.id.tv_title))
        dash.confirm()
        waitFor("the row to go") { rv.adapter!!.itemCount == 1 }
        assertEquals("Keep", rv.row(0).text(R.id.project_name))
        // At the backend the deleted project is archived, not removed.
        assertEquals(listOf("Drop"), projects(a, "archived"))
    }

    @Test
    fun j13_restoreProject() {
        val a = acct()
        // Archived before the dashboard opens, so only the archive filter shows it.
        api("DELETE", "projects/${project(a, "Back")}", null, a.token)
        val dash = dashboard(a)
        filter(dash, 1)
        val rv = dash.list(R.id.recycler_view_projectList)
        // On an archived row the same control restores the project, again behind the confirmation.
        rv.row(0).tap(R.id.iv_delete_project)
        dash.confirm()
        // The archive list is empty now, so its no-item view appears.
        waitFor("the row to go") { dash.findViewById<View>(R.id.tv_project_no_item).visibility == View.VISIBLE }
        // The restored project is active again.
        assertEquals(listOf("Back"), projects(a))
    }

    @Test
    fun j14_projectTimeLog() {
        val a = acct()
        // Estimated 150 and completed in 125 both show as 2 hrs below, so the row drops the
        // leftover part of an hour.
        val pid = project(a, "Timed", timeLog = true)
        val gid = JSONObject(api("POST", "task-groups/company/${a.cid}", JSONObject().put("name", "G")
            .put("company_id", a.cid.toString()).put("project_id", pid).put("estimated_completion_time", 150), a.token)).getInt("_id")
        val tid = JSONObject(api("POST", "tasks/company/${a.cid}", JSONObject().put("title", "T").put("task_group_id", gid)
            .put("project_id", pid).put("company_id", a.cid).put("assigned", false), a.token)).getInt("_id")
        api("PUT", "tasks/company/${a.cid}/task/$tid", JSONObject().put("status", "completed").put("completion_time", 125), a.token)
        val dash = dashboard(a)
        val rv = dash.list(R.id.recycler_view_projectList)
        // The time-log icon expands the row's time details.
        rv.row(0).tap(R.id.iv_timeLog_project)
        assertEquals("Estimated time: 2 hrs", rv.row(0).text(R.id.tv_estimated_time))
        assertEquals("Elapsed time: 2 hrs", rv.row(0).text(R.id.tv_elapsed_time))

        // The off switch writes time_log false to the backend and then collapses the details; the
        // backend is polled first, then the redrawn row.
        rv.row(0).tap(R.id.segmentedOffBtn)
        waitFor("time log off") { !top(a).getBoolean("time_log") }
        waitFor("the row redrawn") { rv.row(0).findViewById<View>(R.id.timelogDetailsContainer).visibility == View.GONE }
        rv.row(0).tap(R.id.segmentedOnBtn)
        waitFor("time log on") { top(a).getBoolean("time_log") }
    }

    @Test
    fun j12_j14_searchRowsDeleteAndTimeLog() {
        // Clock is newer, so it is row 0 and Gone is row 1.
        val a = acct()
        project(a, "Gone")
        project(a, "Clock")
        val dash = dashboard(a)
        dash.click(R.id.btn_search_project)
        val search = next(SearchMyProjectActivity::class.java)
        val rv = search.list(R.id.recycler_search_my_project)
        waitFor("the projects") { rv.adapter!!.itemCount == 2 }
        rv.row(0).tap(R.id.iv_timeLog_project)
        // The search screen's switch acts as on the dashboard; Clock had time_log false from
        // creation.
        rv.row(0).tap(R.id.segmentedOnBtn)
        waitFor("time log on") { top(a).getBoolean("time_log") }
        rv.row(1).tap(R.id.iv_delete_project)
        search.confirm()
        waitFor("the row to go") { rv.adapter!!.itemCount == 1 }
        assertEquals(listOf("Gone"), projects(a, "archived"))
        // The delete leaves Constant.taskAdded set, the same flag the dashboard helper waits to
        // see cleared.
        assertTrue(Constant.taskAdded)
    }

    @Test
    fun j12_expiredSessionLogsOut() {
        val a = acct()
        project(a, "Any")
        val dash = dashboard(a)
        // Logs the app's own session token out at the backend, so the app's next call is refused
        // as an expired session.
        api("POST", "accounts/logout", null, dash.localPreference.getString(PreferenceKeys.sessionToken))
        dash.list(R.id.recycler_view_projectList).row(0).tap(R.id.iv_delete_project)
        dash.confirm()
        waitFor("the session message") { dash.snack() == dash.getString(R.string.session_expired) }
        next(LoginActivity::class.java)
        // The refused delete leaves the project active.
        assertEquals(listOf("Any"), projects(a))
    }

    @Test
    fun j15_teamMembersPageByPage() {
        val a = acct()
        // Ten invited members plus the owner make eleven people, one more than a page of ten.
        val emails = (1..10).map { newEmail("m$it") }
        api("POST", "companies/${a.cid}/invited-users", JSONObject().put("emails", JSONArray(emails)), a.token)
        // Each invited address signs up and so joins the company.
        emails.forEachIndexed { i, e -> acct(e, "Member $i", "Own $i") }
        val dash = dashboard(a)
        dash.click(R.id.team_tab_btn)
        // The team tab moves the pager to its second page.
        assertEquals(1, dash.findViewById<ViewPager>(R.id.home_viewpager).currentItem)
        val rv = dash.list(R.id.recycler_team_member_list)
        waitFor("page 1") { rv.adapter!!.itemCount >= 10 }
        // The owner is listed first.
        assertEquals(a.email, rv.row(0).text(R.id.user_email))
        // page 2 fails for want of a connection; the last row shown again asks for it once more
        unreachable { rv.row(9) }
        rv.adapter!!.notifyItemChanged(9)
        waitFor("page 2") { rv.adapter!!.itemCount == 11 }
        // The eleventh row is Member 9, the last one signed up.
        assertEquals("Member 9", rv.row(10).text(R.id.userName))
        // infiniteScroll is false once the list has no more pages.
        assertFalse(dash.teamMembersFragment.infiniteScroll)
    }

    @Test
    fun j16_openProject() {
        val a = acct()
        val pid = project(a, "Apollo")
        val bob = newEmail("bob")
        invite(a, pid, bob)
        acct(bob, "Bob Stone", "Bob Co")
        val dash = dashboard(a)
        dash.list(R.id.recycler_view_projectList).row(0).performClick()
        idle()
        val details = next(ProjectDetailsActivity::class.java)
        assertEquals("Apollo", details.text(R.id.tv_welcome_text))
        val members = details.list(R.id.recycler_project_member_list)
        waitFor("the members") { members.adapter!!.itemCount == 2 }
        val pager = details.findViewById<ViewPager>(R.id.project_details_viewpager)
        details.click(R.id.filter_tab_btn)
        assertEquals(1, pager.currentItem)
        details.click(R.id.task_tab_btn)
        assertEquals(2, pager.currentItem)
        details.click(R.id.all_tab_btn)
        assertEquals(0, pager.currentItem)
    }

    /** A user of two companies: [home] is the own one (listed first); Other Co invited the user to [n] projects. */
    private fun twoCompanies(n: Int = 1, members: Int = 0): Pair<Acct, Acct> {
        // Home Inc's account is made first, so its company is the user's own and default one.
        val home = acct(name = "Uma", company = "Home Inc")
        project(home, "Home project")
        val other = acct(name = "Olga", company = "Other Co")
        // home.email is appended last so that dropLast(1) below signs up only the extra members;
        // the home user already has an account.
        val emails = (1..members).map { newEmail("m$it") } + home.email
        api("POST", "companies/${other.cid}/invited-users", JSONObject().put("emails", JSONArray(emails)), other.token)
        for (e in emails.dropLast(1)) acct(e, "Member", "Own")
        // With n of 1 the project is titled Other project, as j35 checks; more projects are titled
        // O1, O2 and so on.
        for (i in 1..n) invite(other, project(other, if (n == 1) "Other project" else "O$i"), home.email)
        return home to other
    }

    @Test
    fun j35_changeCompanyAfterSearch() {
        val (home, other) = twoCompanies()
        val dash = dashboard(home)
        val rv = dash.list(R.id.recycler_view_projectList)
        // The dashboard opens in the home company.
        assertEquals(listOf("Home project"), titles(rv))
        // Add people shows in the own company and is hidden after the switch to Other Co, where
        // the user was only invited.
        assertEquals(View.VISIBLE, dash.findViewById<View>(R.id.tv_add_people_ripple).visibility)

        dash.click(R.id.company_container)
        val dialog = ShadowDialog.getLatestDialog()
        // Both companies are listed; the search field filters by name, leaving only Other Co for
        // oth.
        assertEquals(2, dialog.findViewById<ListView>(R.id.listAddress).adapter.count)
        dialog.findViewById<View>(R.id.imgvw_search).performClick()
        dialog.findViewById<EditText>(R.id.reveal_items).setText("oth")
        assertEquals(1, dialog.findViewById<ListView>(R.id.listAddress).adapter.count)
        pick(0)
        assertEquals("Other Co", dash.text(R.id.tv_welcome_text))
        // Picking a company stores its id in preferences, which the app's later calls read as the
        // current company.
        assertEquals(other.cid.toString(), dash.localPreference.getString(PreferenceKeys.companyId))
        assertEquals(View.GONE, dash.findViewById<View>(R.id.tv_add_people_ripple).visibility)
        waitFor("the other company's projects") { titles(rv) == listOf("Other project") }
        val team = dash.list(R.id.recycler_team_member_list)
        // Other Co's team is Olga plus the invited home user.
        waitFor("the other company's team") { team.adapter!!.itemCount == 2 }
    }

    @Test
    fun j35_newCompanysListsPageOn() {
        // Other Co gets eleven projects and eleven people (Olga, nine members and the home user),
        // one more than a page of each.
        val (home, _) = twoCompanies(n = 11, members = 9)
        val dash = dashboard(home)
        val projects = dash.list(R.id.recycler_view_projectList)
        // The home company's short lists end their paging at once, so both paging flags are off
        // before the switch, and the switch must turn them back on.
        waitFor("the end of the home list") { !dash.dashBaordFragment.pageCountActiveScroll }
        assertFalse(dash.teamMembersFragment.infiniteScroll)
        dash.click(R.id.company_container)
        pick(1)
        // The new company's first pages hold ten rows each.
        waitFor("the other company's first pages") { projects.adapter!!.itemCount == 10 && dash.teamMembersFragment.projectMembersData.size == 10 }
        projects.row(9)
        waitFor("project page 2") { projects.adapter!!.itemCount == 11 }
        dash.click(R.id.team_tab_btn)
        val team = dash.list(R.id.recycler_team_member_list)
        team.row(9)
        waitFor("team page 2") { team.adapter!!.itemCount == 11 }
    }

    @Test
    fun j36_refreshCompanyList() {
        // The dashboard opens before the second company exists, so its company list starts with
        // one entry.
        val home = acct(name = "Uma", company = "Home Inc")
        val dash = dashboard(home)
        val other = acct(name = "Olga", company = "Other Co")
        api("POST", "companies/${other.cid}/invited-users", JSONObject().put("emails", JSONArray().put(home.email)), other.token)
        token(home.email) // the invitation takes effect at a login elsewhere
        // Refresh reloads the company list and reports it in the side menu.
        dash.click(R.id.refresh_project)
        waitFor("the sidebar message") { dash.text(R.id.show_snack_sidemenu_txt) == dash.getString(R.string.company_load) }
        dash.click(R.id.company_container)
        val names = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listAddress).adapter
        // The picker now lists both companies, own first.
        assertEquals(listOf("Home Inc", "Other Co"), (0 until names.count).map {
            names.getView(it, null, null).findViewById<TextView>(R.id.company_response_name).text.toString() })
    }
}

