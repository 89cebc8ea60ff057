/*
 * Shows a custom blog post detail screen by hosting CustomerBlogDetailsCustomFragment in the
 * container and coloring the status bar from the selected store's theme. onCreate commits the
 * fragment only when there is no saved state, so a recreated activity keeps the restored one, and
 * then applies the header color. Back presses pop fragments until one entry remains, then finish
 * the activity.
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
import com.talmetor.app123486.Mvvm.views.fragment.CustomerBlogDetailsCustomFragment
import com.talmetor.app123486.R

class CustomerCustomBlogDetailsActivity : AppCompatActivity() {

    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null


    private fun getFragment(): Fragment =
        CustomerBlogDetailsCustomFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_custom_blog_details)
        if (savedInstanceState == null) addFragment()
        setUiColor()



    }

    private fun addFragment() {
        mFragment = getFragment()
        // The first fragment is put on the back stack as well, so a plain pop would leave an empty
        // container; onBackPressed treats a count of one as the last screen.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, CustomerBlogDetailsCustomFragment.newInstance(),"CustomBlogDetailsFragment")
            .addToBackStack("CustomBlogDetailsFragment").commit()
    }

    //Configure UI
    private fun setUiColor() {
        // Both !! operators throw if no store is selected or the store has no theme.
        baseStyle =   NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        val window:Window = this@CustomerCustomBlogDetailsActivity.window
        // Drawing system bar backgrounds without translucency lets the statusBarColor below take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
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
