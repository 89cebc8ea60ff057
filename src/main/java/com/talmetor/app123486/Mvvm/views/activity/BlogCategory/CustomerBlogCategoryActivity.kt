/*
 * Hosts CustomerBlogCategoryFragment in R.id.container with a status bar tinted from the selected
 * store's theme. Unlike the other screens, the color is applied before the fragment transaction.
 * The fragment is added only on a first launch, on the back stack under "BlogCategory".
 */
package com.talmetor.app123486.Mvvm.views.activity.BlogCategory

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.fragment.CustomerBlogCategoryFragment
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class CustomerBlogCategoryActivity : AppCompatActivity() {

     var baseStyle: BaseStyle? = null

    var mFragment: Fragment? = null

    private val fragment: Fragment
        get() = CustomerBlogCategoryFragment.newInstance()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_category)
        _setUiColor()
        mFragment = fragment

        // On recreation the FragmentManager restores the fragment, so adding it again would place
        // a duplicate in the container.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                CustomerBlogCategoryFragment.newInstance(),
                "BlogCategory"
            )
            .addToBackStack("BlogCategory")
            .commit()

    }

    /**
     * A selected store with a theme is required, and the !! assertions throw otherwise.
     * header_primary_color passes through Helper.colorcodeverify and then Color.parseColor, which
     * throws on a string it cannot parse.
     */
    private fun _setUiColor() {
        val dataStore = NewSharedPreference.instance.selectedNewStore!!
        val theme = dataStore.theme!!
        baseStyle = theme.base_style
        val window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    override fun onBackPressed() {
        // A count of 1 means only the initial fragment is showing. Finishing avoids popping it
        // into an empty container, while larger counts pop normally.
        if (supportFragmentManager.backStackEntryCount == 1) {
            this.finish()
        } else {
            super.onBackPressed()
        }
    }
}
