package com.talmetor.app123486.Mvvm.model.response.Rewards

import com.google.gson.annotations.SerializedName

/** The store's reward settings: redeem_points points are worth redeem_value. */
class RewardRedeem(
    @SerializedName("enabled") var enabled: Int? = null,
    @SerializedName("redeem_points") var redeem_points: Int? = null,
    @SerializedName("redeem_value") var redeem_value: String? = null,
)
