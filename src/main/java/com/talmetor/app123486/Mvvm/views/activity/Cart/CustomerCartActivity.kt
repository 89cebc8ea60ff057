/*
 * Shows the cart fragment in R.id.container and colours the status bar from the saved store theme.
 * Unlike the sibling screens, the theme lookup is wrapped so that a missing store or theme leaves
 * baseStyle null instead of failing. The fragment transaction runs only on first creation. Back
 * handling closes the screen once the single initial back stack entry is reached.
 */
package com.talmetor.app123486.Mvvm.views.activity.Cart

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.Theme
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.fragment.CustomerCartFragment
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class CustomerCartActivity : AppCompatActivity() {

    var mFragment: Fragment? = null


    private var baseStyle: BaseStyle? = null

    private fun getFragment(): Fragment? {

        return CustomerCartFragment.newIntance()
    }


    /**
     * Read by onCreate when colouring the status bar. Together with setBaseStyle, it lets other
     * code read or replace the theme style.
     */
    fun getBaseStyle(): BaseStyle? {
        return baseStyle
    }

    fun setBaseStyle(baseStyle: BaseStyle?) {
        this.baseStyle = baseStyle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_cart)
        mFragment = getFragment()
        if (savedInstanceState == null) this.supportFragmentManager.beginTransaction()
            .replace(R.id.container,  CustomerCartFragment.newIntance(),"CartFragment")
            .addToBackStack("CartFragment")
            .commit()

        // Any failure here is swallowed, so baseStyle stays null. The status bar colour below is
        // then built from a null header colour passed to Helper.colorcodeverify.
        try{
            val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
            val theme: Theme = selectedNewStore!!.theme!!
            baseStyle = theme.base_style
        }
        catch (e:Exception){}
        val window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(getBaseStyle()?.header_primary_color))

    }

    override fun onBackPressed() {
        // the cart fragment is the only entry left, so close the screen
        val fm: FragmentManager = supportFragmentManager
        // With 1 entry only the initial cart fragment is left, so the activity finishes. Otherwise
        // the default handling pops the top entry.
        if (fm.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }


}
