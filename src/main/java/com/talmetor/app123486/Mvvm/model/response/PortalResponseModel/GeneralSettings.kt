/*
 * Two switches held as Int, not Boolean; the JSON must carry numbers for them, since Gson won't
 * read true or false into an Int.
 */
package com.talmetor.app123486.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GeneralSettings(
	@Expose
	@SerializedName("disable_login_signup_module")
	var disable_login_signup_module: Int? = null,
	@Expose
	@SerializedName("guest_browsing_allowed_bool")
	var guest_browsing_allowed_bool: Int? = null,
)
