package com.talmetor.app123486.Mvvm.model.request.PortalModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** One page of the signed-in owner's apps; token is the portal session. */
class RequestAppListModel(
	@Expose
	@SerializedName("token")
	var token: String? = null,
	@Expose
	@SerializedName("page")
	var page: Int = 1,
	@Expose
	@SerializedName("per_page")
	var per_page: Int = 10,
)
