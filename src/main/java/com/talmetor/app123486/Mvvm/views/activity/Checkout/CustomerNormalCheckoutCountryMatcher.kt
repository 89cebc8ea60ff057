package com.talmetor.app123486.Mvvm.views.activity.Checkout

import com.talmetor.app123486.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.talmetor.app123486.Mvvm.model.response.SettingResponseModel.SettingResponse

// Keeps every country whose code differs from the setting's value.
internal class CustomerNormalCheckoutCountryMatcher(
    private val wcExceptIT: SettingResponse
) : (CustomerCountryDataResponse) -> Boolean {
    override fun invoke(s: CustomerCountryDataResponse): Boolean {
        // Throws if any country's code is null. The match with the setting's value is exact and
        // case-sensitive.
        return !s.code!!.equals(wcExceptIT.value)
    }
}
