/*
 * Request body with first and last name plus a Shipping object, the same type
 * CustomerMyOrdersModel uses for its billing and shipping blocks.
 */
package com.talmetor.app123486.Mvvm.model.request.EditProfile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.talmetor.app123486.Mvvm.model.response.UserDetails.Shipping

class CustomerEditProfileRequest(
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
