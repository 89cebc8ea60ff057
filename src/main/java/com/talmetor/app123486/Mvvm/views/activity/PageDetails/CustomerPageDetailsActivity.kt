/*
 * Shows a CustomerPageDetailsFragment in R.id.containerPageDetails and colors the status bar with
 * the store theme's header_primary_color. The fragment is added only when there is no saved state.
 * Back on the last back-stack entry finishes the activity rather than leaving a blank container.
 */
package com.talmetor.app123486.Mvvm.views.activity.PageDetails

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.fragment.CustomerPageDetailsFragment
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class CustomerPageDetailsActivity : AppCompatActivity() {

  var mFragment: Fragment? = null
  private var baseStyle: BaseStyle? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_customer_page_details)
    // A restored activity already gets its fragment and back stack back from the fragment manager,
    // so this runs only on a fresh start.
    if (savedInstanceState == null) addFragment()
    setUiColor()
  }

  private fun addFragment() {
    mFragment = fragment

    supportFragmentManager.beginTransaction().replace(
      R.id.containerPageDetails,
      CustomerPageDetailsFragment.newInstance(),
      "PageDetailsFragment"
    ).addToBackStack("PageDetailsFragment").commit()

  }

  private val fragment: Fragment
    get() = CustomerPageDetailsFragment.newInstance()

  private fun setUiColor() {
    val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
    // Both the selected store and its theme must be non-null; otherwise the !! operators throw
    // NullPointerException here.
    val theme = selectedNewStore!!.theme
    this.baseStyle = theme!!.base_style
    val window = this.window
    // clear FLAG_TRANSLUCENT_STATUS flag:
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    // Status bar coloring depends on the flags above, and parseColor throws if the verified string
    // is not a valid color.
    window.statusBarColor = Color.parseColor(
      Helper.colorcodeverify(
        this.baseStyle?.header_primary_color
      )
    )
  }

  override fun onBackPressed() {
    // Count 1 means only the entry added in addFragment remains, so the whole screen closes.
    if (supportFragmentManager.backStackEntryCount == 1) {
      finish()
    } else {
      super.onBackPressed()
    }
  }
}
