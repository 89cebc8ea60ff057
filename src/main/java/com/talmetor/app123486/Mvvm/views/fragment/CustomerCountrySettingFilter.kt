/*
 * Predicate that is true when a customer country's code differs from the setting response's value,
 * so filtering with it removes the country that the setting names.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import com.talmetor.app123486.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.talmetor.app123486.Mvvm.model.response.SettingResponseModel.SettingResponse

internal class CustomerCountrySettingFilter(private val response: SettingResponse) : Function1<CustomerCountryDataResponse, Boolean> {
    override fun invoke(country: CustomerCountryDataResponse): Boolean {
        // A country with a null code throws NullPointerException here instead of being kept or
        // dropped.
        return country.code!!.equals(response.value).not()
    }
}
