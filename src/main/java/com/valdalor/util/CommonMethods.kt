/*
 * Keeps no state but one ObjectMapper, so any screen can call these in any order.
 * parseRegistrationError is parseError narrowed to its message. The input checks only answer true
 * or false and leave the wording of errors to the callers.
 */
package com.valdalor.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.androidnetworking.error.ANError
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.valdalor.api.ErrorResponse

/**
 * Helpers shared by the screens: reading the backend's error bodies, checking input, and the
 * keyboard and full-screen window settings.
 */
object CommonMethods {

    /**
     * One mapper shared by every parseError call rather than one made per call.
     */
    private val mapper = ObjectMapper()

    /**
     * Reads the body of a failed call. The backend nests the error as {"error":{...}}; a body
     * without that object is read as the error itself. Gives null when e carries no JSON body,
     * e.g. when the server could not be reached.
     */
    fun parseError(e: Throwable): ErrorResponse? {
        // Any other Throwable, or an ANError with a null body, gives null here.
        val body = (e as? ANError)?.errorBody ?: return null
        return try {
            val root = mapper.readTree(body)
            // For {"error":{"message":"x"}} the inner object is mapped; for {"message":"x"} the
            // root itself is.
            val error: JsonNode = if (root.path("error").isObject) root.get("error") else root
            mapper.treeToValue(error, ErrorResponse::class.java)
        } catch (ex: Exception) {
            // Malformed JSON, or a tree that cannot become an ErrorResponse, gives null instead of
            // an exception.
            null
        }
    }

    /**
     * The message to show when sign-up fails, or null when the error has none.
     */
    fun parseRegistrationError(e: Throwable): String? = parseError(e)?.message

    /**
     * True when the call failed because the session token is missing, unknown or expired: the
     * backend answers 401 with "Invalid Token". Other 401s, such as a wrong password, are plain
     * errors.
     */
    fun checkSessionError(errorCode: Int, message: String?): Boolean =
            errorCode == Constant.ErrCode && Constant.InvalidToken.equals(message, ignoreCase = true)

    /**
     * Empty text fails before the pattern runs; "ann@" fails the pattern.
     */
    fun isValidEmail(email: CharSequence): Boolean =
            !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * At least 6 characters, as R.string.invalid_password says and the password dialogs check.
     */
    fun isValidPassWord(password: String): Boolean = password.length >= 6

    /**
     * A name needs at least one letter or digit; punctuation alone is not a name.
     */
    fun isValidCompanyName(name: String): Boolean = name.any { it.isLetterOrDigit() }

    fun hideSoftKeyboard(activity: Activity) {
        // Without a focused view the window's root view supplies the token, so the call still
        // reaches this window.
        val view = activity.currentFocus ?: activity.window.decorView
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Hides the navigation bar; it comes back for a while on a swipe from the edge.
     */
    @Suppress("DEPRECATION")
    fun fullScreencall(decorView: View) {
        // The assignment replaces every other flag set on decorView.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Parameters of the analytics event logged for each call.
     */
    fun prepareBundle(url: String): Bundle {
        val bundle = Bundle()
        bundle.putString("url", url)
        return bundle
    }

    /**
     * "abc" gives "ab"; an empty string is returned as it is instead of throwing.
     */
    fun removeLastChar(s: String): String = if (s.isEmpty()) s else s.substring(0, s.length - 1)
}
