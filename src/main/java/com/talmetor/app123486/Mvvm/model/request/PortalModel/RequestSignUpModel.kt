/*
 * Sign-up body with name, email and password; unlike CustomerRegisterRequestModel, it sends one
 * name field rather than first and last.
 */
package com.talmetor.app123486.Mvvm.model.request.PortalModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestSignUpModel(
	@Expose
	@SerializedName("name")
	var name: String? = null,
	@Expose
	@SerializedName("email")
	var email: String? = null,
	@Expose
	@SerializedName("password")
	var password: String? = null,
)
