/*
 * One ad slot: a position name and an ad unit id, listed by AndroidAds.
 */
package com.talmetor.app123486.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AdPlacement(
	@Expose
	@SerializedName("ad_position")
	var ad_position: String? = null,
	@Expose
	@SerializedName("ad_unit_id")
	var ad_unit_id: String? = null,
)
