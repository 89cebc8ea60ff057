/*
 * Section record with a type, title, category and section name, parsed into three optional lists:
 * Values, products and PagesData entries. Values borrows the blog list's Rendered and BlogImages,
 * so its title and content text sits under rendered, just as in BlogListResponseModel.
 */
package com.talmetor.app123486.Mvvm.model.response.DashboardResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.talmetor.app123486.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel.BlogImages
import com.talmetor.app123486.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel.Rendered
import com.talmetor.app123486.Mvvm.model.response.Pages.PagesData
import com.talmetor.app123486.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel

/** One section of the home: its posts (values), products or pages, by type. */
class DashboardResponseModel(
	@Expose
	@SerializedName("type")
	var type: String? = null,
	@Expose
	@SerializedName("title")
	var title: String? = null,
	@Expose
	@SerializedName("category")
	var category: String? = null,
	/** A product section's name for the product list: new_products, sale_products or featured_products. */
	@Expose
	@SerializedName("section")
	var section: String? = null,
	@Expose
	@SerializedName("values")
	var values: List<Values>? = null,
	@Expose
	@SerializedName("products")
	var products: List<ProductPaggingResonseModel>? = null,
	@Expose
	@SerializedName("pages")
	var pages: List<PagesData>? = null,
) {
	/**
	 * Unlike in BlogListResponseModel, id here is a String and categories arrive under
	 * blog_categories, so code moving between the two types must convert the id and read the other
	 * key.
	 */
	class Values(
		@Expose
		@SerializedName("id")
		var id: String? = null,
		@Expose
		@SerializedName("title")
		var title: Rendered? = null,
		@Expose
		@SerializedName("content")
		var content: Rendered? = null,
		@Expose
		@SerializedName("featured_image_src")
		var featured_image_src: String? = null,
		@Expose
		@SerializedName("blog_images")
		var blog_images: BlogImages? = null,
		@Expose
		@SerializedName("date")
		var date: String? = null,
		@Expose
		@SerializedName("link")
		var link: String? = null,
		@Expose
		@SerializedName("blog_categories")
		var blog_categories: List<Int>? = null,
	)
}
