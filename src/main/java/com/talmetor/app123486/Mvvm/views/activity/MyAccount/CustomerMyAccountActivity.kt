/*
 * Opens the customer account screen. On first creation it puts a CustomerMyAccountFragment into
 * the container, then colors the status bar with the header color of the selected store's theme.
 * Because that first fragment is on the back stack, onBackPressed finishes the activity when it is
 * the only entry left.
 */
package com.talmetor.app123486.Mvvm.views.activity.MyAccount

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.fragment.CustomerMyAccountFragment
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class CustomerMyAccountActivity : AppCompatActivity() {
    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null

    private fun getFragment(): Fragment {
        return CustomerMyAccountFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_customer_my_account)
        mFragment = getFragment()
        // This is skipped on recreation, because the fragment manager has already restored the
        // fragment under this tag.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.container, CustomerMyAccountFragment.newInstance(), "CustomerMyAccount")
                .addToBackStack("CustomerMyAccount").commit()

        val preference = NewSharedPreference.getInstance()
        // Both lookups use !!, so the screen needs a selected store that has a theme. If either is
        // null, onCreate throws.
        val dataStore = preference.selectedNewStore!!
        val theme = dataStore.theme!!
        baseStyle = theme.base_style

        val window = this@CustomerMyAccountActivity.window
        // No try surrounds these steps. The header color passes through Helper.colorcodeverify and
        // then Color.parseColor, and any parse exception leaves onCreate.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // finally change the color
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    /**
     * With a count of 1 the activity finishes rather than popping its only fragment. With a count
     * of 2 or more, super pops the top entry.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
