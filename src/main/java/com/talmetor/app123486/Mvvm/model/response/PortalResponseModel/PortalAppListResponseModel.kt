package com.talmetor.app123486.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PortalAppListResponseModel {
	class Data(
		@Expose
		@SerializedName("image")
		var image: String? = null,
		@Expose
		@SerializedName("app_name")
		var app_name: String = "",
		@Expose
		@SerializedName("client_id")
		var client_id: String = "",
		@Expose
		@SerializedName("client_secret")
		var client_secret: String = "",
	)
}
