/*
 * Shows dashboard blog posts in a RecyclerView list and opens a post when its image is tapped.
 * Each row inflates one layout, and the view holder fills it with the image, the HTML-decoded
 * title and the reformatted date. A tap first reports the post to the BlogClickInterface. It then
 * opens one of two detail activities. The stored store setting enable_web_view_interface_bool
 * picks the activity: a native screen gets a bundle of post fields, or a web-view screen gets only
 * the link.
 */
package com.talmetor.app123486.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.talmetor.app123486.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.talmetor.app123486.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.talmetor.app123486.Mvvm.presenter.BlogClickInterface
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.utils.getProgressDrawable
import com.talmetor.app123486.Mvvm.utils.loadImage
import com.talmetor.app123486.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class DashBoardNewBLogListAdapter(
    var listBlogs: ArrayList<DashboardResponseModel.Values>,
    var context: Context,
    var adapterClick: BlogClickInterface,
) : RecyclerView.Adapter<DashBoardNewBLogListAdapter.AppListViewHolder>() {
    var dashBoardAllPagesDataAdapter: DashBoardNewBLogListAdapter? = null
    var pageTitle: String? = null

    /**
     * Being lateinit, reading this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settingResponse: List<SettingResponse>

    /**
     * Appends in place to the list the adapter displays, so rows already shown keep their
     * positions and new posts come after them.
     */
    fun updateAppList(newAppList: List<DashboardResponseModel.Values>) {
        listBlogs.addAll(newAppList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_new_blog, parent, false)

        return AppListViewHolder(view)
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _blogName = view.findViewById<TextView>(R.id._blogName)
        var _blogImage = view.findViewById<ImageView>(R.id._blogImage)
        var _blogDate = view.findViewById<TextView>(R.id._blogDate)
        var _rvRecentBlog = view.findViewById<RelativeLayout>(R.id._rvRecentBlog)
        var progressdrawable = view.context.getProgressDrawable()

        fun bind(
            blog: DashboardResponseModel.Values?,
            context: Context,
            adapterClick: BlogClickInterface,
        ) {
            // Image failures are swallowed here so the title and date can still be set. A null
            // blog also lands here first, and then fails again at the title's blog!!.
            try {
                // A null or empty featured_image_src falls back to the medium image.
                if (!blog!!.featured_image_src.isNullOrEmpty()) {
                    _blogImage.loadImage(blog.featured_image_src.toString())
                } else if (blog.blog_images != null) {
                    // The medium image is used only when it is neither null nor empty; otherwise
                    // no image is loaded for this row.
                    if (blog.blog_images?.medium != "" && blog.blog_images?.medium != null) {
                        _blogImage.loadImage(blog.blog_images?.medium.toString())
                    }
                }
            } catch (e: Exception) {

            }

            // The rendered title may contain HTML entities or tags. For example, "Tea &amp; Cake"
            // is shown as "Tea & Cake".
            val decodedHtmlText =
                Html.fromHtml(blog!!.title?.rendered ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
            _blogName.text = decodedHtmlText
            // The timestamp's "T" separator is replaced with a space before formatting, and a null
            // date becomes an empty string.
            _blogDate.text = Helper.ChangeDateToString((blog.date ?: "").replace("T"," "))
            _blogImage.setOnClickListener {
                // The click is reported with type "blog", the id and the rendered title (empty if
                // missing) before any screen is opened.
                adapterClick.adapterClickBlog("blog",blog.id.toString(),(blog.title?.rendered ?: ""))
                // Every link of this chain is force-unwrapped, so a missing store, theme or
                // settings object throws here inside the click handler.
                val isWebviewPost=NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool
                // Only the value 1 selects the web-view screen; null or any other number opens the
                // native detail screen.
                if(isWebviewPost==null ||isWebviewPost!=1) {
                    try {

                        val intent = Intent(
                            context,
                            CustomerBlogDetailsActivity::class.java
                        )
                        val bundle = Bundle()
                        bundle.putString("blogs", blog.link)
                        bundle.putString("_blogId", blog.id)
                        bundle.putString("type", "Blog")
                        // Force-unwrapping content throws when a post has no content, and the
                        // catch below then stops the screen from opening.
                        bundle.putString("body", blog.content!!.rendered.toString())
                        bundle.putString("slug", (blog.title?.rendered ?: ""))
                        bundle.putString(
                            "categoryId",
                            blog.blog_categories.toString()
                        )

                        // The preference "Image_src" equal to "1" passes featured_image_src; any
                        // other value passes the large image from blog_images, which throws if
                        // blog_images is null.
                        if (NewSharedPreference.getInstance().getString("Image_src") == "1") {
                            bundle.putString(
                                "image",
                                blog.featured_image_src.toString()
                            )
                        } else {
                            bundle.putString("image", blog.blog_images!!.large.toString())
                        }

                        bundle.putString("date", blog.date)
                        intent.putExtra("extra", bundle)
                        // The context may not be an Activity, and starting an activity from a
                        // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // The same bundle is attached under the "extra" key and also passed as the
                        // start options argument.
                        ContextCompat.startActivity(context, intent, bundle)
                    } catch (e: Exception) {
                        // Any failure while building or starting the intent is only logged, and
                        // the tap then does nothing beyond the earlier click report.
                        e.printStackTrace()
                    }
                }
                else
                {
                    try {
                        val intent = Intent(
                            context,
                            CustomerCustomBlogDetailsActivity::class.java
                        )
                        val bundle = Bundle()
                        bundle.putString("link", blog.link.toString())
                        intent.putExtra("extra", bundle)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // Intent(intent) starts a copy of the built intent, which has the same
                        // target, flags and "extra" bundle.
                        ContextCompat.startActivity(
                            context,
                            Intent(intent),
                            bundle
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return listBlogs.size
    }

    override fun onBindViewHolder(
        holder: AppListViewHolder,
        position: Int,
    ) {
        // Any exception while binding is discarded, so a malformed entry leaves its row partly or
        // wholly unfilled instead of stopping the list.
        try {
            holder.bind(listBlogs[position], context, adapterClick)
        } catch (e: Exception) {
        }
    }
}
