/*
 * Shows the change password fragment in R.id.containerChangePassword and themes the status bar.
 * The fragment goes on the back stack only on first creation, so a back press finishes the
 * activity once that single entry remains. The status bar is changed only when the stored theme
 * has a base style. Without one, the window keeps its default flags and colour.
 */
package com.talmetor.app123486.Mvvm.views.activity.ChangePassword

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.Theme
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.fragment.CustomerChangePasswordFragment
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class CustomerChangePasswordActivity : AppCompatActivity() {
    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null

    private fun getFragment(): Fragment? {
        return  CustomerChangePasswordFragment.newInstance()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_change_password)
        mFragment = getFragment()
        // Runs only when there is no saved state; on recreation the FragmentManager restores the
        // fragment and its back stack entry.
        if (savedInstanceState == null) this.supportFragmentManager.beginTransaction()
            .replace(R.id.containerChangePassword,  CustomerChangePasswordFragment.newInstance(),"ChangePassword")
            .addToBackStack("ChangePassword")
            .commit()

        val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
        // Throws if no store or theme has been saved, so this screen needs both before it opens.
        val theme: Theme = selectedNewStore!!.theme!!
        baseStyle = theme.base_style

        // A theme without base_style leaves the window flags and status bar colour untouched.
        if (baseStyle != null) {
            val window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor =
                Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        }
    }

    override fun onBackPressed() {
        // the change password fragment is the only entry left, so close the screen
        val fm: FragmentManager = supportFragmentManager
        // A count of 1 means only the change password entry is left, so the activity finishes
        // instead of showing an empty container.
        if (fm.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

}
