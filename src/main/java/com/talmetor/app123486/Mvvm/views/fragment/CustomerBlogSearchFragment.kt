/*
 * Searches posts, but sends no request until the keyboard's search action is pressed with
 * non-blank text. Each search clears the adapter, hides the empty text, shows the spinner and asks
 * BlogListViewModel for the first PER_PAGE matching posts. A single observer then fills the
 * adapter, dropping error entries, and shows the empty text only when nothing is left. There is no
 * paging, so only the first 20 matches are ever shown.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.adapter.BlogList.CustomerBlogListAdapter
import com.talmetor.app123486.Mvvm.presenter.BlogClickInterface
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.activity.BlogList.BlogListViewModel
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper
import java.net.URLEncoder

/** Finds posts by a keyword typed in the search field; a result opens its details. */
class CustomerBlogSearchFragment : Fragment(), BlogClickInterface {

    private lateinit var viewModel: BlogListViewModel
    private lateinit var blogAdapter: CustomerBlogListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_customer_content_list, container, false)
        setupContentToolbar(requireActivity(), view, getString(R.string.search))
        val progress = view.findViewById<ProgressBar>(R.id._contentProgress)
        val emptyText = view.findViewById<TextView>(R.id._emptyText)
        // The selected store, its theme and app_settings must be set; a null style becomes the
        // text "null", which gives the two-column grid.
        val patterType = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings?.posts_view_style.toString()
        blogAdapter = CustomerBlogListAdapter(ArrayList(), requireContext(), patterType, this)
        val recycler = view.findViewById<RecyclerView>(R.id._recyclerContent)
        recycler.layoutManager = GridLayoutManager(requireContext(), if (patterType == "list") 1 else 2)
        recycler.adapter = blogAdapter

        viewModel = ViewModelProvider(this).get(BlogListViewModel::class.java)
        viewModel.blogListResponseModel.observe(viewLifecycleOwner) { list ->
            progress.visibility = View.GONE
            blogAdapter.updateBlogList(list.filter { it.message == null })
            emptyText.visibility = if (blogAdapter.itemCount == 0) View.VISIBLE else View.GONE
        }

        val searchEdittext = view.findViewById<EditText>(R.id.searchEdittext)
        searchEdittext.visibility = View.VISIBLE
        // The empty text is always no_posts; the observer only switches its visibility.
        emptyText.setText(R.string.no_posts)
        searchEdittext.setOnEditorActionListener { _, actionId, _ ->
            val keyword = searchEdittext.text.toString().trim()
            // Returning false for any other action, or for a blank keyword, leaves the event to
            // the system; returning true below marks it as handled.
            if (actionId != EditorInfo.IME_ACTION_SEARCH || keyword.isEmpty()) return@setOnEditorActionListener false
            Helper.closeKeyboard(requireActivity())
            blogAdapter.removeAll()
            emptyText.visibility = View.GONE
            progress.visibility = View.VISIBLE
            // The keyword is URL-encoded, so "red shoes" is sent as
            // "search=red+shoes&page=1&per_page=20".
            viewModel.fetchBlogList("search=" + URLEncoder.encode(keyword, "UTF-8") + "&page=1&per_page=" + PER_PAGE)
            true
        }
        // Puts the focus on the search field, so the user can type without tapping it first.
        searchEdittext.requestFocus()
        return view
    }

    override fun adapterClickBlog(value: String, id: String, title: String) {
    }

    companion object {
        /**
         * Twice the blog list's page size, since search loads a single page only.
         */
        const val PER_PAGE = 20
        fun newInstance() = CustomerBlogSearchFragment()
    }
}
