/*
 * Hosts a CustomerPageDetailsCustomFragment in R.id.container and colors the status bar from the
 * selected store's theme. onCreate adds the fragment only on a fresh start and then always applies
 * the color. onBackPressed closes the screen instead of popping the last back-stack entry.
 */
package com.talmetor.app123486.Mvvm.views.activity.PageDetails

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.fragment.CustomerPageDetailsCustomFragment
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class CustomerCustomPageDetailsActivity : AppCompatActivity() {

  var mFragment: Fragment? = null
  private var baseStyle: BaseStyle? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_customer_custom_page_details)
    // On recreation the fragment manager restores the fragment and its back stack itself, so
    // adding it again here would stack a second copy.
    if (savedInstanceState == null) addFragment()
    setUiColor()
  }

  private fun addFragment() {
    mFragment = fragment

    supportFragmentManager.beginTransaction().replace(
      R.id.container,
      CustomerPageDetailsCustomFragment.newInstance(),
      "PageDetailsCustomFragment"
    ).addToBackStack("PageDetailsCustomFragment").commit()

  }

  private val fragment: Fragment
    get() = CustomerPageDetailsCustomFragment.newInstance()

  private fun setUiColor() {
    val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
    // Requires a selected store with a non-null theme. A null at either step throws
    // NullPointerException before the status bar is colored.
    val theme = selectedNewStore!!.theme
    this.baseStyle = theme!!.base_style
    val window = this.window
    // clear FLAG_TRANSLUCENT_STATUS flag:
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    // Color.parseColor throws IllegalArgumentException unless Helper.colorcodeverify returns a
    // color string it accepts, such as #RRGGBB.
    window.statusBarColor = Color.parseColor(
      Helper.colorcodeverify(
        this.baseStyle?.header_primary_color
      )
    )
  }

  override fun onBackPressed() {
    // That single entry is the replace from addFragment. Popping it would leave the container
    // empty, so the activity finishes instead.
    if (supportFragmentManager.backStackEntryCount == 1) {
      finish()
    } else {
      super.onBackPressed()
    }
  }
}
