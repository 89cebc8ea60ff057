package com.talmetor.app123486.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** One item of the bottom bar: item_type is home, cart, account, menu, post_type, taxonomy or search. */
class BottomMenuItem(
	@Expose
	@SerializedName("item_name")
	var item_name: String? = null,
	@Expose
	@SerializedName("item_type")
	var item_type: String? = null,
	@Expose
	@SerializedName("post_type")
	var post_type: String? = null,
	@Expose
	@SerializedName("slug")
	var slug: String? = null,
	@Expose
	@SerializedName("rest_base")
	var rest_base: String? = null,
)
