/*
 * Sends each query change to the checkout's shipping adapter filter and shows the list; query
 * submission gets no extra handling.
 */
package com.talmetor.app123486.Mvvm.views.activity.Checkout

import android.view.View
import android.widget.ListView

import androidx.appcompat.widget.SearchView

class CustomerCustomCheckoutShippingSearchListener(private val checkout: CustomerCustomCheckout, private val list: ListView)
    : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String): Boolean {
        // Here the target is shippingAdapter, not adapter. It must be set before typing starts, or
        // the !! throws, and filtering completes asynchronously.
        checkout.shippingAdapter!!.filter.filter(newText)
        list.visibility = View.VISIBLE
        // Returning false lets the SearchView do its default work.
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }
}
