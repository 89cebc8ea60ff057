/*
 * Shows a scrolling two-column grid of either store products or posts for one category, tag or
 * post type, and styles its toolbar from the selected store's theme. onCreateView binds the views,
 * applies theme colours, copies shop settings from the cached settings JSON into shared
 * preferences, builds a request URL into Constants.finalUrl, then attaches a paging adapter and
 * collects pages from the matching view model. The post_type preference picks the branch:
 * "product" uses the product adapter and view model, and any other value uses the post ones. The
 * companion object holds an activity context, set in onCreateView, which its click helpers use to
 * open detail, web-view and blog screens. onResume recounts cart rows for the badge, and onDestroy
 * clears the FromBottom flag that _setUiColor reads.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talmetor.app123486.R
import com.talmetor.app123486.Mvvm.adapter.PostAdapter.PagginPostAdapter
import com.talmetor.app123486.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.talmetor.app123486.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.viewmodel.PostPaggingViewModel
import com.talmetor.app123486.Mvvm.viewmodel.ProductPaggingViewModel
import com.talmetor.app123486.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.Cart.CustomerCartActivity
import com.talmetor.app123486.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.talmetor.app123486.RoomDatabase.AppDataBase
import com.talmetor.app123486.RoomDatabase.CartTableEntity
import com.talmetor.app123486.Utils.Helper
import com.google.gson.Gson

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint(Fragment::class)
class CustomerPostTypeFregment  : Hilt_CustomerPostTypeFregment() {


    companion object {
        /**
         * One context shared by every instance in the process; setContexts in onCreateView stores
         * the hosting activity. Until then, reading it throws
         * UninitializedPropertyAccessException, which each helper's try catches, so a tap before
         * any view exists does nothing.
         */
        private lateinit var context: Context
        /**
         * Returns a plain instance with no arguments; the screen reads its category and page id
         * from the hosting activity's intent instead.
         */
        fun newInstance(): CustomerPostTypeFregment {
            return CustomerPostTypeFregment()
        }

        fun setContexts(con: Context) {
            context = con
        }

        /**
         * Opens the product detail screen and passes every field as a separate string extra at the
         * top level of the intent, not in a nested bundle. Keys are fixed strings such as
         * "_productId" and "_productName", and the detail screen must read them back under the
         * same names.
         */
        fun _clickNormalProducts(
            id: String,
            sale_price: String,
            price: String,
            on_sale: String,
            tax_status: String,
            manage_stock: String,
            ams_price_to_display: String,
            name: String,
            short_description: String,
            related_ids: String,
            sku: String,
            description: String,
            regular_price: String,
            stock_status: String,
            average_rating: String,
            type: String,
            ams_product_discount_percentage: String,
            src: String
        ) {
            try {
                val intent =
                    Intent(context, CustomerProductDetailsActivity::class.java)
                intent.putExtra("_productId", id.toString());
                intent.putExtra("_productSalePrice", sale_price.toString());
                intent.putExtra("_productPrice", price.toString());
                intent.putExtra("_onSale", on_sale.toString());
                intent.putExtra("_taxStatus", tax_status.toString());
                intent.putExtra("_manageStock", manage_stock.toString());
                intent.putExtra("_productAmsPrice", ams_price_to_display.toString());
                intent.putExtra("_productName", name.toString());
                intent.putExtra("_productShortDescription", short_description.toString())
                intent.putExtra("_relatedProductId", related_ids.toString())
                intent.putExtra("_skuCode", sku.toString())
                intent.putExtra("_mainDescription", description.toString())
                intent.putExtra("_regularPrice", regular_price.toString())
                intent.putExtra("_stockStatus", stock_status.toString())
                intent.putExtra("_rating", average_rating.toString())
                intent.putExtra("_productType", type.toString())
                intent.putExtra("_amsDiscountPercent", ams_product_discount_percentage.toString())
                // Same key as the earlier put; this second write replaces the first with an
                // identical value.
                intent.putExtra("_productAmsPrice", ams_price_to_display.toString())

                    try {
                        intent.putExtra("_productImage", src.toString())
                    }
                    catch (e: java.lang.Exception) {
                        intent.putExtra("_productImage", "")
                    }

                // Started from the stored context; any failure here, including an unset context,
                // is caught and the tap has no effect.
                context.startActivity(intent);
            } catch (e: Exception) {

            }
        }

        /**
         * Opens the blog detail screen. Unlike the product helper, it puts all values into one
         * Bundle stored under the "extra" key, the same key this fragment reads with
         * getBundleExtra.
         */
        fun _clickNormalPost(
            blogs: String,
            type: String,
            _blogId: String,
            body: String,
            categoryId: String,
            slug: String,
            image: String,
            date: String
        ) {

            try {
                val intent = Intent(context, CustomerBlogDetailsActivity::class.java)
                val bundle = Bundle()
                bundle.putString("blogs", blogs)
                bundle.putString("type", "Blog")
                bundle.putString("_blogId", _blogId)
                bundle.putString("body", body)
                bundle.putString("categoryId", categoryId)
                bundle.putString("slug", slug)
                try {
                    if (NewSharedPreference.instance.getString("Image_src") == "1") {
                        bundle.putString("image", image)
                    } else {
                        bundle.putString("image", image)
                    }
                } catch (e: Exception) {
                }
                bundle.putString("date", date)
                intent.putExtra("extra", bundle)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextCompat.startActivity(context, intent, bundle);
            } catch (e: Exception) {


            }
        }

        /**
         * Opens the custom page screen with only the link, nested under "extra". Errors are
         * printed to the log instead of being dropped silently.
         */
        fun _clickProductWebViews(link: String) {
            try {
                val intent = Intent(context, CustomerCustomPageDetailsActivity::class.java)
                val bundle: Bundle? = Bundle()
                bundle!!.putString("link",link)
                intent.putExtra("extra", bundle)
                // Intent(intent) builds a copy that holds the same component and extras.
                ContextCompat.startActivity(context, Intent(intent), bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        /**
         * Same pattern as the page helper, but for the blog web-view screen, and it sets the
         * new-task flag before starting.
         */
        fun _clickPostWebViews(link: String) {
            try {
                val intent = Intent(context, CustomerCustomBlogDetailsActivity::class.java)
                val bundle: Bundle? = Bundle()
                bundle!!.putString("link",link.toString())
                intent.putExtra("extra", bundle)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ContextCompat.startActivity(context, Intent(intent), bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * View references found in onCreateView. They are nullable and dereferenced with !!
     * afterwards, so any method that uses them must run after that binding.
     */
    var _postProgress: ProgressBar? = null
    var _recyclerPosts: RecyclerView? = null
    var _tootlbarHeading: TextView? = null
    var _imageHamburger: ImageView? = null
    /**
     * Rebuilt from the Room cart table on each resume; its size is the number shown on the cart
     * marker.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()

    var _relativeToolbar: RelativeLayout? = null
    var cartMarker: TextView? = null
    var relateCart: RelativeLayout? = null

    var relateHamburger: RelativeLayout? = null
    var _imageBack: ImageView? = null

    var imageCartIcon: ImageView? = null
    var _imageSearch: ImageView? = null

    /**
     * The bundle under "extra" in the hosting activity's intent. It is null when the screen opens
     * without one, and that case selects the default list URL.
     */
    var extras: Bundle? = null
    var baseStyle: BaseStyle? = null

    @Inject
    lateinit var paggingPostAdapter: PagginPostAdapter

    @Inject
    lateinit var pagginProductAdapter: PagginProductAdapter

    /**
     * Category id and name from that bundle; the id is HTML-decoded before it enters the request
     * URL.
     */
    var _pageId: String? = ""
    var _pageName: String? = ""

    /**
     * Shop settings resolved in onCreateView and then copied to shared preferences. Each stays ""
     * when the settings JSON is missing or has no matching id.
     */
    var patterType: String? =  ""
    var currencyPostion: String? =  ""
    var priceDecimalDigit: String? =  ""
    var taxDisplayInProductPrice: String? =  ""
    var productReviewsOnOff: String? =  ""

    /**
     * by viewModels() is lazy, so only the view model for the chosen branch is actually created.
     */
    private val mainViewModel: PostPaggingViewModel by viewModels()
    private val productViewModel: ProductPaggingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_customer_post_type_fregment, container, false)
        _postProgress = view.findViewById(R.id._postProgress);
        // Stored before any click can reach the companion helpers, and refreshed each time a view
        // is created, so the helpers open screens from the latest hosting activity.
        CustomerPostTypeFregment.setContexts(requireActivity())

        _recyclerPosts = view.findViewById(R.id._recyclerPosts);
        _imageHamburger = view.findViewById(R.id._imageHamburger);
        _tootlbarHeading = view.findViewById(R.id._tootlbarHeading);

        _relativeToolbar = view.findViewById(R.id._relativeToolbar);
        imageCartIcon = view.findViewById(R.id.imageCartIcon);
        _imageSearch = view.findViewById(R.id._imageSearch)
        cartMarker = view.findViewById(R.id.cartMarker)
        _imageBack = view.findViewById(R.id._imageBack)
        relateCart = view.findViewById(R.id.relateCart)

        // Back closes the whole hosting activity, not just this fragment.
        _imageBack!!.setOnClickListener {
            requireActivity().finish()
        }
        // Opens the cart with iv_back "yes" in its extra bundle; exceptions are caught and
        // ignored.
        relateCart!!.setOnClickListener {
            try{
                val intent = Intent(context, CustomerCartActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra",bundle)
                startActivity(intent)
            }catch (e:Exception){

            }
        }

        // Bound here, before _setUiColor runs below, because that method sets this view's
        // visibility through !!; moving this lookup after the call would throw.
        relateHamburger = view.findViewById(R.id.relateHamburger)
        relateHamburger!!.setOnClickListener {
            val intent = Intent(requireActivity(), CustomerSideMenuActivity::class.java)
            startActivity(intent)
        }

        // Dereferences every view bound above with !!, so it must stay after all those lookups.
        _setUiColor()
        // Both linear managers are replaced by the two-column GridLayoutManager set in either
        // branch below, so only the grid is in effect when the list shows.
        _recyclerPosts!!.layoutManager = LinearLayoutManager(requireActivity())
        _recyclerPosts!!.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)

        // Dividers in both orientations are added, each drawing the divideshape drawable.
        val decoration = DividerItemDecoration(_postProgress!!.context, DividerItemDecoration.HORIZONTAL)
        val  horizontalDecoration = ContextCompat.getDrawable(requireContext(), R.drawable.divideshape)
        decoration.setDrawable(horizontalDecoration!!)
        _recyclerPosts!!.addItemDecoration(decoration)

        val  decorations = DividerItemDecoration(_recyclerPosts!!.context, DividerItemDecoration.VERTICAL)
        val  verticalDecoration = ContextCompat.getDrawable(requireContext(), R.drawable.divideshape)
        decorations.setDrawable(verticalDecoration!!)
        _recyclerPosts!!.addItemDecoration(decorations)


        _recyclerPosts!!.visibility = View.VISIBLE
        // Requires the selected store with theme, app_settings and product_settings all present.
        // This line is outside any try, so a missing link throws from onCreateView. If the last
        // field is null, the template yields the text "null".
        patterType = "${NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.product_view_style}"
        var settings: List<SettingResponse>? = null
        try{
            // The settings are a JSON array of SettingResponse. If parsing fails, settings
            // stays null, every loop below aborts on !!, and the four fields keep "".
            val jsonFileString = NewSharedPreference.instance.getString("responseSettingData")
            val gson = Gson()
             settings = gson.fromJson(jsonFileString, Array<SettingResponse>::class.java).toList()
        }catch (e:Exception){

        }

        try {
            // Scans every entry with no break, so with duplicate ids the last one wins. Example:
            // id woocommerce_currency_pos with value "left" sets currencyPostion to "left"; a null
            // value is stored as the text "null".
            for (i in 0 until settings!!.size) {
                if (settings[i].id.equals("woocommerce_currency_pos")) {
                    currencyPostion = "${settings[i].value}"
                }
            }
        }catch (e:Exception){
            
        }

        try {
            for (i in 0 until settings!!.size) {
                if (settings[i].id.equals("woocommerce_price_num_decimals")) {
                    priceDecimalDigit = "${settings[i].value}"
                }
            }
        }catch (e:Exception){

        }

        // Each setting gets its own pass over the list and its own try, so a failure in one pass
        // leaves the values found by the others in place.
        try {
            for (i in 0 until settings!!.size) {
                if (settings[i].id.equals("woocommerce_tax_display_shop")) {
                    taxDisplayInProductPrice = "${ settings[i].value}"
                }
            }
        }catch (e:Exception){

        }

        try {
            for (i in 0 until settings!!.size) {
                if (settings[i].id.equals("woocommerce_enable_review_rating")) {
                    productReviewsOnOff = "${settings[i].value}"
                }
            }
        }catch (e:Exception){

        }

        try{
            // Stores the resolved shop settings, view style and discount badge colours under the
            // Constants keys the product rows read. Each value is at least "", so the !! cannot fail
            // here.
            NewSharedPreference.instance.putString(Constants.currencyPosition, currencyPostion!!)
            NewSharedPreference.instance.putString(Constants.priceDecimalDigit, priceDecimalDigit!!)
            NewSharedPreference.instance.putString(Constants.taxDisplayInProductPrice,taxDisplayInProductPrice!!)
            NewSharedPreference.instance.putString(Constants.productReviewsOnOff, productReviewsOnOff!!)
            NewSharedPreference.instance.putString(Constants.patterType, patterType!!)
            // The badge colours are copied as text, and a null colour is written as "null". A
            // missing theme link throws here and skips these two writes, but the five writes above
            // have already run.
            NewSharedPreference.instance.putString(Constants.ddiscount_Badge_Text_Colour, "${NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour}")
            NewSharedPreference.instance.putString(Constants.discount_Badge_Bg_Colour, "${NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour}")
        }catch (e:Exception){

        }

        try{
            // Reads the activity's intent, not fragment arguments, so every fragment in that
            // activity sees the same bundle.
            extras = requireActivity().getIntent().getBundleExtra("extra")
            if (extras != null) {
                if (extras != null) {
                    // Decodes HTML entities in the id, so "&amp;" becomes "&" before it goes into
                    // the URL.
                    _pageId = Html.fromHtml(extras!!.getString(Constants.ID), 0).toString()
                    // Runs after _setUiColor, so it overwrites any heading that method set from
                    // item_name. A missing name is shown as "null".
                    _pageName = "${extras!!.getString(Constants.CATEGORY_NAME)}"
                    _tootlbarHeading!!.text =_pageName
                }
                if (NewSharedPreference.instance.getString(Constants.slug) == "product_tag") {
                    // _setUiColor has already run above, so this flag does not change the header;
                    // it routes product taps through this grid until onDestroy resets it.
                    NewSharedPreference.instance.putString("FromBottom", "1")
                    // Example: with the products URL stored as P and _pageId "15", finalUrl
                    // becomes "P?tag=15".
                    val final_url = NewSharedPreference.instance.getString(Constants.getCustomerProductsApi) + "?tag=" + _pageId
                    Log.e("FINALURL", "$final_url")
                    NewSharedPreference.instance.putString(Constants.finalUrl, "$final_url")
                } else {
                    // Built from four preferences: the custom post base, then "/" and the post
                    // type, "?" and the slug, "=" and the id. Example: base B, post type "news",
                    // slug "category" and id "7" give "B/news?category=7".
                    val final_url = NewSharedPreference.instance.getString(Constants.getCustomPostApi) + "/" + NewSharedPreference.instance.getString(Constants.post_type) + "?" + NewSharedPreference.instance.getString(
                        Constants.slug
                    ) + "=" + _pageId
                    Log.e("FINALURL", "$final_url")
                    NewSharedPreference.instance.putString(Constants.finalUrl, "$final_url")
                }
            } else {
                // Without an extra bundle, products are listed ordered by price, and anything else
                // lists all blogs from the blogs endpoint.
                if (NewSharedPreference.instance.getString(Constants.post_type) == "product") {
                    val final_url = NewSharedPreference.instance.getString(Constants.getCustomerProductsApi) + "?&orderby=price"
                    Log.e("FINALURL", "$final_url")
                    NewSharedPreference.instance.putString(Constants.finalUrl,"$final_url")
                } else {
                    val final_url = NewSharedPreference.instance.getString(Constants.getBlogsApi) + "/?"
                    Log.e("FINALURL", "$final_url")
                    NewSharedPreference.instance.putString(Constants.finalUrl, "$final_url")
                }
            }
        }catch (e:Exception){
            // Reached when any step in the try throws; it stores an unfiltered URL for the same
            // post type. The non-product fallback here uses getCustomPostApi, not getBlogsApi as
            // the branch above does.
            if (NewSharedPreference.instance.getString(Constants.post_type) == "product") {
                val final_url = NewSharedPreference.instance.getString(Constants.getCustomerProductsApi) + "?"
                Log.e("FINALURL", "$final_url")
                NewSharedPreference.instance.putString(Constants.finalUrl, "$final_url")
            } else {
                val final_url = NewSharedPreference.instance.getString(Constants.getCustomPostApi) + "/?"
                Log.e("FINALURL", "$final_url")
                NewSharedPreference.instance.putString(Constants.finalUrl, "$final_url")
            }
        }

        // The branch is read from post_type again, after finalUrl has been stored.
        if (NewSharedPreference.instance.getString(Constants.post_type) == "product") {
            _recyclerPosts!!.setHasFixedSize(true)
            _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
            // Header and footer rows show the paging load state, and their retry action reruns the
            // failed load on the same adapter.
            val headerAdapter = LoaderStateAdapter() { pagginProductAdapter.retry() }
            val footerAdapter = LoaderStateAdapter() {pagginProductAdapter.retry() }
            _recyclerPosts!!.adapter = pagginProductAdapter.withLoadStateHeaderAndFooter(
                header = headerAdapter,
                footer = footerAdapter
            )

            // Collection runs only while the view lifecycle is at least STARTED and stops when the
            // view is destroyed. collectLatest cancels the previous block when new PagingData
            // arrives, and that matters because submitData suspends for as long as that generation
            // is in use.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                productViewModel.productPages.collectLatest {
                    _recyclerPosts!!.visibility = View.VISIBLE
                    // Each emission schedules its own hide after 3000 ms. In this branch the list
                    // is made visible at once, while the bar stays visible for up to three
                    // seconds.
                    val handler = Handler()
                    handler.postDelayed({
                        _postProgress!!.visibility = View.GONE
                    }, 3000)
                    pagginProductAdapter.submitData(it)
                }
            }
        } else {
            _recyclerPosts!!.setHasFixedSize(true)
            _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
            val headerAdapter = LoaderStateAdapter() { paggingPostAdapter.retry() }
            val footerAdapter = LoaderStateAdapter() {paggingPostAdapter.retry() }
            _recyclerPosts!!.adapter = paggingPostAdapter.withLoadStateHeaderAndFooter(
                header = headerAdapter,
                footer = footerAdapter
            )

            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                mainViewModel.postPages.collectLatest {
                    // Unlike the product branch, the list's visibility is set inside the delayed
                    // block, together with hiding the progress bar; onCreateView already made it
                    // VISIBLE earlier.
                    val handler = Handler()
                    handler.postDelayed({
                        _postProgress!!.visibility = View.GONE
                        _recyclerPosts!!.visibility = View.VISIBLE
                    }, 3000)
                    paggingPostAdapter.submitData(it)
                }
            }
        }

        return view
    }


    /**
     * Colours the toolbar from the store theme and decides which toolbar controls show. Every
     * colour goes through Helper.colorcodeverify and then Color.parseColor, which throws
     * IllegalArgumentException on text it cannot parse; nothing here catches that.
     */
    private fun _setUiColor() {
        val selectedStore = NewSharedPreference.instance.getSelectedNewStore()
        baseStyle = selectedStore!!.theme!!.base_style
        // Hamburger, back, cart, search and heading share the secondary colour; only the toolbar
        // background uses the primary.
        _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify("${baseStyle!!.header_primary_color}")))
        _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("${baseStyle!!.header_secondary_color}")))
        imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("${baseStyle!!.header_secondary_color}")))
        _imageSearch!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("${baseStyle!!.header_secondary_color}")))
        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify("${baseStyle!!.header_secondary_color}")))

        var backgroundShape = cartMarker!!.background;
        // DrawableCompat.wrap returns a drawable that accepts tinting across API levels, and the
        // tint below is applied to that returned drawable.
        backgroundShape = DrawableCompat.wrap(backgroundShape);
        DrawableCompat.setTint(backgroundShape, Color.parseColor(Helper.colorcodeverify("${NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour}")))
        cartMarker!!.setTextColor(Color.parseColor(Helper.colorcodeverify("${NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour}")))

        // With the badge off, the cart is hidden. With the badge on, the cart is shown unless both
        // the web-view interface flag and the disable-login flag are non-zero; in that case
        // service_type decides.
        if(NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1)
        {
            if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0 && NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0) {
                // service_type is turned into text and compared as strings, character by
                // character. Example: "2" passes and "4" fails.
                if("${NewSharedPreference.instance.getSelectedNewStore()!!.service_type}" >= "1" && "${NewSharedPreference.instance.getSelectedNewStore()!!.service_type}" <= "3") {
                    relateCart!!.visibility = View.VISIBLE
                } else {
                    relateCart!!.visibility = View.GONE
                }
            } else {
                relateCart!!.visibility = View.VISIBLE
            }
        }
        else {
            relateCart!!.visibility = View.GONE
        }

        // With FromBottom "1", the heading comes from item_name, back is hidden, and the hamburger
        // shows only when a menu type is set. Any other value shows back and hides the hamburger.
        if (NewSharedPreference.instance.getString("FromBottom") == "1") {
            _tootlbarHeading!!.text = NewSharedPreference.instance.getString(Constants.item_name)
            _imageBack!!.visibility = View.GONE
            // A null menu type passes the first test and fails the second, so it hides the
            // hamburger, just as "" does.
            if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != "" && NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != null) {
                relateHamburger!!.visibility = View.VISIBLE
            } else {
                relateHamburger!!.visibility = View.GONE
            }
        } else {
            _imageBack!!.visibility = View.VISIBLE
            relateHamburger!!.visibility = View.GONE
        }
        // The back control's word stands beside it in the toolbar, so it shows and hides with it.
        _relativeToolbar!!.findViewById<View>(R.id._imageBackWord).visibility = _imageBack!!.visibility

    }

    /**
     * Reads cart rows from Room and sets the marker to the row count. subscribeOn puts the
     * callable and doOnNext on the io scheduler, and observeOn comes after doOnNext, so view
     * updates are posted to a Handler. That Handler is created here on the main thread, because
     * onResume calls this method.
     */
    private fun getDataFromCartTable() {

        var handler = Handler()
        // getAppDatabase receives the activity, and db is checked for null before the DAO is used.
        var db = AppDataBase.getAppDatabase(requireActivity())
        Observable.fromCallable { if (db != null) db.roomDao()?.getProducts()else null }
            .doOnNext {
                handler.post {
                    arrCartData.clear()
                    // With no rows, the marker is hidden.
                    cartMarker!!.visibility = View.GONE
                    if (!it!!.isEmpty()) {

                        // Each row is copied into a new CartTableEntity before it is added.
                        for (element in it) {

                            val data = CartTableEntity(
                                element.id,
                                element.productID,
                                element.productVariation,
                                element.productNanme,
                                element.productImage,
                                element.productPrice,
                                element.productSaleprice,
                                element.stockQuantity,
                                element.productManageStock,
                                element.productSoldIndividually,
                                element.productStatus,
                                element.productOnsale,
                                element.productQuantity,
                                element.productCategory,
                                element.productParent_id,
                                element.productRewards,
                                element.amsPriceToDisplay,
                                element.variationId,
                                element.status,
                                element.virtual,
                                element._productType,
                                element._amsDiscountPercentage,
                                element.regular_price,
                                element._productRating,
                                element._productDefault,
                            )
                            var productQuantity = element.productQuantity.toInt()
                            arrCartData.add(data)
                            Log.e("string", "" + arrCartData.toString())
                            // Runs once per row, so the marker ends on the row count, not the sum
                            // of quantities. Example: three rows with quantities 2, 1 and 5 show
                            // "3".
                            if (arrCartData.isEmpty()) {
                                cartMarker!!.visibility = View.GONE
                            } else {
                                cartMarker!!.visibility = View.VISIBLE
                                cartMarker!!.text = "${arrCartData.size}"
                            }

                        }
                    }

                }
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()

    }

    /**
     * Recounts the cart on every resume, so the marker reflects changes made in the cart or detail
     * screens while this one was paused.
     */
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }

    /**
     * Clears FromBottom when the fragment is destroyed, so a later instance does not inherit it;
     * the tag branch in onCreateView is one place that writes "1".
     */
    override fun onDestroy() {
        super.onDestroy()
        NewSharedPreference.instance.putString("FromBottom", "")
    }
}
