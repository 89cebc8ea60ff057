/*
 * Edits the profile through CustomerAccountViewModel. Details are fetched once in onViewCreated,
 * and show() fills the form with them. Save copies the trimmed fields into the shipping object and
 * sends a CustomerEditProfileRequest. The saved reply is stored through
 * CustomerAccount.saveDetails and shown again. The shipping field holds the Shipping object from
 * the last shown user, so save changes that object in place. Any of its fields not on the form are
 * sent back as loaded.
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
import com.talmetor.app123486.Mvvm.model.request.EditProfile.CustomerEditProfileRequest
import com.talmetor.app123486.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.talmetor.app123486.Mvvm.model.response.UserDetails.Shipping
import com.talmetor.app123486.Mvvm.utils.CustomerAccount
import com.talmetor.app123486.Mvvm.viewmodel.CustomerAccountViewModel
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/** Shows the customer's name, phone and shipping address, and saves edits to them. */
class CustomerMyProfileFragment : Fragment() {
    /**
     * These view fields are assigned in onViewCreated before any observer or click can reach
     * show() or the save handler.
     */
    private lateinit var email: TextView
    private lateinit var firstName: EditText
    private lateinit var lastName: EditText
    private lateinit var phone: EditText
    private lateinit var address: EditText
    private lateinit var city: EditText
    private lateinit var postcode: EditText
    private lateinit var country: EditText
    /**
     * Replaced in show(). It starts as an empty Shipping, so a save before details arrive still
     * has an object to fill.
     */
    private var shipping = Shipping()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer_my_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(this).get(CustomerAccountViewModel::class.java)
        setupAccountToolbar(view, getString(R.string.my_profile))
        email = view.findViewById(R.id.emailText)
        firstName = view.findViewById(R.id.firstNameEdit)
        lastName = view.findViewById(R.id.lastNameEdit)
        phone = view.findViewById(R.id.phoneEdit)
        address = view.findViewById(R.id.addressEdit)
        city = view.findViewById(R.id.cityEdit)
        postcode = view.findViewById(R.id.postcodeEdit)
        country = view.findViewById(R.id.countryEdit)
        val message = view.findViewById<TextView>(R.id.messageText)
        val save = view.findViewById<Button>(R.id.saveButton)
        styleAccountButton(save)

        save.setOnClickListener {
            Helper.closeKeyboard(requireActivity())
            message.visibility = View.GONE
            // Trimmed once and used both at the request's top level and in shipping, so the two
            // names always match.
            val first = firstName.text.toString().trim()
            val last = lastName.text.toString().trim()
            shipping.first_name = first
            shipping.last_name = last
            shipping.phone = phone.text.toString().trim()
            shipping.address_1 = address.text.toString().trim()
            shipping.city = city.text.toString().trim()
            shipping.postcode = postcode.text.toString().trim()
            shipping.country = country.text.toString().trim()
            // Arguments are in the order first name, last name, shipping.
            viewModel.saveProfile(CustomerEditProfileRequest(first, last, shipping))
        }
        viewModel.userDetails.observe(viewLifecycleOwner) { show(it) }
        viewModel.profileSaved.observe(viewLifecycleOwner) {
            CustomerAccount.saveDetails(it)
            show(it)
            showAccountMessage(message, getString(R.string.profile_saved))
        }
        viewModel.error.observe(viewLifecycleOwner) { showAccountMessage(message, it ?: getString(R.string.account_error)) }
        // Fetched only here, not on resume, so edits made elsewhere appear only when this view is
        // created again.
        viewModel.fetchUserDetails()
    }

    private fun show(user: CustomerUserDetailsModel) {
        // A null shipping is replaced by a new empty one, so later saves never write into null.
        shipping = user.shipping ?: Shipping()
        email.text = user.email
        firstName.setText(user.first_name)
        lastName.setText(user.last_name)
        // A missing value gives setText(null), which leaves the field empty.
        phone.setText(shipping.phone?.toString())
        address.setText(shipping.address_1?.toString())
        city.setText(shipping.city?.toString())
        postcode.setText(shipping.postcode?.toString())
        country.setText(shipping.country?.toString())
    }

    companion object {
        fun newInstance() = CustomerMyProfileFragment()
    }
}
