/*
 * Shows one customer order's details inside a CustomerOrderDetailsFragment, which is added once to
 * the container on first creation. Afterwards the status bar takes the header color from the
 * selected store's theme. The initial fragment counts as a back-stack entry, so pressing back on
 * it closes the activity instead of emptying the container.
 */
package com.talmetor.app123486.Mvvm.views.activity.MyOrders

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.fragment.CustomerOrderDetailsFragment
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class CustomerMyOrderDetailsActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    var baseStyle: BaseStyle? = null

    private fun getFragment(): Fragment {
        return CustomerOrderDetailsFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_my_order_details)
        mFragment = getFragment()
        // The null check stops a restored activity from adding a duplicate fragment on top of the
        // one the fragment manager brought back.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.containerOrderDetails, CustomerOrderDetailsFragment.newInstance(), "OrderDetailsFragment")
                .addToBackStack("OrderDetailsFragment").commit()

        val preference = NewSharedPreference.getInstance()
        // The selected store and its theme are unwrapped with !!, so both must be present when
        // this activity starts.
        val dataStore = preference.selectedNewStore!!
        val theme = dataStore.theme!!
        baseStyle = theme.base_style

        val window = this@CustomerMyOrderDetailsActivity.window
        // base_style is also dereferenced with !! when the color is read, so a theme without a
        // base style throws before any parsing. The flag changes must come before the color
        // assignment for it to show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // finally change the color
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color))
    }

    /**
     * Finishing at one entry avoids a blank container. Deeper entries are popped normally by
     * super.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
