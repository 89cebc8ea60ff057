package com.talmetor.app123486.Mvvm.views.activity.Checkout

import com.talmetor.app123486.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse

// Keeps every country whose code differs from the given one.
internal class CustomerNormalCheckoutCountryFilter(
    private val countryCode: String
) : (CustomerCountryDataResponse) -> Boolean {
    override fun invoke(country: CustomerCountryDataResponse): Boolean {
        // The match is case-sensitive. A country whose code is null never equals countryCode, so
        // it is kept.
        return !country.code.equals(countryCode, false)
    }
}
