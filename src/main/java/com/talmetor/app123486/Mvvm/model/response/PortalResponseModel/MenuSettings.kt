package com.talmetor.app123486.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MenuSettings(
	@Expose
	@SerializedName("menu_type")
	var menu_type: String? = null,
)
