package com.talmetor.app123486.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * menu_type picks what the side menu lists: "categories" (the product categories), "pages" (the
 * store's pages) or else the name of one of the store's menus. Empty: no side menu.
 */
class MenuSettings(
	@Expose
	@SerializedName("menu_type")
	var menu_type: String? = null,
)
