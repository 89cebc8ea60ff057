/*
 * Android ad settings for the product categories page: an Int toggle and the list of AdPlacement
 * slots.
 */
package com.talmetor.app123486.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AndroidAds(
	@Expose
	@SerializedName("product_categories_page_toggle")
	var product_categories_page_toggle: Int? = null,
	@Expose
	@SerializedName("product_categories_page_ads")
	var product_categories_page_ads: List<AdPlacement>? = null,
)
