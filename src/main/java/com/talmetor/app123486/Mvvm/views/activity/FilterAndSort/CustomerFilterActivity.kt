/*
 * Collects a price range and an in-stock choice and saves them as one query string when Apply is
 * pressed, then closes. The toolbar and the Apply button take the selected store's theme colours,
 * so a store with a theme must already be loaded into NewSharedPreference before this screen
 * opens.
 */
package com.talmetor.app123486.Mvvm.views.activity.FilterAndSort

import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/**
 * A price range and an in-stock choice. Apply stores them under Constants.FILTERSELECTED as query
 * parameters ("min_price=10&max_price=30&stock_status=instock"), which the product list appends
 * after "&" when it resumes.
 */
class CustomerFilterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_filter)
        colourToolbar(this, getString(R.string.filter))

        val baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        val apply = findViewById<Button>(R.id.applyFilter)
        apply.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
        apply.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
        apply.setOnClickListener {
            val parameters = ArrayList<String>()
            val min = findViewById<EditText>(R.id.minPrice).text.toString().trim()
            val max = findViewById<EditText>(R.id.maxPrice).text.toString().trim()
            if (min.isNotEmpty()) parameters.add("min_price=$min")
            if (max.isNotEmpty()) parameters.add("max_price=$max")
            if (findViewById<CheckBox>(R.id.inStock).isChecked) parameters.add("stock_status=instock")
            // Empty fields are left out. For example, min 10, max blank and stock ticked saves
            // "min_price=10&stock_status=instock". With nothing chosen, an empty string is saved,
            // which replaces any earlier filter.
            NewSharedPreference.getInstance().putString(Constants.FILTERSELECTED, parameters.joinToString("&"))
            finish()
        }
    }
}
