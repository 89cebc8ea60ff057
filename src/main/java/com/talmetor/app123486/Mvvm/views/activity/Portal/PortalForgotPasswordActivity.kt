/*
 * Sends the entered email to the portal's forgot-password request and shows the portal's reply, or
 * an error, in the message line. It reuses the customer forgot-password layout, so every id it
 * looks up must exist in that layout.
 */
package com.talmetor.app123486.Mvvm.views.activity.Portal

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.talmetor.app123486.Mvvm.viewmodel.PortalViewModel
import com.talmetor.app123486.Mvvm.views.fragment.showAccountMessage
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/** Asks the portal to send the owner a link to reset their password; shows the portal's answer. */
class PortalForgotPasswordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_customer_forgot_password)
        setupPortalToolbar(getString(R.string.forgot_password_title))
        val viewModel = ViewModelProvider(this).get(PortalViewModel::class.java)
        val email = findViewById<EditText>(R.id.emailEdit)
        val message = findViewById<TextView>(R.id.messageText)
        val send = findViewById<Button>(R.id.sendButton)
        stylePortalButton(send)
        send.setOnClickListener {
            Helper.closeKeyboard(this)
            // The email is trimmed but not checked here. An empty one is still sent, and the reply
            // or the error decides what is shown.
            viewModel.forgotPassword(email.text.toString().trim())
        }
        // A reply without a message shows the generic account error text.
        viewModel.forgotPasswordResponse.observe(this) { showAccountMessage(message, it.message ?: getString(R.string.account_error)) }
        viewModel.error.observe(this) { showAccountMessage(message, it ?: getString(R.string.account_error)) }
    }
}
