/*
 * Shows related blog entries in a RecyclerView and opens a details screen when one is tapped. The
 * constructor list and updateAppList supply the entries, and updateAppList also stores the id to
 * hide in _idBlog. onBindViewHolder hands each entry and that id to the holder's bind. bind hides
 * the matching row, or fills in the image, title and date and sets a click listener. The listener
 * reports the tap through adapterClick, then starts one of two details activities. updateAppList
 * itself sends no change notification to the RecyclerView.
 */
package com.talmetor.app123486.Mvvm.adapter.BlogList

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat.startActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.talmetor.app123486.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.talmetor.app123486.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.talmetor.app123486.Mvvm.presenter.BlogClickInterface
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.utils.getProgressDrawable
import com.talmetor.app123486.Mvvm.utils.loadImage
import com.talmetor.app123486.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class RelatedBLogListAdapter(var listBlogs: ArrayList<BlogListResponseModel>, var context: Context, var patterType: String,
                             var adapterClick : BlogClickInterface) : RecyclerView.Adapter<RelatedBLogListAdapter.AppListViewHolder>() {

    var dashBoardAllPagesDataAdapter: RelatedBLogListAdapter? = null
    var pageTitle: String? = null
    lateinit var settingResponse: List<SettingResponse>
    /**
     * Id of the blog to hide; onBindViewHolder passes it to every bind call after updateAppList
     * sets it.
     */
    var _idBlog: String? = ""

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _blogNames = view.findViewById<TextView>(R.id._blogNames)
        var _blogImages = view.findViewById<ImageView>(R.id._blogImages)
        var _blogDates = view.findViewById<TextView>(R.id._blogDates)
        var _rvRelatedBlog = view.findViewById<RelativeLayout>(R.id._rvRelatedBlog)
        var _rvSecond = view.findViewById<RelativeLayout>(R.id._rvSecond)
        var progressdrawable: CircularProgressDrawable = getProgressDrawable(view.context)

        fun bind(blog: BlogListResponseModel?, context: Context,adapterClick: BlogClickInterface,_idBlog:String) {
            // The blog that is currently open is hidden from the related list
            if(_idBlog.equals(blog!!.id.toString())){
                _rvSecond.visibility =  View.GONE
            }
            else {
                // Visibility must be set back because holders are reused, and an earlier bind may
                // have left this row GONE.
                _rvSecond.visibility =  View.VISIBLE

                // Image-loading errors are swallowed; if loading fails or both image fields are
                // empty, the reused ImageView keeps whatever it last showed.
                try {
                    if (!blog.featured_image_src.isNullOrEmpty()) {
                        _blogImages.loadImage(
                            blog.featured_image_src.toString()
                        )
                    }

                    else {
                        // This is the fallback to the medium image, used only when
                        // featured_image_src is null or empty and medium is non-null and
                        // non-empty.
                        if (blog.blog_images != null && !blog.blog_images!!.medium.equals(
                                ""
                            ) && blog.blog_images!!.medium != null
                        ) {
                            _blogImages.loadImage(blog.blog_images!!.medium.toString())
                        }

                    }
                } catch (e: Exception) {

                }
                // The rendered title may hold HTML markup or entities, so it is turned into plain
                // text before display. It sits outside the try, so a null title throws.
                val title = Html.fromHtml(blog.title!!.rendered.toString(), Html.FROM_HTML_MODE_LEGACY).toString()
                _blogNames.text = title

                // A null date becomes an empty string. Any "T" between date and time becomes a
                // space before Helper.ChangeDateToString formats it.
                _blogDates.text = Helper.ChangeDateToString((blog.date ?: "").replace("T", " "))

                _rvRelatedBlog.setOnClickListener {
                    // The callback runs before navigation, tagged "blog" with the id and rendered
                    // title.
                    adapterClick.adapterClickBlog("blog",blog.id.toString(),blog.title!!.rendered.toString())

                    // The store's web view setting selects the custom web view details screen
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool != 1) {
                        try {
                            val intent = Intent(context, CustomerBlogDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("blogs", blog.link)
                            bundle.putString("type", "Blog")
                            bundle.putString("_blogId",  blog.id.toString())
                            bundle.putString("categoryId", blog.categories.toString())
                            bundle.putString("body", blog.content!!.rendered.toString())
                            bundle.putString("slug", blog.title!!.rendered.toString())
                            // When the stored "Image_src" preference is "1", the featured image
                            // URL is sent. Otherwise the large blog image is sent.
                            if (NewSharedPreference.getInstance().getString("Image_src").equals("1")) {

                                bundle.putString("image", blog.featured_image_src.toString())
                            } else {

                                bundle.putString("image", blog.blog_images!!.large.toString())

                            }
                            bundle.putString("date", blog.date)
                            // The bundle travels inside the intent under "extra" and is also
                            // passed as the start options.
                            intent.putExtra("extra", bundle)
                            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to
                            // start an activity.
                            intent.flags = FLAG_ACTIVITY_NEW_TASK
                            startActivity(context, intent, bundle)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else {
                        try {
                            val intent = Intent(context, CustomerCustomBlogDetailsActivity::class.java)
                            val bundle = Bundle()
                            // The custom details screen receives only the blog link.
                            bundle.putString("link", blog.link.toString())
                            intent.putExtra("extra", bundle)
                            intent.flags = FLAG_ACTIVITY_NEW_TASK
                            startActivity(context, Intent(intent), bundle)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
            }

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {

        // instantiates the holder
        val layoutView: View = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_customer_related_blog_list, parent, false)
        return AppListViewHolder(layoutView)
    }

    override fun getItemCount(): Int {
        return  listBlogs.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        // _idBlog is only ever assigned strings, so the !! holds.
        holder.bind(listBlogs[position], context,adapterClick,_idBlog!!)
    }

    // Appends newAppList to the list and stores the id of the blog to hide
    fun updateAppList(newAppList: List<BlogListResponseModel>,blogId:String) {
        // New entries are appended, so the list grows with each call and duplicates are kept.
        listBlogs.addAll(newAppList)
        _idBlog = blogId.toString()
    }

}
