package com.talmetor.app123486.Mvvm.model.response.CustomCheckout

import com.google.gson.annotations.SerializedName

/** The checkout form as the store defines it, section by section. */
class CustomerCheckoutFields(
    @SerializedName("billing") var billing: List<Field>? = null,
    @SerializedName("shipping") var shipping: List<Field>? = null,
    @SerializedName("additional") var additional: List<Field>? = null,
) {
    /** type: text, email, tel, textarea, country or checkbox. */
    class Field(
        @SerializedName("name") var name: String? = null,
        @SerializedName("label") var label: String? = null,
        @SerializedName("type") var type: String? = null,
        @SerializedName("required") var required: Boolean? = null,
    )
}
