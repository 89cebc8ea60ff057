/*
 * Hosts the blog search fragment in R.id.container and tints the status bar with the saved store's
 * theme. The fragment is added and put on the back stack only on first creation, so the back stack
 * holds one entry at the start. onBackPressed relies on that count: when only that entry is left
 * it closes the activity rather than popping the fragment.
 */
package com.talmetor.app123486.Mvvm.views.activity.BlogSearch

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.Theme
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.fragment.CustomerBlogSearchFragment
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class CustomerBlogSearchActivity : AppCompatActivity() {

    private var baseStyle: BaseStyle? =null
    var mFragment: Fragment? = null

    private fun getFragment(): Fragment? {
        return  CustomerBlogSearchFragment.newInstance()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_search)
        mFragment = getFragment()
        // Skipped when state is being restored, because the FragmentManager brings back the
        // fragment and its back stack entry itself.
        if (savedInstanceState == null) this.supportFragmentManager.beginTransaction()
            .replace(R.id.container, CustomerBlogSearchFragment.newInstance(),"BlogSearch")
            .addToBackStack("BlogSearch")
            .commit()

        val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
        // Needs a saved store with a theme; otherwise the non-null assertions throw during
        // onCreate.
        val theme: Theme = selectedNewStore!!.theme!!
        baseStyle = theme.base_style
        val window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    override fun onBackPressed() {
        // the search fragment is the only entry left, so close the screen
        val fm: FragmentManager = supportFragmentManager
        // A count of 1 means only the initial search entry is left; popping it would leave an
        // empty container. With 2 entries, super pops the top one.
        if (fm.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

}
