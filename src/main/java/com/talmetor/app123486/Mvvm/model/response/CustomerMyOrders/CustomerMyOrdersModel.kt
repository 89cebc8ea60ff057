/*
 * Order entry with id, status, creation date, total, payment method title, line items, and billing
 * and shipping blocks that reuse the profile's Shipping type.
 */
package com.talmetor.app123486.Mvvm.model.response.CustomerMyOrders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.talmetor.app123486.Mvvm.model.response.UserDetails.Shipping

/**
 * As a data class it compares by value; line_items compare element by element because LineItem is
 * a data class too.
 */
data class CustomerMyOrdersModel(
	@Expose
	@SerializedName("id")
	var id: Int? = null,
	@Expose
	@SerializedName("status")
	var status: String? = null,
	@Expose
	@SerializedName("date_created")
	var date_created: String? = null,
	@Expose
	@SerializedName("total")
	var total: String? = null,
	@Expose
	@SerializedName("payment_method_title")
	var payment_method_title: String? = null,
	@Expose
	@SerializedName("line_items")
	var line_items: List<LineItem>? = null,
	@Expose
	@SerializedName("billing")
	var billing: Shipping? = null,
	@Expose
	@SerializedName("shipping")
	var shipping: Shipping? = null,
) {
	/**
	 * Each line's total is a String, kept apart from the order's own total.
	 */
	data class LineItem(
		@Expose
		@SerializedName("name")
		var name: String? = null,
		@Expose
		@SerializedName("quantity")
		var quantity: Int? = null,
		@Expose
		@SerializedName("total")
		var total: String? = null,
	)
}
