/*
 * Loads one order through CustomerAccountViewModel and fills the order-details layout with its
 * number, status, date, line items, totals, payment method, shipping address and billing contact.
 * onViewCreated wires the observers first and only then asks for the order, so the result and any
 * error land on views that are already set up. show rebuilds the whole screen on each emission.
 * The small helpers name, address and join turn nullable address fields into one comma-separated
 * line.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.talmetor.app123486.Mvvm.adapter.MyOrders.CustomerMyOrdersAdapter
import com.talmetor.app123486.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.talmetor.app123486.Mvvm.model.response.UserDetails.Shipping
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.viewmodel.CustomerAccountViewModel
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/** One order of the customer's, by the id the host activity was started with. */
class CustomerOrderDetailsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer_order_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModelProvider is scoped to this fragment, so the view model lives as long as the
        // fragment does.
        val viewModel = ViewModelProvider(this).get(CustomerAccountViewModel::class.java)
        setupAccountToolbar(view, getString(R.string.order_details))
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so show
        // never touches views that are gone.
        viewModel.order.observe(viewLifecycleOwner) { show(view, it) }
        viewModel.error.observe(viewLifecycleOwner) {
            showAccountMessage(view.findViewById(R.id.messageText), it ?: getString(R.string.account_error))
        }
        // The order id comes from the host activity's intent under
        // CustomerMyOrdersAdapter.ORDER_ID; when that extra is missing, an empty string is passed
        // on.
        viewModel.fetchOrder(requireActivity().intent.getStringExtra(CustomerMyOrdersAdapter.ORDER_ID) ?: "")
    }

    private fun show(view: View, order: CustomerMyOrdersModel) {
        view.findViewById<TextView>(R.id.orderNumber).text = getString(R.string.order_number, order.id.toString())
        // Only the first character is upper-cased, so "processing" becomes "Processing"; a null
        // status leaves the field empty.
        view.findViewById<TextView>(R.id.orderStatus).text = order.status?.replaceFirstChar { it.uppercase() }
        // The "T" between date and time in the timestamp is replaced by a space before formatting;
        // a missing date is passed as an empty string.
        view.findViewById<TextView>(R.id.orderDate).text = Helper.ChangeDateToString(order.date_created?.replace("T", " ") ?: "")
        val items = view.findViewById<LinearLayout>(R.id.itemsLayout)
        // The rows are cleared first so that a repeated emission replaces the items instead of
        // appending a second copy.
        items.removeAllViews()
        for (item in order.line_items ?: listOf()) {
            val line = TextView(requireActivity())
            // A null quantity is shown as 0, and the line total is prefixed with the store
            // currency symbol.
            line.text = getString(R.string.order_item, item.name, item.quantity ?: 0, Constants.currencySymbol + item.total)
            line.setTextColor(ContextCompat.getColor(requireActivity(), R.color.text_primary))
            items.addView(line)
        }
        view.findViewById<TextView>(R.id.orderTotal).text = getString(R.string.order_total, Constants.currencySymbol + order.total)
        view.findViewById<TextView>(R.id.paymentMethod).text = getString(R.string.payment_method, order.payment_method_title ?: "")
        view.findViewById<TextView>(R.id.shippingAddress).text = getString(R.string.ship_to, address(order.shipping))
        val billing = order.billing
        // Billing contact is name, e-mail and phone, with missing parts dropped by join.
        view.findViewById<TextView>(R.id.billingText).text = getString(R.string.billing_to, join(name(billing), billing?.email, billing?.phone))
    }

    /**
     * Missing first or last name becomes an empty string, and trim removes the leftover space, so
     * a lone last name shows without a leading blank and both missing gives "", which join drops.
     */
    private fun name(s: Shipping?) = "${s?.first_name ?: ""} ${s?.last_name ?: ""}".trim()

    private fun address(s: Shipping?) = join(name(s), s?.address_1, s?.address_2, s?.city, s?.postcode, s?.country)

    /**
     * Nulls are dropped, everything else is turned into a string, and blank strings are dropped
     * too, so ("A", null, " ", "B") gives "A, B".
     */
    private fun join(vararg parts: Any?) = parts.mapNotNull { it?.toString() }.filter { it.isNotBlank() }.joinToString(", ")

    companion object {
        fun newInstance() = CustomerOrderDetailsFragment()
    }
}
