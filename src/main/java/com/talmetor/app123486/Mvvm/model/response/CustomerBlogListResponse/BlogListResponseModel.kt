/*
 * Blog post entry whose title, content and description arrive as nested objects with the text
 * under rendered, plus image links and category ids. As data classes, the post and its nested
 * Rendered and BlogImages compare and hash by value, so two parsed copies of the same post are
 * equal.
 */
package com.talmetor.app123486.Mvvm.model.response.CustomerBlogListResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BlogListResponseModel(
	@Expose
	@SerializedName("id")
	var id: Int? = null,
	@Expose
	@SerializedName("slug")
	var slug: String? = null,
	@Expose
	@SerializedName("title")
	var title: Rendered? = null,
	@Expose
	@SerializedName("content")
	var content: Rendered? = null,
	@Expose
	@SerializedName("description")
	var description: Rendered? = null,
	@Expose
	@SerializedName("featured_image_src")
	var featured_image_src: String? = null,
	@Expose
	@SerializedName("blog_images")
	var blog_images: BlogImages? = null,
	@Expose
	@SerializedName("mime_type")
	var mime_type: String? = null,
	@Expose
	@SerializedName("source_url")
	var source_url: String? = null,
	@Expose
	@SerializedName("date")
	var date: String? = null,
	@Expose
	@SerializedName("link")
	var link: String? = null,
	@Expose
	@SerializedName("categories")
	var categories: List<Int>? = null,
	@Expose
	@SerializedName("message")
	var message: String? = null,
) {
	/**
	 * Wrapper for the text under the rendered key, reused by DashboardResponseModel and PagesData.
	 */
	data class Rendered(
		@Expose
		@SerializedName("rendered")
		var rendered: String? = null,
	)

	/**
	 * Two image links, medium and large; either is null when the JSON lacks it.
	 */
	data class BlogImages(
		@Expose
		@SerializedName("medium")
		var medium: String? = null,
		@Expose
		@SerializedName("large")
		var large: String? = null,
	)
}
