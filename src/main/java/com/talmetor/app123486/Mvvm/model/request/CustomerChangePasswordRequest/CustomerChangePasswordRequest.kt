/*
 * Request body with three password strings, sent under the keys old_pass, new_pass and cnfrm_pass
 * exactly as spelled.
 */
package com.talmetor.app123486.Mvvm.model.request.CustomerChangePasswordRequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CustomerChangePasswordRequest(
	@Expose
	@SerializedName("old_pass")
	var old_pass: String? = null,
	@Expose
	@SerializedName("new_pass")
	var new_pass: String? = null,
	@Expose
	@SerializedName("cnfrm_pass")
	var cnfrm_pass: String? = null,
)
