/*
 * Builds the page list on the shared content-list layout: a toolbar titled with the pages string,
 * a linear list backed by DashBoardAllPagesDataAdapterFromBottomAllPages in "allpages" mode, and
 * BlogListViewModel as the data source. The spinner is shown just before the single request. It
 * hides either when the page list arrives or when the loading flag turns false, so it also goes
 * away when the request ends without data. The fragment passes itself to the adapter as the click
 * listener.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesDataAdapterFromBottomAllPages
import com.talmetor.app123486.Mvvm.presenter.PageClickInterface
import com.talmetor.app123486.Mvvm.views.activity.BlogList.BlogListViewModel
import com.talmetor.app123486.R

/** The store's pages; a tap opens the page. */
class CustomerAllPagesFragment : Fragment(), PageClickInterface {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_customer_content_list, container, false)
        setupContentToolbar(requireActivity(), view, getString(R.string.pages))
        val progress = view.findViewById<View>(R.id._contentProgress)
        // The adapter starts with an empty list and only gets data through updateAppList in the
        // observer below.
        val pagesAdapter = DashBoardAllPagesDataAdapterFromBottomAllPages(ArrayList(), requireContext(), "allpages", this)
        val recycler = view.findViewById<RecyclerView>(R.id._recyclerContent)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = pagesAdapter

        val viewModel = ViewModelProvider(this).get(BlogListViewModel::class.java)
        // Observing with viewLifecycleOwner ties the observer to this view, so a recreated view
        // gets its own observer and no stale views are updated.
        viewModel.pagesDataResponseModel.observe(viewLifecycleOwner) {
            progress.visibility = View.GONE
            pagesAdapter.updateAppList(it)
        }
        // Only an explicit false hides the spinner; true or null leave it as it is.
        viewModel.loading.observe(viewLifecycleOwner) { if (it == false) progress.visibility = View.GONE }
        progress.visibility = View.VISIBLE
        // One request for up to 100 pages, with no paging, so only the first 100 the server
        // returns are ever listed.
        viewModel.fetchPagesList("pages?per_page=100")
        return view
    }

    override fun adapterClick(value: String, id: String, title: String) {
    }

    companion object {
        fun newInstance() = CustomerAllPagesFragment()
    }
}
