/*
 * The store's theme as Gson reads it: base style, app settings and monetization, each left null
 * when the reply lacks that key.
 */
package com.talmetor.app123486.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Theme(
	@Expose
	@SerializedName("base_style")
	var base_style: BaseStyle? = null,
	@Expose
	@SerializedName("app_settings")
	var app_settings: AppSettings? = null,
	@Expose
	@SerializedName("app_monetization")
	var app_monetization: AppMonetization? = null,
)
