/*
 * Payment method entry: id, title and description, with id kept as a String rather than a number.
 */
package com.talmetor.app123486.Mvvm.model.response.PaymentMethodsResponse

import com.google.gson.annotations.SerializedName

class PaymentMethodsResponse(
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("description") var description: String? = null,
)
