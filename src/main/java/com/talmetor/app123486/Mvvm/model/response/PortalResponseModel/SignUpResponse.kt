package com.talmetor.app123486.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A portal sign-in or sign-up reply: status "success" with the session token and the owner's name, or "error" with the portal's message. */
class SignUpResponse(
	@Expose
	@SerializedName("status")
	var status: String? = null,
	@Expose
	@SerializedName("message")
	var message: String? = null,
	@Expose
	@SerializedName("token")
	var token: String? = null,
	@Expose
	@SerializedName("name")
	var name: String? = null,
)
