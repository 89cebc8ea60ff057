/*
 * Request body for a new account: first and last name, email and password, each mapped to its
 * snake_case key and null until set.
 */
package com.talmetor.app123486.Mvvm.model.request.CustomerLoginSignupRequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CustomerRegisterRequestModel(
	@Expose
	@SerializedName("first_name")
	var first_name: String? = null,
	@Expose
	@SerializedName("last_name")
	var last_name: String? = null,
	@Expose
	@SerializedName("email")
	var email: String? = null,
	@Expose
	@SerializedName("password")
	var password: String? = null,
)
