/*
 * Product display settings: a view style, Int switches for badges, search, filters, discounts and
 * stock, and four color strings for the cart and discount badges. Every flag is an Int, including
 * those named _bool, so the JSON must send numbers for them; a JSON true or false makes Gson fail
 * to parse the whole reply.
 */
package com.talmetor.app123486.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The colour fields are plain strings with no format check here, so they must be valid color text
 * before any parsing into a color.
 */
class ProductSettings(
	@Expose
	@SerializedName("product_view_style")
	var product_view_style: String? = null,
	@Expose
	@SerializedName("enable_cart_badge")
	var enable_cart_badge: Int? = null,
	@Expose
	@SerializedName("enable_web_view_interface_bool")
	var enable_web_view_interface_bool: Int? = null,
	@Expose
	@SerializedName("show_product_filter_and_sorting_bool")
	var show_product_filter_and_sorting_bool: Int? = null,
	@Expose
	@SerializedName("show_discount_percentage_bool")
	var show_discount_percentage_bool: Int? = null,
	@Expose
	@SerializedName("enable_discount_badge")
	var enable_discount_badge: Int? = null,
	@Expose
	@SerializedName("show_product_search_bool")
	var show_product_search_bool: Int? = null,
	@Expose
	@SerializedName("show_out_of_stock_bool")
	var show_out_of_stock_bool: Int? = null,
	@Expose
	@SerializedName("cart_badge_counter_text_colour")
	var cart_badge_counter_text_colour: String? = null,
	@Expose
	@SerializedName("cart_badge_counter_bg_colour")
	var cart_badge_counter_bg_colour: String? = null,
	@Expose
	@SerializedName("discount_badge_text_colour")
	var discount_badge_text_colour: String? = null,
	@Expose
	@SerializedName("discount_badge_bg_colour")
	var discount_badge_bg_colour: String? = null,
)
