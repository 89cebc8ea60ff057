/*
 * Validity verdict with a message; valid stays null, not false, when the key is missing.
 */
package com.talmetor.app123486.Mvvm.model.response.CustomerVerifyCart

import com.google.gson.annotations.SerializedName

class VerifyCartItem(
    @SerializedName("valid") var valid: Boolean? = null,
    @SerializedName("message") var message: String? = null,
)
