/*
 * Predicate that is true only when a customer country's code differs from the given code, compared
 * case-sensitively, so filtering with it drops matching countries.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import com.talmetor.app123486.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse

internal class CustomerCountryCodeFilter(private val code: String) :
    Function1<CustomerCountryDataResponse, Boolean> {

    override fun invoke(country: CustomerCountryDataResponse): Boolean =
        country.code.equals(code, ignoreCase = false).not()
}
