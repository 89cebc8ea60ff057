/*
 * Reply holding only access_token; Gson ignores any other keys in the JSON.
 */
package com.talmetor.app123486.Mvvm.model.response.CustomerLoginRegisterResonse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CustomerGoogleLoginResponse(
	@Expose
	@SerializedName("access_token")
	var access_token: String? = null,
)
