/*
 * Post display settings: a view style string and two flags held as Int, the second despite its
 * _bool suffix.
 */
package com.talmetor.app123486.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PostSettings(
	@Expose
	@SerializedName("posts_view_style")
	var posts_view_style: String? = null,
	@Expose
	@SerializedName("enable_post_search")
	var enable_post_search: Int? = null,
	@Expose
	@SerializedName("enable_web_view_interface_bool")
	var enable_web_view_interface_bool: Int? = null,
)
