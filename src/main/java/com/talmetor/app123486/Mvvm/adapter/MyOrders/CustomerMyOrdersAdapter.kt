/*
 * Each row formats fields from the order model through string resources and Helper, and wires two
 * actions to the same id string. The cancel button reports it to CancelClick, and a row tap starts
 * CustomerMyOrderDetailsActivity with it under ORDER_ID.
 */
package com.talmetor.app123486.Mvvm.adapter.MyOrders

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.talmetor.app123486.Mvvm.presenter.CancelClick
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.views.activity.MyOrders.CustomerMyOrderDetailsActivity
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/** The customer's orders; a tap opens the order, and orders still open offer to be cancelled. */
class CustomerMyOrdersAdapter(
    private val list: ArrayList<CustomerMyOrdersModel>,
    private val context: Context,
    private val cancelClick: CancelClick,
) : RecyclerView.Adapter<CustomerMyOrdersAdapter.OrderViewHolder>() {

    class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.orderNumber)
        val date: TextView = view.findViewById(R.id.orderDate)
        val status: TextView = view.findViewById(R.id.orderStatus)
        val total: TextView = view.findViewById(R.id.orderTotal)
        val cancel: Button = view.findViewById(R.id.cancelButton)
    }

    /**
     * The orders are replaced in place, so the caller's list is the one cleared.
     */
    fun updateOrderList(orders: List<CustomerMyOrdersModel>) {
        list.clear()
        list.addAll(orders)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        return OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.infulate_customer_my_order, parent, false))
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order = list[position]
        val id = order.id.toString()
        holder.number.text = context.getString(R.string.order_number, id)
        // The "T" between date and time becomes a space before Helper formats the value; a missing
        // date passes an empty string.
        holder.date.text = Helper.ChangeDateToString(order.date_created?.replace("T", " ") ?: "")
        // Only the first letter is raised: "on-hold" shows as "On-hold".
        holder.status.text = order.status?.replaceFirstChar { it.uppercase() }
        // The symbol always goes before the amount, e.g. "$" and "25.00" give "$25.00".
        holder.total.text = context.getString(R.string.order_total, Constants.currencySymbol + order.total)
        // Statuses outside CANCELLABLE, null included, hide the button, though its listener is
        // still set.
        holder.cancel.visibility = if (order.status in CANCELLABLE) View.VISIBLE else View.GONE
        holder.cancel.setOnClickListener { cancelClick.cancelClick(id) }
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(context, CustomerMyOrderDetailsActivity::class.java).putExtra(ORDER_ID, id))
        }
    }

    override fun getItemCount() = list.size

    companion object {
        /** The extra CustomerMyOrderDetailsActivity's fragment reads the order's id from. */
        const val ORDER_ID = "orderId"
        /**
         * Statuses are compared as exact strings, case included.
         */
        val CANCELLABLE = listOf("pending", "on-hold")
    }
}
