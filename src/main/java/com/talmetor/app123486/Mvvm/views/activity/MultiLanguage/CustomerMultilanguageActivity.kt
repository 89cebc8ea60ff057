/*
 * Shows the customer language screen. onCreate inflates a layout with one container, places a
 * CustomerMultiLanguageFragment in it, then tints the status bar from the selected store's theme.
 * That fragment goes onto the back stack, so onBackPressed closes the activity once it is the only
 * entry left.
 */
package com.talmetor.app123486.Mvvm.views.activity.MultiLanguage

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.fragment.CustomerMultiLanguageFragment
import com.talmetor.app123486.R

class CustomerMultilanguageActivity : AppCompatActivity() {
    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null

    private fun getFragment(): Fragment {
        return CustomerMultiLanguageFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_multilanguage)
        mFragment = getFragment()
        // Runs only on first creation. After recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy under the same tag.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.containerMultiLanguage, CustomerMultiLanguageFragment.newInstance(), "MultiLanguageFrag")
                .addToBackStack("MultiLanguageFrag").commit()
        setUiColor()
    }

    private fun setUiColor() {
        val preference = NewSharedPreference.getInstance()
        // The !! lookups sit outside the try, so a null selected store or theme still throws from
        // onCreate; only the window and color steps below are guarded.
        val dataStore = preference.selectedNewStore!!
        val theme = dataStore.theme!!
        baseStyle = theme.base_style
        try {
            // The window must draw system bar backgrounds, with translucent status turned off,
            // before statusBarColor has any visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // finally change the color
            window.statusBarColor = Color.parseColor(baseStyle?.header_primary_color)
        } catch (e: Exception) {
            // a missing or invalid color leaves the status bar unchanged
        }
    }

    /**
     * With one entry, only the root fragment is showing, and popping it would leave the container
     * empty, so the activity finishes. With two entries, super pops the top one.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
