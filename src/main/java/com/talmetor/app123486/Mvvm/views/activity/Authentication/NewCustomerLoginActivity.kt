/*
 * Shows the customer sign-in screen and decides where the back key leads from it. onCreate reads
 * the stored location once, adds CustomerSigninFragment on a first launch and tints the status bar
 * from the store theme. Back presses go entirely through customBackPress. Depending on the
 * fragment in R.id.container and on stored preference values, it finishes, opens NewMainActivity,
 * or swaps the forgot-password screen back to a fresh sign-in fragment.
 */
package com.talmetor.app123486.Mvvm.views.activity.Authentication

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewConstants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.activity.MainActivity.NewMainActivity
import com.talmetor.app123486.Mvvm.views.fragment.CustomerForgotPasswordFragment
import com.talmetor.app123486.Mvvm.views.fragment.CustomerSigninFragment
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class NewCustomerLoginActivity : AppCompatActivity() {

    private var baseStyle: BaseStyle? = null
    private var location: String? = null
    var mFragment: Fragment? = null

    private val fragment: Fragment
        get() = CustomerSigninFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_login)
        // A failed read is only logged and location then stays null. A null.equals call in
        // customBackPress yields false, so neither the cart nor the account case applies.
        try {
            location = NewSharedPreference.instance.getString(Constants.location)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This runs only on a first launch, because after recreation the FragmentManager restores
        // the fragment.
        if (savedInstanceState == null) addFrag()
        setUiColor()
    }

    /**
     * A selected store with a theme is required, and the two !! assertions throw otherwise. The
     * flag changes are needed for statusBarColor to apply.
     */
    fun setUiColor() {
        val dataStore = NewSharedPreference.instance.selectedNewStore!!
        val theme = dataStore.theme!!
        baseStyle = theme.base_style
        val window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    fun addFrag() {
        mFragment = fragment
        val mFrag = mFragment
        if (mFrag != null) {
            // The sign-in fragment is added with a tag and a back-stack entry so it can be found
            // by that tag. A new instance is created here rather than reusing mFrag.
            if (mFrag is CustomerSigninFragment) {
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.container,
                        CustomerSigninFragment.newInstance(),
                        NewConstants.customerSignInFrag
                    )
                    .addToBackStack(NewConstants.customerSignInFrag).commit()

            } else {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, mFragment!!)
                    .commit()
            }
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so the back key never pops the fragment back stack by
        // itself, and customBackPress decides every outcome.
        customBackPress()
    }

    fun customBackPress() {
        val fm = supportFragmentManager
        val currentFragment = fm.findFragmentById(R.id.container)
        val ft = fm.beginTransaction()
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        // Checks run in order and the first match wins: location "cart", then location "account",
        // then the "bottom" preference equal to "bottom". Each clears its stored value, so a later
        // sign-in screen does not reuse it, and then finishes. For example, location "cart"
        // finishes at once even when guest browsing is allowed.
        if (currentFragment is CustomerSigninFragment) {
            if (location.equals("cart"))
            {
                NewSharedPreference.instance.putString(Constants.location,"")
                finish()
            }
            else if (location.equals("account"))
            {
                NewSharedPreference.instance.putString(Constants.location,"")
                finish()
            }
            else if (NewSharedPreference.instance.getString("bottom").equals("bottom"))
            {
                NewSharedPreference.instance.putString("bottom", "")
                finish()
            }
            else if (NewSharedPreference.instance.selectedNewStore!!
                    .theme!!.app_settings!!.general_settings!!.guest_browsing_allowed_bool!! == 1
            ) {
                startActivity(Intent(this, NewMainActivity::class.java))
                finish()
            } else {
                finish()
            }
        } else if (currentFragment is CustomerForgotPasswordFragment) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    CustomerSigninFragment.newInstance(),
                    NewConstants.customerSignInFrag
                )
                .addToBackStack(NewConstants.customerSignInFrag).commit()
        } else {
            finish()
        }
    }
}
