package com.talmetor.app123486.Mvvm.model.request.PortalModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A Google sign-up: the account and the access token the portal's token exchange gave for it. */
class RequestPortalGoogleSignUpModel(
	@Expose
	@SerializedName("email")
	var email: String? = null,
	@Expose
	@SerializedName("name")
	var name: String? = null,
	@Expose
	@SerializedName("token")
	var token: String? = null,
)
