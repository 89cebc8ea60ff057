/*
 * Lists the customer's orders in a RecyclerView fed by the view model's orders stream. The list is
 * fetched on every resume. The adapter reports cancellations through cancelClick, which sends a
 * status change for that order. When the view model's order stream emits, the whole list is
 * fetched again, so the cancelled order's new state appears.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.talmetor.app123486.Mvvm.adapter.MyOrders.CustomerMyOrdersAdapter
import com.talmetor.app123486.Mvvm.presenter.CancelClick
import com.talmetor.app123486.Mvvm.viewmodel.CustomerAccountViewModel
import com.talmetor.app123486.R

/** The signed-in customer's orders, newest first; cancelling one reloads the list. */
class CustomerMyOrdersFragment : Fragment(), CancelClick {
    /**
     * Assigned in onViewCreated before onResume or any adapter callback can use it.
     */
    private lateinit var viewModel: CustomerAccountViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer_my_orders, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(CustomerAccountViewModel::class.java)
        setupAccountToolbar(view, getString(R.string.my_orders))
        val progress = view.findViewById<View>(R.id.ordersProgress)
        val message = view.findViewById<TextView>(R.id.messageText)
        // Starts empty; updateOrderList fills it from each emission.
        val adapter = CustomerMyOrdersAdapter(ArrayList(), requireActivity(), this)
        val recycler = view.findViewById<RecyclerView>(R.id.ordersRecycler)
        recycler.layoutManager = LinearLayoutManager(requireActivity())
        recycler.adapter = adapter

        viewModel.loading.observe(viewLifecycleOwner) { progress.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.orders.observe(viewLifecycleOwner) {
            adapter.updateOrderList(it)
            // The message view shows only for an empty list. The no-orders text is set even when
            // the view is hidden, which replaces any earlier error text in the same view.
            message.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            message.setText(R.string.no_orders)
        }
        // The emitted order is ignored; any successful update triggers a full reload.
        viewModel.order.observe(viewLifecycleOwner) { viewModel.fetchOrders() }
        viewModel.error.observe(viewLifecycleOwner) { showAccountMessage(message, it ?: getString(R.string.account_error)) }
    }

    override fun onResume() {
        super.onResume()
        viewModel.fetchOrders()
    }

    override fun cancelClick(orderId: String) {
        val changes = JsonObject()
        // The request body is {"status":"cancelled"}; only that property changes.
        changes.addProperty("status", "cancelled")
        viewModel.fetchOrder(orderId, changes)
    }

    companion object {
        fun newInstance() = CustomerMyOrdersFragment()
    }
}
