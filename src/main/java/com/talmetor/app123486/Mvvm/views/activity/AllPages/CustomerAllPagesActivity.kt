/*
 * Hosts CustomerAllPagesFragment in R.id.container and tints the status bar from the selected
 * store's theme. onCreate inflates the layout and adds the fragment only on a first launch. It
 * then applies the color. onBackPressed closes the activity once only that first back-stack entry
 * remains.
 */
package com.talmetor.app123486.Mvvm.views.activity.AllPages

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.fragment.CustomerAllPagesFragment
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class CustomerAllPagesActivity : AppCompatActivity() {

    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null

    private val fragment: Fragment
        get() = CustomerAllPagesFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_all_pages)

        mFragment = fragment

        // This is skipped when savedInstanceState is non-null, because the FragmentManager then
        // restores the fragment itself and adding it again would stack a second copy. The
        // transaction goes on the back stack, which is what onBackPressed counts.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                CustomerAllPagesFragment.newInstance(),
                "CustomerAllPages"
            )
            .addToBackStack("CustomerAllPages")
            .commit()
        setUiColor()
    }

    private fun setUiColor() {
        // The two !! assertions make a selected store with a theme a precondition. Without them a
        // NullPointerException ends onCreate.
        val dataStore = NewSharedPreference.instance.selectedNewStore!!
        val theme = dataStore.theme!!
        baseStyle = theme.base_style
        val window = this.window
        // Drawing system bar backgrounds must be on, and translucent status off, for
        // statusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    override fun onBackPressed() {

        // With only the initial entry left, the count is 1, and popping it would leave an empty
        // container, so the activity finishes instead. With two entries the default behavior pops
        // back to the previous fragment.
        if (supportFragmentManager.backStackEntryCount == 1) {
            this.finish()
        } else {
            super.onBackPressed()
        }
    }
}
