/*
 * Email-and-password body with the same two keys as CustomerLoginRegisterRequestModel, but a
 * separate type.
 */
package com.talmetor.app123486.Mvvm.model.request.PortalModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestSignInModel(
	@Expose
	@SerializedName("email")
	var email: String? = null,
	@Expose
	@SerializedName("password")
	var password: String? = null,
)
