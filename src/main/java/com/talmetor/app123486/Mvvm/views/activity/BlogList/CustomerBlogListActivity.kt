/*
 * An activity that hosts CustomerBlogListFragment in its container and colours the status bar from
 * the theme of the stored store. The fragment is added only on first creation, and the back stack
 * count decides whether Back closes the activity.
 */
package com.talmetor.app123486.Mvvm.views.activity.BlogList

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.Theme
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.fragment.CustomerBlogListFragment
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class CustomerBlogListActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null

    /**
     * The getter builds a new fragment on each access.
     */
    private val fragment: Fragment
        get() =
            CustomerBlogListFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_list)
        overridePendingTransition(R.anim.enter, R.anim.exit)
        // After recreation the FragmentManager restores the fragment itself. Adding it again would
        // stack a second copy.
        if (savedInstanceState == null) addFragment()
        setUiColor()
        _setUiColor()
    }

    private fun addFragment() {
        mFragment = fragment
        // Because the first fragment is put on the back stack, the count is 1 while only the list
        // is showing. onBackPressed depends on that count.
        supportFragmentManager.beginTransaction()
            .replace(R.id.coniainer, CustomerBlogListFragment.newInstance(), "BlogListFragment")
            .addToBackStack("BlogListFragment")
            .commit()
    }

    private fun setUiColor() {
        val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
        // Either !! throws if the selected store or its theme has not been stored.
        val theme: Theme = selectedNewStore!!.theme!!
        baseStyle = theme.base_style
        val window = this.window
        // The window must draw system bar backgrounds for statusBarColor to take effect.
        // Translucent status is cleared for the same reason.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        window.statusBarColor =
            Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    override fun onBackPressed() {
        // With one entry, popping would leave the container empty, so the activity finishes
        // instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else
            super.onBackPressed()
    }

    private fun _setUiColor() {
    }
}
