/*
 * Shows the failed-payment screen. initViews binds the views, sets their failure texts and wires
 * two buttons, then setUiColor colors the status bar and the retry button from the store theme.
 * That order matters because setUiColor reads viewOrdersBtn, which is assigned only in initViews.
 * The retry button opens the orders list, the link returns home, and guests see only the link.
 */
package com.talmetor.app123486.Mvvm.views.activity.PaymentWebview

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.activity.MainActivity.NewMainActivity
import com.talmetor.app123486.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class CustomerOrderFailureActivity : AppCompatActivity() {

  var iv_ok: ImageView? = null
  var orderStatus: TextView? = null
  var orderStatusContent: TextView? = null
  var viewOrdersBtn: Button? = null
  var goToHome: TextView? = null
  private var baseStyle: BaseStyle? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_customer_order_failure)
    initViews()
    setUiColor()
  }

  private fun initViews() {
    orderStatus = findViewById(R.id.orderStatus)
    orderStatus!!.setText(R.string.failed)
    iv_ok = findViewById(R.id.iv_ok)
    orderStatusContent = findViewById(R.id.orderStatusContent)
    orderStatusContent!!.setText(R.string.failed_payment)
    viewOrdersBtn = findViewById(R.id.viewOrdersBtn)
    // Labels are set in code, so this button reads try_again even though its listener opens
    // CustomerMyOrdersActivity.
    viewOrdersBtn!!.setText(R.string.try_again)
    goToHome = findViewById(R.id.goToHome)
    goToHome!!.setText(R.string.goTohome)
    goToHome!!.setOnClickListener {
      val intent = Intent(this, NewMainActivity::class.java)
      // With CLEAR_TOP, an existing NewMainActivity in the task comes to the front and the
      // activities above it are removed. finish() then drops this screen either way.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      startActivity(intent)
      finish()
    }
    viewOrdersBtn!!.setOnClickListener {
      val intent = Intent(this@CustomerOrderFailureActivity, CustomerMyOrdersActivity::class.java)
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      // The flag travels in a nested Bundle, so the receiver must call getBundleExtra("extra") and
      // then read "iv_back". Unlike the home link, this listener does not finish the activity.
      val bundle = Bundle()
      bundle.putString("iv_back", "yes")
      intent.putExtra("extra", bundle)
      startActivity(intent)
    }

    // A guest has no orders to view, so the button is hidden for one.
    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
      viewOrdersBtn!!.visibility = View.GONE
    }
  }

  private fun setUiColor() {
    val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
    val theme = selectedNewStore?.theme
    baseStyle = theme?.base_style
    // Safe calls mean a missing store, theme or base style just leaves the default colors, where
    // the page-details screens would throw instead.
    if (baseStyle != null) {
      val window = this.window
      // clear FLAG_TRANSLUCENT_STATUS flag:
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
      window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
      // Each color string passes through Helper.colorcodeverify, and parseColor throws if the
      // result is not a color it can read.
      viewOrdersBtn!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
      viewOrdersBtn!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
    }
  }
}
