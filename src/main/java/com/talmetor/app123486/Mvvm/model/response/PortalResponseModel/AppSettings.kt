/*
 * Groups the settings blocks: post, product and general settings, the side menu, the bottom bar
 * items and chat. Any block missing from the JSON is null, so each needs a null check.
 */
package com.talmetor.app123486.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AppSettings(
	@Expose
	@SerializedName("post_settings")
	var post_settings: PostSettings? = null,
	@Expose
	@SerializedName("product_settings")
	var product_settings: ProductSettings? = null,
	@Expose
	@SerializedName("general_settings")
	var general_settings: GeneralSettings? = null,
	@Expose
	@SerializedName("menu")
	var menu: MenuSettings? = null,
	@Expose
	@SerializedName("bottom_menu")
	var bottom_menu: List<BottomMenuItem>? = null,
	@Expose
	@SerializedName("chat")
	var chat: ChatSettings? = null,
)
