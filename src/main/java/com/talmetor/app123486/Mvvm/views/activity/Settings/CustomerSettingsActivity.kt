/*
 * Shows the customer settings screen in a single fragment container, after first tinting the
 * status bar from the selected store's theme. The settings fragment is committed only on first
 * creation and is added to the back stack as one entry. onBackPressed reads the stack count to
 * decide between finishing the activity and popping a deeper entry.
 */
package com.talmetor.app123486.Mvvm.views.activity.Settings

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.fragment.CustomerSettingsFragment
import com.talmetor.app123486.R

class CustomerSettingsActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle?= null
    private fun getFragment(): Fragment? {
        return CustomerSettingsFragment.newInstance()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_settings)
        setUiColor()
        // mFragment holds a separate new instance, not the one passed to replace below.
        mFragment = getFragment()
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(
            R.id.coniainerSettings,
            CustomerSettingsFragment.newInstance(),
            "SettingsFragment"
        ).addToBackStack("SettingsFragment").commit()
    }

    /**
     * The !! checks on store, theme and base_style are outside the try, so a missing value throws
     * from onCreate; only the window calls are guarded.
     */
    fun setUiColor(){
        baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!
        try {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // The raw header_primary_color goes straight to Color.parseColor. A value such as
            // "#1A2B3C" parses, while an unparseable one throws and is swallowed by the empty
            // catch, leaving the status bar color as it was.
            window.setStatusBarColor(Color.parseColor(baseStyle?.header_primary_color))
        }catch (e:Exception) {

        }
    }

    override fun onBackPressed() {
        val count = supportFragmentManager.backStackEntryCount
        // With one entry left (the initial settings fragment), the activity closes instead of
        // popping to an empty container.
        if (count == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
