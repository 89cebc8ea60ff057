/*
 * Shows one form that switches between sign-in and registration, plus Google sign-in and a link to
 * password recovery. submit sends the form to CustomerAccountViewModel as a login or a
 * registration, according to the registering flag. Every outcome comes back through loginResponse
 * or error. signedIn stores the session with CustomerAccount and uses the preference flags
 * "location" and "bottom" to pick the next screen.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.talmetor.app123486.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.CustomerAccount
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.utils.wacApp
import com.talmetor.app123486.Mvvm.viewmodel.CustomerAccountViewModel
import com.talmetor.app123486.Mvvm.views.activity.MainActivity.NewMainActivity
import com.talmetor.app123486.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/**
 * Sign in with e-mail and password or with Google, or create an account. Once signed in, the
 * screen goes where it was opened from: back to the cart, to My account (from the account entry or
 * the bottom bar), else to the home screen.
 */
class CustomerSigninFragment : Fragment() {
    private lateinit var viewModel: CustomerAccountViewModel
    /**
     * False means sign-in mode; showMode reads it to show or hide the name fields and to relabel
     * the controls.
     */
    private var registering = false
    private lateinit var firstName: EditText
    private lateinit var lastName: EditText
    private lateinit var email: EditText
    private lateinit var password: EditText
    private lateinit var message: TextView
    private lateinit var signIn: Button
    private lateinit var switchMode: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer_signin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(CustomerAccountViewModel::class.java)
        setupAccountToolbar(view, getString(R.string.sign_in))
        firstName = view.findViewById(R.id.firstNameEdit)
        lastName = view.findViewById(R.id.lastNameEdit)
        email = view.findViewById(R.id.emailEdit)
        password = view.findViewById(R.id.passwordEdit)
        message = view.findViewById(R.id.messageText)
        signIn = view.findViewById(R.id.signInButton)
        switchMode = view.findViewById(R.id.switchMode)
        val google = view.findViewById<Button>(R.id.googleButton)
        styleAccountButton(signIn)
        styleAccountButton(google)

        signIn.setOnClickListener { submit() }
        // Any editor action on the password field submits the form.
        password.setOnEditorActionListener { _, _, _ ->
            submit()
            true
        }
        switchMode.setOnClickListener {
            registering = !registering
            showMode()
        }
        view.findViewById<View>(R.id.forgotPassword).setOnClickListener {
            // Password recovery replaces this fragment in the host's R.id.container.
            parentFragmentManager.beginTransaction().replace(R.id.container, CustomerForgotPasswordFragment.newInstance()).commit()
        }
        google.setOnClickListener {
            // The Google client is shared through wacApp; one is created and stored on first use,
            // then reused.
            val client = wacApp.mGoogleSignInClient ?: GoogleSignInClient().also { wacApp.mGoogleSignInClient = it }
            // A null account leaves the screen unchanged.
            client.signIn(requireActivity()) { account -> if (account != null) viewModel.googleLogin(account) }
        }
        viewModel.loginResponse.observe(viewLifecycleOwner) { signedIn(it) }
        viewModel.error.observe(viewLifecycleOwner) { showAccountMessage(message, it ?: getString(R.string.account_error)) }
    }

    private fun showMode() {
        val nameVisibility = if (registering) View.VISIBLE else View.GONE
        firstName.visibility = nameVisibility
        lastName.visibility = nameVisibility
        signIn.setText(if (registering) R.string.create_account else R.string.sign_in)
        requireView().findViewById<TextView>(R.id.tootlbarHeading).setText(if (registering) R.string.create_account else R.string.sign_in)
        switchMode.setText(if (registering) R.string.switch_to_sign_in else R.string.switch_to_register)
        // The previous message is hidden so that a stale error does not carry over into the other
        // mode.
        message.visibility = View.GONE
    }

    private fun submit() {
        Helper.closeKeyboard(requireActivity())
        message.visibility = View.GONE
        val mail = email.text.toString().trim()
        if (registering) {
            // Names and e-mail are trimmed, but the password is sent exactly as typed.
            viewModel.register(firstName.text.toString().trim(), lastName.text.toString().trim(), mail, password.text.toString())
        } else {
            viewModel.login(mail, password.text.toString())
        }
    }

    private fun signedIn(response: CustomerLoginResponse) {
        val user = response.user
        // Any status other than "success", or a response without a user, counts as a failure and
        // shows the server's message or a generic one.
        if (response.status != "success" || user == null) {
            showAccountMessage(message, response.message ?: getString(R.string.account_error))
            return
        }
        // A missing token is stored as an empty string.
        CustomerAccount.signIn(response.token ?: "", user)
        val prefs = NewSharedPreference.getInstance()
        val location = prefs.getString(Constants.location)
        // Coming from the cart, the flag is cleared and only finish runs, which returns to the
        // cart screen below.
        if (location == "cart") {
            prefs.putString(Constants.location, "")
        } else if (location == "account" || prefs.getString("bottom") == "bottom") {
            prefs.putString(Constants.location, "")
            prefs.putString("bottom", "")
            startActivity(Intent(requireActivity(), CustomerMyAccountActivity::class.java))
        } else {
            // Otherwise the home screen opens, and FLAG_ACTIVITY_CLEAR_TOP drops any screens above
            // an existing instance of it.
            startActivity(Intent(requireActivity(), NewMainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
        // The sign-in screen is closed on every successful path.
        requireActivity().finish()
    }

    companion object {
        fun newInstance() = CustomerSigninFragment()
    }
}
