/*
 * Signs the owner into the merchant portal through PortalViewModel, by email and password, by
 * creating an account, or with Google or Facebook. signingUp switches the one form between sign-in
 * and sign-up. A signedIn reply with a success status and a token stores PORTAL_TOKEN and moves on
 * to the app list. A stored token is checked first with checkSession, and a live session skips the
 * form. The file also holds the toolbar and button helpers used by every portal screen; until a
 * store is loaded, these keep the layout's own colours.
 */
package com.talmetor.app123486.Mvvm.views.activity.Portal

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.SignUpResponse
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.utils.wacApp
import com.talmetor.app123486.Mvvm.viewmodel.PortalViewModel
import com.talmetor.app123486.Mvvm.views.fragment.showAccountMessage
import com.talmetor.app123486.Mvvm.views.fragment.styleAccountButton
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/**
 * The merchant portal's sign-in, where the preview build (wacApp.IS_DEMO) starts: sign in, create
 * an account, or sign up with Google or Facebook. A stored session the portal still knows goes
 * straight on. Signed in, the owner chooses one of their apps in PortalAppListActivity.
 */
class PortalSignInActivity : AppCompatActivity() {
    private lateinit var viewModel: PortalViewModel
    /**
     * False shows the sign-in form; the name field is visible only while this is true.
     */
    private var signingUp = false
    private lateinit var name: EditText
    private lateinit var email: EditText
    private lateinit var password: EditText
    private lateinit var message: TextView
    private lateinit var signIn: Button
    private lateinit var switchMode: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_portal_signin)
        viewModel = ViewModelProvider(this).get(PortalViewModel::class.java)
        setupPortalToolbar(getString(R.string.portal_title))
        name = findViewById(R.id.nameEdit)
        email = findViewById(R.id.emailEdit)
        password = findViewById(R.id.passwordEdit)
        message = findViewById(R.id.messageText)
        signIn = findViewById(R.id.signInButton)
        switchMode = findViewById(R.id.switchMode)
        val google = findViewById<Button>(R.id.googleButton)
        val facebook = findViewById<Button>(R.id.facebookButton)
        listOf(signIn, google, facebook).forEach { stylePortalButton(it) }

        signIn.setOnClickListener { submit() }
        // Any editor action on the password field submits the form, and returning true marks the
        // action as handled.
        password.setOnEditorActionListener { _, _, _ ->
            submit()
            true
        }
        switchMode.setOnClickListener {
            signingUp = !signingUp
            showMode()
        }
        findViewById<View>(R.id.forgotPassword).setOnClickListener {
            startActivity(Intent(this, PortalForgotPasswordActivity::class.java))
        }
        google.setOnClickListener {
            // The Google client is created once and kept on wacApp for later sign-ins.
            val client = wacApp.mGoogleSignInClient ?: GoogleSignInClient().also { wacApp.mGoogleSignInClient = it }
            // Only a non-null account is sent to the portal; otherwise nothing happens.
            client.signIn(this) { account -> if (account != null) viewModel.googleSignUp(account) }
        }
        facebook.setOnClickListener {
            LoginManager.logIn(this) { token -> if (token != null) viewModel.faceBookSignUp(token) }
        }
        viewModel.signedIn.observe(this) { signedIn(it) }
        viewModel.sessionLive.observe(this) { if (it) openApps() }
        viewModel.error.observe(this) { showAccountMessage(message, it ?: getString(R.string.account_error)) }
        // Only a non-empty stored token is checked. If sessionLive comes back true, the app list
        // opens; otherwise the form stays.
        if (NewSharedPreference.getInstance().getString(Constants.PORTAL_TOKEN) != "") viewModel.checkSession()
    }

    private fun showMode() {
        name.visibility = if (signingUp) View.VISIBLE else View.GONE
        signIn.setText(if (signingUp) R.string.create_account else R.string.sign_in)
        switchMode.setText(if (signingUp) R.string.switch_to_sign_in else R.string.switch_to_register)
        // Hides any message left over from the other mode.
        message.visibility = View.GONE
    }

    private fun submit() {
        Helper.closeKeyboard(this)
        message.visibility = View.GONE
        val mail = email.text.toString().trim()
        // Emails are trimmed, but passwords are sent exactly as typed.
        if (signingUp) viewModel.signUp(name.text.toString().trim(), mail, password.text.toString())
        else viewModel.signIn(mail, password.text.toString())
    }

    private fun signedIn(response: SignUpResponse) {
        // Both a success status and a non-empty token are needed. Otherwise the portal's message,
        // or the generic error, is shown and nothing is stored.
        if (response.status != "success" || response.token.isNullOrEmpty()) {
            showAccountMessage(message, response.message ?: getString(R.string.account_error))
            return
        }
        NewSharedPreference.getInstance().putString(Constants.PORTAL_TOKEN, response.token)
        openApps()
    }

    private fun openApps() {
        startActivity(Intent(this, PortalAppListActivity::class.java))
        // Finishing here means that back from the app list does not return to this form.
        finish()
    }
}

/**
 * The portal screens' toolbar (layout account_toolbar): its title and back. The status bar and
 * toolbar take the store theme's colours once a store has been loaded, else the layout's.
 */
fun AppCompatActivity.setupPortalToolbar(title: String) {
    findViewById<TextView>(R.id.tootlbarHeading).text = title
    findViewById<View>(R.id.relateBack).setOnClickListener { onBackPressed() }
    // With no theme loaded yet, returning here keeps the layout's colours; the title and back
    // button have already been set above.
    val baseStyle = NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style ?: return
    val primary = Color.parseColor(Helper.colorcodeverify(baseStyle.header_primary_color))
    val secondary = Color.parseColor(Helper.colorcodeverify(baseStyle.header_secondary_color))
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.statusBarColor = primary
    findViewById<View>(R.id.relativeToolbar).setBackgroundColor(primary)
    findViewById<ImageView>(R.id.imgBack).drawable.setTint(secondary)
    findViewById<TextView>(R.id.tootlbarHeading).setTextColor(secondary)
}

/** A portal screen's button in the store theme's colours once a store has been loaded, else the layout's. */
fun stylePortalButton(button: Button) {
    // Without a loaded theme, the button keeps the layout's own styling.
    if (NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style != null) styleAccountButton(button)
}
