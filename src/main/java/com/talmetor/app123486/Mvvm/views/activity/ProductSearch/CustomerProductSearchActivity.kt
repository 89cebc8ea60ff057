/*
 * Shows the customer product search screen in a single fragment container and tints the status bar
 * with the header color of the selected store's theme. On first creation it commits a new search
 * fragment and adds that step to the back stack, so the stack holds one entry while only the
 * search screen is visible. onBackPressed uses that count to close the activity.
 */
package com.talmetor.app123486.Mvvm.views.activity.ProductSearch

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.fragment.CustomerProductSearchFragment
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class CustomerProductSearchActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle?= null
    private fun getFragment(): Fragment? {
        return CustomerProductSearchFragment.newInstance()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_product_search)
        // mFragment gets its own new instance, which is separate from the fragment committed
        // below.
        mFragment = getFragment()
        // On recreation the fragment manager restores the committed fragment from saved state, so
        // skipping the commit avoids stacking a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(
            R.id.container,
            CustomerProductSearchFragment.newInstance(),
            "ProductSearch"
        ).addToBackStack("ProductSearch").commit()

        // The stored selected store and its theme must both be non-null here, or this line throws
        // a NullPointerException during onCreate.
        baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.setStatusBarColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
    }

    override fun onBackPressed() {
        val count = supportFragmentManager.backStackEntryCount
        // A count of 1 means only the initial search entry remains. Popping it would leave an
        // empty container, so the activity finishes instead.
        if (count == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
