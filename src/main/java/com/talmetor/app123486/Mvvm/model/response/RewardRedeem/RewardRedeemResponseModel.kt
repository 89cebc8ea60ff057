package com.talmetor.app123486.Mvvm.model.response.RewardRedeem

import com.google.gson.annotations.SerializedName

/** The points the customer can redeem on the cart and the discount they give. */
class RewardRedeemResponseModel(
    @SerializedName("points") var points: Int? = null,
    @SerializedName("discount") var discount: String? = null,
    @SerializedName("balance") var balance: Int? = null,
    @SerializedName("message") var message: String? = null,
)
