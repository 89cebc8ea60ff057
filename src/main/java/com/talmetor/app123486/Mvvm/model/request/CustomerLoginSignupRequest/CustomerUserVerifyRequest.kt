package com.talmetor.app123486.Mvvm.model.request.CustomerLoginSignupRequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A Google account to sign in with: its e-mail and the access token the token exchange gave. */
class CustomerUserVerifyRequest(
	@Expose
	@SerializedName("email")
	var email: String? = null,
	@Expose
	@SerializedName("token")
	var token: String? = null,
)
