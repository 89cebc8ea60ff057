/*
 * Lists strings in the platform multiple-choice row layout, rendering each row's text in the
 * typeface passed in.
 */
package com.talmetor.app123486.Mvvm.views.activity.Checkout

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class CustomerCustomCheckoutShippingFontAdapter(private val checkout: CustomerCustomCheckout, private val font: Typeface, items: List<String>)
    : ArrayAdapter<String>(checkout, android.R.layout.simple_list_item_multiple_choice, items) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The base adapter supplies the inflated or recycled row with its string bound; setting
        // the typeface on every call keeps reused rows consistent.
        val view = super.getView(position, convertView, parent)
        val text = view.findViewById<View>(android.R.id.text1) as TextView
        text.typeface = font
        return view
    }
}
