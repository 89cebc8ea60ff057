/*
 * Routes each change in a search query to the activity's adapter filter and reveals the list; a
 * submitted query gets no extra handling.
 */
package com.talmetor.app123486.Mvvm.views.activity.Checkout

import android.view.View
import android.widget.ListView

import androidx.appcompat.widget.SearchView

class CustomerAdditionalFieldsSearchListener(private val activity: CustomerAdditionalFieldsActivity, private val list: ListView)
    : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String): Boolean {
        // The filter runs asynchronously, and adapter must already be set before typing starts, or
        // the !! throws.
        activity.adapter!!.filter.filter(newText)
        list.visibility = View.VISIBLE
        // Returning false leaves the SearchView's default handling in place.
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }
}
