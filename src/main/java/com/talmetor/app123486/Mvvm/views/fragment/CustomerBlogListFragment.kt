/*
 * Lists a section's posts with paging, driven by three fields: page, isLoading and isLastPage.
 * onCreateView requests page 1 through fetchBlogList. Then the scroll listener calls onLoadMore
 * whenever the last item becomes visible, and onLoadMore adds a loading row and requests the next
 * page through fetchBlogListScroll. Both requests answer through blogListResponseModel into
 * showPage. showPage removes the loading row after page 1, adds the posts, and stops paging once a
 * page comes back short. isLoading keeps a second request from starting while one is still open.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.adapter.BlogList.CustomerBlogListAdapter
import com.talmetor.app123486.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.talmetor.app123486.Mvvm.presenter.BlogClickInterface
import com.talmetor.app123486.Mvvm.presenter.OnLoadMoreListener
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.activity.BlogList.BlogListViewModel
import com.talmetor.app123486.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.talmetor.app123486.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import com.talmetor.app123486.R

/**
 * The posts of the "blogs" bundle's section (its category, or only sticky posts), a page at a
 * time: scrolling to the end shows the loading row and loads the next page.
 */
class CustomerBlogListFragment : Fragment(), BlogClickInterface, OnLoadMoreListener {

    private lateinit var viewModel: BlogListViewModel
    private lateinit var blogAdapter: CustomerBlogListAdapter
    /**
     * Nullable because they are only found in onCreateView, and the observers later use them with
     * !!.
     */
    private var progress: ProgressBar? = null
    private var emptyText: TextView? = null
    private var categoryId = ""
    private var sticky = false
    /**
     * The 1-based number of the page requested last; onLoadMore increments it before asking for
     * the next page.
     */
    private var page = 1
    /**
     * True from the start of a request until showPage runs, and while it is true the scroll
     * listener does nothing.
     */
    private var isLoading = false
    private var isLastPage = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_customer_content_list, container, false)
        // The bundle is read from the hosting activity as blogsIntent builds it. Without it the
        // list shows all posts, not only sticky ones, under a null title.
        val bundle = requireActivity().intent.getBundleExtra("blogs")
        categoryId = bundle?.getString(Constants.CATEGORIES_ID) ?: ""
        sticky = bundle?.getBoolean(Constants.STICKY) ?: false
        setupContentToolbar(requireActivity(), view, bundle?.getString(Constants.SECTION_NAME_LABEL))
        // The selected store, its theme and app_settings must all be set; the !! throws if any of
        // them is null.
        val postSettings = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings
        // The search icon and its click are added only when enable_post_search is exactly 1.
        if (postSettings?.enable_post_search == 1) {
            val search = view.findViewById<View>(R.id._imageSearch)
            search.visibility = View.VISIBLE
            search.setOnClickListener { startActivity(Intent(requireContext(), CustomerBlogSearchActivity::class.java)) }
        }
        progress = view.findViewById(R.id._contentProgress)
        emptyText = view.findViewById(R.id._emptyText)
        val patterType = postSettings?.posts_view_style.toString()
        blogAdapter = CustomerBlogListAdapter(ArrayList(), requireContext(), patterType, this)
        val recycler = view.findViewById<RecyclerView>(R.id._recyclerContent)
        // The style "list" gives one column; any other style, including "null", gives two.
        val columns = if (patterType == "list") 1 else 2
        val layoutManager = GridLayoutManager(requireContext(), columns)
        // Items the adapter reports as view type 1 take the whole row, and every other item takes
        // one column; with 2 columns, a type-1 item spans both.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) =
                if (blogAdapter.getItemViewType(position) == 1) columns else 1
        }
        recycler.layoutManager = layoutManager
        recycler.adapter = blogAdapter
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires once the last visible position reaches the adapter's last item, for
                // example position 9 of 10 items.
                if (!isLoading && !isLastPage && layoutManager.findLastVisibleItemPosition() >= blogAdapter.itemCount - 1) {
                    onLoadMore()
                }
            }
        })

        viewModel = ViewModelProvider(this).get(BlogListViewModel::class.java)
        viewModel.blogListResponseModel.observe(viewLifecycleOwner) { showPage(it) }
        viewModel.loading.observe(viewLifecycleOwner) { if (it == false) progress!!.visibility = View.GONE }
        progress!!.visibility = View.VISIBLE
        // Set before the first request because the listener can fire on the first layout: with no
        // items, findLastVisibleItemPosition returns -1, which already equals itemCount - 1, and
        // without the flag page 2 would be requested at once.
        isLoading = true
        viewModel.fetchBlogList(query(page))
        return view
    }

    /**
     * Page 2 of category "22" gives "page=2&per_page=10&categories=22"; a sticky section adds
     * "&sticky=true".
     */
    private fun query(page: Int): String {
        var query = "page=$page&per_page=$PER_PAGE"
        if (categoryId.isNotEmpty()) query += "&categories=$categoryId"
        if (sticky) query += "&sticky=true"
        return query
    }

    /**
     * Appends a null entry to the adapter's list and calls addLoadingView, then asks for the next
     * page; showPage removes that row once the page arrives.
     */
    override fun onLoadMore() {
        isLoading = true
        blogAdapter.listBlogs.add(null)
        blogAdapter.addLoadingView()
        page++
        viewModel.fetchBlogListScroll(query(page))
    }

    /** A page of posts, or the one-item list carrying the server's error message. */
    private fun showPage(list: List<BlogListResponseModel>) {
        progress!!.visibility = View.GONE
        // Only pages after the first added a loading row, since page 1 used the spinner instead.
        if (page > 1) blogAdapter.removeLoadingView()
        isLoading = false
        val posts = list.filter { it.message == null }
        // A short page ends paging: 10 posts keep it going, 7 set isLastPage. Error entries are
        // filtered out first, so an error answer also counts as short and stops further loads.
        if (posts.size < PER_PAGE) isLastPage = true
        blogAdapter.updateBlogList(posts)
        // The empty text appears only when the adapter holds nothing at all. It shows the server's
        // first message if there is one, or no_posts otherwise, so an error on a later page leaves
        // the posts already loaded in place.
        if (blogAdapter.itemCount == 0) {
            emptyText!!.text = list.firstOrNull()?.message ?: getString(R.string.no_posts)
            emptyText!!.visibility = View.VISIBLE
        }
    }

    override fun adapterClickBlog(value: String, id: String, title: String) {
    }

    companion object {
        /**
         * Used both as per_page in the query and as the short-page threshold in showPage, so the
         * two stay in step.
         */
        const val PER_PAGE = 10
        fun newInstance() = CustomerBlogListFragment()

        /** Opens the blog list of a category ("" for all posts). */
        fun blogsIntent(context: Context, label: String, categoryId: String): Intent {
            val bundle = Bundle()
            bundle.putString(Constants.SECTION_NAME, label)
            bundle.putString(Constants.SECTION_NAME_LABEL, label)
            bundle.putString(Constants.CATEGORIES_ID, categoryId)
            bundle.putBoolean(Constants.STICKY, false)
            return Intent(context, CustomerBlogListActivity::class.java).putExtra("blogs", bundle)
        }
    }
}
