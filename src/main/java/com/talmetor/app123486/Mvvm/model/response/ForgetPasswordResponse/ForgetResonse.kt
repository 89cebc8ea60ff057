package com.talmetor.app123486.Mvvm.model.response.ForgetPasswordResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The store's reply: status "success" or "error", and the message to show. */
class ForgetResonse(
	@Expose
	@SerializedName("status")
	var status: String? = null,
	@Expose
	@SerializedName("message")
	var message: String? = null,
)
