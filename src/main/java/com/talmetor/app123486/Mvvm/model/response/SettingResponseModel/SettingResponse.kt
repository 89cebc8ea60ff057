/*
 * One store setting; value stays Any since CartSettings reads it as text or as a list.
 */
package com.talmetor.app123486.Mvvm.model.response.SettingResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SettingResponse(
	@Expose
	@SerializedName("id")
	var id: String? = null,
	@Expose
	@SerializedName("value")
	var value: Any? = null,
)
