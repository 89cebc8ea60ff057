/*
 * Status-and-message reply, the same shape as PortalLogoutResponse; both fields stay null if
 * missing.
 */
package com.talmetor.app123486.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PortalForgetPasswordResponse(
	@Expose
	@SerializedName("status")
	var status: String? = null,
	@Expose
	@SerializedName("message")
	var message: String? = null,
)
