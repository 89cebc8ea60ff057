/*
 * Order reply with id, status and total; total is a String, while id is a nullable Int.
 */
package com.talmetor.app123486.Mvvm.model.response.CreateOrderResponse

import com.google.gson.annotations.SerializedName

class CustomerCreateOrderResponse(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("total") var total: String? = null,
)
