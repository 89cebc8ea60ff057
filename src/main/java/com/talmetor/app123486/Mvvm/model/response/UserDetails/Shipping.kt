/*
 * Holds a shipping address and contact details that Gson maps from the JSON keys named in each
 * @SerializedName.
 */
package com.talmetor.app123486.Mvvm.model.response.UserDetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is typed Any? and defaults to null, so a missing key stays null. A present value
 * arrives as whatever Gson parsed, such as a String or Double, so callers must check its type
 * before use.
 */
data class Shipping(
	@Expose
	@SerializedName("first_name")
	var first_name: Any? = null,
	@Expose
	@SerializedName("last_name")
	var last_name: Any? = null,
	@Expose
	@SerializedName("company")
	var company: Any? = null,
	@Expose
	@SerializedName("address_1")
	var address_1: Any? = null,
	@Expose
	@SerializedName("address_2")
	var address_2: Any? = null,
	@Expose
	@SerializedName("city")
	var city: Any? = null,
	@Expose
	@SerializedName("postcode")
	var postcode: Any? = null,
	@Expose
	@SerializedName("country")
	var country: Any? = null,
	@Expose
	@SerializedName("state")
	var state: Any? = null,
	@Expose
	@SerializedName("email")
	var email: Any? = null,
	@Expose
	@SerializedName("phone")
	var phone: Any? = null
)
