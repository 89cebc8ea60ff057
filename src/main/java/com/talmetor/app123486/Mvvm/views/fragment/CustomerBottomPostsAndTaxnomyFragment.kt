/*
 * Shows the content of one bottom-navigation tab. onCreateView reads the tab's item type, slug,
 * post type and rest base from NewSharedPreference, picks one loader (taxonomy list, pages list,
 * product list or taxonomy terms) and shows a progress dialog until that loader's LiveData
 * observer binds the result to _postRecyclerView. Tapping the search icon swaps the toolbar for a
 * text box over a keyword history built from the stored searchBlogArrayList. Submitting text, or
 * picking a history item through searchClick, runs the same tab's loader again with
 * "?search=keyword" appended to the path. The taxonomy and pages observers only display results
 * while the shared preference "isStatus" is "1", and onResume recounts the Room cart table for the
 * badge.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talmetor.app123486.Mvvm.adapter.BlogCategory.CustomeBlogListCategoryFirstAdapter
import com.talmetor.app123486.Mvvm.adapter.BlogList.CustomerBlogListAdapter
import com.talmetor.app123486.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesDataAdapterFromBottomAllPages
import com.talmetor.app123486.Mvvm.adapter.PostAndTaxonomy.BottomSearchListAdapter
import com.talmetor.app123486.Mvvm.adapter.PostAndTaxonomy.CustomeTagListCategoryAdapter
import com.talmetor.app123486.Mvvm.adapter.ProductList.CustomerProductListAdapter
import com.talmetor.app123486.Mvvm.adapter.Search.CustomerSearchAdapter
import com.talmetor.app123486.Mvvm.model.response.BottomSearchListData
import com.talmetor.app123486.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.talmetor.app123486.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.talmetor.app123486.Mvvm.model.response.Pages.PagesData
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.talmetor.app123486.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.talmetor.app123486.Mvvm.model.response.TaxonomyAndPostResponse.CategoriesTaxonomy
import com.talmetor.app123486.Mvvm.presenter.BlogClickInterface
import com.talmetor.app123486.Mvvm.presenter.CategoryClickMethod
import com.talmetor.app123486.Mvvm.presenter.PageClickInterface
import com.talmetor.app123486.Mvvm.presenter.RemoveSearchItemClick
import com.talmetor.app123486.Mvvm.presenter.SearchItemClick
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.utils.Progress
import com.talmetor.app123486.Mvvm.viewmodel.CustomerBlogCategoryViewModel
import com.talmetor.app123486.Mvvm.views.activity.BlogCategory.NewCustomerBlogCategoryFirstLevel
import com.talmetor.app123486.Mvvm.views.activity.BlogList.BlogListViewModel
import com.talmetor.app123486.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.talmetor.app123486.Mvvm.views.activity.Cart.CustomerCartActivity
import com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main.ProductViewModel
import com.talmetor.app123486.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.talmetor.app123486.R
import com.talmetor.app123486.RoomDatabase.AppDataBase
import com.talmetor.app123486.RoomDatabase.CartTableEntity
import com.talmetor.app123486.Utils.Helper
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.Callable

/**
 * The fragment implements all five click interfaces itself, and onCreateView stores this in the
 * interface-typed fields, so every adapter built there calls back into the fragment. Nearly every
 * view field is nullable and is assigned only in onCreateView. Each !! on those fields therefore
 * assumes the view has already been created.
 */
class CustomerBottomPostsAndTaxnomyFragment : Fragment(), BlogClickInterface, CategoryClickMethod,
    PageClickInterface, RemoveSearchItemClick, SearchItemClick {

    /**
     * Both fields are set to this in onCreateView and passed to each CustomerSearchAdapter built
     * for the keyword history: removeSearch receives deletions and searchItemClick receives picks.
     */
    var removeSearch : RemoveSearchItemClick? = null
    var searchItemClick : SearchItemClick? = null
    /**
     * Assigned in onCreateView and read only by observeSearchProductList, which serves the product
     * tab and product searches.
     */
    private lateinit var _productviewModel: ProductViewModel
    var _postRecyclerView: RecyclerView? = null
    var _tootlbarHeading: TextView? = null
    var _imageHamburger: ImageView? = null
    var _imageSearch: ImageView? = null
    var imageCartIcon: ImageView? = null
    var cartMarker: TextView? = null
    var history_recyclerpost: RecyclerView? = null
    var relateHamburger: RelativeLayout? = null
    var relateCart: RelativeLayout? = null
    var searchRelate: RelativeLayout? = null
    var relativeSearch: RelativeLayout? = null
    var searchEdittext: EditText? = null
    var clearSearchRelate: RelativeLayout? = null
    /**
     * Cleared and rebuilt from the Room cart table each time onResume runs; its size is the number
     * written on cartMarker.
     */
    var arrCartData = ArrayList<CartTableEntity>()
    /**
     * These tab identity fields are filled from preferences in onCreateView. _itemType and _slug
     * choose the loader, and _restBase is the path that every fetch and search query starts from.
     */
    var _itemName: String? = ""
    var _slug: String? = ""
    var _restBase: String? = ""
    /**
     * Posts view style. "list" gives a one-column grid; "grid" and any other value give two
     * columns. The observers read it again from the store before laying out posts.
     */
    var patterType = "list"
    var _itemType: String? = ""
    var _postType: String? = ""
    /**
     * These three fields hold the last values passed to adapterClick by the pages adapter.
     */
    private var pageValue: String = ""
    private var pageId: String = ""
    var pageTitle: String = ""
    var adapterClick : BlogClickInterface ?= null
    var customerBlogListAdapter: CustomerBlogListAdapter? = null
    var customerbottomSearchListAdapter : BottomSearchListAdapter? = null
    var customerProductListAdapter: CustomerProductListAdapter? = null
    var cutomerBlogCategoryFirstAdapter: CustomeBlogListCategoryFirstAdapter? = null
    var cutomerTagListAdapter: CustomeTagListCategoryAdapter? = null
    private var dashBoardAllPagesAdapterFromBottom: DashBoardAllPagesDataAdapterFromBottomAllPages? =
        null
    /**
     * Shown before each fetch and hidden by the result observers. It is cancelable, so the user
     * can dismiss it while a request is still running.
     */
    var mprogress: Progress? = null
    var categoryClickMethod: CategoryClickMethod? = null
    private lateinit var viewModel: CustomerBlogCategoryViewModel
    private lateinit var viewModelPost: BlogListViewModel
    var _relativeToolbar: RelativeLayout? = null
    private var baseStyle: BaseStyle? = null
    private var pageClick: PageClickInterface? = null
    /**
     * Defaults are kept when the stored settings JSON is missing or has no matching id. All four
     * values are passed to CustomerProductListAdapter.
     */
    var currencyPostion = "left"
    var priceDecimalDigit = ""
    var taxDisplayInProductPrice = ""
    var productReviewsOnOff = ""

    var relateBack : RelativeLayout ?= null
    var clearSearch : ImageView ?= null

    /**
     * Last submitted search text. It is appended after "?search=" and added to the stored history
     * once results are bound. When it is empty, nothing is recorded.
     */
    var searchKeyword: String? = ""
    /**
     * searchList is the copy used when adding to the history and savedKeywords the copy used when
     * listing or removing. shownKeywords is what the history list displays.
     */
    var searchList: ArrayList<String>? = null
    var shownKeywords: ArrayList<String>? = null
    var savedKeywords: ArrayList<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * Binds views and click handlers, creates the view models and the empty adapters, reads the
     * tab settings and starts the first load. Several click handlers use _tootlbarHeading,
     * relateCart and _postRecyclerView before this method assigns them. This works because the
     * handlers only run on a later tap, after the method has returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
      val view =  inflater.inflate(R.layout.fragment_customer_bottom_posts_and_taxnomy, container, false)

        removeSearch = this
        searchItemClick = this

        // The lists are created fresh on every view creation, so no history state carries over
        // from an earlier view of this fragment.
        savedKeywords = ArrayList<String>()
        searchList = ArrayList<String>()
        shownKeywords = ArrayList<String>()

        _relativeToolbar = view.findViewById<View>(R.id.header_view) as RelativeLayout?

        relateBack = view.findViewById(R.id.relate_back)
        // The back control is hidden here, and nothing in this fragment shows it again.
        relateBack!!.visibility = View.GONE

        clearSearchRelate = view.findViewById(R.id.clear_search_relate)
        searchRelate = view.findViewById<View>(R.id.searchRelate) as RelativeLayout?
        relativeSearch = view.findViewById<View>(R.id.relativeSearch) as RelativeLayout?
        history_recyclerpost =
            view.findViewById<View>(R.id.history_recyclerpost) as RecyclerView?
        _imageSearch = view.findViewById<View>(R.id._imageSearch) as ImageView?
       searchEdittext = view.findViewById<View>(R.id.searchEdittext) as EditText?
        clearSearch = view.findViewById(R.id.clear_search)

        // Enters search mode. It hides the heading, the search icon, the cart and the result list,
        // then shows the history and the input box. It also clears any old text and focuses the
        // input before the keyboard opens.
        relativeSearch!!.setOnClickListener {
            _tootlbarHeading!!.visibility = View.GONE
            relativeSearch!!.visibility = View.GONE
            relateCart!!.visibility = View.GONE
            _postRecyclerView!!.visibility = View.GONE
            history_recyclerpost!!.visibility = View.VISIBLE
            searchRelate!!.visibility = View.VISIBLE
            searchEdittext!!.setHint(R.string.type_your_keyword)
            searchEdittext!!.setText("")
            searchEdittext!!.requestFocus()
            // The history is rebuilt on every opening, so keywords saved by searches since the
            // last opening appear.
            setRecyclerData()


            Helper.showKeyboard(requireActivity())
        }
        imageCartIcon = view.findViewById<View>(R.id.imageCartIcon) as ImageView?
        relateCart = view.findViewById(R.id.relate_cart)
        // Opens the cart with a nested bundle under key "extra" that holds iv_back = "yes". Any
        // exception from building or starting the intent is swallowed, so a failed launch does
        // nothing.
        relateCart!!.setOnClickListener {
            try{
                val intent = Intent(getContext(), CustomerCartActivity::class.java)
                val extras = Bundle()
                extras.putString("iv_back", "yes")
                intent.putExtra("extra",extras)
                startActivity(intent) }
            catch ( e : Exception){}
        }

        relateHamburger = view.findViewById(R.id.hamberger_layout)
        // Opens the side menu as a separate activity. The control's visibility is decided later
        // from menu_type.
        relateHamburger!!.setOnClickListener {
            val intent = Intent(requireActivity(), CustomerSideMenuActivity::class.java)
            startActivity(intent)
        }

        cartMarker = view.findViewById<View>(R.id.cartMarker) as TextView?
        relateHamburger!!.setVisibility(View.VISIBLE)
        _tootlbarHeading = view.findViewById<View>(R.id.tootlbarHeading) as TextView?
        _imageHamburger = view.findViewById<View>(R.id._imageHamburger) as ImageView?

        mprogress = Progress(getContext() as FragmentActivity)
        mprogress!!.setCancelable(true)
        pageClick = this


        _postRecyclerView = view.findViewById<View>(R.id._postRecyclerView) as RecyclerView?
        adapterClick = this
        categoryClickMethod = this


        // ViewModelProvider(this) scopes all three view models to this fragment. They survive
        // configuration changes but are not shared with the host activity or with other fragments.
        _productviewModel = ViewModelProvider(this).get(
            ProductViewModel::class.java
        )

        viewModel =
            ViewModelProvider(this).get(
                CustomerBlogCategoryViewModel::class.java
            )
        viewModelPost =
            ViewModelProvider(this).get(
                BlogListViewModel::class.java
            )


        // Each adapter starts with an empty list. The observers later fill it with updateAppList
        // or updateBlogList and attach it to _postRecyclerView, so one RecyclerView serves every
        // content type.
        dashBoardAllPagesAdapterFromBottom =
            DashBoardAllPagesDataAdapterFromBottomAllPages(
                ArrayList<PagesData?>(),
                requireActivity(),
                "allpages", pageClick!!
            )
        cutomerBlogCategoryFirstAdapter =
            CustomeBlogListCategoryFirstAdapter(
                ArrayList<CustomerCategoryResponseModel>(),
                requireContext(),
                categoryClickMethod!!
            )
        cutomerTagListAdapter =
            CustomeTagListCategoryAdapter(
                ArrayList<CategoriesTaxonomy>(),
                requireContext(),
                categoryClickMethod!!
            )
        // Requires the selected store, its theme, app_settings and post_settings to be non-null. A
        // null anywhere in this chain throws out of onCreateView.
        patterType =
            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
        // The tab's identity comes from preferences, not from fragment arguments. Whatever last
        // wrote these keys decides what this instance loads.
        _itemType = NewSharedPreference.getInstance().getString(Constants.bottomItemType)
        _itemType = NewSharedPreference.getInstance().getString(Constants.bottomItemType)
        _postType = NewSharedPreference.getInstance().getString(Constants.post_type)
        _itemName = NewSharedPreference.getInstance().getString(Constants.item_name)
        _slug = NewSharedPreference.getInstance().getString(Constants.slug)

        _tootlbarHeading!!.setText(_itemName)

        // Only the keyboard's search action submits. Other actions return false so the default
        // handling runs. Both lists are made visible before performSearch decides what to load.
        searchEdittext!!.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                _postRecyclerView!!.visibility = View.VISIBLE
                history_recyclerpost!!.visibility = View.VISIBLE
                performSearch()
                return@OnEditorActionListener true
            }
            false
        })

        // Clears only the typed text. The history list and any results stay as they are.
        clearSearchRelate!!.setOnClickListener {
            searchEdittext!!.setText("")
        }

        // The hamburger shows only when menu_type is neither "" nor null. For example, "" and null
        // both hide it, while any other text shows it. A null value passes the first test and is
        // caught by the inner one.
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != "") {
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null) {
                relateHamburger!!.setVisibility(View.VISIBLE)
            } else {
                relateHamburger!!.setVisibility(View.GONE)
            }
        } else {
            relateHamburger!!.setVisibility(View.GONE)
        }

        // Parses the JSON array stored under "responseSettingData". If the value is missing or
        // malformed, the exception is swallowed and responseSetting stays null.
        var responseSetting: List<SettingResponse>? = null
        try {
            val gson = Gson()
            val json = NewSharedPreference.getInstance().getString("responseSettingData")
            val responseArray =
                gson.fromJson(json, Array<SettingResponse>::class.java)
            responseSetting = responseArray.toList()
        } catch (e: Exception) {
        }

        // Each loop scans the whole list and keeps the last match, so a duplicated id leaves the
        // later value in place. When responseSetting is null, the !! throws, the catch swallows it
        // and the default stays.
        try {
            responseSetting!!.forEach {
                if (it.id.equals("woocommerce_currency_pos")) {
                    currencyPostion = it.value.toString()
                }
            }
        } catch (e: Exception) {
        }

        // This is the same last-match scan, applied to the decimal-digit setting. The two loops
        // after it apply it to tax display and review rating, and each loop has its own catch.
        try {
            responseSetting!!.forEach {
                if (it.id.equals("woocommerce_price_num_decimals")) {
                    priceDecimalDigit = it.value.toString()
                }
            }
        } catch (e: Exception) {
        }

        try {
            responseSetting!!.forEach {
                if (it.id.equals("woocommerce_tax_display_shop")) {
                    taxDisplayInProductPrice = it.value.toString()
                }
            }
        } catch (e: Exception) {
        }

        try {
            responseSetting!!.forEach {
                if (it.id.equals("woocommerce_enable_review_rating")) {
                    productReviewsOnOff = it.value.toString()
                }
            }
        } catch (e: Exception) {
        }

        // Built after the settings scans so it receives the parsed values. The product view style
        // comes straight from product_settings and needs that chain to be non-null.
        customerProductListAdapter =
            CustomerProductListAdapter(
                ArrayList<ProductResonseModel>(),
                requireActivity(),
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.product_view_style.toString(),
                currencyPostion,
                priceDecimalDigit,
                taxDisplayInProductPrice,
                productReviewsOnOff
            )
        Log.e("_itemType", _itemType!!)
        Log.e("_itemType1" , NewSharedPreference.getInstance().getString(Constants.bottomItemType))
        // Every loader and search path below starts from this value. pagesearches re-read the key
        // instead of using this field.
        _restBase = NewSharedPreference.getInstance().getString(Constants.rest_base)
        customerBlogListAdapter =
            CustomerBlogListAdapter(
                ArrayList<BlogListResponseModel?>(),
                requireContext(),
                patterType, adapterClick!!
            )
        // Bound to _postRecyclerView only by observeSearchListData.
        customerbottomSearchListAdapter =
            BottomSearchListAdapter(
                ArrayList<BottomSearchListData>(),
                requireContext(),
                categoryClickMethod!!
            )

        // Dispatch on the stored item type. For "post_type", slug "page" loads the pages list
        // and "product" runs a product search. "post" and any other slug load the
        // taxonomy list. The checks are independent ifs, so only the matching branch shows the
        // progress dialog.
        if (_itemType == "post_type") {
            if (_slug == "post") {
                mprogress!!.show()
                observeTaxonomyListData(_restBase!!)
            } else if (_slug == "page") {
                mprogress!!.show()
                observePagesListData(_restBase!!)
            } else if (_slug == "product") {
                mprogress!!.show()
                observeSearchProductList(_restBase!!)
            } else {
                mprogress!!.show()
                observeTaxonomyListData(_restBase!!)
            }
        }
        // A taxonomy tab lists its terms through the tag adapter instead of a post list.
        if (_itemType == "taxonomy") {
            mprogress!!.show()
            fetchTaxonomyCategoryList(_restBase!!)
        }

        // A search tab starts in input mode and fetches nothing. Results appear only after
        // performSearch or searchClick.
        if (_itemType == "search") {
            _tootlbarHeading!!.visibility = View.GONE
            searchRelate!!.visibility = View.VISIBLE
            relateCart!!.visibility = View.GONE
            searchEdittext!!.setHint(R.string.type_your_keyword)
            searchEdittext!!.requestFocus()
        }
        // Runs last because its cart-visibility rules and its repeat of the search-mode block
        // override the visibility set above.
        setUiColor()


        return view
    }

    override fun _categoryClickMethod(
        value: Int,
        name: String,
        index: Int,
        kind: Int) {
        // Kind 5 opens the blog list filtered by category id `value`, with sticky posts off.
        // Every other kind opens the first-level category screen with all arguments passed as
        // strings.
        if(kind == 5){
            // The blog list receives its arguments in a bundle under key "blogs". The first-level
            // category screen below receives flat string extras instead.
            val intent = Intent(context, CustomerBlogListActivity::class.java)
            val bundle = Bundle()
            bundle.putString(Constants.SECTION_NAME, name)
            bundle.putString(Constants.SECTION_NAME_LABEL, name)
            bundle.putString(Constants.CATEGORIES_ID, value.toString())
            bundle.putBoolean(Constants.STICKY, false)
            intent.putExtra("blogs", bundle)
            requireContext().startActivity(intent)
        }else {
            // index is passed as "type" and kind as "position". The receiving screen reads them
            // under those keys.
            val intent = Intent(
                getContext(),
                NewCustomerBlogCategoryFirstLevel::class.java
            )
            intent.putExtra("value", value.toString())
            intent.putExtra("name", name)
            intent.putExtra("type", index.toString())
            intent.putExtra("position", kind.toString())
            startActivity(intent)
        }
    }

    /**
     * Only records the tapped page's value, id and title. It opens nothing.
     */
    override fun adapterClick(value: String, id: String, title: String) {
        pageValue = value
        pageId = id
        pageTitle = title
    }

    override fun adapterClickBlog(value: String, id: String, title: String) {

    }

    /**
     * Takes a keyword out of the stored history and rebuilds the history list from what remains.
     * Any failure, including a null stored list or a missing view, is swallowed and leaves the
     * shown list unchanged.
     */
    override fun remove(keyword: String) {
            try {
                shownKeywords!!.clear()
                savedKeywords = NewSharedPreference.getInstance().searchBlogArrayList

                // The count comes from the stored list once, when the loop starts, before `keyword`
                // is removed, so the last index is out of range; the inner catch absorbs that.
                savedKeywords!!.remove(keyword)
                for (i in 0 until NewSharedPreference.getInstance().searchBlogArrayList.size) {
                    try {
                        shownKeywords!!.add(savedKeywords!![i])
                        shownKeywords!!.remove(keyword)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Writes the history back on every pass, so the stored list no longer holds
                    // `keyword` once the loop has run at least once.
                    NewSharedPreference.getInstance().searchBlogArrayList = savedKeywords!!
                }
                shownKeywords!!.distinct()
                // Converting through a HashSet drops duplicate keywords but gives up the stored
                // order, so the rebuilt list is not in the order of searching.
                val uniqueList = ArrayList(HashSet(shownKeywords!!))
                val mAdapter =
                    CustomerSearchAdapter(
                        uniqueList,
                        searchItemClick!!,
                        removeSearch!!
                    )
                // Each rebuild creates a new layout manager and a new adapter, replacing the
                // previous pair on history_recyclerpost.
                history_recyclerpost!!.setLayoutManager(
                    LinearLayoutManager(
                        context as Activity,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                )
                history_recyclerpost!!.setAdapter(mAdapter) }
            catch (ex : Exception){ }
        }

    /**
     * Acts only when value_ is "1". It takes the picked history text as the keyword, leaves search
     * mode and routes the search the same way performSearch does. Unlike performSearch, it does no
     * whitespace check. Every exception, such as a null store setting, is swallowed.
     */
    override fun searchClick(value_: String, text: String) {
        if (value_ == "1") {
            try {
            searchKeyword = text
            customerBlogListAdapter!!.removeAll()
            searchRelate!!.visibility = View.GONE
            history_recyclerpost!!.visibility = View.GONE
            _tootlbarHeading!!.visibility = View.VISIBLE
            _tootlbarHeading!!.text = getString(R.string.search_results)

            // The cart shows only when enable_cart_badge is not 0, enable_web_view_interface_bool
            // is not 1 and disable_login_signup_module is 0. For example, the values 1, 0, 0 show
            // it, while 1, 0, 1 or 1, 1, 0 hide it.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 0){
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 1){
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0){
                        relateCart!!.visibility = View.GONE
                    } else {
                        relateCart!!.visibility = View.VISIBLE
                    }
                }else{
                    relateCart!!.visibility = View.GONE
                }
            }else{
                relateCart!!.visibility = View.GONE
            }
            // The search icon returns only when enable_post_search is exactly 1.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_post_search != 1){
                relativeSearch!!.visibility = View.GONE
            }
            else{
                relativeSearch!!.visibility = View.VISIBLE
            }
            Helper.closeKeyboard(context as Activity)
            // Resets "isStatus" to "0" before fetching. The taxonomy and pages observers therefore
            // bind this result only if the flag reads "1" again when it arrives.
            NewSharedPreference.getInstance().putString("isStatus", "0")
            history_recyclerpost!!.visibility = View.VISIBLE
            try {
                // The tab searches as the tab it is: a "pages" tab through the pages list using
                // rest_base read fresh from preferences, a taxonomy tab its terms, the product tab
                // its products. Everything else searches the taxonomy list on _restBase.
                if (_postType == "pages") {
                    mprogress!!.show()
                    observePagesListData(
                        NewSharedPreference.getInstance()
                            .getString(Constants.rest_base)!! + "?search=" + searchKeyword
                    )
                } else if (_itemType == "taxonomy" || _slug == "product") {
                    searchTermsOrProducts()
                } else {
                    mprogress!!.show()
                    observeTaxonomyListData("${_restBase!!}?search=$searchKeyword")
                }
            } catch (e: Exception) {
                // If routing throws, this falls back to a taxonomy search without the progress
                // dialog. An exception here reaches the outer catch.
                observeTaxonomyListData("${_restBase!!}?search=$searchKeyword")
            }}
            catch (ex : Exception){}
        }
    }

    /** A taxonomy tab searches its terms, the product tab its products. */
    private fun searchTermsOrProducts() {
        // Hides the history before loading. Both paths append the query to _restBase: for example,
        // base "tags" with keyword "red" gives "tags?search=red".
        history_recyclerpost!!.visibility = View.GONE
        mprogress!!.show()
        if (_itemType == "taxonomy") fetchTaxonomyCategoryList("${_restBase!!}?search=$searchKeyword")
        else observeSearchProductList("${_restBase!!}?search=$searchKeyword")
    }

    /**
     * Recounts the cart on every return to the foreground, so cart changes made in other screens
     * reach the badge.
     */
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }
    /**
     * Tints the header from the store's base_style colors, decides cart visibility and then
     * reapplies search mode. One try wraps everything, so the first failure silently skips every
     * remaining step, including the search-mode block.
     */
    private fun setUiColor(){
        try {
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            if (baseStyle != null) {
                // Each color passes through Helper.colorcodeverify before Color.parseColor.
                // parseColor throws on a string it cannot read, which ends the method in the
                // catch.
                imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageSearch!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                cartMarker!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString())))

                // A null or non-1 badge setting hides the cart. With the badge at 1, a web-view
                // flag of 0 shows it. Otherwise a disable_login_signup_module of 0 shows it.
                // Otherwise it shows only when service_type, compared as a string, falls between
                // "1" and "3".
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != null){
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 1){
                        relateCart!!.visibility = View.GONE
                    } else {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0){
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0){
                                if (NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString() >= "1" && NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString() <= "3") {
                                    relateCart!!.visibility = View.VISIBLE
                                }else{
                                    relateCart!!.visibility = View.GONE
                                }
                            } else {
                                relateCart!!.visibility = View.VISIBLE
                            }
                        }else{
                            relateCart!!.visibility = View.VISIBLE
                        }
                    }
                }else{
                    relateCart!!.visibility = View.GONE
                }
            }


            // Reapplied after the cart block above, which may have made relateCart visible. A
            // search tab keeps the cart hidden.
            if (_itemType == "search") {
                _tootlbarHeading!!.visibility = View.GONE
                searchRelate!!.visibility = View.VISIBLE
                relateCart!!.visibility = View.GONE
                searchEdittext!!.setHint(R.string.type_your_keyword)
                searchEdittext!!.requestFocus()
            }
        } catch (e: java.lang.Exception) {
        }
    }
    /**
     * Observers are tied to this fragment's view, and each call drops those an earlier call added.
     */
    private fun observeTaxonomyListData(path: String) {
        // defaultLoadError and loading are shared by every loader on viewModelPost. Clearing them
        // here also drops the observers that the pages, search-list and tag loaders added to them.
        listOf(viewModelPost.taxonomyResponseModel, viewModelPost.defaultLoadError, viewModelPost.loading).forEach { it.removeObservers(viewLifecycleOwner) }

        // The fetch starts before the observers attach. LiveData hands its current value to each
        // new observer, so an early result is not lost, and a value from an earlier fetch is
        // delivered at once.
        viewModelPost.fetchTaxonomyList(path)

        viewModelPost.taxonomyResponseModel.observe(
            viewLifecycleOwner,
            Observer {

            })
        viewModelPost.defaultLoadError.observe(viewLifecycleOwner,
            Observer {
                it?.let { }
            })
        viewModelPost.loading.observe(viewLifecycleOwner,
            Observer {
                it?.let { }
            })

        // Hides the dialog on every delivery but binds only when "isStatus" is "1". Binding resets
        // the flag to "0", so one "1" lets through a single delivery. Deliveries that are skipped
        // or fail return before the history step.
        viewModelPost.taxonomyResponseModel.observe(
            viewLifecycleOwner,
            Observer {
                try {
                    mprogress!!.hide()
                    if (NewSharedPreference.getInstance().getString("isStatus") == "1") {
                        _postRecyclerView!!.visibility = View.VISIBLE
                        history_recyclerpost!!.visibility = View.GONE
                        NewSharedPreference.getInstance().putString("isStatus", "0")
                        customerBlogListAdapter!!.updateBlogList(it)
                        if (_postRecyclerView != null) {
                            // The GridLayoutManager set below replaces these. The adapter is
                            // attached only after its data has been replaced.
                            _postRecyclerView!!.layoutManager = LinearLayoutManager(requireActivity())
                            _postRecyclerView!!.layoutManager =
                                LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
                            _postRecyclerView!!.isNestedScrollingEnabled = true
                            // Re-read so that a style change in the stored store applies to the
                            // next delivery without recreating the fragment.
                            patterType =
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                            if (patterType == "list") {
                                _postRecyclerView!!.layoutManager =
                                    GridLayoutManager(requireActivity(), 1)
                            } else if (patterType == "grid") {
                                _postRecyclerView!!.layoutManager =
                                    GridLayoutManager(requireActivity(), 2)
                            } else {
                                _postRecyclerView!!.layoutManager =
                                    GridLayoutManager(requireActivity(), 2)
                            }
                            _postRecyclerView!!.adapter = customerBlogListAdapter
                        }
                    } else {
                        return@Observer
                    }

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Log.e("BlogAdapterError", e.toString())
                    return@Observer
                }
                // Reached only after a successful bind. It adds a non-empty keyword to the stored
                // history once, comparing exact strings. Because performSearch keeps the raw text,
                // "red" and "red " are stored as two entries.
                try {
                    if (searchKeyword != "") {
                        searchList = NewSharedPreference.getInstance().searchBlogArrayList
                        if (!searchList!!.contains(searchKeyword.toString())) {
                            searchList!!.add(searchKeyword.toString())
                            NewSharedPreference.getInstance().searchBlogArrayList = searchList!!
                        }
                        }
                } catch (ex : Exception){}
            })
    }

    /**
     * Loads the search-list endpoint into customerbottomSearchListAdapter. One observer replaces
     * the adapter data, and the other hides the dialog and attaches the adapter with the post
     * column rules. Unlike the taxonomy loader, this one ignores "isStatus" and records no
     * history.
     */
    private fun observeSearchListData(path: String) {
        listOf(viewModelPost.searchListResponseModel, viewModelPost.defaultLoadError, viewModelPost.loading).forEach { it.removeObservers(viewLifecycleOwner) }

        viewModelPost.fetchSearchList(path)
        viewModelPost.searchListResponseModel.observe(viewLifecycleOwner,  Observer {
                try {
                    customerbottomSearchListAdapter!!.updateAppList(it)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            })
        viewModelPost.defaultLoadError.observe(viewLifecycleOwner,  Observer {
                it?.let { }
            })
        viewModelPost.loading.observe(viewLifecycleOwner,  Observer {
                it?.let { }
            })
        // The column count follows posts_view_style exactly as in observeTaxonomyListData: "list"
        // gives one column, any other value two.
        viewModelPost.searchListResponseModel.observe(viewLifecycleOwner,  Observer {
                try {
                    mprogress!!.hide()
                    if (_postRecyclerView != null) {
                        _postRecyclerView!!.layoutManager = LinearLayoutManager(requireActivity())
                        _postRecyclerView!!.layoutManager =
                            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
                        _postRecyclerView!!.isNestedScrollingEnabled = true
                        patterType =
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                        if (patterType == "list") {
                            _postRecyclerView!!.layoutManager =
                                GridLayoutManager(requireActivity(), 1)
                        } else if (patterType == "grid") {
                            _postRecyclerView!!.layoutManager =
                                GridLayoutManager(requireActivity(), 2)
                        } else {
                            _postRecyclerView!!.layoutManager =
                                GridLayoutManager(requireActivity(), 2)
                        }
                        _postRecyclerView!!.adapter = customerbottomSearchListAdapter
                    }

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Log.e("BlogAdapterError", e.toString())
                }
            })
    }

    /**
     * Fills cutomerTagListAdapter with taxonomy terms, serving both taxonomy tabs and their
     * searches. It binds on every delivery regardless of "isStatus" and records no search history.
     */
    private fun fetchTaxonomyCategoryList(path: String) {
        listOf(viewModelPost.taxonomyTagsResponseModel, viewModelPost.defaultLoadError, viewModelPost.loading).forEach { it.removeObservers(viewLifecycleOwner) }

        viewModelPost.fetchTaxonomyCategoryList(path)
        viewModelPost.taxonomyTagsResponseModel.observe(viewLifecycleOwner,  Observer {
                try {
                    cutomerTagListAdapter!!.updateAppList(it)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            })
        viewModelPost.defaultLoadError.observe(viewLifecycleOwner,  Observer {
                it?.let { }
            })
        viewModelPost.loading.observe(viewLifecycleOwner,  Observer {
                it?.let { }
            })
        // Terms are always shown in a single column, whatever the posts view style is.
        viewModelPost.taxonomyTagsResponseModel.observe(viewLifecycleOwner,  Observer {
                try {
                    mprogress!!.hide()
                    if (_postRecyclerView != null) {
                        _postRecyclerView!!.layoutManager = LinearLayoutManager(requireActivity())
                        _postRecyclerView!!.layoutManager =
                            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
                        _postRecyclerView!!.isNestedScrollingEnabled = true
                        _postRecyclerView!!.layoutManager = GridLayoutManager(requireActivity(), 1)
                        _postRecyclerView!!.adapter = cutomerTagListAdapter
                    }

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Log.e("BlogAdapterError", e.toString())
                }
            })

    }

    /**
     * Loads categories through CustomerBlogCategoryViewModel, a different view model from the
     * other loaders. It removes no earlier observers before registering its own.
     */
    private fun observeLoadCategoryData() {
        viewModel.categoryLoadData()
        viewModel.customerCategoryRespnse.observe(viewLifecycleOwner,  Observer {
                if (it != null) {
                    try {
                        cutomerBlogCategoryFirstAdapter!!.updateAppList(it)
                    } catch (ex : Exception){}

                }

            })
        viewModel.defaultLoadError.observe(viewLifecycleOwner,  Observer {
                it?.let { }
            })
        viewModel.loading.observe(viewLifecycleOwner,  Observer {
                it?.let { it.equals(false)
                }
            })
        // The dialog is hidden on every delivery, including when binding throws. Each delivery
        // also calls addItemDecoration, so every delivery adds one more divider decoration.
        viewModel.customerCategoryRespnse.observe(viewLifecycleOwner,  Observer {
                try {
                    if (_postRecyclerView != null) {
                        _postRecyclerView!!.layoutManager = LinearLayoutManager(requireContext())
                        val dividerItemDecoration =
                            DividerItemDecoration(_postRecyclerView!!.context, DividerItemDecoration.HORIZONTAL)
                        _postRecyclerView!!.addItemDecoration(dividerItemDecoration)
                        _postRecyclerView!!.layoutManager =
                            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                        _postRecyclerView!!.isNestedScrollingEnabled = true
                        _postRecyclerView!!.layoutManager = GridLayoutManager(requireContext(), 1)
                        _postRecyclerView!!.adapter = cutomerBlogCategoryFirstAdapter
                    }

                    mprogress!!.hide()
                } catch (e: java.lang.Exception) {
                    mprogress!!.hide()
                    Log.e("Testaw", e.toString())
                }
            })
    }

    /**
     * Loads products through fetchBottomTabProducts using either the tab path or
     * path?search=keyword. One observer copies the list into the adapter, and the other lays it
     * out. The product adapter receives position 0 with each update.
     */
    private fun observeSearchProductList(value: String) {
        listOf(_productviewModel.products, _productviewModel.defaultLoadError, _productviewModel.loading).forEach { it.removeObservers(viewLifecycleOwner) }

        _productviewModel.fetchBottomTabProducts(value)
        _productviewModel.products
            .observe(viewLifecycleOwner, Observer {
                customerProductListAdapter!!.updateAppList(it!!, 0)
            })
        _productviewModel.defaultLoadError.observe(
            viewLifecycleOwner, Observer {
                it?.let { }
            }
        )
        _productviewModel.loading.observe(
            viewLifecycleOwner, Observer {
                it?.let { }
            }
        )
        _productviewModel.products
            .observe(viewLifecycleOwner, Observer {
                try {
                    // A null or empty list only hides the dialog, and whatever the RecyclerView
                    // held before stays on screen.
                    if (it.isNullOrEmpty()) {
                        mprogress!!.hide()
                    } else {
                        try {
                            // Horizontal and vertical dividers use the divideshape drawable,
                            // lining both rows and columns of the two-column product grid.
                            val horizontalDivider =
                                DividerItemDecoration(_postRecyclerView!!.context, LinearLayoutManager.HORIZONTAL)
                            horizontalDivider.setDrawable(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.divideshape
                                )!!
                            )
                            _postRecyclerView!!.addItemDecoration(horizontalDivider)


                            val verticalDivider =
                                DividerItemDecoration(_postRecyclerView!!.context, LinearLayoutManager.VERTICAL)
                            verticalDivider.setDrawable(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.divideshape
                                )!!
                            )
                            _postRecyclerView!!.addItemDecoration(verticalDivider)

                            mprogress!!.hide()
                            if (_postRecyclerView != null) {
                                _postRecyclerView!!.layoutManager = LinearLayoutManager(requireActivity())
                                _postRecyclerView!!.layoutManager =
                                    LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
                                _postRecyclerView!!.layoutManager =
                                    GridLayoutManager(requireActivity(), 2)
                                _postRecyclerView!!.isNestedScrollingEnabled = true
                                _postRecyclerView!!.adapter = customerProductListAdapter
                            }

                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                            Log.e("BlogAdapterError", e.toString())
                        }
                    }
                } catch (e: java.lang.Exception) {
                    mprogress!!.hide()
                }
            })
    }

    /**
     * Submits the box's text only if something remains after cutting characters with code 32 or
     * below from both ends, so whitespace-only input does nothing. The trimmed text only makes
     * this decision; searchKeyword keeps the raw text.
     */
    private fun performSearch() {
        try {
            val string = searchEdittext!!.text.toString()
            var first = 0
            var last = string.length - 1
            var isStringFound = false

            // trims characters up to and including the space from both ends
            while (first <= last) {
                val char = if (!isStringFound) string[first] else string[last]
                if (char.code <= 32) {
                    if (!isStringFound) {
                        first++
                    } else {
                        last--
                    }
                } else {
                    if (isStringFound) {
                        break
                    }
                    isStringFound = true
                }
            }

            // For example, "  red " gives first = 2. The scan then moves last from 5 down to 4 at
            // 'd' and breaks, so the subsequence is "red". An empty box gives last = -1, so the
            // loop is skipped and the result is "".
            val returnString = string.subSequence(first, last + 1).toString()

            if (returnString != "") {
                searchKeyword = searchEdittext!!.text.toString()

                searchRelate!!.visibility = View.GONE
                // Clearing the blog adapter first means old results are not shown while the new
                // search loads.
                customerBlogListAdapter!!.updateBlogList(ArrayList<BlogListResponseModel>())
                customerBlogListAdapter!!.removeAll()
                _tootlbarHeading!!.visibility = View.VISIBLE
                _tootlbarHeading!!.text = getString(R.string.search_results)

                // These are the same cart and search-icon visibility rules as in searchClick.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 0){
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 1){
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0){
                            relateCart!!.visibility = View.GONE
                        } else {
                            relateCart!!.visibility = View.VISIBLE
                        }
                    }else{
                        relateCart!!.visibility = View.GONE
                    }
                }else{
                    relateCart!!.visibility = View.GONE
                }
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_post_search != 1){
                    relativeSearch!!.visibility = View.GONE
                }else{
                    relativeSearch!!.visibility = View.VISIBLE
                }

                Helper.closeKeyboard(context as Activity)
                // Like searchClick, this resets "isStatus" before routing. The branches below
                // match searchClick's, including the "pages" path built from a fresh read of
                // rest_base.
                NewSharedPreference.getInstance().putString("isStatus", "0")
                try {
                    if (_postType == "pages") {
                        mprogress!!.show()
                        observePagesListData(
                            NewSharedPreference.getInstance()
                                .getString(Constants.rest_base)!! + "?search=" + searchKeyword
                        )
                    } else if (_itemType == "taxonomy" || _slug == "product") {
                        searchTermsOrProducts()
                    } else {
                        mprogress!!.show()
                        observeTaxonomyListData("${_restBase!!}?search=$searchKeyword")
                    }
                } catch (e: Exception) {
                    observeTaxonomyListData("${_restBase!!}?search=$searchKeyword")
                }
            }
        }
        catch (ex : Exception){}
    }

    /**
     * Follows the same pattern as observeTaxonomyListData, including the "isStatus" gate and the
     * history step. It binds dashBoardAllPagesAdapterFromBottom in a plain vertical list with no
     * style-based column count.
     */
    private fun observePagesListData(path: String) {
        listOf(viewModelPost.pagesDataResponseModel, viewModelPost.defaultLoadError, viewModelPost.loading).forEach { it.removeObservers(viewLifecycleOwner) }
        viewModelPost.fetchPagesList(path)
        viewModelPost.pagesDataResponseModel.observe(viewLifecycleOwner,
            Observer {
            })
        viewModelPost.defaultLoadError.observe(viewLifecycleOwner,
            Observer {
                it?.let { }
            })
        viewModelPost.loading.observe(viewLifecycleOwner,
            Observer {
                it?.let { }
            })
        // The dialog is hidden before the gate, so a skipped delivery still ends the loading
        // state.
        viewModelPost.pagesDataResponseModel.observe(viewLifecycleOwner,
            Observer {
                try {
                    mprogress!!.hide()
                    if (NewSharedPreference.getInstance().getString("isStatus") == "1") {
                        _postRecyclerView!!.visibility = View.VISIBLE
                        history_recyclerpost!!.visibility = View.GONE
                        NewSharedPreference.getInstance().putString("isStatus", "0")

                        dashBoardAllPagesAdapterFromBottom!!.updateAppList(it)
                        if (_postRecyclerView != null) {
                            _postRecyclerView!!.layoutManager = LinearLayoutManager(requireActivity())
                            _postRecyclerView!!.layoutManager =
                                LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
                            _postRecyclerView!!.isNestedScrollingEnabled = true
                            _postRecyclerView!!.adapter = dashBoardAllPagesAdapterFromBottom
                        }

                    } else {
                        return@Observer
                    }

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Log.e("BlogAdapterError", e.toString())
                    return@Observer
                }
                try {
                    if (searchKeyword != "") {
                        searchList = NewSharedPreference.getInstance().searchBlogArrayList
                        if (!searchList!!.contains(searchKeyword.toString())) {
                            searchList!!.add(searchKeyword.toString())
                            NewSharedPreference.getInstance().searchBlogArrayList = searchList!!
                        }
                        }
                } catch (ex : Exception){}
            })
    }

    /**
     * Reads all cart rows off the main thread and updates the badge. It runs on each onResume and
     * takes no lock, so arrCartData is only touched inside the posted runnable.
     */
    private fun getDataFromCartTable() {

        // Handler() is created here during onResume on the main thread, so its posts run there.
        // That lets the io-thread doOnNext touch cartMarker safely.
        var handler = Handler()

        var database = AppDataBase.getAppDatabase(requireActivity())
        val cartProducts: Observable<List<CartTableEntity>?> =
            Observable.fromCallable(Callable<List<CartTableEntity>?> {
                return@Callable database?.roomDao()?.products
            })
        // subscribeOn(io) makes both the callable and doOnNext run on an io thread.
        // observeOn(main) affects only the empty subscriber after them, which is why the badge
        // update goes through handler.post.
        cartProducts
            .doOnNext(Consumer<List<CartTableEntity>?> { data ->
                handler.post {
                    arrCartData.clear()
                    if (!data!!.isEmpty()) {
                        for (i in data.indices) {
                            // Each row is copied field by field into a new entity. The badge
                            // counts rows, not quantities: two rows with quantities 3 and 1 show
                            // "2".
                            val cartTableEntity = CartTableEntity(
                                data[i].id,
                                data[i].productID,
                                data[i].productVariation,
                                data[i].productNanme,
                                data[i].productImage,
                                data[i].productPrice,
                                data[i].productSaleprice,
                                data[i].stockQuantity,
                                data[i].productManageStock,
                                data[i].productSoldIndividually,
                                data[i].productStatus,
                                data[i].productOnsale,
                                data[i].productQuantity,
                                data[i].productCategory,
                                data[i].productParent_id,
                                data[i].productRewards,
                                data[i].amsPriceToDisplay,
                                data[i].variationId,
                                data[i].status,
                                data[i].virtual,
                                data[i]._productType,
                                data[i]._amsDiscountPercentage,
                                data[i].regular_price,
                                data[i]._productRating,
                                data[i]._productDefault,
                            )

                            Integer.parseInt(data[i].productQuantity)
                            arrCartData.add(cartTableEntity)
                            Log.e("string", arrCartData.toString())
                        }
                    }
                    // An empty table hides the marker rather than showing "0".
                    if (arrCartData.isEmpty()) {
                        cartMarker!!.visibility = View.GONE
                    } else {
                        cartMarker!!.visibility = View.VISIBLE
                        cartMarker!!.text = arrCartData.size.toString()
                    }
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()

    }
    /**
     * Fills the history list from the stored keywords each time search mode opens. For example, a
     * stored list of [shoes, bag, shoes] with shownKeywords empty shows two entries, in HashSet
     * order. Any exception leaves the previous history adapter in place.
     */
    private fun setRecyclerData(){
        try {
            savedKeywords = NewSharedPreference.getInstance().searchBlogArrayList

            // shownKeywords is never cleared here, so entries pile up across openings; the HashSet
            // below keeps each keyword once.
            for (i in 0 until NewSharedPreference.getInstance().searchBlogArrayList.size) {
                try {
                    shownKeywords!!.add(savedKeywords!![i])
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            shownKeywords!!.distinct()
            val uniqueList = ArrayList(HashSet(shownKeywords!!))
            // The adapter reports picks to searchClick and deletions to remove, both on this
            // fragment.
            var mAdapter =
                CustomerSearchAdapter(
                    uniqueList,
                    searchItemClick!!,
                    removeSearch!!
                )
            history_recyclerpost!!.setLayoutManager(
                LinearLayoutManager(
                    context as Activity,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            )
            history_recyclerpost!!.setAdapter(mAdapter)
        }catch (ex : Exception){}
    }
}
