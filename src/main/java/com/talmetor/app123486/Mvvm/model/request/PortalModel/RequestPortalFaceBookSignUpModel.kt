package com.talmetor.app123486.Mvvm.model.request.PortalModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A Facebook sign-up: the account and the Facebook login's access token. */
class RequestPortalFaceBookSignUpModel(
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
