/*
 * Drives the account screens end to end under Robolectric against a backend. It checks what the
 * screens show, what the app stores and what the server then holds. The helpers read the
 * preferences file LocalPreference writes and switch connectivity on and off. They also log in
 * straight at the backend to see which password or session is live. Each journey test is paired
 * with one that walks the input checks in the order the screen runs them, then the offline case,
 * then an error from the server.
 */
package com.valdalor

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.valdalor.activity.DashBoardActivity
import com.valdalor.activity.LoginActivity
import com.valdalor.activity.MyProfieActivity
import com.valdalor.activity.SignUpActivity
import com.valdalor.activity.SplashScreenActivity
import com.valdalor.dialog.ChangePasswordDialog
import com.valdalor.dialog.ConfirmationDialog
import com.valdalor.dialog.ForgotPasswordDialog
import com.valdalor.dialog.ResetPasswordDialog
import com.valdalor.util.PreferenceKeys
import com.google.gson.Gson
import com.valdalor.apimodels.responsemodel.UserDetails
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File

class AccountsTest : AppTest() {

    /**
     * The application Robolectric runs the app in, looked up on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A string resource's text, so expected messages follow the app's own strings.
     */
    private fun s(id: Int) = app.getString(id)
    /**
     * Reads the file LocalPreference writes; mode 0 is MODE_PRIVATE, and a missing key gives null.
     */
    private fun pref(key: String) = app.getSharedPreferences("valdalor_preferences", 0).getString(key, null)
    /**
     * Decodes the stored user as LocalPreference.getUser does, on each call, so assertions see the
     * latest save.
     */
    private fun storedUser() = Gson().fromJson(pref("user"), UserDetails::class.java)

    private fun Dialog.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Dialog.click(id: Int) = findViewById<View>(id).fingerTap()
    private fun Activity.tap(id: Int) = findViewById<View>(id).fingerTap()
    /**
     * Reads the message view inside the dialog, not the activity's.
     */
    private fun Dialog.snack(): String = findViewById<TextView>(R.id.show_snack_txt).text.toString()

    /** Runs [act], returns the snack [read] shows then, and waits until the snack has gone. */
    private fun snackOf(read: () -> String, act: () -> Unit): String {
        // The text is read right after act, before the snack hides. The wait that follows keeps
        // the next attempt from reading this one's message.
        act()
        val text = read()
        idle(3000)
        return text
    }

    /**
     * Null makes getActiveNetworkInfo return null, which NetworkMonitor.isConnected reads as
     * offline; true installs a connected Wi-Fi network.
     */
    private fun setOnline(online: Boolean) = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
        if (online) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
            NetworkInfo.State.CONNECTED) else null)

    /** A login at the backend, as the user's other device: the session token, or the error. */
    private fun backendLogin(email: String, password: String): JSONObject =
        JSONObject(api("POST", "accounts/login?include=user", JSONObject().put("email", email).put("password", password)))

    private fun <T : DialogFragment> AppCompatActivity.dialogOf(cls: Class<T>): T {
        // Waits until a matching fragment has built its Dialog, then takes the last one added, so
        // the dialog made again after recreate is the one returned.
        waitFor(cls.simpleName) { supportFragmentManager.fragments.any { cls.isInstance(it) && (it as DialogFragment).dialog != null } }
        return cls.cast(supportFragmentManager.fragments.last { cls.isInstance(it) })
    }

    /**
     * Walks the whole view tree for a TextView showing exactly text; no other view type matches.
     */
    private fun View.shows(text: String): Boolean = this is TextView && this.text.toString() == text ||
        this is android.view.ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) }

    private fun openProfile(dash: DashBoardActivity): MyProfieActivity {
        dash.click(R.id.user_profile)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The popup is not tapped on screen; its click listener is handed the menu item directly.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.my_profile))
        return next(MyProfieActivity::class.java)
    }

    // ---- J3 log in ----

    @Test
    fun j3_logIn() {
        // signUp gives the account's e-mail, used as the login name below.
        val email = signUp()
        // Starting at the splash screen checks that it hands over to the login screen.
        launch(SplashScreenActivity::class.java)
        val login = next(LoginActivity::class.java)
        // Taken before the tap so the stored expiry can be bounded on both sides.
        val before = System.currentTimeMillis()
        login.type(R.id.edit_text_user_id_or_email, email)
        login.type(R.id.edit_text_user_password, PASSWORD)
        login.click(R.id.login_btn)
        val dash = next(DashBoardActivity::class.java)
        waitFor("company name") { dash.text(R.id.tv_welcome_text) == "Acme" }
        val token = pref(PreferenceKeys.sessionToken)!!
        // The stored token is one the server accepts: a call with it does not come back as Invalid
        // Token.
        assertFalse(api("GET", "companies", null, token).contains("Invalid Token"))
        val expiry = pref(PreferenceKeys.tokenExpirationTime)!!.toLong()
        // expiry must lie between the start time and the current time, each moved forward by
        // 2592000000 - 7200000 ms, so it was set during this login from the clock plus that span.
        assertTrue(expiry >= before + 2592000000 - 7200000 && expiry <= System.currentTimeMillis() + 2592000000 - 7200000)
        // The company id is stored as text and matches the user's default company.
        assertEquals(storedUser().defaultCompanyId.toString(), pref(PreferenceKeys.companyId))
        assertEquals(email, storedUser().email)
        // The company list is saved as JSON that holds the company's name.
        assertTrue(pref(PreferenceKeys.companyDetails)!!.contains("\"Acme\""))
    }

    @Test
    fun j3_loginChecksAndServerMessage() {
        val email = signUp()
        val login = launch(LoginActivity::class.java)
        fun attempt(mail: String, password: String) = snackOf({ login.snack() }) {
            login.type(R.id.edit_text_user_id_or_email, mail)
            login.type(R.id.edit_text_user_password, password)
            login.click(R.id.login_btn)
        }
        // Each attempt breaks one rule, in the order the screen checks them: e-mail blank, then
        // malformed, then password blank, then under 6 characters.
        assertEquals(s(R.string.blank_email), attempt("", PASSWORD))
        assertEquals(s(R.string.invalid_email), attempt("ann@", PASSWORD))
        assertEquals(s(R.string.blank_password), attempt(email, ""))
        // "12345" has 5 characters, one short of what isValidPassWord asks.
        assertEquals(s(R.string.invalid_password), attempt(email, "12345"))
        setOnline(false)
        assertEquals(s(R.string.no_internet), attempt(email, PASSWORD))
        // Back online, so the next tap reaches the server.
        setOnline(true)
        // wrong credentials: the server's message, and no session
        login.type(R.id.edit_text_user_password, "wrongpass")
        login.click(R.id.login_btn)
        // The server's own message is shown word for word.
        waitFor("the server's message") { login.snack() == "Invalid email or password" }
        assertNull(pref(PreferenceKeys.sessionToken))
        // No screen was started, so the user stays on the login screen.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    // ---- J4 sign up ----

    private fun SignUpActivity.fill(name: String, email: String, company: String, password: String, confirm: String, terms: Boolean) {
        type(R.id.edit_text_name, name)
        type(R.id.edit_text_email, email)
        type(R.id.edit_text_company_name, company)
        type(R.id.edit_text_user_password, password)
        type(R.id.edit_text_user_confirm_password, confirm)
        // Set directly so each attempt puts the terms box in the state under test.
        findViewById<CheckBox>(R.id.checkBox_terms_and_conditions).isChecked = terms
    }

    @Test
    fun j4_signUp() {
        val login = launch(LoginActivity::class.java)
        login.click(R.id.create_account)
        val signUp = next(SignUpActivity::class.java)
        val email = newEmail("bea")
        signUp.fill("Bea", email, "Bea's Bakery", PASSWORD, PASSWORD, true)
        signUp.click(R.id.sign_up_btn)
        waitFor("the confirmation") { signUp.snack() == s(R.string.email_Verify_sent) }
        // Gives the screen time to close after its message before isFinishing is checked.
        idle(2300)
        assertTrue(signUp.isFinishing)
        // Logging in with the new account shows the server created it with the company named at
        // sign-up.
        val dash = logIn(email)
        waitFor("company name") { dash.text(R.id.tv_welcome_text) == "Bea's Bakery" }
    }

    @Test
    fun j4_signUpChecksAndServerMessage() {
        // An existing account whose e-mail is reused at the end to get the server's duplicate
        // error.
        val taken = signUp()
        val su = launch(SignUpActivity::class.java)
        val e = newEmail()
        fun attempt(name: String, email: String, company: String, pw: String, confirm: String, terms: Boolean = true) =
            snackOf({ su.snack() }) {
                su.fill(name, email, company, pw, confirm, terms)
                su.click(R.id.sign_up_btn)
            }
        val p = PASSWORD
        // Each call breaks one rule and keeps the other fields valid, in the order the screen
        // checks them.
        assertEquals(s(R.string.blank_name), attempt("", e, "Co", p, p))
        assertEquals(s(R.string.blank_email), attempt("Al", "", "Co", p, p))
        assertEquals(s(R.string.invalid_email), attempt("Al", "al.example.com", "Co", p, p))
        assertEquals(s(R.string.blank_company_name), attempt("Al", e, "", p, p))
        // "--!" has no letter or digit, which isValidCompanyName requires.
        assertEquals(s(R.string.invalid_company_name), attempt("Al", e, "--!", p, p))
        assertEquals(s(R.string.blank_password), attempt("Al", e, "Co", "", p))
        assertEquals(s(R.string.invalid_password), attempt("Al", e, "Co", "12345", p))
        assertEquals(s(R.string.blank_confirm_password), attempt("Al", e, "Co", p, ""))
        // A short confirmation is reported as invalid before any mismatch is looked at.
        assertEquals(s(R.string.invalid_confirm_password), attempt("Al", e, "Co", p, "12345"))
        // Valid lengths, but the texts differ.
        assertEquals(s(R.string.password_doesnt_match), attempt("Al", e, "Co", p, p + "x"))
        assertEquals(s(R.string.terms_and_conditions_check), attempt("Al", e, "Co", p, p, false))
        setOnline(false)
        assertEquals(s(R.string.no_internet), attempt("Al", e, "Co", p, p))
        setOnline(true)
        // Filled without snackOf because the answer comes from the server and has to be waited
        // for.
        su.fill("Al", taken, "Co", p, p, true)
        su.click(R.id.sign_up_btn)
        waitFor("the server's message") { su.snack() == "Email already exists" }
        // A refused sign-up leaves the screen open for another try.
        assertFalse(su.isFinishing)
    }

    // ---- J5 forgot password, J6 reset it ----

    private fun requestCode(login: LoginActivity, email: String): Dialog {
        // Opens the forgot-password dialog, sends a code to email and returns the dialog once its
        // code field shows.
        login.click(R.id.tv_forgot_pass)
        val d = login.forgotPasswordDialog.dialog!!
        d.type(R.id.et_forgot_email, email)
        d.click(R.id.tv_save_ripple)
        waitFor("the code to be sent") { d.snack() == s(R.string.email_sent) }
        idle(3000)
        // After sending, the same dialog shows its code-entry part.
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.verfiy_otp_container).visibility)
        return d
    }

    /**
     * The code is the text after the last ": " of the newest matching backend log line, so a line
     * ending in ": 482913" gives "482913".
     */
    private fun codeOf(email: String) = backend.log().last { it.startsWith("Password reset code for $email") }.substringAfterLast(": ")

    @Test
    fun j5_j6_forgotAndResetPassword() {
        val email = signUp()
        val login = launch(LoginActivity::class.java)
        // J5: request the code, then verify it
        val d = requestCode(login, email)
        d.type(R.id.et_verify_code, codeOf(email))
        d.click(R.id.tv_verify_ripple)
        // J6: the new password
        val reset = login.dialogOf(ResetPasswordDialog::class.java).dialog!!
        reset.type(R.id.et_new_password, "newpass1")
        reset.type(R.id.et_confirm_password, "newpass1")
        reset.click(R.id.tv_reset_ripple)
        waitFor("the new password") { reset.snack() == s(R.string.changed_password) }
        // Time for the dialog to close after its message.
        idle(2300)
        assertFalse(reset.isShowing)
        // The old password no longer logs in at the server.
        assertFalse(backendLogin(email, PASSWORD).has("id"))
        // the new password logs in
        login.type(R.id.edit_text_user_id_or_email, email)
        login.type(R.id.edit_text_user_password, "newpass1")
        login.click(R.id.login_btn)
        next(DashBoardActivity::class.java)
    }

    @Test
    fun j5_forgotPasswordChecksAndServerMessages() {
        val email = signUp()
        val login = launch(LoginActivity::class.java)
        login.click(R.id.tv_forgot_pass)
        val d = login.forgotPasswordDialog.dialog!!
        fun send(mail: String) = snackOf({ d.snack() }) {
            d.type(R.id.et_forgot_email, mail)
            d.click(R.id.tv_save_ripple)
        }
        assertEquals(s(R.string.blank_email), send(""))
        assertEquals(s(R.string.invalid_email), send("ann@"))
        // An unknown address passes the local checks and is refused by the server.
        d.type(R.id.et_forgot_email, "nobody@example.com")
        d.click(R.id.tv_save_ripple)
        waitFor("the server's message") { d.snack() == "No account with this e-mail" }
        idle(3000)
        // Closed so requestCode opens a fresh dialog.
        login.forgotPasswordDialog.dismiss()
        idle()
        val otp = requestCode(login, email)
        // Five digits keep the verify button disabled; the sixth digit below enables it.
        otp.type(R.id.et_verify_code, "12345")
        assertFalse(otp.findViewById<View>(R.id.tv_verify_ripple).isEnabled)
        // Any six digits except the real code: if the code is 000000, 111111 is used.
        val wrong = if (codeOf(email) == "000000") "111111" else "000000"
        otp.type(R.id.et_verify_code, wrong)
        assertTrue(otp.findViewById<View>(R.id.tv_verify_ripple).isEnabled)
        otp.click(R.id.tv_verify_ripple)
        waitFor("the server's message") { otp.snack() == "Invalid or expired code" }
        // A refused code opens no reset dialog.
        assertTrue(login.supportFragmentManager.fragments.none { it is ResetPasswordDialog })
        // made anew while open (a rotation), the dialog, its callback lost, closes
        assertTrue(recreate(login).supportFragmentManager.fragments.none { it is ForgotPasswordDialog })
    }

    @Test
    fun j6_resetPasswordChecks() {
        val email = signUp()
        val login = launch(LoginActivity::class.java)
        val d = requestCode(login, email)
        d.type(R.id.et_verify_code, codeOf(email))
        d.click(R.id.tv_verify_ripple)
        val reset = login.dialogOf(ResetPasswordDialog::class.java).dialog!!
        fun attempt(pw: String, confirm: String) = snackOf({ reset.snack() }) {
            reset.type(R.id.et_new_password, pw)
            reset.type(R.id.et_confirm_password, confirm)
            reset.click(R.id.tv_reset_ripple)
        }
        // One rule broken per attempt, in the order the dialog checks them.
        assertEquals(s(R.string.blank_new_password), attempt("", "newpass1"))
        assertEquals(s(R.string.blank_confirm_password), attempt("newpass1", ""))
        // "new12" has 5 characters.
        assertEquals(s(R.string.invalid_password), attempt("new12", "new12"))
        assertEquals(s(R.string.password_not_match), attempt("newpass1", "newpass2"))
        // None of the attempts changed anything: the original password still logs in.
        assertTrue(backendLogin(email, PASSWORD).has("id"))
        // made anew while open (a rotation), the dialog, its callback lost, closes
        assertTrue(recreate(login).supportFragmentManager.fragments.none { it is ResetPasswordDialog })
    }

    // ---- J47 profile, J48 its picture, J49 the password ----

    @Test
    fun j47_viewAndEditProfile() {
        val email = signUp("Cleo")
        val profile = openProfile(logIn(email))
        // The screen opens filled with the name and e-mail given at sign-up.
        assertEquals(listOf("Cleo", email), listOf(profile.text(R.id.edit_name), profile.text(R.id.edit_text_email)))
        profile.type(R.id.edit_name, "Cleo Park")
        profile.type(R.id.edit_text_phone, "5551234")
        profile.tap(R.id.update_btn)
        waitFor("the update") { profile.snack() == s(R.string.profile_updated) }
        // The stored user is updated locally, and the server's copy is checked below.
        assertEquals(listOf("Cleo Park", "5551234"), listOf(storedUser().name, storedUser().mobile))
        assertEquals("Cleo Park", backendLogin(email, PASSWORD).getJSONObject("user").getString("name"))
    }

    @Test
    fun j47_profileChecksAndServerMessage() {
        // Only its e-mail is used, to make the profile update clash.
        val other = signUp()
        val profile = openProfile(logIn(signUp()))
        assertEquals(s(R.string.blank_name), snackOf({ profile.snack() }) {
            profile.type(R.id.edit_name, "")
            profile.tap(R.id.update_btn)
        })
        profile.type(R.id.edit_name, "Dan")
        profile.type(R.id.edit_text_email, other)
        profile.tap(R.id.update_btn)
        waitFor("the server's message") { profile.snack() == "Email already exists" }
        idle(3000)
        // The profile stays open after the refusal.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun j48_profilePictureFromCameraOrGallery() {
        val email = signUp()
        val profile = openProfile(logIn(email))
        // The order the app asks for them in, compared exactly below.
        val wanted = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // the camera refused: the app asks for the permissions again
        profile.viewHolderProfile.user_profile_image.performClick()
        val asked = shadowOf(profile).lastRequestedPermission
        assertEquals(wanted.toList(), asked.requestedPermissions.toList())
        // Storage is granted (0) and the camera denied (-1), the PackageManager grant values.
        profile.onRequestPermissionsResult(asked.requestCode, wanted, intArrayOf(0, 0, -1))
        idle()
        // The message may sit anywhere in the window's view tree.
        assertTrue(profile.window.decorView.shows("Please Grant Permissions to upload profile photo"))
        // From here every permission is held, so the picture choice dialog opens.
        shadowOf(app).grantPermissions(*wanted)
        // The camera route stores the photo under this folder, so the folder must exist.
        Environment.getExternalStorageDirectory().mkdirs()
        // Taps the picture, chooses item 0 for camera or 1 for gallery, and returns the intent the
        // screen started for a result.
        fun pick(item: Int): Intent {
            profile.viewHolderProfile.user_profile_image.performClick()
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)
            return shadowOf(profile).nextStartedActivityForResult.intent
        }
        fun uploaded(): String {
            // The loading panel hides when the upload ends; the server's file name must then match
            // the stored user's.
            waitFor("the upload") { profile.viewHolderProfile.loadingPanel.visibility == View.GONE }
            val name = backendLogin(email, PASSWORD).getJSONObject("user").getString("profile_image")
            assertEquals(name, storedUser().profile_image)
            return name
        }
        // J48 camera: the thumbnail the camera app returns shows, and the server's name of it is kept
        val photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)
        val camera = pick(0)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The camera app's small bitmap comes back in the "data" extra.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra("data", photo))
        val first = uploaded()
        // The very bitmap returned is shown, not a copy of it.
        assertSame(photo, (profile.viewHolderProfile.user_profile_image.drawable as BitmapDrawable).bitmap)
        // gallery: the picked file
        val file = File(app.cacheDir, "me.png")
        // A real PNG file for the gallery pick to return.
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val gallery = pick(1)
        assertEquals(Intent.ACTION_CHOOSER, gallery.action)
        // The result carries a file Uri pointing at it.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val second = uploaded()
        // Each upload gets a new name from the server, ending with the picked file's name.
        assertTrue(second != first && second.endsWith("me.png"))
        val shown = (profile.viewHolderProfile.user_profile_image.drawable as BitmapDrawable).bitmap
        // This time a different bitmap from photo is shown.
        assertTrue(shown != null && shown !== photo)
        // a photo that can't be stored (a file stands where the storage folder was) uploads nothing
        val storage = Environment.getExternalStorageDirectory()
        storage.deleteRecursively()
        storage.writeText("")
        shadowOf(profile).receiveResult(pick(0), Activity.RESULT_OK, Intent().putExtra("data", photo))
        // The stored name is still the gallery one.
        assertEquals(second, uploaded())
        // Removes the blocking file so storage can be used again.
        storage.delete()
    }

    @Test
    fun j49_changePassword() {
        val email = signUp()
        val profile = openProfile(logIn(email))
        profile.tap(R.id.change_password_btn)
        // the screen made anew while the dialog is open (a rotation): the dialog stays and works
        val d = recreate(profile).dialogOf(ChangePasswordDialog::class.java).dialog!!
        d.type(R.id.et_old_password, PASSWORD)
        d.type(R.id.et_new_password, "changed1")
        d.type(R.id.et_confirm_password, "changed1")
        d.click(R.id.tv_save_ripple)
        waitFor("the change") { d.snack() == s(R.string.changed_password) }
        // Time for the dialog to close after its message.
        idle(2200)
        assertFalse(d.isShowing)
        // The server now accepts the new password.
        assertTrue(backendLogin(email, "changed1").has("id"))
    }

    @Test
    fun j49_changePasswordChecksAndServerMessage() {
        val email = signUp()
        val profile = openProfile(logIn(email))
        profile.tap(R.id.change_password_btn)
        val d = profile.dialogOf(ChangePasswordDialog::class.java).dialog!!
        fun attempt(old: String, new: String, confirm: String) = snackOf({ d.snack() }) {
            d.type(R.id.et_old_password, old)
            d.type(R.id.et_new_password, new)
            d.type(R.id.et_confirm_password, confirm)
            d.click(R.id.tv_save_ripple)
        }
        assertEquals(s(R.string.blank_old_password), attempt("", "changed1", "changed1"))
        assertEquals(s(R.string.blank_new_password), attempt(PASSWORD, "", "changed1"))
        assertEquals(s(R.string.blank_confirm_password), attempt(PASSWORD, "changed1", ""))
        // A 5-character old password fails the length check too.
        assertEquals(s(R.string.invalid_password), attempt("12345", "changed1", "changed1"))
        // So does a 5-character new password.
        assertEquals(s(R.string.invalid_password), attempt(PASSWORD, "chan1", "chan1"))
        assertEquals(s(R.string.password_not_match), attempt(PASSWORD, "changed1", "changed2"))
        // A wrong old password of valid length reaches the server, which refuses it.
        d.type(R.id.et_old_password, "notmine1")
        d.type(R.id.et_new_password, "changed1")
        d.type(R.id.et_confirm_password, "changed1")
        d.click(R.id.tv_save_ripple)
        waitFor("the server's message") { d.snack() == "Old password is incorrect" }
        // The dialog stays open after the refusal, and the original password still works.
        assertTrue(d.isShowing)
        assertTrue(backendLogin(email, PASSWORD).has("id"))
    }

    // ---- J50 e-mail notifications, J51 log out, J52 forced logout ----

    @Test
    fun j50_switchEmailNotifications() {
        val dash = logIn(signUp())
        val switch = dash.findViewById<Switch>(R.id.email_notification_switch)
        // Waits for the switch to show the user as subscribed.
        waitFor("the user's setting") { switch.isChecked }
        switch.performClick()
        waitFor("the answer") { dash.text(R.id.show_snack_sidemenu_txt) == "E-mail notifications are off" }
        assertFalse(switch.isChecked)
        // The stored user follows the switch.
        assertFalse(storedUser().notificationSubscribed!!)
        // Lets the first message go so the second wait sees the new one.
        idle(3000)
        switch.performClick()
        waitFor("the answer") { dash.text(R.id.show_snack_sidemenu_txt) == "E-mail notifications are on" }
        assertTrue(switch.isChecked && storedUser().notificationSubscribed!!)
    }

    @Test
    fun j51_logOut() {
        val dash = logIn(signUp())
        val token = pref(PreferenceKeys.sessionToken)!!
        // from the avatar's menu, then cancelled
        dash.click(R.id.user_profile)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The avatar menu's logout asks for confirmation first; cancelling removes that dialog.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.action_logout))
        dash.dialogOf(ConfirmationDialog::class.java).dialog!!.click(R.id.tv_cancel_ripple)
        assertTrue(dash.supportFragmentManager.fragments.none { it is ConfirmationDialog })
        // J51: from the drawer, confirmed
        dash.click(R.id.img_logout)
        dash.dialogOf(ConfirmationDialog::class.java).dialog!!.click(R.id.tv_save_ripple)
        next(LoginActivity::class.java)
        // The dashboard closes once the login screen has opened.
        assertTrue(dash.isFinishing)
        assertNull(pref(PreferenceKeys.sessionToken))
        // The old token is revoked at the server too, not only dropped locally.
        assertTrue(api("GET", "companies", null, token).contains("Invalid Token"))
    }

    @Test
    fun j52_forcedLogoutWhenSessionEnds() {
        val profile = openProfile(logIn(signUp()))
        // the session ends at the server, e.g. by a logout elsewhere
        api("POST", "accounts/logout", null, pref(PreferenceKeys.sessionToken))
        // Any server call now carries the dead token; tapping update makes one.
        profile.tap(R.id.update_btn)
        waitFor("the notice") { profile.snack() == s(R.string.session_expired) }
        next(LoginActivity::class.java)
        // The forced logout clears the token and the stored user.
        assertNull(pref(PreferenceKeys.sessionToken))
        assertNull(pref("user"))
    }
}
