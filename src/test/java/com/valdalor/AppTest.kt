/*
 * Shared base for the Robolectric tests: a lazily started Backend whose URLs are put into system
 * properties, so that the app's address settings point at it. Tests reach screens through launch
 * and next, which keep every ActivityController so that recreate can rebuild a screen. The main
 * looper runs only when idle is called here, so waitFor alternates looper idling with real sleeps
 * while replies come from other threads. api, signUp and token talk to the backend directly over
 * HTTP, outside the app.
 */
package com.valdalor

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.valdalor.activity.DashBoardActivity
import com.valdalor.activity.LoginActivity
import org.json.JSONObject
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/**
 * Base of the tests: the backend's replacement runs on a free loopback port and the app's address
 * settings point at it; each test drives the app's own screens under Robolectric.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        val backend: Backend by lazy {
            Backend.start(0, 0).also {
                System.setProperty("valdalor.apiUrl", it.apiUrl())
                System.setProperty("valdalor.socketUrl", it.socketUrl())
            }
        }
        /**
         * The counter keeps e-mail addresses unique within the JVM, and the nanoTime part varies
         * between runs.
         */
        private val counter = AtomicInteger()
        const val PASSWORD = "secret12"
    }

    @Before
    fun pointAtBackend() {
        // Reading the property forces the lazy backend to start.
        backend
        // each screen the app reaches is printed, so that a run shows the way it went
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) = println("screen: ${activity.javaClass.simpleName}")
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** A fresh e-mail address for a test's own account. */
    fun newEmail(name: String = "user") = "$name${counter.incrementAndGet()}.${System.nanoTime() % 100000}@example.com"

    /** Lets the main looper run, and the clock move on by [ms]. */
    fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper until [cond] holds, while the app's calls go to the backend. */
    fun waitFor(what: String, timeoutMs: Long = 20000, cond: () -> Boolean) {
        // The timeout is measured in wall-clock time, not looper time, because server replies
        // arrive in real time.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            // The sleep gives the threads that carry the app's calls real time to finish.
            Thread.sleep(20)
        }
    }

    /**
     * Maps each launched activity to its controller; recreate fails for an activity that did not
     * come from launch.
     */
    private val controllers = HashMap<Activity, ActivityController<*>>()

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible before it
     * is returned.
     */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup().also { controllers[it.get()] = it }.get()

    /** Makes the screen [a] anew from its saved state, as the system does on a rotation. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> recreate(a: T): T = (controllers.remove(a) as ActivityController<T>).recreate().also { controllers[it.get()] = it }.get().also { idle() }

    /** Waits for the app to start [cls] and starts it the way the system would. */
    fun <T : Activity> next(cls: Class<T>): T {
        // Each poll takes the next started intent from the queue; intents for other classes are
        // consumed and dropped along the way.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        waitFor("${cls.simpleName} to start") {
            intent = app.nextStartedActivity
            intent != null && intent!!.component?.className == cls.name
        }
        // The app's own intent is used, so its extras reach the new screen.
        return launch(cls, intent)
    }

    /** Runs [act] while the app's calls find no server, as without a connection, until the failed ones are back. */
    fun unreachable(act: () -> Unit) {
        val url = System.getProperty("valdalor.apiUrl")
        System.setProperty("valdalor.apiUrl", "http://127.0.0.1:1/api/")
        try {
            act()
            // The one-second settle happens inside try, so calls made by act still see the
            // unreachable address.
            repeat(40) { Thread.sleep(25); idle() }
        } finally {
            // Restored in finally, so a failing act does not leave later tests without a server.
            System.setProperty("valdalor.apiUrl", url)
        }
    }

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()
    fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        // Idles a second so that work posted or delayed by the click gets to run.
        idle(1000)
    }
    fun Activity.snack(): String = text(R.id.show_snack_txt)

    /**
     * Taps the view as a finger does (down and up at its centre). A RippleView starts its ripple only on a touch
     * and fires its complete-listener once the ripple is drawn out, so its frames are drawn here.
     */
    fun View.fingerTap() {
        // Both events share the same down time t, so they form a single gesture.
        val t = android.os.SystemClock.uptimeMillis()
        for (action in intArrayOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, width / 2f, height / 2f, 0))
        }
        if (this is com.andexert.library.RippleView) {
            // At least 1x1, since a bitmap cannot have zero size and a view that has not been laid
            // out measures zero.
            val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), android.graphics.Bitmap.Config.ARGB_8888))
            // One frame per frameRate across the ripple, plus two; for example a duration of 400
            // and a frame rate of 10 gives 42 draws.
            repeat(rippleDuration / frameRate + 2) {
                draw(canvas)
                idle(frameRate.toLong())
            }
        }
        idle(1000)
    }

    /** Logs [email] in through the login screen and returns the dashboard it opens. */
    fun logIn(email: String): DashBoardActivity {
        val login = launch(LoginActivity::class.java)
        login.type(R.id.edit_text_user_id_or_email, email)
        login.type(R.id.edit_text_user_password, PASSWORD)
        login.click(R.id.login_btn)
        return next(DashBoardActivity::class.java)
    }

    /** A call to the backend made outside the app, as another user or another device would. */
    fun api(method: String, path: String, body: JSONObject? = null, token: String? = null): String {
        val c = URL(backend.apiUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        token?.let { c.setRequestProperty("Authorization", it) }
        if (body != null) {
            c.doOutput = true
            c.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        // Status 400 and above is read from the error stream, so error bodies come back as text
        // instead of throwing; the caller gets the body whatever the status.
        val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
        return stream.bufferedReader().readText()
    }

    /** Signs a new user and company up at the backend and returns the e-mail address. */
    fun signUp(name: String = "Ann", company: String = "Acme"): String {
        val email = newEmail(name.lowercase())
        api("POST", "accounts", JSONObject().put("email", email).put("password", PASSWORD)
            .put("name", name).put("company_name", company).put("terms", true))
        return email
    }

    /** The session token of a user, logged in at the backend. */
    fun token(email: String): String =
        JSONObject(api("POST", "accounts/login?include=user", JSONObject().put("email", email)
            .put("password", PASSWORD).put("device_token", "").put("ttl", "2592000000"))).getString("id")
}
