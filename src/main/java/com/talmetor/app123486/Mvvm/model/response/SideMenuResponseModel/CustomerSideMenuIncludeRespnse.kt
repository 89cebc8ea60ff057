/*
 * A page the side menu opens, by id, link, title, body and date. Only title can be null; the
 * others default to "" and content to an empty Content.
 */
package com.talmetor.app123486.Mvvm.model.response.SideMenuResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CustomerSideMenuIncludeRespnse(
	@Expose
	@SerializedName("id")
	var id: String = "",
	@Expose
	@SerializedName("link")
	var link: String = "",
	@Expose
	@SerializedName("title")
	var title: Title? = null,
	@Expose
	@SerializedName("content")
	var content: Content = Content(),
	@Expose
	@SerializedName("date")
	var date: String = "",
) {
	class Title(
		@Expose
		@SerializedName("rendered")
		var rendered: String? = null,
	)

	class Content(
		@Expose
		@SerializedName("rendered")
		var rendered: String = "",
	)
}
