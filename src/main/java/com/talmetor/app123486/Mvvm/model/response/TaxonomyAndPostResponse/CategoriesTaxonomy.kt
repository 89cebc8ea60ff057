package com.talmetor.app123486.Mvvm.model.response.TaxonomyAndPostResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A term of a taxonomy as the custom post endpoint lists it, with its child terms. */
class CategoriesTaxonomy(
	@Expose
	@SerializedName("term_id")
	var term_id: Int? = null,
	@Expose
	@SerializedName("name")
	var name: String? = null,
	@Expose
	@SerializedName("children")
	var children: List<CategoriesTaxonomy>? = null,
)
