package com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReviewModelClass(
	@Expose
	@SerializedName("id")
	var id: Int? = null,
	@Expose
	@SerializedName("product_id")
	var product_id: Int? = null,
	@Expose
	@SerializedName("reviewer")
	var reviewer: String? = null,
	@Expose
	@SerializedName("review")
	var review: String? = null,
	@Expose
	@SerializedName("rating")
	var rating: Int? = null,
	@Expose
	@SerializedName("date_created")
	var date_created: String? = null,
)
