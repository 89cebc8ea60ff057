/*
 * Page entry with id, slug, link and date, with title and content wrapped in Rendered, the same
 * wrapper blog posts use. DashboardResponseModel holds lists of these under pages.
 */
package com.talmetor.app123486.Mvvm.model.response.Pages

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.talmetor.app123486.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel.Rendered

class PagesData(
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
	@SerializedName("link")
	var link: String? = null,
	@Expose
	@SerializedName("date")
	var date: String? = null,
)
