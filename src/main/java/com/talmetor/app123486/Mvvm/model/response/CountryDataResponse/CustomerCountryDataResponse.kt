/*
 * Country entry pairing a code with a display name; both are null if the JSON omits them.
 */
package com.talmetor.app123486.Mvvm.model.response.CountryDataResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CustomerCountryDataResponse(
	@Expose
	@SerializedName("code")
	var code: String? = null,
	@Expose
	@SerializedName("name")
	var name: String? = null,
)
