// PLACEHOLDER: replaced by its issue's real screen.
package com.talmetor.app123486.Mvvm.views.activity.Checkout

import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity

class CustomerCustomCheckout : AppCompatActivity() {
    var adapter: ArrayAdapter<String>? = null
    var shippingAdapter: ArrayAdapter<String>? = null
}
