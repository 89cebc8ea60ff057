/*
 * Binds paged blog posts into RecyclerView rows. The Paging library supplies BlogListResponseModel
 * items, and Diff decides which of them count as the same post. PostViewHolder fills a list layout
 * and a grid layout from one post, and it chooses the image source from the "Image_src" value in
 * NewSharedPreference. Taps on the row or on its image go to static methods on
 * CustomerPostTypeFregment. The web-view setting is read from the selected store when the tap
 * happens, not when the row is bound.
 */
package com.talmetor.app123486.Mvvm.adapter.PostAdapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.talmetor.app123486.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.utils.loadImage
import com.talmetor.app123486.Mvvm.views.fragment.CustomerPostTypeFregment
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

import javax.inject.Inject

class PagginPostAdapter @Inject constructor() : PagingDataAdapter<BlogListResponseModel, PagginPostAdapter.PostViewHolder>(Diff()) {

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        // getItem can return null for a placeholder position. In that case the let skips binding,
        // and the holder keeps whatever it showed before.
        getItem(position)?.let { holder.binds(it) }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_customer_blog_list,parent,false)
        return PostViewHolder(view)
    }
    class Diff : DiffUtil.ItemCallback<BlogListResponseModel>() {

        /**
         * Two posts with the same rendered title count as one item, even if their ids differ. A
         * null title on either post throws here.
         */
        override fun areItemsTheSame(oldItem: BlogListResponseModel, newItem: BlogListResponseModel) = oldItem.title!!.rendered == newItem.title!!.rendered

        /**
         * Compares whole items with the model's equals, so DiffUtil rebinds only rows whose data
         * changed.
         */
        override fun areContentsTheSame(oldItem: BlogListResponseModel, newItem: BlogListResponseModel) = oldItem == newItem
    }
    class PostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cBlogName = view.findViewById<TextView>(R.id.cBlogName)

        var _linearlist1 = view.findViewById<LinearLayout>(R.id._linearlist1);
        var _linearGrid = view.findViewById<LinearLayout>(R.id._linearGrid);

        var cBlogDate = view.findViewById<TextView>(R.id.cBlogDate)
        var cBlogImage1 = view.findViewById<ImageView>(R.id.cBlogImage1)
        var cBlogImage = view.findViewById<ImageView>(R.id.cBlogImage)
        var cBlogName1 = view.findViewById<TextView>(R.id.cBlogName1)
        var cBlogDate1 = view.findViewById<TextView>(R.id.cBlogDate1)
        var ll_mainlayout = view.findViewById<LinearLayout>(R.id.ll_mainlayout)

        fun binds(
            post: BlogListResponseModel
        ) {
            // Each comparison is between two fixed strings, so the second branch always runs: the
            // grid container is shown and the list container is hidden.
            if ("grid".equals("list")) {
                _linearlist1.visibility = View.VISIBLE
                _linearGrid.visibility = View.GONE
            } else if ("grid".equals("grid")) {
                _linearlist1.visibility = View.GONE
                _linearGrid.visibility = View.VISIBLE
            } else {
                _linearlist1.visibility = View.GONE
                _linearGrid.visibility = View.VISIBLE
            }
            // An "Image_src" of "1" loads featured_image_src. Any other value tries
            // blog_images.large first. If that throws, for example because blog_images is null, it
            // falls back to featured_image_src. A second failure is ignored, and the images stay
            // as they were.
            if (NewSharedPreference.getInstance().getString("Image_src") == "1") {
                cBlogImage.loadImage(post.featured_image_src)
                cBlogImage1.loadImage(post.featured_image_src)
            } else {
                try {
                    cBlogImage.loadImage(post.blog_images!!.large)
                    cBlogImage1.loadImage(post.blog_images!!.large)
                } catch (e: Exception)
                {
                    try {
                        cBlogImage.loadImage(post.featured_image_src)
                        cBlogImage1.loadImage(post.featured_image_src)
                    } catch (e:Exception){

                    }
                }
            }

            // Flag 0 parses the title as legacy-mode HTML and keeps only its text, so entities and
            // tags disappear. A null title or a parse error gives an empty title.
            val blogTitle = try {
                Html.fromHtml(post.title!!.rendered, 0).toString()
            } catch (e: Exception)
            {""}
            cBlogName.text = blogTitle
            cBlogName1.text = blogTitle
            // Turns an ISO-style "yyyy-MM-ddTHH:mm:ss" value into "yyyy-MM-dd HH:mm:ss" before
            // Helper formats it. A null date throws during binding.
            cBlogDate.text = Helper.ChangeDateToString(post.date!!.replace("T", " "))
            cBlogDate1.text = Helper.ChangeDateToString(post.date!!.replace("T", " "))

            ll_mainlayout.setOnClickListener {
                // If the setting equals 1, only the post link is passed to the web-view handler.
                // The settings chain is read outside any try block, so a null store, theme or
                // setting throws at tap time.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 1) {
                    CustomerPostTypeFregment._clickPostWebViews(post.link.toString())
                }  else {
                    try {
                        // Passes, in order: the link, the fixed label "Blog", the id, the content,
                        // the categories, the title, an image URL and the date. The image URL
                        // follows the same "Image_src" rule as binding, except that a failure
                        // yields "" instead of falling back. Any other exception is printed, and
                        // the tap does nothing.
                        CustomerPostTypeFregment._clickNormalPost(post.link.toString(),"Blog",post.id.toString(),post.content!!.rendered.toString(),post.categories.toString(),post.title!!.rendered.toString(),
                            try
                            {
                                if(NewSharedPreference.getInstance().getString("Image_src")=="1"){
                                    post.featured_image_src.toString()
                                } else{
                                    post.blog_images!!.large.toString()
                                }
                            } catch (e:Exception){
                                ""    }
                            , post.date.toString()
                        )
                    } catch (e:Exception){
                        e.printStackTrace()}
                }
            }
            // Behaves like the row tap, except that here the web-view call is also wrapped so its
            // exceptions are only printed.
            cBlogImage.setOnClickListener {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 1) {
                    try {
                        CustomerPostTypeFregment._clickPostWebViews(post.link.toString())
                    } catch (e:Exception){
                        e.printStackTrace()}
                }  else {
                    try {
                        CustomerPostTypeFregment._clickNormalPost(post.link.toString(),"Blog",post.id.toString(),post.content!!.rendered.toString(),post.categories.toString(),post.title!!.rendered.toString(),
                            try
                            {
                                if(NewSharedPreference.getInstance().getString("Image_src")=="1"){
                                    post.featured_image_src.toString()
                                } else{
                                    post.blog_images!!.large.toString()
                                }
                            } catch (e:Exception){
                                ""    },post.date.toString()
                        )
                    } catch (e:Exception){
                        e.printStackTrace()}
                }
            }
        }
    }
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
