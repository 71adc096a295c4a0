/*
 * Exercises the company invitation screen and a project's member screen against the backend.
 * Helpers create accounts, company invitations and projects by direct api calls. Each test then
 * walks the app to the screen as a user would and checks both the lists shown and what the backend
 * holds. Some tests cut the network through the Robolectric ConnectivityManager shadow, or log the
 * app's session out at the backend, to reach the no-network and expired-session paths. Snack
 * checks wait for the message and then idle until it hides, so that messages in sequence can each
 * be seen.
 */
package com.valdalor

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.valdalor.activity.AddNewMemberActivity
import com.valdalor.activity.AddNewMemberToCompanyActivity
import com.valdalor.activity.DashBoardActivity
import com.valdalor.activity.LoginActivity
import com.valdalor.activity.ProjectDetailsActivity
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
import org.robolectric.shadows.ShadowListPopupWindow

/** J37-J44: invitations to the company, and a project's members and invitations. */
class MembersTest : AppTest() {

    /**
     * Keeps the e-mail, session token and default company id that later api calls need.
     */
    private class Acct(val email: String, val token: String, val cid: Int)

    /**
     * The company is named after the user, and the e-mail defaults to one built from the
     * lower-cased name.
     */
    private fun acct(name: String, email: String = newEmail(name.lowercase())): Acct {
        api("POST", "accounts", JSONObject().put("email", email).put("password", PASSWORD)
            .put("name", name).put("company_name", "$name's").put("terms", true))
        val login = JSONObject(api("POST", "accounts/login?include=user", JSONObject().put("email", email)
            .put("password", PASSWORD).put("device_token", "").put("ttl", "2592000000")))
        return Acct(email, login.getString("id"), login.getJSONObject("user").getInt("default_company_id"))
    }

    /** A second account that joined [a]'s company through an invitation. */
    private fun colleague(a: Acct, name: String): Acct {
        val email = newEmail(name.lowercase())
        // The invitation comes before sign-up, so the new account joins a's company.
        companyInvite(a, email)
        return acct(name, email)
    }

    private fun companyInvite(a: Acct, email: String) =
        api("POST", "companies/${a.cid}/invited-users", JSONObject().put("emails", JSONArray().put(email)), a.token)

    /**
     * Returns the e-mails of the pending company invitations, read from the data array in the
     * backend's order.
     */
    private fun companyInvites(a: Acct): List<String> {
        val rows = JSONObject(api("GET", "companies/${a.cid}/invited-users", null, a.token)).getJSONArray("data")
        return (0 until rows.length()).map { rows.getJSONObject(it).getString("email") }
    }

    /**
     * Every project is titled Launch; the given addresses are invited in one call, which is
     * skipped when there are none.
     */
    private fun project(a: Acct, vararg emails: String): Int {
        val pid = JSONObject(api("POST", "projects", JSONObject().put("company_id", a.cid).put("title", "Launch")
            .put("time_log", false), a.token)).getInt("_id")
        if (emails.isNotEmpty()) api("POST", "projects/$pid/invite-by-emails", JSONObject().put("emails", JSONArray(emails)), a.token)
        return pid
    }

    /** The e-mails of the project's members and of its invitations, as the backend holds them. */
    private fun projectPeople(a: Acct, pid: Int): Pair<List<String>, List<String>> {
        val people = JSONObject(api("GET", "projects/$pid/users", null, a.token))
        fun mails(key: String) = people.getJSONArray(key).let { rows -> (0 until rows.length()).map { rows.getJSONObject(it).getString("email") } }
        return mails("project_users") to mails("invited_users")
    }

    private fun dashboard(a: Acct): DashBoardActivity {
        // Armed before login so the wait needs the app to clear it for this test's own data.
        Constant.taskAdded = true
        val dash = logIn(a.email)
        waitFor("dashboard data") { !Constant.taskAdded && dash.findViewById<View>(R.id.progress_dialog).visibility != View.VISIBLE }
        return dash
    }

    /** Drawer "Add people" (admins only) → the company's invitations, loaded. */
    private fun companyScreen(a: Acct): AddNewMemberToCompanyActivity {
        val dash = dashboard(a)
        // The drawer has to be open for Add people to show; the assertion fails for a user who may
        // not invite to the company.
        dash.click(R.id.navigationIcon)
        assertTrue(dash.shown(R.id.tv_add_people_ripple))
        dash.findViewById<View>(R.id.tv_add_people_ripple).fingerTap()
        val screen = next(AddNewMemberToCompanyActivity::class.java)
        // The screen is ready once its progress view hides.
        waitFor("invitations") { !screen.loading() }
        return screen
    }

    /** Dashboard → the project's row → its All tab's "add member" → the project's people, as a user gets there. */
    private fun membersScreen(a: Acct): AddNewMemberActivity {
        val dash = dashboard(a)
        // Emptied so the wait below needs this project's members to arrive and cannot pass on an
        // earlier test's list.
        Constant.projectMembersData = arrayListOf()
        dash.list(R.id.recycler_view_projectList).row(0).performClick()
        val details = next(ProjectDetailsActivity::class.java)
        waitFor("project members") { Constant.projectMembersData.isNotEmpty() }
        details.click(R.id.add_member_button)
        return next(AddNewMemberActivity::class.java)
    }

    private fun FragmentActivity.loading() = shown(R.id.progress_dialog)
    private fun FragmentActivity.list(id: Int): RecyclerView = findViewById(id)
    private fun FragmentActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Scrolls and idles so the holder for pos exists before it is read.
     */
    private fun RecyclerView.row(pos: Int): View {
        scrollToPosition(pos)
        idle()
        return findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /**
     * Reads one text per row, scrolling to each, so lists longer than the screen work.
     */
    private fun RecyclerView.texts(id: Int) = (0 until adapter!!.itemCount).map { row(it).findViewById<TextView>(id).text.toString() }
    private fun View.tap(id: Int) {
        findViewById<View>(id).performClick()
        // The long idle gives the call started by the click time to answer before the next step.
        idle(1000)
    }

    /** Confirms the ConfirmationDialog on screen. */
    private fun FragmentActivity.confirm() {
        // Idles so the confirmation fragment is committed before the lookup by tag.
        idle()
        (supportFragmentManager.findFragmentByTag("confirm") as DialogFragment).dialog!!.findViewById<View>(R.id.tv_save_ripple).fingerTap()
    }

    /** Waits for the snack to show [res] (a string id) or [text]. */
    private fun FragmentActivity.snackIs(res: Int) = snackIs(getString(res))
    private fun FragmentActivity.snackIs(text: String) {
        // Checking the text as well as the visibility keeps an earlier snack that is still showing
        // other text from satisfying the wait.
        waitFor("snack '$text'") { shown(R.id.snack_container) && snack() == text }
        idle(3000) // the snack hides, so that the next one shows
    }

    /** Types [text] into the name-or-e-mail field and picks the first suggestion the search brings. */
    private fun AddNewMemberActivity.pick(text: String, name: String) {
        val field = findViewById<AutoCompleteTextView>(R.id.tv_user_name_email)
        field.setText(text)
        // Waits for exactly one suggestion, which the assertion then checks by display name.
        waitFor("suggestions") { field.adapter.count == 1 }
        assertEquals(name, field.adapter.getItem(0))
        // Showing the drop-down creates the popup whose first item is then clicked, as a finger
        // would.
        field.showDropDown()
        idle()
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0)
        idle()
    }

    /** Takes the device off the network; the returned function puts it back. */
    private fun offline(): () -> Unit {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The current network info is kept so the returned function restores exactly it.
        val net = cm.activeNetworkInfo
        // With no active network, the screens tested here report no_internet and the backend stays
        // unchanged.
        shadowOf(cm).setActiveNetworkInfo(null)
        return { shadowOf(cm).setActiveNetworkInfo(net) }
    }

    /** Ends the app's session at the backend, as its expiry would. */
    private fun FragmentActivity.expireSession() =
        api("POST", "accounts/logout", null, (this as BaseActivity).localPreference.getString(PreferenceKeys.sessionToken))

    @Test
    fun j37_inviteToCompanyByEmail() {
        val a = acct("Ann")
        val dan = newEmail("dan")
        val screen = companyScreen(a)
        // With no invitations yet, the empty view shows.
        assertTrue(screen.shown(R.id.invited_no_company_member_view))
        // the add button is enabled only while the text is an e-mail address
        val add = screen.findViewById<View>(R.id.sendInvitationButton)
        assertFalse(add.isClickable)
        screen.type(R.id.sendInvitation_email, "dan@")
        assertFalse(add.isClickable)
        // The disabled button is drawn at half opacity.
        assertEquals(0.5f, add.alpha)
        screen.type(R.id.sendInvitation_email, dan)
        assertTrue(add.isClickable)
        // Adding clears the field and queues the address as a chip; nothing is sent yet.
        screen.click(R.id.sendInvitationButton)
        assertEquals("", screen.text(R.id.sendInvitation_email))
        assertEquals(listOf(dan), screen.list(R.id.user_name_email_recycler).texts(R.id.tv_follower_name))
        // Sending the queued chips hides the chip container and moves the address into the invited
        // list.
        screen.click(R.id.btn_add_invite_members)
        screen.snackIs(R.string.invitation_send)
        assertEquals(listOf(dan), screen.list(R.id.invited_people_company_recycler_list).texts(R.id.userEmail))
        assertFalse(screen.shown(R.id.ll_user_name_email_container))
        assertFalse(screen.shown(R.id.invited_no_company_member_view))
        assertEquals(listOf(dan), companyInvites(a))
    }

    @Test
    fun j38_reInviteToCompany() {
        val a = acct("Ann")
        val dan = newEmail("dan")
        companyInvite(a, dan)
        val screen = companyScreen(a)
        val row = screen.list(R.id.invited_people_company_recycler_list).row(0)
        assertEquals(dan, row.findViewById<TextView>(R.id.userEmail).text.toString())
        // The invitation date shows as year-month-day digits.
        assertTrue(row.findViewById<TextView>(R.id.user_invitaion_date).text.matches(Regex("\\d{4}-\\d\\d-\\d\\d")))
        // A resend keeps a single row for the address.
        row.tap(R.id.ln_resend)
        screen.snackIs(R.string.invitation_send)
        assertEquals(listOf(dan), screen.list(R.id.invited_people_company_recycler_list).texts(R.id.userEmail))
    }

    @Test
    fun j39_cancelCompanyInvitation() {
        val a = acct("Ann")
        val dan = newEmail("dan")
        companyInvite(a, dan)
        val screen = companyScreen(a)
        // Cancelling asks for confirmation first; afterwards the list is empty and the empty view
        // returns.
        screen.list(R.id.invited_people_company_recycler_list).row(0).tap(R.id.ln_cancel)
        screen.confirm()
        screen.snackIs("Invitation cancelled")
        assertTrue(screen.shown(R.id.invited_no_company_member_view))
        assertEquals(emptyList<String>(), companyInvites(a))
    }

    /** The company screen's calls show the server's message, need the network, and a dead session logs the user out. */
    @Test
    fun companyInvitationErrors() {
        val a = acct("Ann")
        val dan = newEmail("dan")
        companyInvite(a, dan)
        val screen = companyScreen(a)
        // Cancelling at the backend behind the screen makes the resend fail with the server's own
        // message, and the row stays.
        api("POST", "companies/${a.cid}/cancel-invite", JSONObject().put("email", dan), a.token)
        screen.list(R.id.invited_people_company_recycler_list).row(0).tap(R.id.ln_resend)
        screen.snackIs("No pending invitation for $dan")
        assertEquals(1, screen.list(R.id.invited_people_company_recycler_list).adapter!!.itemCount)

        // Offline, the invite is not sent and the queued chip stays for a later try.
        val online = offline()
        screen.type(R.id.sendInvitation_email, newEmail("eve"))
        screen.click(R.id.sendInvitationButton)
        screen.click(R.id.btn_add_invite_members)
        screen.snackIs(R.string.no_internet)
        assertEquals(1, screen.list(R.id.user_name_email_recycler).adapter!!.itemCount)
        online()
        // With the session ended, the next call shows session_expired and moves to the login
        // screen.
        screen.expireSession()
        screen.click(R.id.btn_add_invite_members)
        screen.snackIs(R.string.session_expired)
        next(LoginActivity::class.java)
    }

    @Test
    fun j40_addMembersToProject() {
        val a = acct("Ann")
        val bob = colleague(a, "Bobby")
        val carol = newEmail("carol")
        project(a)
        val m = membersScreen(a)
        // At first the owner is the only member.
        assertEquals(listOf("Ann"), m.list(R.id.existing_recycler_list).texts(R.id.userName))
        // a colleague, picked from the assignable users
        m.pick("bob", "Bobby")
        // someone outside the company, by e-mail
        m.type(R.id.tv_user_name_email, carol)
        // The manual button queues the typed address as a chip next to Bobby's.
        m.click(R.id.set_member_manually_button)
        assertEquals(listOf(bob.email, carol), m.list(R.id.user_name_email_recycler).texts(R.id.tv_follower_name))
        // Reset so that the assertion below shows the invite set the flag.
        Constant.updateMemberList = false
        m.click(R.id.btn_add_invite_members)
        waitFor("members") { m.list(R.id.existing_recycler_list).adapter!!.itemCount == 2 }
        // Bobby, already in the company, joins at once, while Carol, outside it, becomes a pending
        // invitation.
        assertEquals(listOf(a.email, bob.email), m.list(R.id.existing_recycler_list).texts(R.id.user_email))
        assertEquals(listOf(carol), m.list(R.id.invited_people_recycler_list).texts(R.id.user_email))
        assertFalse(m.shown(R.id.ll_user_name_email_container))
        assertTrue(Constant.updateMemberList)
        // Constant.projectId holds the project that the member screen was opened for.
        assertEquals(listOf(a.email, bob.email) to listOf(carol), projectPeople(a, Constant.projectId))
    }

    /** J40's checks: a blank or bad address, a colleague picked twice, nothing queued, no network. */
    @Test
    fun projectInviteChecks() {
        val a = acct("Ann")
        colleague(a, "Bobby")
        val pid = project(a)
        val m = membersScreen(a)
        // An empty field is refused with blank_email.
        m.click(R.id.set_member_manually_button)
        m.snackIs(R.string.blank_email)
        // This address is refused with invalid_email, and nothing is queued.
        m.type(R.id.tv_user_name_email, "carol@example")
        m.click(R.id.set_member_manually_button)
        m.snackIs(R.string.invalid_email)
        assertFalse(m.shown(R.id.ll_user_name_email_container))
        // Picking the same colleague twice queues only one chip.
        repeat(2) { m.pick("bob", "Bobby") }
        assertEquals(1, m.list(R.id.user_name_email_recycler).adapter!!.itemCount)
        // the chip's cross takes it off again, and with none queued the button does nothing
        m.list(R.id.user_name_email_recycler).row(0).tap(R.id.iv_clear)
        assertFalse(m.shown(R.id.ll_user_name_email_container))
        m.click(R.id.btn_add_invite_members)
        assertFalse(m.loading())
        offline()
        m.type(R.id.tv_user_name_email, newEmail("carol"))
        m.click(R.id.set_member_manually_button)
        m.click(R.id.btn_add_invite_members)
        m.snackIs(R.string.no_internet)
        // The failed send leaves the chip queued and the backend unchanged.
        assertEquals(1, m.list(R.id.user_name_email_recycler).adapter!!.itemCount)
        assertEquals(listOf(a.email) to emptyList<String>(), projectPeople(a, pid))
    }

    @Test
    fun j41_resendProjectInvitation() {
        val a = acct("Ann")
        val carol = newEmail("carol")
        project(a, carol)
        val m = membersScreen(a)
        val row = m.list(R.id.invited_people_recycler_list).row(0)
        // An invitee without an account yet shows as Unknown.
        assertEquals("Unknown", row.findViewById<TextView>(R.id.userName).text.toString())
        // offline the resend only says so: the address is not queued for the next invite
        val online = offline()
        row.tap(R.id.resendInvitation)
        m.snackIs(R.string.no_internet)
        online()
        val dave = newEmail("dave")
        m.type(R.id.tv_user_name_email, dave)
        m.click(R.id.set_member_manually_button)
        assertEquals(listOf(dave), m.list(R.id.user_name_email_recycler).texts(R.id.tv_follower_name))
        // a resend sends that address alone and leaves the queued one
        row.tap(R.id.resendInvitation)
        m.snackIs(R.string.invitation_send)
        assertEquals(listOf(carol), m.list(R.id.invited_people_recycler_list).texts(R.id.user_email))
        assertEquals(listOf(dave), m.list(R.id.user_name_email_recycler).texts(R.id.tv_follower_name))
        // Reset so the wait shows that the queued invite was sent.
        Constant.updateMemberList = false
        m.click(R.id.btn_add_invite_members)
        waitFor("the invite") { Constant.updateMemberList }
        assertFalse(m.shown(R.id.ll_user_name_email_container))
    }

    @Test
    fun j42_cancelProjectInvitation() {
        val a = acct("Ann")
        val carol = newEmail("carol")
        val dave = newEmail("dave")
        val pid = project(a, carol, dave)
        val m = membersScreen(a)
        // Unlike the company screen, cancelling a project invitation asks for no confirmation.
        m.list(R.id.invited_people_recycler_list).row(0).tap(R.id.cancelInvitation)
        m.snackIs(R.string.invitation_cancelled)
        assertEquals(listOf(dave), m.list(R.id.invited_people_recycler_list).texts(R.id.user_email))
        assertEquals(listOf(a.email) to listOf(dave), projectPeople(a, pid))
    }

    /** The project screen keeps the row and shows the server's message when a call is refused, needs the network, and logs a dead session out. */
    @Test
    fun projectMemberCallErrors() {
        val a = acct("Ann")
        val carol = newEmail("carol")
        val pid = project(a, carol)
        val m = membersScreen(a)
        // The invitation is cancelled at the backend first, so the screen's cancel is refused with
        // the server's message and the row stays.
        api("POST", "projects/$pid/cancel-invite-by-email", JSONObject().put("email", carol), a.token)
        m.list(R.id.invited_people_recycler_list).row(0).tap(R.id.cancelInvitation)
        m.snackIs("No pending invitation for $carol")
        assertEquals(1, m.list(R.id.invited_people_recycler_list).adapter!!.itemCount)
        val online = offline()
        // Offline, the remove button shows no_internet before any confirmation opens.
        m.list(R.id.existing_recycler_list).row(0).tap(R.id.user_remove_button)
        m.snackIs(R.string.no_internet)
        assertEquals(null, m.supportFragmentManager.findFragmentByTag("confirm"))
        online()
        // Then, with the session ended, the resend logs the user out.
        m.expireSession()
        m.list(R.id.invited_people_recycler_list).row(0).tap(R.id.resendInvitation)
        m.snackIs(R.string.session_expired)
        next(LoginActivity::class.java)
    }

    @Test
    fun j43_removeMemberFromProject() {
        val a = acct("Ann")
        val bob = colleague(a, "Bobby")
        val pid = project(a, bob.email)
        val m = membersScreen(a)
        val rows = m.list(R.id.existing_recycler_list)
        // The user's own row offers Leave project; the other rows offer Remove.
        assertEquals(listOf("Leave project", "Remove"), rows.texts(R.id.user_remove_button))
        // Removing Bobby asks for confirmation and then drops his row.
        rows.row(1).tap(R.id.user_remove_button)
        m.confirm()
        m.snackIs(R.string.removed_user)
        assertEquals(listOf(a.email), rows.texts(R.id.user_email))
        assertEquals(listOf(a.email) to emptyList<String>(), projectPeople(a, pid))
    }

    @Test
    fun j44_leaveProject() {
        val a = acct("Ann")
        val bob = colleague(a, "Bobby")
        val pid = project(a, bob.email)
        val m = membersScreen(a)
        // Row 0 is the user's own, so this leaves the project.
        m.list(R.id.existing_recycler_list).row(0).tap(R.id.user_remove_button)
        m.confirm()
        m.snackIs(R.string.no_longer_user)
        // Leaving returns to the dashboard, which no longer lists the project.
        val dash = next(DashBoardActivity::class.java)
        waitFor("a dashboard without the project") { dash.shown(R.id.tv_project_no_item) }
        // Read as Bobby, who remains the project's only member.
        assertEquals(listOf(bob.email) to emptyList<String>(), projectPeople(bob, pid))
    }
}
