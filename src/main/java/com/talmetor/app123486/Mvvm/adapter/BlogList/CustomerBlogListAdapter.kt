/*
 * Shows a paged list of blog posts in a RecyclerView, where each non-null entry is drawn as a post
 * row and a null entry is drawn as a loading spinner row. The host appends pages with
 * updateBlogList, toggles the trailing spinner with addLoadingView and removeLoadingView, and
 * clears everything with removeAll, all working on the same listBlogs that binding reads. Binding
 * switches each row between a list and a grid sub-layout, picks an image source from a shared
 * preference flag and the post's own fields, and fills title and date. Tapping a row or its image
 * reports the post to the BlogClickInterface, then opens either a web-view detail screen or a
 * native detail screen, as chosen by the selected store's post settings.
 */
package com.talmetor.app123486.Mvvm.adapter.BlogList

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat.startActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.talmetor.app123486.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.talmetor.app123486.Mvvm.presenter.BlogClickInterface
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.utils.loadImage
import com.talmetor.app123486.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/**
 * listBlogs is mutated in place by the update and remove methods, so the caller's list reference
 * sees the same changes; context is the one used to start detail activities, not the inflation
 * context.
 */
class CustomerBlogListAdapter(
    var listBlogs: ArrayList<BlogListResponseModel?>,
    var context: Context,
    patternType: String,
    var adapterClick: BlogClickInterface,
) :
    RecyclerView.Adapter<ViewHolder>() {
    /**
     * Assigned from the parent view in onCreateViewHolder and used only for inflation there;
     * reading it before the first view holder is created would throw, because it is lateinit.
     */
    lateinit var mcontext: Context
    /**
     * Copied from the constructor argument in init and read on every bind; changing it later
     * affects only rows bound afterwards.
     */
    var _patternType: String
    internal var mImage: String? = ""
    init {
        _patternType = patternType
    }
    /**
     * Appends rather than replaces, so a page that repeats earlier posts shows them twice; the
     * full refresh rebinds every visible row.
     */
    fun updateBlogList(newBlogList: List<BlogListResponseModel?>) {
        listBlogs.addAll(newBlogList)
        notifyDataSetChanged()
    }
    /**
     * Any viewType other than VIEW_TYPE_ITEM is inflated as the loading layout, so getItemViewType
     * must return only these two values.
     */
    private val VIEW_TYPE_ITEM = 0
    private val VIEW_TYPE_LOADING = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mcontext = parent.context
        val viewHolder: ViewHolder
        if (viewType == VIEW_TYPE_ITEM) {
            val view = LayoutInflater.from(mcontext).inflate(R.layout.new_infulate_customer_blog_list, parent, false)
            viewHolder = ItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(mcontext).inflate(R.layout.progress_loading, parent, false)
            viewHolder = LoadingViewHolder(view)
        }
        return viewHolder
    }

    /**
     * Adds nothing to the list itself; it only announces the current last index as inserted, so
     * the null placeholder should already be appended when this runs. Posting through a Handler on
     * the current thread's looper delays the notification until the current call has returned.
     */
    fun addLoadingView() {
        Handler().post { notifyItemInserted(listBlogs!!.size - 1) }
    }

    /**
     * Removes the last entry whatever it holds, placeholder or real post; on an empty list it does
     * nothing.
     */
    fun removeLoadingView() {
        if (listBlogs!!.size != 0) {
            listBlogs!!.removeAt(listBlogs!!.size - 1)
            // After removal, size equals the index that was removed, e.g. 11 entries, index 10
            // removed, size becomes 10 and position 10 is notified.
            notifyItemRemoved(listBlogs!!.size)
        }
    }


    // a null entry stands for the loading row at the end of the list
    override fun getItemViewType(position: Int): Int {
        return if (listBlogs!![position] == null) {
            VIEW_TYPE_LOADING
        } else VIEW_TYPE_ITEM
    }


    /**
     * Neither holder caches its child views, so every bind looks each view up by id again.
     */
    class ItemViewHolder(itemView: View) : ViewHolder(itemView)
    class LoadingViewHolder(itemView: View) : ViewHolder(itemView)

    /**
     * Loading rows need no binding, so only item rows are filled here; each row carries two copies
     * of its image, title and date views, one in the list sub-layout and one in the grid
     * sub-layout, and both are always set.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder.itemViewType == VIEW_TYPE_ITEM) {

            // for pattern type
            if (_patternType == "list") {
                // Only the exact value "list" shows the list sub-layout; "grid" and any other
                // value, including an empty one, show the grid sub-layout.
                holder.itemView.findViewById<LinearLayout>(R.id._linearlist1).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id._linearGrid).visibility = View.GONE
            } else if (_patternType == "grid") {
                holder.itemView.findViewById<LinearLayout>(R.id._linearlist1).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id._linearGrid).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id._linearlist1).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id._linearGrid).visibility = View.VISIBLE
            }

            // blog Image
            if (NewSharedPreference.instance.getString("Image_src") == "1") {
                // A stored "Image_src" value of "1" means featured_image_src is used directly and
                // the other image fields are never consulted.
                holder.itemView.findViewById<ImageView>(R.id.cBlogImage).loadImage(listBlogs!![position]!!.featured_image_src)
                holder.itemView.findViewById<ImageView>(R.id.cBlogImage1).loadImage(listBlogs!![position]!!.featured_image_src)
            } else {
                try {
                    // If blog_images is null, the !! throws and control moves to the fallback
                    // below before either view is set.
                    holder.itemView.findViewById<ImageView>(R.id.cBlogImage).loadImage(listBlogs!![position]!!.blog_images!!.large)
                    holder.itemView.findViewById<ImageView>(R.id.cBlogImage1).loadImage(listBlogs!![position]!!.blog_images!!.large)
                } catch (ex: Exception) {
                    try {
                        // Fallback order: non-video posts use source_url, or featured_image_src
                        // when source_url is the empty string; any exception here is swallowed and
                        // the image views keep whatever they showed before.
                        if (listBlogs!![position]!!.mime_type != "video/mp4") {
                            if (listBlogs!![position]!!.source_url == "")
                            {
                                holder.itemView.findViewById<ImageView>(R.id.cBlogImage).loadImage(listBlogs!![position]!!.featured_image_src)
                                holder.itemView.findViewById<ImageView>(R.id.cBlogImage1).loadImage(listBlogs!![position]!!.featured_image_src)
                            } else {
                                holder.itemView.findViewById<ImageView>(R.id.cBlogImage).loadImage(listBlogs!![position]!!.source_url)
                                holder.itemView.findViewById<ImageView>(R.id.cBlogImage1).loadImage(listBlogs!![position]!!.source_url)
                            }

                        } else {
                            // A video is not a picture: the row shows the featured image or the placeholder.
                            holder.itemView.findViewById<ImageView>(R.id.cBlogImage).loadImage(listBlogs!![position]!!.featured_image_src)
                            holder.itemView.findViewById<ImageView>(R.id.cBlogImage1).loadImage(listBlogs!![position]!!.featured_image_src)
                        }
                    }
                    catch (ex1:Exception){

                    }
                }
            }

            // blog heading
            var blogTitle = ""
            try {
                // Html.fromHtml turns the rendered HTML title into plain text with entities
                // decoded; a null title leaves blogTitle empty, so the row shows a blank heading.
                blogTitle = Html.fromHtml(listBlogs!![position]!!.title!!.rendered, 0).toString()
            } catch (ex: Exception) {
            }
            holder.itemView.findViewById<TextView>(R.id.cBlogName).text = blogTitle
            holder.itemView.findViewById<TextView>(R.id.cBlogName1).text = blogTitle

            // blog date
            holder.itemView.findViewById<TextView>(R.id.cBlogDate).text = Helper.ChangeDateToString(
                listBlogs!![position]!!.date!!.replace("T", " ")
            )
            // Both date views get the same text: the T between date and time in the post's
            // timestamp is replaced with a space before Helper.ChangeDateToString formats it.
            holder.itemView.findViewById<TextView>(R.id.cBlogDate1).text = Helper.ChangeDateToString(
                listBlogs!![position]!!.date!!.replace("T", " ")
            )
            // The listener captures the position from this bind, so the click reads the entry that
            // held that index when the row was bound.
            holder.itemView.findViewById<LinearLayout>(R.id.ll_mainlayout)
                .setOnClickListener {
                    // The callback is made before any activity is started, so it runs even if the
                    // launch below fails and is caught.
                    adapterClick.adapterClickBlog(
                        "blog", listBlogs!![position]!!.id.toString(),
                        listBlogs!![position]!!.title!!.rendered.toString()
                    )
                    // This setting chain is read at click time, not bind time, so changing the
                    // selected store affects rows already shown.
                    if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 1) {
                        try {
                            // The web-view screen receives only the post link inside the "extra"
                            // bundle.
                            val mIntent = Intent(context, CustomerCustomBlogDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString(
                                "link",
                                listBlogs!![position]!!.link.toString()
                            )
                            mIntent.putExtra("extra", bundle)
                            // NEW_TASK lets the launch work when context is not an Activity, such
                            // as an application context.
                            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            // The same Bundle is passed both as the "extra" intent extra and as
                            // the options argument of ContextCompat.startActivity.
                            startActivity(
                                context,
                                Intent(mIntent),
                                bundle
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    } else {
                        try {
                            // The native screen receives link, type, id, body, categories, image,
                            // title and date; a failure anywhere outside the inner try blocks
                            // skips the launch and only prints the stack trace.
                            val mIntent = Intent(context, CustomerBlogDetailsActivity::class.java)
                            val bundle: Bundle?
                            bundle = Bundle()
                            bundle.putString("blogs", listBlogs!![position]!!.link)
                            bundle.putString("type", "Blog")
                            bundle.putString("_blogId", listBlogs!![position]!!.id.toString())
                            try {
                                // If content is null, its !! throws before categoryId is put, so
                                // the catch stores description as the body and the bundle then has
                                // no categoryId.
                                bundle.putString(
                                    "body",
                                    listBlogs!![position]!!.content!!.rendered.toString()
                                )
                                bundle.putString(
                                    "categoryId",
                                    listBlogs!![position]!!.categories.toString()
                                )
                            } catch (ex: Exception) {
                                // If description is also null, this throws out to the outer catch
                                // and no screen opens.
                                bundle.putString(
                                    "body",
                                    listBlogs!![position]!!.description!!.rendered.toString()
                                )
                            }
                            try {
                                // Follows the same preference flag as the row image; when
                                // blog_images is null the exception is swallowed and the bundle
                                // carries no "image" key on this path.
                                if (NewSharedPreference.instance.getString("Image_src") == "1") {
                                    bundle.putString(
                                        "image",
                                        listBlogs!![position]!!.featured_image_src.toString()
                                    )
                                } else {
                                    bundle.putString(
                                        "image",
                                        listBlogs!![position]!!.blog_images!!.large.toString()
                                    )
                                }
                            } catch (ex: Exception) {
                            }
                            // The "slug" key carries the rendered title, not a separate slug
                            // field.
                            bundle.putString("slug", listBlogs!![position]!!.title!!.rendered.toString())
                            bundle.putString("date", listBlogs!![position]!!.date)
                            mIntent.putExtra("extra", bundle)
                            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(
                                context,
                                mIntent,
                                bundle
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            // Same flow as the row click, but this path falls back to featured_image_src when
            // blog_images.large is unavailable.
            holder.itemView.findViewById<ImageView>(R.id.cBlogImage)
                .setOnClickListener {
                    // Apart from the image fallback and where the slug is added, this handler
                    // repeats the row click handler step for step.
                    adapterClick.adapterClickBlog(
                        "blog", listBlogs!![position]!!.id.toString(),
                        listBlogs!![position]!!.title!!.rendered.toString()
                    )
                    if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 1) {
                        try {
                            val mIntent = Intent(context, CustomerCustomBlogDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString(
                                "link",
                                listBlogs!![position]!!.link.toString()
                            )
                            mIntent.putExtra("extra", bundle)
                            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(
                                context,
                                Intent(mIntent),
                                bundle
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    } else {
                        try {
                            val mIntent = Intent(context, CustomerBlogDetailsActivity::class.java)
                            val bundle: Bundle?
                            bundle = Bundle()
                            bundle.putString("blogs", listBlogs!![position]!!.link)
                            bundle.putString("type", "Blog")
                            bundle.putString("_blogId", listBlogs!![position]!!.id.toString())
                            try {
                                bundle.putString(
                                    "body",
                                    listBlogs!![position]!!.content!!.rendered.toString()
                                )
                                bundle.putString(
                                    "categoryId",
                                    listBlogs!![position]!!.categories.toString()
                                )
                            } catch (ex: Exception) {
                                bundle.putString(
                                    "body",
                                    listBlogs!![position]!!.description!!.rendered.toString()
                                )
                            }
                            bundle.putString("slug", listBlogs!![position]!!.title!!.rendered.toString())
                            try {
                                if (NewSharedPreference.instance.getString("Image_src") == "1") {
                                    bundle.putString(
                                        "image",
                                        listBlogs!![position]!!.featured_image_src.toString()
                                    )
                                } else {
                                    bundle.putString(
                                        "image",
                                        listBlogs!![position]!!.blog_images!!.large.toString()
                                    )
                                }
                            } catch (ex: Exception) {
                                // Second attempt after blog_images failed: featured_image_src is
                                // stored instead, and if that read fails too the bundle simply has
                                // no "image" key.
                                try {
                                    bundle.putString(
                                        "image",
                                        listBlogs!![position]!!.featured_image_src.toString()
                                    )
                                } catch (ex: Exception) {
                                }
                            }
                            bundle.putString("date", listBlogs!![position]!!.date)
                            mIntent.putExtra("extra", bundle)
                            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(
                                context,
                                mIntent,
                                bundle
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
        }
    }

    /**
     * Clears the shared list, including any loading placeholder, and refreshes every row;
     * getItemCount then returns 0.
     */
    fun removeAll() {
        listBlogs!!.clear()
        notifyDataSetChanged()
    }

    /**
     * The count includes null loading entries, so a page of 10 posts plus one placeholder reports
     * 11.
     */
    override fun getItemCount(): Int {
        return listBlogs.size
    }
}
