/*
 * Offers the product sort orders as tappable rows, saves the chosen value and closes. The file
 * also holds the toolbar helper that both the sort and filter screens call after setContentView.
 * Each row is tied to the value it saves only through the id-to-value map in onCreate.
 */
package com.talmetor.app123486.Mvvm.views.activity.FilterAndSort

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.talmetor.app123486.Mvvm.presenter.SortClick
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/**
 * The sort choices. The chosen one is stored under "shortingValue" ("price", "price-desc" or an
 * orderby value), which the product list applies when it resumes.
 */
class CustomerSortActivity : AppCompatActivity(), SortClick {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_sort)
        colourToolbar(this, getString(R.string.sort_by))

        // Adding a sort option needs both a row in the layout and an entry here. For example,
        // tapping the Date row saves "date".
        mapOf(
            R.id.sortPopularity to "popularity",
            R.id.sortRating to "rating",
            R.id.sortDate to "date",
            R.id.sortPrice to "price",
            R.id.sortPriceDesc to "price-desc"
        ).forEach { (id, value) ->
            findViewById<TextView>(id).setOnClickListener { sortClick(value) }
        }
    }

    /**
     * Overwrites any earlier choice and closes at once, so the product list finds the new value
     * when it resumes.
     */
    override fun sortClick(id: String) {
        NewSharedPreference.getInstance().putString("shortingValue", id)
        finish()
    }
}

/** Status bar and the toolbar of the sort and filter screens in the store's colours; back closes. */
internal fun colourToolbar(activity: AppCompatActivity, heading: String) {
    // Needs a store with a theme already loaded into NewSharedPreference, because both colours are
    // read from its base style.
    val baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
    val primary = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    val secondary = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color))
    // Android applies statusBarColor only when the window draws the system bar background and the
    // status bar is not translucent, so both flags are set first.
    activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    activity.window.statusBarColor = primary
    activity.findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(primary)
    activity.findViewById<ImageView>(R.id._imageBack).setColorFilter(secondary)
    val title = activity.findViewById<TextView>(R.id._tootlbarHeading)
    title.text = heading
    title.setTextColor(secondary)
    activity.findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener { activity.finish() }
}
