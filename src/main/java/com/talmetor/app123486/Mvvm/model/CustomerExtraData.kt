package com.talmetor.app123486.Mvvm.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** One attribute of a product (Size, Color …) and the options it offers. */
class CustomerExtraData(
	@Expose
	@SerializedName("name")
	var name: String? = null,
	@Expose
	@SerializedName("options")
	var options: List<String>? = null,
)
