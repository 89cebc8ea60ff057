/*
 * Request body with a shipping object, a free-shipping flag and line items; shipping and
 * line_items are raw Gson trees, written into the JSON exactly as built.
 */
package com.talmetor.app123486.Mvvm.model.request.ApplicableShippingMethodsRequest

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ShippingMethodsRequest(
	@Expose
	@SerializedName("shipping")
	var shipping: JsonObject? = null,
	@Expose
	@SerializedName("free_shipping")
	var free_shipping: Boolean? = null,
	@Expose
	@SerializedName("line_items")
	var line_items: JsonArray? = null,
)
