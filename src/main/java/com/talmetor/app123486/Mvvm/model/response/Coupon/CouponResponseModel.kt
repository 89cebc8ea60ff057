/*
 * Coupon details. amount and minimum_amount come as Strings and must be parsed before any numeric
 * use, while free_shipping is null, not false, when absent.
 */
package com.talmetor.app123486.Mvvm.model.response.Coupon

import com.google.gson.annotations.SerializedName

class CouponResponseModel(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("code") var code: String? = null,
    @SerializedName("discount_type") var discount_type: String? = null,
    @SerializedName("amount") var amount: String? = null,
    @SerializedName("minimum_amount") var minimum_amount: String? = null,
    @SerializedName("free_shipping") var free_shipping: Boolean? = null,
)
