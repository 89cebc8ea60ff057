/*
 * Hosts the product list: on a fresh start it places a new ProductListScreenFragment in the
 * container, then colors the status bar from the selected store's theme header color. Back presses
 * finish the activity when exactly one back-stack entry remains.
 */
package com.talmetor.app123486.Mvvm.views.activity.ProductActivity

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager.LayoutParams

import androidx.appcompat.app.AppCompatActivity

import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class ProductListScreen : Hilt_ProductListScreen() {

    var baseStyle: BaseStyle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_list_screen_activity)
        // This runs only on first creation. After recreation the fragment manager has already
        // restored the fragment, so replacing it again would discard the restored one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container,
                ProductListScreenFragment.newInstance()).commitNow()
        }

        // ui color
        val preference = NewSharedPreference.getInstance()
        // This throws if no store is selected or the store has no theme, and nothing in onCreate
        // catches it.
        baseStyle = preference.selectedNewStore!!.theme!!.base_style
        window.run {
            // Both flags are needed for statusBarColor to take effect.
            this@run.addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this@run.clearFlags(LayoutParams.FLAG_TRANSLUCENT_STATUS)
            this@run.statusBarColor =
                Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        }

    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

}
