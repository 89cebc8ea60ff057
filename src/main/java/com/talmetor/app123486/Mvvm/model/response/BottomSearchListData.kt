package com.talmetor.app123486.Mvvm.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A term found by a keyword on the custom post endpoint. */
class BottomSearchListData(
	@Expose
	@SerializedName("term_id")
	var term_id: Int? = null,
	@Expose
	@SerializedName("name")
	var name: String? = null,
)
