/*
 * Category tree two levels deep: a category with term_id, name and a list of Childrens.
 */
package com.talmetor.app123486.Mvvm.model.response.CustomerCategoryResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CustomerCategoryResponseModel(
	@Expose
	@SerializedName("term_id")
	var term_id: Int? = null,
	@Expose
	@SerializedName("name")
	var name: String? = null,
	@Expose
	@SerializedName("children")
	var children: List<Childrens>? = null,
) {
	/**
	 * Has no children field, so Gson ignores any deeper levels the JSON sends and keeps only
	 * term_id and name.
	 */
	class Childrens(
		@Expose
		@SerializedName("term_id")
		var term_id: Int? = null,
		@Expose
		@SerializedName("name")
		var name: String? = null,
	)
}
