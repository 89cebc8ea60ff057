package com.talmetor.app123486.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** One page of the signed-in owner's apps. */
class PortalAppListResponseModel(
	@Expose
	@SerializedName("status")
	var status: String? = null,
	@Expose
	@SerializedName("data")
	var data: List<Data>? = null,
) {
	/** An app: its credentials and its store link (website). */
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
		@Expose
		@SerializedName("website")
		var website: String = "",
	)
}
