/*
 * Both ways of getting the post end in showPost. If the bundle carries a body, or carries no id,
 * the post comes straight from the extras. Otherwise CustomPostViewModel fetches "<type>/<id>" and
 * its result is passed to showPost. showPost fills the toolbar, title, date, body and image, then
 * asks BlogListViewModel for the posts of the same categories. The observer for that related list
 * is registered before either path runs. blogId is shared state: it drives the fetch and is also
 * left out of the related list.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.adapter.BlogList.RelatedBLogListAdapter
import com.talmetor.app123486.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.talmetor.app123486.Mvvm.presenter.BlogClickInterface
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.utils.loadImage
import com.talmetor.app123486.Mvvm.views.activity.BlogDetails.CustomPostViewModel
import com.talmetor.app123486.Mvvm.views.activity.BlogList.BlogListViewModel
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/**
 * A post from the "extra" bundle the lists send (title as "slug", "body", "image", "date",
 * "categoryId", "_blogId"), and the other posts of its categories. Given only "_blogId" (and a
 * custom post type's rest base as "type"), it loads the post first.
 */
class CustomerBlogDetailsFragment : Fragment(), BlogClickInterface {

    /**
     * Set first in onCreateView because showPost, which may run later from an observer, finds
     * every view through it.
     */
    private lateinit var rootView: View
    private lateinit var relatedAdapter: RelatedBLogListAdapter
    private lateinit var blogListViewModel: BlogListViewModel
    /**
     * The current post's id as a string, "" when the bundle lacks it; it selects the post to fetch
     * and is left out of the related list.
     */
    private var blogId = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_customer_content_details, container, false)
        // The bundle is read from the hosting activity's intent. A missing bundle becomes an empty
        // one, so every getString below returns null instead of failing.
        val extra = requireActivity().intent.getBundleExtra("extra") ?: Bundle()
        blogId = extra.getString("_blogId") ?: ""
        setupContentToolbar(requireActivity(), rootView, "")
        // Kotlin's toString on a null style gives the text "null", so the adapter always receives
        // a string.
        val patterType = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.post_settings?.posts_view_style.toString()
        relatedAdapter = RelatedBLogListAdapter(ArrayList(), requireContext(), patterType, this)
        val recycler = rootView.findViewById<RecyclerView>(R.id._recyclerRelated)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = relatedAdapter

        blogListViewModel = ViewModelProvider(this).get(BlogListViewModel::class.java)
        blogListViewModel.blogListResponseModel.observe(viewLifecycleOwner) { list ->
            val related = list.filter { it.message == null && it.id.toString() != blogId }
            relatedAdapter.updateAppList(related, blogId)
            relatedAdapter.notifyDataSetChanged()
            // The related heading is shown only when at least one other post is left after
            // filtering.
            rootView.findViewById<View>(R.id._relatedHeading).visibility = if (related.isEmpty()) View.GONE else View.VISIBLE
        }

        val body = extra.getString("body") ?: ""
        // Extras are used when there is a body, or when there is no id to fetch by even if the
        // body is empty; only an id without a body leads to a network request.
        if (body.isNotEmpty() || blogId.isEmpty()) {
            showPost(extra.getString("slug"), extra.getString("date"), body, extra.getString("image"), extra.getString("categoryId"))
        } else {
            val type = extra.getString("type")
            val progress = rootView.findViewById<View>(R.id._detailsProgress)
            val customPostViewModel = ViewModelProvider(this).get(CustomPostViewModel::class.java)
            customPostViewModel.customPostResponseModel.observe(viewLifecycleOwner) { post: BlogListResponseModel ->
                progress.visibility = View.GONE
                showPost(post.title?.rendered, post.date, post.content?.rendered ?: "",
                    post.featured_image_src, post.categories?.toString())
            }
            // Only an explicit false hides the spinner, so it also goes away when the post request
            // ends without data.
            customPostViewModel.loading.observe(viewLifecycleOwner) { if (it == false) progress.visibility = View.GONE }
            progress.visibility = View.VISIBLE
            // A null, empty or "Blog" type reads from "posts", so id 123 gives "posts/123"; any
            // other rest base is used as given, for example "events/123".
            customPostViewModel.fetCustomPostData((if (type.isNullOrEmpty() || type == "Blog") "posts" else type) + "/" + blogId)
        }
        return rootView
    }

    /** categoryIds as the lists send them, e.g. "[22, 23]". */
    private fun showPost(title: String?, date: String?, body: String, image: String?, categoryIds: String?) {
        // fromHtml turns entities and tags in the title into plain text, and the same text is used
        // in both the toolbar and the page title.
        val heading = Html.fromHtml(title ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        rootView.findViewById<TextView>(R.id._tootlbarHeading).text = heading
        rootView.findViewById<TextView>(R.id._detailsTitle).text = heading
        // The ISO separator "T" becomes a space before Helper.ChangeDateToString formats the date;
        // a null date is passed as an empty string.
        rootView.findViewById<TextView>(R.id._detailsDate).text = Helper.ChangeDateToString((date ?: "").replace("T", " "))
        // trim removes the blank lines that fromHtml leaves after block elements at the end of the
        // body.
        rootView.findViewById<TextView>(R.id._detailsBody).text = Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY).trim()
        // The text "null" also counts as no image; without an image the view keeps the visibility
        // the layout gives it.
        if (!image.isNullOrEmpty() && image != "null") {
            val imageView = rootView.findViewById<ImageView>(R.id._detailsImage)
            imageView.visibility = View.VISIBLE
            imageView.loadImage(image)
        }
        // Brackets and spaces are removed, so "[22, 23]" becomes "22,23". A null list gives "" and
        // no related fetch, and the text "null" from the extras is skipped by the check below.
        val categories = (categoryIds ?: "").replace(Regex("[\\[\\] ]"), "")
        if (categories.isNotEmpty() && categories != "null") blogListViewModel.fetchRelatedBlogList(categories)
    }

    override fun adapterClickBlog(value: String, id: String, title: String) {
    }

    companion object {
        fun newInstance() = CustomerBlogDetailsFragment()
    }
}
