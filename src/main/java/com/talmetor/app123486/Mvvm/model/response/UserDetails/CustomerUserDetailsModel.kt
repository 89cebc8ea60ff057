/*
 * The store's customer record. CustomerAccount.saveDetails keeps its id as text under CUSTOMER_ID
 * and the whole object as JSON under CUSTOMER_DETAILS.
 */
package com.talmetor.app123486.Mvvm.model.response.UserDetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerUserDetailsModel(
	@Expose
	@SerializedName("id")
	var id: Int? = null,
	@Expose
	@SerializedName("email")
	var email: String? = null,
	@Expose
	@SerializedName("first_name")
	var first_name: String? = null,
	@Expose
	@SerializedName("last_name")
	var last_name: String? = null,
	@Expose
	@SerializedName("shipping")
	var shipping: Shipping? = null,
)
