/*
 * Theme colors held as strings. The side-menu adapter reads header_secondary_color through a
 * theme's base_style and tints its text, arrow and side line with it.
 */
package com.talmetor.app123486.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BaseStyle(
	@Expose
	@SerializedName("header_primary_color")
	var header_primary_color: String? = null,
	@Expose
	@SerializedName("header_secondary_color")
	var header_secondary_color: String? = null,
	@Expose
	@SerializedName("button_color")
	var button_color: String? = null,
	@Expose
	@SerializedName("button_text_color")
	var button_text_color: String? = null,
)
