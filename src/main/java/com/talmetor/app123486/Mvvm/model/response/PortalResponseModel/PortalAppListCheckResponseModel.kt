package com.talmetor.app123486.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The status of an app-list reply alone: "success" while the session it was sent with is live. */
class PortalAppListCheckResponseModel(
	@Expose
	@SerializedName("status")
	var status: String? = null,
	@Expose
	@SerializedName("message")
	var message: String? = null,
)
