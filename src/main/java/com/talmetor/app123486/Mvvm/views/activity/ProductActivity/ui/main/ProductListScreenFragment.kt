/*
 * Shows a two-column, paged product list for either a dashboard section or a category, with a
 * store-themed toolbar, an optional banner ad, a cart badge, and entry points to sort, filter and
 * search. Setup runs in three steps: onCreateView, then onViewCreated, then onActivityCreated. The
 * last of these reads store settings saved as JSON in NewSharedPreference to work out currency,
 * ordering and stock options, themes the views, and calls initRecyclerview. initRecyclerview
 * attaches the injected paging adapter, and getViewAllProducts builds a query URL, stores it under
 * Constants.finalUrl and collects PagingData from ProductPaggingViewModel. Each onResume refreshes
 * the cart badge from the Room cart table and reapplies the stored language. If a sort or filter
 * value is found in shared preferences, it also reloads through _setupFilterAndShorting. The
 * companion object keeps the activity given in onCreateView so its static helpers can open product
 * details or a web page.
 */
package com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talmetor.app123486.R
import com.talmetor.app123486.Mvvm.adapter.ProductList.CustomerProductListAdapter
import com.talmetor.app123486.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.talmetor.app123486.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.talmetor.app123486.Mvvm.presenter.RemoveSearchItemClick
import com.talmetor.app123486.Mvvm.presenter.SearchItemClick
import com.talmetor.app123486.Mvvm.services.ProductListService
import com.talmetor.app123486.Mvvm.services.ProducySearchtViewModel
import com.talmetor.app123486.Mvvm.services.ProducytViewModel
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.utils.NoInternetActivityNew
import com.talmetor.app123486.Mvvm.utils.Progress
import com.talmetor.app123486.Mvvm.viewmodel.ProductPaggingViewModel
import com.talmetor.app123486.Mvvm.viewmodel.SettingViewModel
import com.talmetor.app123486.Mvvm.views.activity.Cart.CustomerCartActivity
import com.talmetor.app123486.Mvvm.views.activity.FilterAndSort.CustomerFilterActivity
import com.talmetor.app123486.Mvvm.views.activity.FilterAndSort.CustomerSortActivity
import com.talmetor.app123486.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.talmetor.app123486.RoomDatabase.AppDataBase
import com.talmetor.app123486.RoomDatabase.CartTableEntity
import com.talmetor.app123486.Utils.Helper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.net.URLEncoder
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest

/**
 * Hilt generates Hilt_ProductListScreenFragment, which this class must extend in this annotation
 * form. That base class performs field injection when the fragment attaches, so
 * pagginProductAdapter is set before onCreateView runs.
 */
@AndroidEntryPoint(Fragment::class)
class ProductListScreenFragment : Hilt_ProductListScreenFragment(), RemoveSearchItemClick, SearchItemClick {

    var mprogress: Progress? = null
    /**
     * Holds rows copied from the Room cart table by getDataFromCartTable. It is cleared and
     * refilled on every onResume, and its size is the number shown on the cart badge.
     */
    var arrCartData = ArrayList<CartTableEntity>()
    /**
     * Product view style from the store theme, saved under Constants.patterType in
     * onActivityCreated. It holds "list" only until that method runs.
     */
    var patterType = "list"
    var _productProgress: ProgressBar? = null
    var _recyclerProducts: RecyclerView? = null
    var repoProductList: ProductListService? = null
    lateinit var productViewModel: ProducytViewModel
    private var viewModel: ProductViewModel? = null
    var first = 1
    var PAGE = 1
    var PER_PAGE = 100
    var extraBundle: Bundle? = null
    /**
     * Dashboard section key from the launching intent. The default "" selects the category query
     * in getViewAllProducts and _setupFilterAndShorting, while "new_products", "sale_products" and
     * "featured_products" select section queries.
     */
    private var sectionName: String? = ""
    private var sectionNameLabel: String? = ""
    var baseStyle: BaseStyle? = null
    /**
     * Category title (HTML-decoded) and id, both read from the "extra" bundle. They stay "" when
     * that bundle is absent. categoryId comes from getInt, so a bundle without the key gives "0".
     */
    private var title = ""
    private var categoryId = ""
    var lan: String? = null
    var language: String? = null
    var country: String? = null
    private var viewModelScroll: ProductViewModel? = null
    /**
     * Copied from Constants.FILTERSELECTED and "shortingValue" at the start of each
     * _setupFilterAndShorting call.
     */
    internal var filterValue: String? = ""
    internal var sortType = ""
    /**
     * The orderby and order query values. onActivityCreated seeds them from the store's default
     * catalog order, a section can override them in getViewAllProducts, and
     * _setupFilterAndShorting overrides them from the pending sort or filter. They stay "" if none
     * of these applies.
     */
    var orderBy: String? = ""
    var order_: String? = ""
    var searchSelect: ArrayList<String>? = null
    var searchList: ArrayList<String>? = null
    var justArrayList: ArrayList<String>? = null
    var repoSearchProductList: ProductListService? = null
    lateinit var productSearchViewModel: ProducySearchtViewModel
    /**
     * True only when the store's default catalog order setting was a non-empty value.
     */
    var valueStat: Boolean = false
    var isLoading: Boolean? = true
    var currentItems: Int? = 0
    var totalItems: Int? = 0
    var scrollOutItems: Int? = 0
    /**
     * Store settings with these defaults. Each keeps its default when the settings JSON is
     * missing, cannot be parsed, or has no entry with the matching id.
     */
    var currencyPostion = "left"
    var priceDecimalDigit = ""
    var taxDisplayInProductPrice = ""
    var productReviewsOnOff = ""
    var _outOfStockCondition = ""
    internal var dashboardBundle: Bundle? = null
    var searchItemClick: SearchItemClick? = null
    var removeSearch: RemoveSearchItemClick? = null
    /**
     * Query fragment appended to most product URLs: "&stock_status=instock" asks only for in-stock
     * items, and "" asks for all.
     */
    var stock_status: String? = ""
    var searchKeyword: String? = ""
    private var settingviewModel: SettingViewModel? = null
    var customerProductListAdapter: CustomerProductListAdapter? = null

    /**
     * Injected by Hilt. Every PagingData stream is submitted to this one adapter instance, so each
     * submitData replaces what an earlier stream showed.
     */
    @Inject
    lateinit var pagginProductAdapter: PagginProductAdapter

    /**
     * Scoped to this fragment by viewModels(), so it lives in the fragment's ViewModelStore and
     * survives configuration changes.
     */
    private val mainViewModel: ProductPaggingViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.productlist_fragment, container, false)

        // Drops any filter array kept in NewSharedPreference whenever the view is created or
        // recreated.
        NewSharedPreference.getInstance().removeFilterArray()
        _recyclerProducts = view.findViewById(R.id._recyclerProducts)
        _productProgress = view.findViewById(R.id._productProgress)

        // Stores the host activity in the companion object. _clickNormalProduct and
        // _clickProductWebView start activities from it and cannot work until this has run.
        setContext(requireActivity())

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /*
         * Initialize the Mobile Ads SDK.
         */
        MobileAds.initialize(requireContext()){

        }
        // Sets the load status flag to "0" on view creation; _setupFilterAndShorting later sets it
        // to "2".
        NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "0")

        // Places one banner, taken from the first configured ad of the product categories page.
        // Position "top" goes into adViewTop, "bottom" goes into adViewBottom, and any other value
        // adds nothing. A null anywhere in the settings chain, or an empty ad list, throws inside
        // this try and is only printed, so the page shows without an ad.
        try {
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization != null) {
                // A toggle value of 1 enables ads on this page; any other value skips them.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_toggle == 1) {
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!![0].ad_position == "top") {
                        val adView = AdView(requireContext())
                        adView.setAdSize(AdSize.BANNER)
                        adView.setAdUnitId(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!![0].ad_unit_id!!)
                        val mainLayout = view.findViewById<View>(R.id.adViewTop) as RelativeLayout
                        mainLayout.addView(adView)

                        val adRequest: AdRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)
                    } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!![0].ad_position == "bottom") {
                        val adView = AdView(requireContext())
                        adView.setAdSize(AdSize.BANNER)
                        adView.setAdUnitId(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!![0].ad_unit_id!!)
                        val mainLayout =
                            view.findViewById<View>(R.id.adViewBottom) as RelativeLayout
                        mainLayout.addView(adView)

                        val adRequest: AdRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        patterType = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.product_view_style.toString()

        // Store settings are a JSON array of SettingResponse saved under "responseSettingData". If
        // that value is missing or cannot be parsed, the exception is swallowed and list stays
        // empty, so every lookup below keeps its default.
        var list = listOf<SettingResponse>()
        try {
            var responseSettings = NewSharedPreference.getInstance().getString("responseSettingData")
            var settingdata =
                Gson().fromJson(responseSettings, Array<SettingResponse>::class.java)
            list = settingdata!!.toList()

        } catch (e: Exception) {
        }

        try {
            // Each lookup scans the whole list and keeps the last entry whose id matches. A
            // missing id leaves the field at its default; for example, currencyPostion stays
            // "left".
            for (i in list.indices) {
                if (list[i].id == "woocommerce_currency_pos") {
                    currencyPostion = list[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }

        try {
            for (i in list.indices) {
                if (list[i].id == "woocommerce_price_num_decimals") {
                    priceDecimalDigit = list[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }

        try {
            for (i in list.indices) {
                if (list[i].id == "woocommerce_tax_display_shop") {
                    taxDisplayInProductPrice = list[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }

        try {
            for (i in list.indices) {
                if (list[i].id == "woocommerce_enable_review_rating") {
                    productReviewsOnOff = list[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }

        // Built from the settings just read, so it must come after the lookups above.
        customerProductListAdapter = CustomerProductListAdapter(
            ArrayList(),
            requireActivity(),
            NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.product_view_style.toString(),
            currencyPostion,
            priceDecimalDigit,
            taxDisplayInProductPrice,
            productReviewsOnOff
        )

        removeSearch = this
        searchItemClick = this

        // A launch from the dashboard carries a DASHBOARD bundle with the section key and its
        // label. The label becomes the toolbar heading.
        dashboardBundle = requireActivity().intent.getBundleExtra(Constants.DASHBOARD)
        if (dashboardBundle != null) {
            // getString returns null when the key is missing. sectionName is then null, which
            // getViewAllProducts treats as a section matching none of its cases.
            sectionName = dashboardBundle!!.getString(Constants.SECTION_NAME)
            sectionNameLabel = dashboardBundle!!.getString(Constants.SECTION_NAME_LABEL)
            (requireView().findViewById(R.id._tootlbarHeading) as TextView?)!!.text = sectionNameLabel
        }

        extraBundle = requireActivity().intent.getBundleExtra("extra")
        if (extraBundle != null) {
            // Decodes HTML entities in the title, so "Tea &amp; Coffee" becomes "Tea & Coffee" for
            // both the heading and the query.
            title = Html.fromHtml(extraBundle!!.getString(Constants.TITLE), Html.FROM_HTML_MODE_LEGACY).toString()
            categoryId = extraBundle!!.getInt(Constants.CATEGORY_ID).toString()
            (requireView().findViewById(R.id._tootlbarHeading) as TextView?)!!.text = title
        }

        requireView().findViewById<RelativeLayout>(R.id.relateBack)
            .setOnClickListener { requireActivity().finish() }

        // Opens the cart with iv_back "yes" in its "extra" bundle.
        requireView().findViewById<RelativeLayout>(R.id.relateCart).setOnClickListener {
            val intent = Intent(requireActivity(), CustomerCartActivity::class.java)
            val extra = Bundle()
            extra.putString("iv_back", "yes")
            intent.putExtra("extra", extra)
            startActivity(intent)
        }
        // Themes the toolbar and wires the buttons. It reads views through requireView, so it must
        // run after onCreateView has returned the layout.
        _setUiColor()

        // Maps the store's default catalog order to the query pair. "price-desc" gives orderby
        // price, order desc. "price" gives price, asc. "date", "rating", "popularity" or
        // "menu_order" keep their value with desc. Any other non-empty value, such as "title",
        // falls back to popularity, desc. An empty value also gives popularity, desc, but sets
        // valueStat false.
        try {
            for (i in list.indices) {
                if (list[i].id == "woocommerce_default_catalog_orderby") {
                    try {
                        if (list[i].value != "") {
                            valueStat = true
                            if (list[i].value in arrayOf("price", "date", "rating", "popularity", "menu_order", "price-desc")) {
                                if (list[i].value == "price-desc") {
                                    orderBy = "price"
                                    order_ = "desc"
                                } else if (list[i].value == "price") {
                                    orderBy = list[i].value as String
                                    order_ = "asc"
                                } else {
                                    orderBy = list[i].value as String
                                    order_ = "desc"
                                }
                            } else {
                                orderBy = "popularity"
                                order_ = "desc"
                            }
                        } else if (list[i].value == "") {
                            valueStat = false
                            orderBy = "popularity"
                            order_ = "desc"
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        } catch (e: Exception) {
        }

        // Decides whether product queries ask only for in-stock items. "yes" always adds the
        // instock filter. "" defers to the Constants.stockStatus preference and adds the filter
        // only when that is "1". Any other value, such as "no", leaves stock_status at its initial
        // "".
        try {
            for (i in list.indices) {
                if (list[i].id == "woocommerce_hide_out_of_stock_items") {
                    try {
                        if (list[i].value == "yes") {
                            stock_status = "&stock_status=instock"
                        } else if (list[i].value == "") {

                            if (NewSharedPreference.getInstance()
                                    .getString(Constants.stockStatus) == "1"
                            ) {
                                stock_status = "&stock_status=instock"
                            } else {
                                stock_status = ""
                            }
                        }
                    } catch (e: Exception) {
                    }

                }
            }
        } catch (e: Exception) {
        }

        // Visibility follows show_product_filter_and_sorting_bool: 1 shows _linearBottom, and any
        // other value hides it and shows _relativeBottom instead.
        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool != 1) {
            (requireView().findViewById(R.id._linearBottom) as LinearLayout?)!!.visibility =
                View.GONE
            (requireView().findViewById(R.id._relativeBottom) as RelativeLayout?)!!.visibility =
                View.VISIBLE
        } else {
            (requireView().findViewById(R.id._linearBottom) as LinearLayout?)!!.visibility =
                View.VISIBLE
        }

        patterType = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.product_view_style.toString()

        // Saves the derived settings and the view style under their Constants keys in
        // NewSharedPreference.
        NewSharedPreference.getInstance().putString(Constants.currencyPosition, currencyPostion)
        NewSharedPreference.getInstance()
            .putString(Constants.priceDecimalDigit, priceDecimalDigit)
        NewSharedPreference.getInstance()
            .putString(Constants.taxDisplayInProductPrice, taxDisplayInProductPrice)
        NewSharedPreference.getInstance()
            .putString(Constants.productReviewsOnOff, productReviewsOnOff)
        NewSharedPreference.getInstance().putString(Constants.patterType, patterType)

        // show_out_of_stock_bool goes through !!, so a null anywhere in the chain throws, the
        // exception is swallowed, and no value is saved.
        try {
            NewSharedPreference.getInstance().putString(
                Constants.showOutOfStock, NewSharedPreference.getInstance()
                    .getSelectedNewStore()?.theme?.app_settings?.product_settings?.show_out_of_stock_bool!!.toString()
            )
        } catch (e: Exception) {
        }

        // The colours are saved through toString, so a null colour is stored as the text "null"
        // rather than skipped.
        try {
            NewSharedPreference.getInstance().putString(
                Constants.ddiscount_Badge_Text_Colour,
                NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour.toString()
            )
            NewSharedPreference.getInstance().putString(
                Constants.discount_Badge_Bg_Colour,
                NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour.toString()
            ) // Set To background Colour
        } catch (e: java.lang.Exception) {
        }

        // Runs last because getViewAllProducts builds its URL from the orderBy, order_ and
        // stock_status values set above.
        initRecyclerview()
    }

    /**
     * Sets up the grid, the dividers and the paging adapter, then starts the first load.
     */
    private fun initRecyclerview() {
        _recyclerProducts!!.layoutManager = LinearLayoutManager(requireActivity())
        _recyclerProducts!!.layoutManager = LinearLayoutManager(
            requireActivity(),
            RecyclerView.VERTICAL,
            false
        )
        // Two DividerItemDecorations share the same drawable, one for each orientation, so lines
        // are drawn between items in both directions.
        val dividerItemDecoration = DividerItemDecoration(
            _recyclerProducts!!.context,
            LinearLayout.HORIZONTAL
        )
        dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.divideshape
            )!!
        )
        _recyclerProducts!!.addItemDecoration(dividerItemDecoration)

        val dividerItemDecoration1 = DividerItemDecoration(
            _recyclerProducts!!.context,
            LinearLayout.VERTICAL
        )
        dividerItemDecoration1.setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.divideshape
            )!!
        )
        _recyclerProducts!!.addItemDecoration(dividerItemDecoration1)
        _recyclerProducts!!.visibility = View.VISIBLE
        // setHasFixedSize tells RecyclerView that adapter changes don't alter its own size, which
        // lets it skip relayout of itself when items change.
        _recyclerProducts!!.setHasFixedSize(true)
        // Replaces the two linear managers set above, so the list is shown as a two-column grid.
        _recyclerProducts!!.layoutManager = GridLayoutManager(requireActivity(), 2)

        // Wraps the adapter in a ConcatAdapter with LoaderStateAdapter header and footer, which
        // reflect the prepend and append load states. Their retry callbacks ask the paging adapter
        // to retry the failed load.
        _recyclerProducts!!.adapter = pagginProductAdapter.withLoadStateHeaderAndFooter(
            header = LoaderStateAdapter { pagginProductAdapter.retry() },
            footer = LoaderStateAdapter { pagginProductAdapter.retry() }
        )

        // The spinner stays visible until a collector receives its first PagingData.
        _productProgress!!.visibility = View.VISIBLE
        getViewAllProducts()
    }

    /**
     * Chooses the query for the launched screen, stores it under Constants.finalUrl, then starts
     * collecting mainViewModel.productPages into the adapter. A sectionName other than the three
     * handled keys, including null, starts no collector, so the spinner stays up.
     */
    fun getViewAllProducts() {
        if (sectionName != "") {
            when (sectionName) {
                "new_products" -> {
                    // Newest first: the default ordering is overridden with date and desc, and
                    // both bottom bars are hidden. With stock hiding on, the URL becomes base +
                    // "?order=desc&orderby=date&stock_status=instock".
                    orderBy = "date"
                    order_ = "desc"
                    requireView().findViewById<LinearLayout>(R.id._linearBottom).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id._relativeBottom).visibility = View.GONE

                    NewSharedPreference.getInstance().putString(Constants.finalUrl, NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi) + "?" + "order=" + order_ + "&orderby=" + orderBy+"$stock_status")

                    // launchWhenStarted suspends collection while the fragment is below STARTED.
                    // collectLatest cancels the previous submitData when a newer PagingData
                    // arrives.
                    lifecycleScope.launchWhenStarted {
                        mainViewModel.productPages.collectLatest {
                            _productProgress!!.visibility = View.GONE
                            _recyclerProducts!!.visibility = View.VISIBLE
                            pagginProductAdapter.submitData(it)
                        }
                    }
                }

                "sale_products" -> {
                    Log.e("Status1", "Done")
                    // The grid stays hidden until the first page arrives. This query keeps the
                    // default orderby and sends no order parameter; with stock_status "" it is
                    // base + "?on_sale=1&orderby=popularity".
                    _recyclerProducts!!.visibility = View.GONE
                    NewSharedPreference.getInstance().putString(Constants.finalUrl, NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi) + "?on_sale=1" + "&orderby=" + orderBy+"$stock_status")
                    lifecycleScope.launchWhenStarted {
                        mainViewModel.productPages.collectLatest {
                            _productProgress!!.visibility = View.GONE
                            _recyclerProducts!!.visibility = View.VISIBLE
                            pagginProductAdapter.submitData(it)
                        }
                    }
                }

                "featured_products" -> {
                    // Featured products follow the filter and sort toggle, showing or hiding both
                    // bottom bars together.
                    if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool != 1
                    ) {
                        requireView().findViewById<LinearLayout>(R.id._linearBottom).visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id._relativeBottom).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id._linearBottom).visibility = View.VISIBLE
                        requireView().findViewById<RelativeLayout>(R.id._relativeBottom).visibility =
                            View.VISIBLE
                    }
                    // Uses the search products API with featured=1, and this URL carries no
                    // stock_status fragment. With the popularity default it is base +
                    // "?featured=1&order=desc&orderby=popularity".
                    NewSharedPreference.getInstance().putString(Constants.finalUrl,  NewSharedPreference.getInstance().getString(Constants.getCustomerSearchProductApi) +
                                "?featured=1&order=" + order_ + "&orderby=" + orderBy
                    )
                    lifecycleScope.launchWhenStarted {
                        mainViewModel.productPages.collectLatest {
                            _productProgress!!.visibility = View.GONE
                            _recyclerProducts!!.visibility = View.VISIBLE
                            pagginProductAdapter.submitData(it)
                        }
                    }
                }

            }
        } else {
            // Category mode: the bottom bars follow the same toggle as for featured products.
            if (NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool != 1
            ) {
                requireView().findViewById<LinearLayout>(R.id._linearBottom).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id._relativeBottom).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id._linearBottom).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id._relativeBottom).visibility = View.VISIBLE
            }

            // The title goes into the query URL-encoded, after HTML decoding. Example:
            // categoryId "12", title "Shoes" and price/asc give base +
            // "?category=12&category_title=Shoes&order=asc&orderby=price".
            NewSharedPreference.getInstance().putString(
                Constants.finalUrl, NewSharedPreference.getInstance().getString(Constants.getCustomerSearchProductApi) +
                    "?category=" + categoryId + "&category_title=" + URLEncoder.encode(title, "UTF-8") + "&order=" + order_ + "&orderby=" + orderBy+"$stock_status"
            )

            lifecycleScope.launchWhenStarted {
                mainViewModel.productPages.collectLatest {
                    _productProgress!!.visibility = View.GONE
                    _recyclerProducts!!.visibility = View.VISIBLE
                    pagginProductAdapter.submitData(it)
                }
            }
        }

    }

    /**
     * Colours the toolbar, its icons, the search field and the cart badge from the store theme,
     * then sets the visibility of the cart, bottom bars and search and wires their click handlers.
     * Each colour passes through Helper.colorcodeverify and then Color.parseColor. parseColor
     * throws IllegalArgumentException for text it cannot parse, and nothing in this method catches
     * it.
     */
    private fun _setUiColor() {
        baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style
        (requireView().findViewById(R.id._relativeToolbar) as RelativeLayout?)!!.setBackgroundColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_primary_color.toString()
                )
            )
        )

        (requireView().findViewById(R.id._imageBack) as ImageView?)!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        (requireView().findViewById(R.id.imageCartIcon) as ImageView?)!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        (requireView().findViewById(R.id._imageSearch) as ImageView?)!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )

        (requireView().findViewById(R.id._tootlbarHeading) as TextView?)!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )

        (requireView().findViewById(R.id.searchEdittext) as EditText?)!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(baseStyle?.header_secondary_color)
            )
        )

        (requireView().findViewById(R.id.searchEdittext) as EditText?)!!.setHintTextColor(
            Color.parseColor(
                Helper.colorcodeverify(baseStyle?.header_secondary_color)
            )
        )

        (requireView().findViewById(R.id.clearSearch) as ImageView?)!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        // The badge background is wrapped with DrawableCompat.wrap before tinting so setTint also
        // takes effect on older API levels.
        var textView = requireView().findViewById(R.id.cartMarker) as TextView
        var drawable = textView.background
        drawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(drawable, Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString())))
        (requireView().findViewById(R.id.cartMarker) as TextView?)!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                )
            )
        )

        // The cart is hidden when enable_cart_badge isn't 1. Otherwise it shows, unless both the
        // web view interface flag and disable_login_signup_module are non-zero; in that case
        // service_type decides.
        if (NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 1
        ) {
            requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility = View.GONE
        } else {
            if (NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0
            ) {
                if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0
                ) {
                    // service_type is compared as a string, so the range check is lexicographic.
                    // "2" passes and "4" fails, while "10" passes because it sorts between "1" and
                    // "3".
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type.toString().compareTo(
                            "1"
                        ) >= 0 &&
                        NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.service_type.toString().compareTo("3") <= 0
                    ) {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                            View.GONE
                    }
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                        View.VISIBLE
                }

            } else {
                requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                    View.VISIBLE
            }
        }

        if (NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool != 1
        ) {
            (requireView().findViewById(R.id._linearBottom) as LinearLayout?)!!.visibility =
                View.GONE

            (requireView().findViewById(R.id._relativeBottom) as RelativeLayout?)!!.visibility =
                View.VISIBLE

            // With sorting off, _relativeBottom stays visible but its height is set to 10 pixels,
            // leaving a thin strip.
            val params = (requireView().findViewById(R.id._relativeBottom) as RelativeLayout?)!!
                .layoutParams as RelativeLayout.LayoutParams

            params.height = 10
        } else {
            (requireView().findViewById(R.id._linearBottom) as LinearLayout?)!!.visibility =
                View.VISIBLE
        }

        // The search row shows only when show_product_search_bool is 1.
        if (NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool != 1
        ) {
            requireView().findViewById<RelativeLayout>(R.id.relativeSearch).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.relativeSearch).visibility = View.VISIBLE
        }

        // Sort and filter open their own screens. This fragment acts on a choice only through the
        // values onResume later finds in shared preferences.
        requireView().findViewById<LinearLayout>(R.id.sortLay).setOnClickListener {
            val intent = Intent(requireActivity(), CustomerSortActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<LinearLayout>(R.id.filterLay).setOnClickListener {
            val intent = Intent(requireActivity(), CustomerFilterActivity::class.java)
            startActivity(intent)
        }

        // Opens the search screen with iv_back "yes" and closes the soft keyboard.
        requireView().findViewById<RelativeLayout>(R.id.relativeSearch).setOnClickListener {
            val intent = Intent(requireActivity(), CustomerProductSearchActivity::class.java)
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            intent.putExtra("extra", bundle)
            startActivity(intent)
            Helper.closeKeyboard(requireActivity())
        }


        // Returning true for IME_ACTION_SEARCH consumes the keyboard's search key, so no default
        // action follows. Other actions return false and get default handling.
        requireView().findViewById<EditText>(R.id.searchEdittext).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    true
                }

                else -> false
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.clearSearchRelate).setOnClickListener {
            requireView().findViewById<EditText>(R.id.searchEdittext).setText("")
        }


    }

    /**
     * Both search callbacks have empty bodies. removeSearch and searchItemClick point at this
     * fragment, so calls through them do nothing.
     */
    override fun remove(any: String) {

    }

    override fun searchClick(value_: String, text: String) {

    }

    /**
     * Counts cart rows for the badge. The Room read runs on an io thread, and doOnNext runs there
     * too, so UI work is posted through a Handler created on the calling main thread. The badge
     * shows the row count, not summed quantities: 3 rows show "3" whatever their quantities, and
     * an empty table hides the badge.
     */
    private fun getDataFromCartTable() {
        try {
            val handler = Handler()

            val appDatabase = AppDataBase.getAppDatabase(requireActivity())

            Observable.fromCallable {
                appDatabase?.roomDao()?.products
            }.doOnNext { s ->
                handler.post {
                    // Cleared first so that repeated resumes don't add the same rows twice.
                    arrCartData.clear()
                    if (s!!.isNotEmpty()) {
                        for (j in s.indices) {
                            val responseProductData = CartTableEntity(
                                s[j].id,
                                s[j].productID,
                                s[j].productVariation,
                                s[j].productNanme,
                                s[j].productImage,
                                s[j].productPrice,
                                s[j].productSaleprice,
                                s[j].stockQuantity,
                                s[j].productManageStock,
                                s[j].productSoldIndividually,
                                s[j].productStatus,
                                s[j].productOnsale,
                                s[j].productQuantity,
                                s[j].productCategory,
                                s[j].productParent_id,
                                s[j].productRewards,
                                s[j].amsPriceToDisplay,
                                s[j].variationId,
                                s[j].status,
                                s[j].virtual,
                                s[j]._productType,
                                s[j]._amsDiscountPercentage,
                                s[j].regular_price,
                                s[j]._productRating,
                                s[j]._productDefault
                            )

                            arrCartData.add(responseProductData)
                        }
                    }
                    if (arrCartData.isEmpty()) {
                        (requireView().findViewById(R.id.cartMarker) as TextView?)!!.visibility =
                            View.GONE
                    } else {
                        try {
                            (requireView().findViewById(R.id.cartMarker) as TextView?)!!.visibility =
                                View.VISIBLE
                            (requireView().findViewById(R.id.cartMarker) as TextView?)!!.text = arrCartData.size.toString()
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Runs on every return to this screen, including after the sort, filter, cart or search
     * screens close. It refreshes the cart badge, reapplies the stored language, and reloads the
     * list when a sort or filter value is pending.
     */
    override fun onResume() {
        super.onResume()

        getDataFromCartTable()
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // A code with a dash such as "pt-BR" splits into language "pt" and country "BR". A code
            // without one, such as "fr", makes parts[1] throw, and the catch sets language to the
            // whole code.
            val parts = lan!!.split("-")
            language = parts[0]
            country = parts[1]
        } catch (e: Exception) {
            language = lan
        }

        // Only the language part reaches applyLanguage; the country split off above is not used
        // here.
        applyLanguage(requireActivity(), language!!)
        // Either check can start the reload. The first call clears "shortingValue", and in its
        // reload branches it also clears FILTERSELECTED, so the second check then finds "" and
        // does not run the reload again.
        if(NewSharedPreference.getInstance().getString("shortingValue") != ""){
            _setupFilterAndShorting()
        }
        if(NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED) != ""){
            _setupFilterAndShorting()
        }

    }

    /**
     * Rebuilds the query from the pending filter and sort values and reloads the grid. When
     * offline, it only opens NoInternetActivityNew and leaves both values in place. When online,
     * it clears "shortingValue" first, works out orderBy and order_, then reloads for category
     * mode or featured products.
     */
    private fun _setupFilterAndShorting(){
        NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "2")
        settingviewModel = ViewModelProvider(this).get(SettingViewModel::class.java)
        filterValue =
            NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED)
        sortType =
            NewSharedPreference.getInstance().getString("shortingValue")
        if (!Helper.isConnected(requireActivity())) {
            startActivity(
                Intent(
                    requireActivity(),
                    NoInternetActivityNew::class.java
                )
            )
        } else {
            _recyclerProducts!!.visibility = View.GONE
            NewSharedPreference.getInstance().putString("shortingValue", "")
            // Any non-blank filter sets price ordering: "price-desc" gives desc, and any other
            // value gives asc.
            if (!filterValue.isNullOrBlank()) {

                if (filterValue == "price") {
                    order_ = "asc"
                    orderBy = "price"
                } else if (filterValue == "price-desc") {
                    order_ = "desc"
                    orderBy = "price"
                } else {
                    order_ = "asc"
                    orderBy = "price"
                }
            }

            // Sort is applied after the filter, so it wins when both are set. For example, filter
            // "min_price=5" first gives price and asc, then sort "rating" ends with orderby
            // rating, order desc.
            if (!sortType.isNullOrBlank()) {

                if (sortType == "price") {
                    order_ = "asc"
                    orderBy = "price"
                } else if (sortType == "price-desc") {
                    order_ = "desc"
                    orderBy = "price"
                } else {
                    order_ = "desc"
                    orderBy = sortType
                }
            }

            // With a section set, only featured products reload. The other sections ignore sort
            // and filter here and show their list again.
            if (sectionName != "") {
                if (sectionName != "featured_products") {
                    _recyclerProducts!!.visibility = View.VISIBLE
                } else {
                    PAGE = 1
                    // The stored filter string is appended after "&", so FILTERSELECTED
                    // "min_price=10" adds "&min_price=10".
                    val filterQuery =
                        if (NewSharedPreference.getInstance()
                                .getString(Constants.FILTERSELECTED) != null
                        ) {
                            "&" + NewSharedPreference.getInstance()
                                .getString(Constants.FILTERSELECTED)
                        } else {
                            ""
                        }

                    // Empties the adapter first so the previous results don't stay on screen while
                    // the new query loads.
                    pagginProductAdapter.submitData(lifecycle, PagingData.empty())

                    _productProgress!!.visibility = View.VISIBLE
                    // viewModels() here resolves against this fragment's ViewModelStore with the
                    // same class, so it returns the same ProductPaggingViewModel instance as
                    // mainViewModel.
                    val viewModel: ProductPaggingViewModel by viewModels()

                    // For example, with date ordering, filter "min_price=10" and stock hiding on,
                    // the URL is base +
                    // "?featured=1&order=desc&orderby=date&min_price=10&stock_status=instock".
                    NewSharedPreference.getInstance().putString(Constants.finalUrl, NewSharedPreference.getInstance().getString(Constants.getCustomerSearchProductApi) +
                                "?featured=1&order=" + order_ + "&orderby=" + orderBy + filterQuery
                        +"$stock_status")
                    // Starts another collector, this time on filteredProductPages. Collectors
                    // launched earlier in lifecycleScope are not cancelled by this call.
                    lifecycleScope.launchWhenStarted {
                        viewModel.filteredProductPages.collectLatest {
                            _productProgress!!.visibility = View.GONE
                            _recyclerProducts!!.visibility = View.VISIBLE
                            pagginProductAdapter.submitData(it)
                        }
                    }

                    // Cleared after the reload starts so the next onResume doesn't apply the same
                    // filter again.
                    NewSharedPreference.getInstance().putString(Constants.FILTERSELECTED, "")
                }
            } else {
                PAGE = 1
                val filterQuery =
                    if (NewSharedPreference.getInstance()
                            .getString(Constants.FILTERSELECTED) != null
                    ) {
                        "&" + NewSharedPreference.getInstance()
                            .getString(Constants.FILTERSELECTED)
                    } else {
                        ""
                    }
                _productProgress!!.visibility = View.VISIBLE

                // Builds the same category URL as getViewAllProducts with the filter fragment
                // inserted before stock_status, for example
                // "...&order=asc&orderby=price&min_price=10".
                NewSharedPreference.getInstance().putString(Constants.finalUrl,
                            NewSharedPreference.getInstance().getString(Constants.getCustomerSearchProductApi) +
                                "?category=" + categoryId + "&category_title=" + URLEncoder.encode(title, "UTF-8") + "&order=" + order_ + "&orderby=" + orderBy + filterQuery
                        +"$stock_status")

                lifecycleScope.launchWhenStarted {
                    mainViewModel.filteredProductPages.collectLatest {
                        _productProgress!!.visibility = View.GONE
                        _recyclerProducts!!.visibility = View.VISIBLE
                        pagginProductAdapter.submitData(it)
                    }
                }
                NewSharedPreference.getInstance().putString(Constants.FILTERSELECTED, "")
            }
        }
    }

    /**
     * Sets the JVM default locale and this fragment's Resources configuration to the given
     * language, so later resource lookups resolve in it. Only a language code arrives here, so
     * "pt" yields Locale("pt") with no country.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        val locale = Locale(language)
        val resources: Resources = resources
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        Locale.setDefault(locale)
        val configuration: Configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, displayMetrics)
    }

    companion object {

        /**
         * Holds the activity passed in onCreateView. It lives in the companion object, so the last
         * fragment to create its view owns the shared value.
         */
        private lateinit var context: Context
        /**
         * Creates a fragment with no arguments; all its input comes from the host activity's
         * intent.
         */
        fun newInstance(): ProductListScreenFragment {
            return ProductListScreenFragment()
        }


        fun setContext(con: Context) {
            context = con
        }

        /**
         * Opens product details, passing each argument as a String extra under an
         * underscore-prefixed key. setContext must have run first; otherwise reading the
         * uninitialized context throws, and the outer catch drops the click silently.
         */
        fun _clickNormalProduct(
            id: String, sale_price: String, price: String, on_sale: String,
            tax_status: String, manage_stock: String, ams_price_to_display: String,
            name: String, short_description: String, related_ids: String,
            sku: String, description: String, regular_price: String, stock_status: String,
            average_rating: String, type: String, ams_product_discount_percentage: String,
            src: String
        ) {
            try {

                val intent = Intent(context, CustomerProductDetailsActivity::class.java)
                intent.putExtra("_productId", id.toString())
                intent.putExtra("_productSalePrice", sale_price.toString())
                intent.putExtra("_productPrice", price.toString())
                intent.putExtra("_onSale", on_sale.toString())
                intent.putExtra("_taxStatus", tax_status.toString())
                intent.putExtra("_manageStock", manage_stock.toString())
                intent.putExtra("_productAmsPrice", ams_price_to_display.toString())
                intent.putExtra("_productName", name.toString())
                intent.putExtra("_productShortDescription", short_description.toString())
                intent.putExtra("_relatedProductId", related_ids.toString())
                intent.putExtra("_skuCode", sku.toString())
                intent.putExtra("_mainDescription", description.toString())
                intent.putExtra("_regularPrice", regular_price.toString())
                intent.putExtra("_stockStatus", stock_status.toString())
                intent.putExtra("_rating", average_rating.toString())
                intent.putExtra("_productType", type.toString())
                intent.putExtra(
                    "_amsDiscountPercent",
                    ams_product_discount_percentage.toString()
                )
                intent.putExtra("_productAmsPrice", ams_price_to_display.toString())
                try {
                    intent.putExtra("_productImage", src.toString())
                } catch (e: Exception) {
                    intent.putExtra("_productImage", "")
                }
                context.startActivity(intent)
            } catch (e: Exception) {
            }
        }

        /**
         * Opens a custom page for the link. The bundle goes both into the "extra" intent extra and
         * into the options argument of ContextCompat.startActivity. Failures are printed, not
         * rethrown.
         */
        fun _clickProductWebView(link: String) {
            try {
                val intent = Intent(context, CustomerCustomPageDetailsActivity::class.java)
                val bundle = Bundle()
                bundle.putString("link", link)
                intent.putExtra("extra", bundle)
                ContextCompat.startActivity(context, Intent(intent), bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


}
