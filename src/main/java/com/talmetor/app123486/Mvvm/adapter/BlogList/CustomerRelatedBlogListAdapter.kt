/*
 * Shows blog entries in a RecyclerView, with each row's image, plain-text title and date, and
 * opens a details screen when the image is tapped. The adapter owns a mutable list that callers
 * append to with updateBlogList or empty with removeAll. The view holder only looks up the row's
 * views. Binding reads the stored "Image_src" preference to pick the image source. A tap first
 * reports the entry to the supplied BlogClickInterface, then starts one of two detail activities
 * chosen by a post setting of the selected store's theme.
 */
package com.talmetor.app123486.Mvvm.adapter.BlogList

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.talmetor.app123486.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.talmetor.app123486.Mvvm.presenter.BlogClickInterface
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.utils.getProgressDrawable
import com.talmetor.app123486.Mvvm.utils.loadImage
import com.talmetor.app123486.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

import java.util.ArrayList

class CustomerRelatedBlogListAdapter(
    var listBlogs: ArrayList<BlogListResponseModel>,
    var context: Context,
    var adapterClick: BlogClickInterface
) :
    RecyclerView.Adapter<CustomerRelatedBlogListAdapter.BlogListViewHolder>() {
    internal var mImage: String? = ""

    /**
     * Appends after the existing entries and keeps duplicates.
     */
    fun updateBlogList(newBlogList: List<BlogListResponseModel>) {
        listBlogs.addAll(newBlogList)

    }

    class BlogListViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var blogImage = itemView.findViewById<ImageView>(R.id.cBlogImage)
        var blogName = itemView.findViewById<TextView>(R.id.cBlogName)
        var blogDate = itemView.findViewById<TextView>(R.id.cBlogDate)

        var progressdrawable: CircularProgressDrawable =
            getProgressDrawable(itemView.context)

        fun bind(blogListItem: BlogListResponseModel , context: Context) {
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogListViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_customer_blog_list, parent, false)
        return BlogListViewHolder(itemView);
    }

    override fun onBindViewHolder(holder: BlogListViewHolder, position: Int) {
        holder.bind(listBlogs.get(position),context)
        // A stored value of "1" uses featured_image_src. Any other value uses blog_images.large,
        // which must then be non-null or the !! throws.
        if (NewSharedPreference.getInstance()!!.getString("Image_src") == "1") {
            holder.blogImage.loadImage(listBlogs.get(position).featured_image_src)
        } else {
            holder.blogImage.loadImage(listBlogs.get(position).blog_images!!.large)
        }
        val titleHtml: String? = listBlogs.get(position).title!!.rendered
        // Strips markup and decodes entities in the rendered title, so "Tom &amp; Jerry" shows as
        // "Tom & Jerry".
        val title: String = Html.fromHtml(titleHtml).toString()
        holder.blogName.text = title
        // Replaces the "T" between date and time with a space before the string goes to
        // Helper.ChangeDateToString.
        holder.blogDate.text =
            Helper.ChangeDateToString(listBlogs.get(position).date!!.replace("T", " "))


        // The handler reads listBlogs at the position captured when this row was bound.
        holder.blogImage.setOnClickListener {

            adapterClick.adapterClickBlog(
                "blog",
                listBlogs.get(position).id.toString(),
                listBlogs.get(position).title!!.rendered.toString()
            )


            // When enable_web_view_interface_bool is 1, the web-view screen gets only the link;
            // any other value opens the native screen with body, categories, title, image and
            // date. A null anywhere in this chain throws here, outside both try blocks.
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 1) {
                try {
                    var intent = Intent(context, CustomerCustomBlogDetailsActivity::class.java)
                    var bundle = Bundle()
                    bundle.putString("link", listBlogs.get(position).link.toString())
                    // The target activity reads its data from the bundle stored under the "extra"
                    // key.
                    intent.putExtra("extra", bundle)
                    // Starting an activity from a Context that may not be an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // The third argument is passed as the start options, separate from the extras
                    // above.
                    ContextCompat.startActivity(context, Intent(intent), bundle)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    var intent = Intent(context, CustomerBlogDetailsActivity::class.java)
                    var bundle = Bundle()
                    bundle.putString("blogs", listBlogs.get(position).link)
                    bundle.putString("type", "Blog")
                    bundle.putString("body", listBlogs.get(position).content!!.rendered.toString())
                    bundle.putString("categoryId", listBlogs.get(position).categories.toString())
                    bundle.putString("slug", listBlogs.get(position).title!!.rendered.toString())
                    // Uses the same preference test as the row, so the details screen gets the
                    // same image URL the list showed.
                    if (NewSharedPreference.getInstance()!!.getString("Image_src") == "1") {
                        bundle.putString("image", listBlogs.get(position).featured_image_src.toString())
                    } else {
                        bundle.putString("image", listBlogs.get(position).blog_images!!.large.toString())
                    }
                    bundle.putString("date", listBlogs.get(position).date)

                    intent.putExtra("extra", bundle)


                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    ContextCompat.startActivity(context, intent, bundle)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }

    }


    fun removeAll() {
        // The list is cleared in place, so the caller's ArrayList passed to the constructor is
        // emptied too.
        listBlogs.clear()
        // Every row is gone at once, so the whole data set is reported as changed.
        notifyDataSetChanged()
    }

    /**
     * Counts the entries currently held in listBlogs, including any appended by updateBlogList.
     */
    override fun getItemCount(): Int {
        return listBlogs.size
    }


}
