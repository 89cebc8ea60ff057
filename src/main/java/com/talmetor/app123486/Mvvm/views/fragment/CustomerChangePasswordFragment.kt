/*
 * Wires a three-field password form to CustomerChangePasswordViewModel. The save button sends the
 * typed texts, and two LiveData streams report back. A reply's message goes to showAccountMessage,
 * and the fields are emptied only when the reply's status is "success". Any error shows one fixed
 * string instead. All observers are bound to viewLifecycleOwner, so they stop when the view is
 * destroyed.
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
import com.talmetor.app123486.Mvvm.viewmodel.CustomerChangePasswordViewModel
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/** Changes the password: the store checks the current one and that the new one is confirmed. */
class CustomerChangePasswordFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer_change_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same view model instance is returned on every lookup
        // while the fragment lives.
        val viewModel = ViewModelProvider(this).get(CustomerChangePasswordViewModel::class.java)
        setupAccountToolbar(view, getString(R.string.change_password))
        // The order is relied on below: index 0 is the current password, 1 the new one, 2 the
        // confirmation.
        val fields = listOf<EditText>(
            view.findViewById(R.id.oldPasswordEdit), view.findViewById(R.id.newPasswordEdit), view.findViewById(R.id.confirmPasswordEdit)
        )
        val message = view.findViewById<TextView>(R.id.messageText)
        val save = view.findViewById<Button>(R.id.saveButton)
        styleAccountButton(save)
        save.setOnClickListener {
            Helper.closeKeyboard(requireActivity())
            // Hides the previous reply before each request, so an earlier message is not left
            // showing while the new one is pending.
            message.visibility = View.GONE
            viewModel.fetchChngPassResponse(fields[0].text.toString(), fields[1].text.toString(), fields[2].text.toString())
        }
        viewModel.passwordResponse.observe(viewLifecycleOwner) {
            // A null reply message becomes an empty string.
            showAccountMessage(message, it.message ?: "")
            // Exact string match: any other status, such as "error", keeps the typed text so it
            // can be corrected.
            if (it.status == "success") fields.forEach { field -> field.setText("") }
        }
        viewModel.error.observe(viewLifecycleOwner) { showAccountMessage(message, getString(R.string.account_error)) }
    }

    companion object {
        /**
         * Takes no arguments; the fragment needs nothing passed in.
         */
        fun newInstance() = CustomerChangePasswordFragment()
    }
}
