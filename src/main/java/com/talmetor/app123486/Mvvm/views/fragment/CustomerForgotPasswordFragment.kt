/*
 * Shows the password recovery screen. A tap on send hides the keyboard and any earlier reply, then
 * hands the trimmed e-mail to the view model. Two observed streams fill the same message view: one
 * with the reply's own text and one with a fixed error string, so whichever arrives last is what
 * the user sees.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.talmetor.app123486.Mvvm.viewmodel.CustomerForgetPasswordViewModel
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/** Sends the e-mail to recover the password and shows the store's reply; back returns to sign-in. */
class CustomerForgotPasswordFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer_forgot_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keyed to this fragment rather than its activity, so its replies belong to this screen
        // alone.
        val viewModel = ViewModelProvider(this).get(CustomerForgetPasswordViewModel::class.java)
        setupAccountToolbar(view, getString(R.string.forgot_password_title))
        val email = view.findViewById<EditText>(R.id.emailEdit)
        val message = view.findViewById<TextView>(R.id.messageText)
        val send = view.findViewById<Button>(R.id.sendButton)
        styleAccountButton(send)
        send.setOnClickListener {
            Helper.closeKeyboard(requireActivity())
            message.visibility = View.GONE
            viewModel._recoverPassword(email.text.toString().trim())
        }
        // Bound to the view's lifecycle, so replies that arrive after the view is destroyed do not
        // reach the old views. A reply without a message shows empty text.
        viewModel.forgetResponse.observe(viewLifecycleOwner) { showAccountMessage(message, it.message ?: "") }
        viewModel.defaultLoadError.observe(viewLifecycleOwner) { showAccountMessage(message, getString(R.string.account_error)) }
    }

    companion object {
        fun newInstance() = CustomerForgotPasswordFragment()
    }
}
