package com.talmetor.app123486.Mvvm.model.response.Coupon

import com.google.gson.annotations.SerializedName

/** The store's answer when a coupon code can't be used. */
class CouponMessageResponseModel(
    @SerializedName("code") var code: String? = null,
    @SerializedName("message") var message: String? = null,
)
