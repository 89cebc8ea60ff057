/*
 * Starts the app. A preview build with no chosen app goes to the portal sign-in. Otherwise the
 * endpoint paths are saved and the store configuration is fetched off the main thread. On success
 * the store is saved for other screens, settings are fetched through SettingViewModel, and
 * showStore colours the toolbar, builds one tab per configured bottom-menu item and shows the
 * dashboard; on failure DefaultFailActivity replaces this screen. Tabs call openBottomItem, which
 * either opens another screen or swaps between the home views and a list fragment in
 * mainContainer, keeping selected and the tab highlight in step.
 */
package com.talmetor.app123486.Mvvm.views.activity.MainActivity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BottomMenuItem
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.DataStore
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.CustomerAccount
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.utils.wacApp
import com.talmetor.app123486.Mvvm.viewmodel.SettingViewModel
import com.talmetor.app123486.Mvvm.views.activity.DefaultFailActivity
import com.talmetor.app123486.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.talmetor.app123486.Mvvm.views.activity.Cart.CustomerCartActivity
import com.talmetor.app123486.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import com.talmetor.app123486.Mvvm.views.activity.Portal.PortalSignInActivity
import com.talmetor.app123486.Mvvm.views.activity.SideMenu.CustomerSideMenuFromBottomNaviagtionActivity
import com.talmetor.app123486.Mvvm.views.fragment.CustomerBottomPostsAndTaxnomyFragment
import com.talmetor.app123486.Mvvm.views.fragment.CustomerDashboardFragment
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * The launcher: stores the endpoint paths, loads the store configuration and settings, colours the
 * bar and builds the bottom bar from the configuration.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class NewMainActivity : Hilt_NewMainActivity() {

    /**
     * Holds the store request so that onDestroy can cancel it if the screen closes before the
     * reply arrives.
     */
    private val disposable = CompositeDisposable()
    private var settingViewModel: SettingViewModel? = null
    /**
     * Filled in showStore. Tab i in the bottom bar is built from item i of this list, and
     * openBottomItem relies on that pairing.
     */
    var bottomItems: List<BottomMenuItem> = listOf()
    /**
     * Index of the highlighted tab. It starts at 0, so the first configured item is marked after
     * showStore.
     */
    private var selected = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty client id means no app has been chosen in the portal yet. The return keeps the
        // rest of onCreate from running on a finishing activity.
        if (wacApp.IS_DEMO && NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID) == "") {
            startActivity(Intent(this, PortalSignInActivity::class.java))
            finish()
            return
        }
        setContentView(R.layout.activity_new_main)
        // Each path is written under its key before the store loads, so the screens this one leads
        // to can read it.
        for ((key, path) in ENDPOINTS) {
            NewSharedPreference.getInstance().putString(key, path)
        }
        loadStore()
    }

    private fun loadStore() {
        disposable.add(
            AmsServices().getDefaultData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<DataStore>() {
                    // The store is saved before showStore and the settings fetch, because
                    // markSelected and other screens read it back from NewSharedPreference.
                    override fun onSuccess(value: DataStore) {
                        NewSharedPreference.getInstance().selectedNewStore = value
                        // The view model is created only after the store loads, so
                        // settingViewModel stays null until then.
                        settingViewModel = ViewModelProvider(this@NewMainActivity).get(SettingViewModel::class.java)
                        settingViewModel!!.fetchSetingData()
                        showStore(value)
                    }

                    // Any failure to load the store leaves this screen for DefaultFailActivity.
                    override fun onError(e: Throwable) {
                        Log.e("DefaultData", e.toString())
                        startActivity(Intent(this@NewMainActivity, DefaultFailActivity::class.java))
                        finish()
                    }
                })
        )
    }

    private fun showStore(store: DataStore) {
        val baseStyle = store.theme?.base_style
        val primary = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = primary
        findViewById<RelativeLayout>(R.id.mainToolbar).setBackgroundColor(primary)
        val heading = findViewById<TextView>(R.id.mainHeading)
        heading.text = store.app_name ?: getString(R.string.app_name)
        heading.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
        // With no theme or no bottom_menu this is an empty list, and the bar is left with no tabs.
        bottomItems = store.theme?.app_settings?.bottom_menu ?: listOf()
        val bar = findViewById<LinearLayout>(R.id.bottomBar)
        bar.setBackgroundColor(primary)
        // Clearing first keeps a repeated call from adding duplicate tabs.
        bar.removeAllViews()
        bottomItems.forEachIndexed { index, item ->
            val tab = TextView(this)
            tab.text = item.item_name
            tab.gravity = Gravity.CENTER
            tab.textSize = 12f
            tab.maxLines = 1
            tab.setOnClickListener { openBottomItem(index) }
            // Width 0 with weight 1 splits the bar evenly; for example, four items each get a
            // quarter.
            bar.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        markSelected()
        // The dashboard goes into homeContent at start, whatever the type of the first, marked
        // item.
        supportFragmentManager.beginTransaction()
            .replace(R.id.homeContent, CustomerDashboardFragment.newInstance())
            .commit()
    }

    /**
     * Opens the item's screen: home and the list items show in this screen and become the marked
     * item; cart, account and menu open their own screens.
     */
    fun openBottomItem(index: Int) {
        val item = bottomItems[index]
        // Cart, account and menu leave selected and the highlight unchanged, so the previously
        // marked tab stays marked.
        when (item.item_type) {
            "cart" -> startActivity(Intent(this, CustomerCartActivity::class.java))
            "account" -> openAccount()
            "menu" -> startActivity(Intent(this, CustomerSideMenuFromBottomNaviagtionActivity::class.java))
            else -> {
                selected = index
                markSelected()
                // Any type other than home goes to the list fragment.
                if (item.item_type == "home") showHome() else showBottomList(item)
            }
        }
    }

    /** The home: this screen's toolbar and content, with no list fragment over them. */
    private fun showHome() {
        // Removing the list fragment means none stays attached behind the home views.
        supportFragmentManager.findFragmentById(R.id.mainContainer)?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        findViewById<View>(R.id.mainContainer).visibility = View.GONE
        findViewById<View>(R.id.mainToolbar).visibility = View.VISIBLE
        findViewById<View>(R.id.homeContent).visibility = View.VISIBLE
    }

    /** My account when a customer is signed in, else sign-in, marked as opened from the bottom bar. */
    private fun openAccount() {
        if (CustomerAccount.isSignedIn()) {
            startActivity(Intent(this, CustomerMyAccountActivity::class.java))
        } else {
            NewSharedPreference.getInstance().putString("bottom", "bottom")
            startActivity(Intent(this, NewCustomerLoginActivity::class.java))
        }
    }

    /** Post-type, taxonomy and search items: the list fragment reads the item from these keys. */
    private fun showBottomList(item: BottomMenuItem) {
        // The keys are written before the fragment is created because the fragment reads them from
        // here. Null fields are saved as empty strings.
        val prefs = NewSharedPreference.getInstance()
        prefs.putString(Constants.bottomItemType, item.item_type ?: "")
        prefs.putString(Constants.post_type, item.post_type ?: "")
        prefs.putString(Constants.item_name, item.item_name ?: "")
        prefs.putString(Constants.slug, item.slug ?: "")
        prefs.putString(Constants.rest_base, item.rest_base ?: "")
        // Hides the home toolbar and dashboard so that the list fragment takes their place.
        findViewById<View>(R.id.mainToolbar).visibility = View.GONE
        findViewById<View>(R.id.homeContent).visibility = View.GONE
        findViewById<View>(R.id.mainContainer).visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainContainer, CustomerBottomPostsAndTaxnomyFragment())
            .commit()
    }

    /**
     * Restyles every tab from the current theme. The tab at selected gets the button colours in
     * bold; the rest are transparent, in the header text colour and normal weight.
     */
    private fun markSelected() {
        val baseStyle = NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style
        val bar = findViewById<LinearLayout>(R.id.bottomBar)
        for (i in 0 until bar.childCount) {
            // This cast holds because showStore adds only TextViews to this bar.
            val tab = bar.getChildAt(i) as TextView
            if (i == selected) {
                tab.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
                tab.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
                tab.setTypeface(null, Typeface.BOLD)
            } else {
                tab.setBackgroundColor(Color.TRANSPARENT)
                tab.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                tab.setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    override fun onDestroy() {
        // Cancels the store request so that a late reply does not reach a destroyed activity.
        disposable.clear()
        super.onDestroy()
    }

    /**
     * Several keys share a path; for example, the products and details keys both map to
     * "products". The loop in onCreate writes every pair.
     */
    companion object {
        /** The store's endpoints, as paths under the store link. */
        val ENDPOINTS = mapOf(
            Constants.getCustomerProductsApi to "products",
            Constants.getCustomerSearchProductApi to "products/search",
            Constants.getCustomerDetailsApi to "products",
            Constants.getCustomerReviewApi to "products/reviews",
            Constants.getCustomerProductReviewApi to "products/reviews",
            Constants.getCustomerProductSubmitReviewApi to "products/reviews",
            Constants.getCustomPostApi to "content",
            Constants.getBlogsApi to "content/posts",
            Constants.getPagesApi to "content/pages",
            Constants.getAllBlogCategoryApi to "content/categories",
            Constants.customerGetAllCategoryApi to "products/categories",
            Constants.customerSideMenuApi to "menu",
            Constants.customerSideMenuPagesApi to "content/pages",
            Constants.getCustomerSettingApi to "settings",
            Constants.couponApi to "coupons",
            Constants.customerRewardsSettingApi to "rewards",
            Constants.getUserAuthApi to "customers/auth-cookie",
            Constants.getUserChangePasswordApi to "customers/change-password",
            Constants.customerForgetPasswordApi to "customers/forgot-password",
            Constants.getCheckOutFieldApi to "checkout/fields",
            Constants.getCountryApi to "checkout/countries",
            Constants.getCreateOrderApi to "orders",
            Constants.getCreateGuestOrderApi to "orders/guest",
            Constants.getApplicableShippingApi to "checkout/shipping-methods",
        )
    }
}
