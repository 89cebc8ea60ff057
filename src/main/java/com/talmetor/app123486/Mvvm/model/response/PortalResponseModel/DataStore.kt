/*
 * Store record holding its Theme, a service_type and an app_name, each nullable and mapped by its
 * snake_case key.
 */
package com.talmetor.app123486.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DataStore(
	@Expose
	@SerializedName("theme")
	var theme: Theme? = null,
	@Expose
	@SerializedName("service_type")
	var service_type: String? = null,
	@Expose
	@SerializedName("app_name")
	var app_name: String? = null,
)
