// Stand-in for Google sign-in (Google Play services), which cannot be reached here. In place of
// Google's account chooser a plain dialog asks for the account's e-mail and name; the account it
// hands back carries a server auth code that spells out that e-mail and name, which the stub
// portal's "token" route (stubs/server) exchanges for an access token as Google's would.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.app.AlertDialog
import android.text.InputType
import android.util.Base64
import android.widget.EditText
import android.widget.LinearLayout
import org.json.JSONObject

class GoogleSignInAccount(val email: String, val displayName: String, val serverAuthCode: String)

class GoogleSignInClient {
    private var last: GoogleSignInAccount? = null

    /** Asks for the account: onResult gets it, or null when the user cancels or gives no e-mail. */
    fun signIn(activity: Activity, onResult: (GoogleSignInAccount?) -> Unit) {
        val email = EditText(activity)
        email.hint = "E-mail"
        email.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        email.setText(last?.email)
        val name = EditText(activity)
        name.hint = "Name"
        name.setText(last?.displayName)
        val fields = LinearLayout(activity)
        fields.orientation = LinearLayout.VERTICAL
        fields.addView(email)
        fields.addView(name)
        AlertDialog.Builder(activity).setTitle("Choose a Google account").setView(fields)
            .setPositiveButton("Continue") { _, _ ->
                val account = email.text.toString().trim().takeIf { it.isNotEmpty() }
                    ?.let { account(it, name.text.toString().trim()) }
                if (account != null) last = account
                onResult(account)
            }
            .setNegativeButton("Cancel") { _, _ -> onResult(null) }
            .show()
    }

    fun signOut() {
        last = null
    }

    private fun account(email: String, name: String): GoogleSignInAccount {
        val profile = JSONObject().put("email", email).put("name", name).toString()
        val code = CODE_PREFIX + Base64.encodeToString(profile.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return GoogleSignInAccount(email, name, code)
    }

    companion object {
        const val CODE_PREFIX = "standin."
    }
}
