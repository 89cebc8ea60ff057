/*
 * The store's answer to a posted review: the new review's id and the reviewer.
 */
package com.talmetor.app123486.Mvvm.model.response.ReviewSubmit

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SubmitReviewSubmitResponse(
	@Expose
	@SerializedName("id")
	var id: Int? = null,
	@Expose
	@SerializedName("reviewer")
	var reviewer: String? = null,
)
