// PLACEHOLDER: replaced by its issue's real screen.
package com.talmetor.app123486.Mvvm.views.activity.ProductDetails

import androidx.appcompat.app.AppCompatActivity

class CustomerProductDetailsActivity : AppCompatActivity() {
    companion object {
        var _VariationValue: String = ""
        var map: MutableMap<Int, String> = mutableMapOf()
    }
}
