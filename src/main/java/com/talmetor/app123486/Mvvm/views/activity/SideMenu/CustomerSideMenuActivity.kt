/*
 * Puts the side menu fragment into the container of the cart layout and colours the status bar
 * with the selected store's header primary colour.
 */
package com.talmetor.app123486.Mvvm.views.activity.SideMenu

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/** The side menu as the list screens' hamburger opens it. */
class CustomerSideMenuActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_cart)
        // Only on a fresh start, because after recreation the fragment manager restores the
        // "MenuFragment" fragment by itself, and a second replace would build the menu again.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(
                R.id.container,
                CustomerSideMenuFromBottomNaviagtionFragment.newIntance(),
                "MenuFragment"
            ).commit()
        }
        // Both selectedNewStore and its theme must be set before this screen opens; if either is
        // null, the !! throws here.
        val baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        // A status bar colour only takes effect when the window draws the system bar backgrounds
        // and the status bar is not translucent, so both flags are set before the colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }
}
