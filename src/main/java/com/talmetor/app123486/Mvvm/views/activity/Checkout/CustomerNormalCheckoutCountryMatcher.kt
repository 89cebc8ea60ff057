/*
 * A predicate over country responses that excludes the entry matching a configured setting, for
 * use when filtering a country list.
 */
package com.talmetor.app123486.Mvvm.views.activity.Checkout

import com.talmetor.app123486.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.talmetor.app123486.Mvvm.model.response.SettingResponseModel.SettingResponse

// Keeps every country whose code differs from the setting's value.
internal class CustomerNormalCheckoutCountryMatcher(
    private val setting: SettingResponse
) : (CustomerCountryDataResponse) -> Boolean {
    override fun invoke(country: CustomerCountryDataResponse): Boolean {
        // The comparison is exact and case-sensitive, so "US" against "us" is kept. A null setting
        // value keeps every country, and a null code throws.
        return !country.code!!.equals(setting.value)
    }
}
