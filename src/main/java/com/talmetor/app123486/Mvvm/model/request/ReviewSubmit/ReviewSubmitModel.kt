/*
 * Review body in which every field, product_id and rating included, is a String, so numbers must
 * be turned into text before they are set and are sent quoted.
 */
package com.talmetor.app123486.Mvvm.model.request.ReviewSubmit

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReviewSubmitModel(
	@Expose
	@SerializedName("product_id")
	var product_id: String? = null,
	@Expose
	@SerializedName("rating")
	var rating: String? = null,
	@Expose
	@SerializedName("reviewer")
	var reviewer: String? = null,
	@Expose
	@SerializedName("reviewer_email")
	var reviewer_email: String? = null,
	@Expose
	@SerializedName("review")
	var review: String? = null,
)
