package com.talmetor.app123486.Mvvm.model.request.CustomerLoginSignupRequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The token exchange of a Google sign-in: the server auth code for an access token. */
class CustomerGoogleLogInRequest(
	@Expose
	@SerializedName("grant_type")
	var grant_type: String? = null,
	@Expose
	@SerializedName("code")
	var code: String? = null,
)
