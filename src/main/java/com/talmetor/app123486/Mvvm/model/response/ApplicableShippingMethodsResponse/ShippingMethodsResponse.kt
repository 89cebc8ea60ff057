/*
 * Shipping method entry with id, method_id, title and cost, all Strings, so cost needs parsing
 * before any arithmetic.
 */
package com.talmetor.app123486.Mvvm.model.response.ApplicableShippingMethodsResponse

import com.google.gson.annotations.SerializedName

class ShippingMethodsResponse(
    @SerializedName("id") var id: String? = null,
    @SerializedName("method_id") var method_id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("cost") var cost: String? = null,
)
