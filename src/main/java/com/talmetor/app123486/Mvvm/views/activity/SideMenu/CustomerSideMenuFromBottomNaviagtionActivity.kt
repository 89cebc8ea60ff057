/*
 * Shows the side-menu fragment inside the container of the cart layout and tints the status bar
 * with the selected store's header color. The menu fragment is committed once, on first creation,
 * as a single back stack entry. onBackPressed finishes the activity when that entry is the only
 * one left, and otherwise lets the default handling pop fragments pushed later.
 */
package com.talmetor.app123486.Mvvm.views.activity.SideMenu

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.fragment.CustomerCartFragment
import com.talmetor.app123486.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class CustomerSideMenuFromBottomNaviagtionActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    var baseStyle: BaseStyle ?= null
    private fun getFragment(): Fragment? {
        return CustomerCartFragment.newIntance()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_cart)
        // mFragment receives a cart fragment instance, distinct from the menu fragment that is
        // actually committed to the container below.
        mFragment = getFragment()
        // Guarded so that restoring from saved state reuses the fragment the manager re-creates,
        // instead of adding a second menu entry.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(
            R.id.container,
            CustomerSideMenuFromBottomNaviagtionFragment.newIntance(),
            "MenuFragment"
        ).addToBackStack("MenuFragment").commit()

        // Throws if no store is selected or the store has no theme. A null base_style is tolerated
        // by the safe call on the next use.
        baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.setStatusBarColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
    }

    override fun onBackPressed() {
        val count = supportFragmentManager.backStackEntryCount
        // Exactly one entry means the menu fragment is at the root, so back closes the screen.
        if (count == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
