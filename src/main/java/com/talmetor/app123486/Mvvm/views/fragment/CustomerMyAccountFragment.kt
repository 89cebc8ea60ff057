/*
 * Shows the account hub, backed by CustomerAccountViewModel. The user's details are fetched again
 * on every onResume, so returning from another screen shows current data. Each arrival is also
 * stored through CustomerAccount.saveDetails. Four rows open activities through open(), the
 * language row calls openLanguages, and the sign-out row asks the view model to log out. When
 * loggedOut emits, the local account is cleared, the Google sign-in client signs out if present,
 * and the hosting activity finishes.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.talmetor.app123486.Mvvm.utils.CustomerAccount
import com.talmetor.app123486.Mvvm.utils.wacApp
import com.talmetor.app123486.Mvvm.viewmodel.CustomerAccountViewModel
import com.talmetor.app123486.Mvvm.views.activity.ChangePassword.CustomerChangePasswordActivity
import com.talmetor.app123486.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity
import com.talmetor.app123486.Mvvm.views.activity.MyProfile.CustomerMyProfileActivity
import com.talmetor.app123486.Mvvm.views.activity.Settings.CustomerSettingsActivity
import com.talmetor.app123486.R

/** The signed-in customer's name and e-mail, the entries to the account's screens, and sign-out. */
class CustomerMyAccountFragment : Fragment() {
    /**
     * Assigned in onViewCreated. onResume reads it, which works because onResume runs after
     * onViewCreated.
     */
    private lateinit var viewModel: CustomerAccountViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer_my_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(CustomerAccountViewModel::class.java)
        setupAccountToolbar(view, getString(R.string.my_account))
        val name = view.findViewById<TextView>(R.id.nameText)
        val email = view.findViewById<TextView>(R.id.emailText)
        val message = view.findViewById<TextView>(R.id.messageText)
        open(view, R.id.profileRow, CustomerMyProfileActivity::class.java)
        open(view, R.id.ordersRow, CustomerMyOrdersActivity::class.java)
        open(view, R.id.changePasswordRow, CustomerChangePasswordActivity::class.java)
        open(view, R.id.settingsRow, CustomerSettingsActivity::class.java)
        view.findViewById<View>(R.id.languageRow).setOnClickListener { openLanguages() }
        view.findViewById<View>(R.id.signOutRow).setOnClickListener { viewModel.logout() }

        viewModel.userDetails.observe(viewLifecycleOwner) {
            CustomerAccount.saveDetails(it)
            // listOfNotNull drops missing parts, and trim removes the leftover space. For example,
            // first "" and last "Lee" join to " Lee", which becomes "Lee".
            name.text = listOfNotNull(it.first_name, it.last_name).joinToString(" ").trim()
            email.text = it.email
        }
        // A null error text falls back to the generic account error string.
        viewModel.error.observe(viewLifecycleOwner) { showAccountMessage(message, it ?: getString(R.string.account_error)) }
        viewModel.loggedOut.observe(viewLifecycleOwner) {
            CustomerAccount.signOut()
            // The safe call skips Google sign-out when no client is set.
            wacApp.mGoogleSignInClient?.signOut()
            requireActivity().finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, not only the first time the view appears.
        viewModel.fetchUserDetails()
    }

    /**
     * Binds a row id to a click that starts the given activity class; it needs a row with that id
     * in the inflated layout.
     */
    private fun open(view: View, row: Int, screen: Class<*>) {
        view.findViewById<View>(row).setOnClickListener { startActivity(Intent(requireActivity(), screen)) }
    }

    companion object {
        fun newInstance() = CustomerMyAccountFragment()
    }
}
