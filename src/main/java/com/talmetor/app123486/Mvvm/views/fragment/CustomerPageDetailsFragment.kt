/*
 * Shows a page fetched through PageDetailsViewModel, with the title from the "extra" bundle in the
 * toolbar until the fetched title replaces it. Everything is wired inside onCreateView: observers
 * first, then the progress bar, then the request.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.talmetor.app123486.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/** A page, loaded by the "extra" bundle's "_pageId" (its "title" shows until it arrives). */
class CustomerPageDetailsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_customer_content_details, container, false)
        // A missing "extra" bundle is replaced by an empty one, so the getString calls below
        // return null instead of failing.
        val extra = requireActivity().intent.getBundleExtra("extra") ?: Bundle()
        setupContentToolbar(requireActivity(), view, extra.getString("title"))
        val progress = view.findViewById<View>(R.id._detailsProgress)
        val viewModel = ViewModelProvider(this).get(PageDetailsViewModel::class.java)
        viewModel.pagesDataResponseModel.observe(viewLifecycleOwner) { pages ->
            progress.visibility = View.GONE
            // An empty result only hides the progress bar and keeps the placeholder title.
            val page = pages.firstOrNull() ?: return@observe
            // The rendered HTML title is turned into plain text and used for both the toolbar and
            // the heading.
            val title = Html.fromHtml(page.title?.rendered ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
            view.findViewById<TextView>(R.id._tootlbarHeading).text = title
            view.findViewById<TextView>(R.id._detailsTitle).text = title
            view.findViewById<TextView>(R.id._detailsDate).text = Helper.ChangeDateToString((page.date ?: "").replace("T", " "))
            view.findViewById<TextView>(R.id._detailsBody).text =
                Html.fromHtml(page.content?.rendered ?: "", Html.FROM_HTML_MODE_LEGACY).trim()
        }
        // The loading flag hides the progress bar even when no pages arrive.
        viewModel.loading.observe(viewLifecycleOwner) { if (it == false) progress.visibility = View.GONE }
        progress.visibility = View.VISIBLE
        // The query is "include=" followed by the page id; without an id, "include=" is sent as it
        // is.
        viewModel.fetchPageData("include=" + (extra.getString("_pageId") ?: ""))
        return view
    }

    companion object {
        fun newInstance() = CustomerPageDetailsFragment()
    }
}
