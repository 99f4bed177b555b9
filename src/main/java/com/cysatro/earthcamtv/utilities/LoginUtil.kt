/*
 * Builds a username and password dialog on the given activity. When both fields are filled in, it
 * passes a LoginRequest to the listener set by registerRequestListener; if no listener is set,
 * confirming does nothing. The token check reads the saved token and server url and calls the
 * camera list endpoint off the main thread. On a 401 or 403 answer it deletes both and tells the
 * view, on the main thread.
 */
package com.cysatro.earthcamtv.utilities

import android.app.Activity
import android.app.AlertDialog
import android.text.InputType
import android.util.Log
import android.widget.EditText
import android.widget.LinearLayout
import com.cysatro.earthcamtv.LoginRequest
import com.cysatro.earthcamtv.browsecategories.presenters.BrowseModelKotlin
import com.cysatro.earthcamtv.faq.FAQContract
import com.cysatro.earthcamtv.security.KeyStoreSecurity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Control Center 8 login from the FAQ screen: asks for the account, logs in through
 * CC8Api.loginToCC8 (the view saves the token and server url), and checks a saved token.
 */
class LoginUtil(private val activity: Activity, private val view: FAQContract.View) {

    /**
     * Null until registerRequestListener runs; the dialog's positive button invokes it only when
     * it is set.
     */
    private var requestListener: ((LoginRequest) -> Unit)? = null

    /**
     * What a filled-in login dialog does: send the login request for the view.
     */
    fun registerRequestListener() {
        // Every dialog confirmed after this call sends its request through BrowseModelKotlin.logIn
        // for this view.
        requestListener = { loginRequest -> BrowseModelKotlin.logIn(loginRequest, view) }
    }

    fun promptUserLogin() {
        val username = EditText(activity).apply {
            hint = "Username"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        val password = EditText(activity).apply {
            hint = "Password"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val fields = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(username)
            addView(password)
        }
        AlertDialog.Builder(activity)
            .setTitle("Control Center 8 Login")
            .setView(fields)
            .setPositiveButton("Log in") { _, _ ->
                val user = username.text.toString().trim()
                // Only the username is trimmed; the password is taken exactly as typed, spaces
                // included.
                val pass = password.text.toString()
                // An empty field shows a message and sends nothing, and the dialog still closes,
                // because the positive button dismisses it.
                if (user.isEmpty() || pass.isEmpty()) {
                    view.showMessageToUser("Please enter your username and password")
                } else {
                    requestListener?.invoke(LoginRequest(user, pass, X_AUTHORIZATION_KEY))
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Asks the CC8 server for the camera list with the saved token; a refused token is deleted so
     * that the user logs in again.
     */
    fun checkIfTokenIsStillValid() {
        val keyStoreSecurity = KeyStoreSecurity(activity)
        val token = keyStoreSecurity.readAndDecryptAuthToken()
        val serverUrl = keyStoreSecurity.readAndDecryptServerUrl()
        // With no saved token or url there is nothing to check, so no request is made.
        if (token.isEmpty() || serverUrl.isEmpty()) return
        val headers = hashMapOf(
            "x-authorization" to X_AUTHORIZATION_KEY,
            "Authorization" to "Bearer $token"
        )
        CoroutineScope(Dispatchers.IO).launch {
            // Only the HTTP status is used. Any thrown exception, such as a network failure, is
            // logged and ends the check without deleting anything.
            val code = try {
                NetworkUtil.createCc8Service().getListOfCC8Cameras(serverUrl, headers).code()
            } catch (e: Exception) {
                Log.e(TAG, "Token check failed: " + e.message)
                return@launch
            }
            // Only an unauthorized or forbidden answer counts as a refused token; any other code,
            // server errors included, keeps the saved login.
            if (code == 401 || code == 403) {
                // Deletion and the message run on the main thread because the view may touch the
                // UI.
                withContext(Dispatchers.Main) {
                    keyStoreSecurity.deleteAuthTokenAndServerUrl()
                    view.showMessageToUser("Your Control Center 8 login has expired, please log in again")
                }
            }
        }
    }

    companion object {
        private const val TAG = "LoginUtil"
        private const val X_AUTHORIZATION_KEY = "YOUR_X_AUTHORIZATION_KEY"
    }
}
