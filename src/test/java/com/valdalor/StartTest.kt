package com.valdalor

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import androidx.fragment.app.DialogFragment
import backend.Backend
import com.valdalor.activity.DashBoardActivity
import com.valdalor.activity.LoginActivity
import com.valdalor.activity.SplashScreenActivity
import com.valdalor.activity.TaskDetailsActivity
import com.valdalor.activity.TaskGroupDetailsActivity
import com.valdalor.dialog.AppUpdationDialog
import com.valdalor.util.Constant
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun j1_launchRoutesToLoginOrDashboard() {
        // J1: no stored token: the version check passes and the login screen opens
        launch(SplashScreenActivity::class.java)
        val login = next(LoginActivity::class.java)
        assertNotNull(login.findViewById(R.id.login_btn))
        // with a stored token the next launch goes to the dashboard
        logIn(signUp())
        launch(SplashScreenActivity::class.java)
        val dash = next(DashBoardActivity::class.java)
        waitFor("company name") { dash.text(R.id.tv_welcome_text) == "Acme" }
    }

    @Test
    fun j1_pushExtrasOpenTaskOrGroup() {
        val email = signUp()
        val token = token(email)
        val cid = JSONObject(api("POST", "accounts/login?include=user", JSONObject().put("email", email)
            .put("password", PASSWORD))).getJSONObject("user").getInt("default_company_id")
        val pid = JSONObject(api("POST", "projects", JSONObject().put("company_id", cid).put("title", "Roof")
            .put("time_log", false), token)).getInt("_id")
        val gid = JSONObject(api("POST", "task-groups/company/$cid", JSONObject().put("name", "Tiles")
            .put("project_id", pid).put("company_id", "$cid"), token)).getInt("_id")
        val tid = JSONObject(api("POST", "tasks/company/$cid", JSONObject().put("title", "Buy tiles")
            .put("task_group_id", gid).put("project_id", pid).put("company_id", cid), token)).getInt("_id")
        logIn(email)
        fun push(task: Int?) = Intent(app, SplashScreenActivity::class.java).putExtra("company_id", "$cid")
            .putExtra("project_id", "$pid").putExtra("task_group_id", "$gid")
            .also { i -> task?.let { i.putExtra("task_id", "$it") } }

        Constant.fromNotification = false
        launch(SplashScreenActivity::class.java, push(tid))
        next(TaskDetailsActivity::class.java)
        assertEquals(listOf(tid, pid, gid, 1), listOf(Constant.taskId, Constant.projectId, Constant.groupId,
            if (Constant.fromNotification) 1 else 0))
        launch(SplashScreenActivity::class.java, push(null))
        next(TaskGroupDetailsActivity::class.java)
        assertEquals(listOf(pid, gid), listOf(Constant.projectId, Constant.groupId))
    }

    @Test
    fun j1_offlineOrFailedVersionCheckStaysOnSplash() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        val offline = launch(SplashScreenActivity::class.java)
        assertEquals(app.getString(R.string.no_internet), offline.snack())
        shadowOf(cm).setActiveNetworkInfo(network)
        // the version check answers an error: its message shows and the app goes no further
        val url = System.getProperty("valdalor.apiUrl")
        System.setProperty("valdalor.apiUrl", url + "none/")
        try {
            val splash = launch(SplashScreenActivity::class.java)
            waitFor("the server's message") { splash.snack() == "Invalid Token" }
        } finally {
            System.setProperty("valdalor.apiUrl", url)
        }
        idle(3000)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun j2_updatePrompt() {
        val newer = Backend.start(0, 0, "1.0.1")
        val url = System.getProperty("valdalor.apiUrl")
        System.setProperty("valdalor.apiUrl", newer.apiUrl())
        try {
            // J2: update opens the store's page of the app; the splash stays
            var splash = launch(SplashScreenActivity::class.java)
            var dialog = updateDialog(splash)
            assertFalse(dialog.isCancelable)
            dialog.dialog!!.findViewById<View>(R.id.tv_update_ripple).fingerTap()
            val store = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            assertEquals(Uri.parse("market://details?id=com.valdalor"), store.data)
            assertNull(shadowOf(app).nextStartedActivity)
            // cancel goes on to login, also on a splash made anew (a rotation) while the prompt was open
            splash = recreate(launch(SplashScreenActivity::class.java).also { updateDialog(it) })
            dialog = updateDialog(splash)
            assertEquals(1, splash.supportFragmentManager.fragments.count { it is AppUpdationDialog })
            dialog.dialog!!.findViewById<View>(R.id.tv_cancel_ripple).fingerTap()
            next(LoginActivity::class.java)
        } finally {
            System.setProperty("valdalor.apiUrl", url)
            newer.stop()
        }
    }

    private fun updateDialog(splash: SplashScreenActivity): DialogFragment {
        waitFor("the update dialog") { splash.supportFragmentManager.findFragmentByTag("confirm") is AppUpdationDialog }
        return splash.supportFragmentManager.findFragmentByTag("confirm") as DialogFragment
    }
}
