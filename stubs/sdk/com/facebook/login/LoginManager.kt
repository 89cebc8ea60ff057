// Stand-in for the Facebook login SDK, which cannot be reached here. In place of Facebook's login
// page a plain dialog asks for the account's e-mail and name; the access token it hands back spells
// out that e-mail and name, which the stub portal's "facebook" route (stubs/server) reads as
// Facebook's Graph API would answer for a real token.
package com.facebook.login

import android.app.Activity
import android.app.AlertDialog
import android.text.InputType
import android.util.Base64
import android.widget.EditText
import android.widget.LinearLayout
import org.json.JSONObject

class AccessToken(val token: String, val email: String, val name: String)

object LoginManager {
    const val TOKEN_PREFIX = "standin."

    /** Asks for the account: onResult gets its access token, or null when the user cancels or gives no e-mail. */
    fun logIn(activity: Activity, onResult: (AccessToken?) -> Unit) {
        val email = EditText(activity)
        email.hint = "E-mail"
        email.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        val name = EditText(activity)
        name.hint = "Name"
        val fields = LinearLayout(activity)
        fields.orientation = LinearLayout.VERTICAL
        fields.addView(email)
        fields.addView(name)
        AlertDialog.Builder(activity).setTitle("Log in with Facebook").setView(fields)
            .setPositiveButton("Continue") { _, _ ->
                onResult(email.text.toString().trim().takeIf { it.isNotEmpty() }?.let { token(it, name.text.toString().trim()) })
            }
            .setNegativeButton("Cancel") { _, _ -> onResult(null) }
            .show()
    }

    private fun token(email: String, name: String): AccessToken {
        val profile = JSONObject().put("email", email).put("name", name).toString()
        return AccessToken(TOKEN_PREFIX + Base64.encodeToString(profile.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING), email, name)
    }
}
