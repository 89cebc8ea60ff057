package com.talmetor.app123486.Mvvm.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A product's review summary: its average, its count and the count of each star value ("5" … "1"). */
class CustomerProductRatingResponse(
	@Expose
	@SerializedName("average_rating")
	var average_rating: String? = null,
	@Expose
	@SerializedName("rating_count")
	var rating_count: Int? = null,
	@Expose
	@SerializedName("star_counts")
	var star_counts: Map<String, Int>? = null,
)
