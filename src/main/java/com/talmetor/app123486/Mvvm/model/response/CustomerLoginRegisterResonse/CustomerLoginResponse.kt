package com.talmetor.app123486.Mvvm.model.response.CustomerLoginRegisterResonse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.talmetor.app123486.Mvvm.model.response.UserDetails.CustomerUserDetailsModel

/**
 * A sign-in reply: status "success" with the session token and the customer, or "error" with the
 * store's message. Registering and the Google sign-in's verify reply the same way.
 */
open class CustomerLoginResponse(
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
	@SerializedName("user")
	var user: CustomerUserDetailsModel? = null,
)
