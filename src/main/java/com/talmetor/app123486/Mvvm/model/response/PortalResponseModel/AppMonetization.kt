/*
 * Wraps the Android ad settings under the key android; it is null when absent.
 */
package com.talmetor.app123486.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AppMonetization(
	@Expose
	@SerializedName("android")
	var android: AndroidAds? = null,
)
