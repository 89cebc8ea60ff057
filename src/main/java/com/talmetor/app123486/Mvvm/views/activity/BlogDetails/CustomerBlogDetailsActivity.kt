/*
 * Shows a blog post detail screen by hosting CustomerBlogDetailsFragment in the container and
 * tinting the status bar from the selected store's theme. onCreate adds the fragment only on first
 * creation and then sets the color, and a back press closes the activity once that fragment is the
 * last back stack entry.
 */
package com.talmetor.app123486.Mvvm.views.activity.BlogDetails

import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.fragment.CustomerBlogDetailsFragment
import com.talmetor.app123486.R

class CustomerBlogDetailsActivity : AppCompatActivity() {

    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null


    private fun getFragment(): Fragment =
        CustomerBlogDetailsFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_details)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) addFragment()
        setUiColor()
    }

    private fun addFragment()
    {
        mFragment = getFragment()
        supportFragmentManager.beginTransaction().replace(R.id.container, CustomerBlogDetailsFragment.newInstance(),"BlogDetailsFragment").addToBackStack("BlogDetailsFragment").commit()
    }

    //Configure UI
    private fun setUiColor()
    {
        // Throws if no store is selected or the store has no theme; a missing base style passes a
        // null color to colorcodeverify.
        baseStyle =   NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        val window:Window = this@CustomerBlogDetailsActivity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The status bar color set below only shows when translucency is cleared and the window
        // draws system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(com.talmetor.app123486.Utils.Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1) {
            //if only one instance of the fragment is in your backstack
            //then close the activity
            finish()
        } else {
            super.onBackPressed() //this will take the user back
        }
    }
}
