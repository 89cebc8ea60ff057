/*
 * One side-menu entry and its nested entries. The class is open and fully defaulted so Children
 * can extend it with no arguments and inherit every field, its own children list too. The JSON key
 * "object" fills the property objects.
 */
package com.talmetor.app123486.Mvvm.model.response.SideMenuResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class CustomerSideMenuRespnse(
	@Expose
	@SerializedName("object")
	var objects: String = "",
	@Expose
	@SerializedName("type")
	var type: String = "",
	@Expose
	@SerializedName("url")
	var url: String = "",
	@Expose
	@SerializedName("object_id")
	var object_id: String = "",
	@Expose
	@SerializedName("post_content")
	var post_content: String = "",
	@Expose
	@SerializedName("title")
	var title: String = "",
	@Expose
	@SerializedName("post_date")
	var post_date: String = "",
	@Expose
	@SerializedName("children")
	var children: List<Children> = listOf(),
) {
	/** A sub-item: the same fields as its parent, its own sub-items among them. */
	class Children : CustomerSideMenuRespnse()
}
