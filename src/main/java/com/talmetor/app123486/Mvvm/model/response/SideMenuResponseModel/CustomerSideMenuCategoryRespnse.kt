/*
 * Gson builds this three-level tree from the reply. Every constructor parameter has a default, so
 * the class gets a no-argument constructor and keys absent from the reply keep "" or an empty
 * list.
 */
package com.talmetor.app123486.Mvvm.model.response.SideMenuResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A top-level product category of the menu, with two levels of sub-categories. */
class CustomerSideMenuCategoryRespnse(
	@Expose
	@SerializedName("term_id")
	var term_id: String = "",
	@Expose
	@SerializedName("name")
	var name: String = "",
	@Expose
	@SerializedName("children")
	var children: List<Children> = listOf(),
) {
	class Children(
		@Expose
		@SerializedName("term_id")
		var term_id: String = "",
		@Expose
		@SerializedName("name")
		var name: String = "",
		@Expose
		@SerializedName("children")
		var children: List<Childrenss> = listOf(),
	) {
		/**
		 * The third level has no children field, so Gson drops any deeper categories in the reply.
		 */
		class Childrenss(
			@Expose
			@SerializedName("term_id")
			var term_id: String = "",
			@Expose
			@SerializedName("name")
			var name: String = "",
		)
	}
}
