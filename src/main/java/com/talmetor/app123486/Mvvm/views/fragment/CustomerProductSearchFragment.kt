/*
 * Runs a paged product search through ProductViewModel and keeps the recent keywords in
 * NewSharedPreference. A search from the keyboard or from a tapped history row goes through
 * searchClick, which stores the keyword, resets paging and calls loadPage. The scroll listener
 * asks for the next page when the list reaches its end. The products observer appends results and
 * decides whether more pages exist. page, isLoading and lastPage are the state these three share.
 * Clearing the field hides the results and shows the history list again.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talmetor.app123486.Mvvm.adapter.ProductList.CustomerProductListAdapter
import com.talmetor.app123486.Mvvm.adapter.Search.CustomerSearchAdapter
import com.talmetor.app123486.Mvvm.presenter.RemoveSearchItemClick
import com.talmetor.app123486.Mvvm.presenter.SearchItemClick
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main.ProductViewModel
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

import java.net.URLEncoder

/**
 * Product search: a keyword typed in the field, or a recent one tapped, lists what the store finds
 * for it, PER_PAGE at a time as the list is scrolled to its end. Keywords are kept as recent
 * searches until removed.
 */
class CustomerProductSearchFragment : Fragment(), SearchItemClick, RemoveSearchItemClick {

    private lateinit var viewModel: ProductViewModel
    private var customerProductListAdapter: CustomerProductListAdapter? = null
    private var historyRecycler: RecyclerView? = null
    private var recyclerProducts: RecyclerView? = null
    private var productProgress: ProgressBar? = null
    private var emptyText: TextView? = null
    private var searchEdittext: EditText? = null
    private var searchKeyword = ""
    /**
     * One-based number of the page last requested.
     */
    private var page = 1
    /**
     * True while a request is in flight, so the scroll listener cannot send a second one.
     */
    private var isLoading = false
    /**
     * Set once a page comes back shorter than PER_PAGE; it stops further paging until the next
     * search.
     */
    private var lastPage = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_customer_product_search, container, false)
        historyRecycler = view.findViewById(R.id.history_recycler)
        recyclerProducts = view.findViewById(R.id._recyclerProducts)
        productProgress = view.findViewById(R.id._productProgress)
        emptyText = view.findViewById(R.id._emptyText)
        searchEdittext = view.findViewById(R.id.searchEdittext)
        setUiColor(view)

        val preference = NewSharedPreference.getInstance()
        val viewStyle = preference.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.product_view_style.toString()
        customerProductListAdapter = CustomerProductListAdapter(
            ArrayList(), requireActivity(), viewStyle,
            preference.getString(Constants.currencyPosition),
            preference.getString(Constants.priceDecimalDigit),
            preference.getString(Constants.taxDisplayInProductPrice),
            preference.getString(Constants.productReviewsOnOff)
        )
        // The "list" view style gives one column, and any other style gives two.
        recyclerProducts!!.layoutManager = GridLayoutManager(requireActivity(), if (viewStyle == "list") 1 else 2)
        recyclerProducts!!.adapter = customerProductListAdapter
        recyclerProducts!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false at the bottom of the list; after a full first
                // page of 20, reaching the end moves page to 2 and loads it. The empty-keyword
                // check keeps a cleared search from paging.
                if (!recyclerView.canScrollVertically(1) && !isLoading && !lastPage && searchKeyword != "") {
                    page++
                    loadPage()
                }
            }
        })
        historyRecycler!!.layoutManager = LinearLayoutManager(requireActivity())
        showHistory()

        viewModel = ViewModelProvider(this).get(ProductViewModel::class.java)
        viewModel.products.observe(viewLifecycleOwner) { list ->
            isLoading = false
            productProgress!!.visibility = View.GONE
            // A page with fewer than PER_PAGE items is the last one: 13 results set lastPage, and
            // no further request follows.
            lastPage = list.size < PER_PAGE
            // The adapter receives 0 for the first page and 1 for later pages.
            customerProductListAdapter!!.updateAppList(list, if (page == 1) 0 else 1)
            // The empty message appears only when the first page is empty; an empty later page
            // only ends paging.
            emptyText!!.visibility = if (page == 1 && list.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.defaultLoadError.observe(viewLifecycleOwner) { failed ->
            if (failed) {
                isLoading = false
                productProgress!!.visibility = View.GONE
                // A failed later page keeps the results already shown; only a failed first page
                // shows the empty message.
                if (page == 1) emptyText!!.visibility = View.VISIBLE
            }
        }

        searchEdittext!!.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyboard's search action submits the trimmed field text; other editor
                // actions are not consumed.
                searchClick("1", searchEdittext!!.text.toString().trim())
                true
            } else {
                false
            }
        }
        view.findViewById<RelativeLayout>(R.id.clearSearchRelate).setOnClickListener {
            searchEdittext!!.setText("")
            // The keyword is cleared so the scroll listener stops loading pages for the old
            // search.
            searchKeyword = ""
            recyclerProducts!!.visibility = View.GONE
            emptyText!!.visibility = View.GONE
            showHistory()
        }
        view.findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener { requireActivity().finish() }
        searchEdittext!!.requestFocus()
        return view
    }

    private fun setUiColor(view: View) {
        val baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        val secondary = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color))
        view.findViewById<RelativeLayout>(R.id._relativeToolbar)
            .setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        view.findViewById<ImageView>(R.id._imageBack).setColorFilter(secondary)
        view.findViewById<ImageView>(R.id.clearSearch).setColorFilter(secondary)
        searchEdittext!!.setTextColor(secondary)
        searchEdittext!!.setHintTextColor(secondary)
    }

    /** Searches text from its first page and keeps it among the recent keywords. */
    override fun searchClick(value_: String, text: String) {
        // Blank input is ignored and leaves the current results in place.
        if (text.isBlank()) return
        searchKeyword = text
        searchEdittext!!.setText(text)
        Helper.closeKeyboard(requireActivity())
        val history = NewSharedPreference.getInstance().searchBlogArrayList
        // A keyword already in the history is not added twice. The list is assigned back so the
        // stored copy is updated.
        if (!history.contains(text)) {
            history.add(text)
            NewSharedPreference.getInstance().searchBlogArrayList = history
        }
        historyRecycler!!.visibility = View.GONE
        emptyText!!.visibility = View.GONE
        recyclerProducts!!.visibility = View.VISIBLE
        // Paging restarts for every new keyword, so the observer treats the next result as a first
        // page.
        page = 1
        lastPage = false
        loadPage()
    }

    override fun remove(value: String) {
        val history = NewSharedPreference.getInstance().searchBlogArrayList
        history.remove(value)
        // The list is written back after removal and the history view is rebuilt from the stored
        // copy.
        NewSharedPreference.getInstance().searchBlogArrayList = history
        showHistory()
    }

    private fun loadPage() {
        isLoading = true
        productProgress!!.visibility = View.VISIBLE
        viewModel.fetchProductSearchList(
            "search=" + URLEncoder.encode(searchKeyword, "UTF-8") + "&page=" + page + "&per_page=" + PER_PAGE
        )
    }

    private fun showHistory() {
        historyRecycler!!.visibility = View.VISIBLE
        // A new adapter is built from the stored history on each call, with this fragment handling
        // both row taps and removals.
        historyRecycler!!.adapter = CustomerSearchAdapter(NewSharedPreference.getInstance().searchBlogArrayList, this, this)
    }

    companion object {
        /**
         * Used both as the requested page size and as the threshold for detecting the last page.
         */
        const val PER_PAGE = 20

        fun newInstance() = CustomerProductSearchFragment()
    }
}
