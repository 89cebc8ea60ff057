/*
 * Shows a fixed failure screen whose status bar is tinted with the selected store's header primary
 * color, and which the back key cannot close.
 */
package com.talmetor.app123486.Mvvm.views.activity

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.DataStore
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.Theme
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class DefaultFailActivity : AppCompatActivity() {

    private var baseStyle: BaseStyle?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_default_fail)

        // A missing store or theme, or a color that Color.parseColor rejects, throws here and is
        // swallowed, so the screen still appears with the default status bar color.
        try {
            val selectedNewStore: DataStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
            val theme: Theme = selectedNewStore.theme!!
            baseStyle = theme.base_style
            val window = getWindow()
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        } catch (e: java.lang.Exception) {
        }
        
    }

    /**
     * With no call to super, the back key is ignored and the activity stays open.
     */
    override fun onBackPressed() {

    }
}
