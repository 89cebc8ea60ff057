package com.talmetor.app123486.Mvvm.model.response.ProductResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProductResonseModel(
	@Expose
	@SerializedName("id")
	var id: Int? = null,
	@Expose
	@SerializedName("name")
	var name: String? = null,
	@Expose
	@SerializedName("images")
	var images: List<Image>? = null,
	@Expose
	@SerializedName("permalink")
	var permalink: String? = null,
	@Expose
	@SerializedName("price")
	var price: String? = null,
	@Expose
	@SerializedName("regular_price")
	var regular_price: String? = null,
	@Expose
	@SerializedName("sale_price")
	var sale_price: String? = null,
	@Expose
	@SerializedName("ams_price_to_display")
	var ams_price_to_display: String? = null,
	@Expose
	@SerializedName("on_sale")
	var on_sale: Boolean? = null,
	@Expose
	@SerializedName("stock_status")
	var stock_status: String? = null,
	@Expose
	@SerializedName("average_rating")
	var average_rating: String? = null,
	@Expose
	@SerializedName("type")
	var type: String? = null,
	@Expose
	@SerializedName("ams_product_discount_percentage")
	var ams_product_discount_percentage: String? = null,
	@Expose
	@SerializedName("tax_status")
	var tax_status: String? = null,
	@Expose
	@SerializedName("manage_stock")
	var manage_stock: String? = null,
	@Expose
	@SerializedName("short_description")
	var short_description: String? = null,
	@Expose
	@SerializedName("related_ids")
	var related_ids: List<Int>? = null,
	@Expose
	@SerializedName("sku")
	var sku: String? = null,
	@Expose
	@SerializedName("description")
	var description: String? = null,
) {
	class Image(
		@Expose
		@SerializedName("src")
		var src: String? = null,
	)
}
