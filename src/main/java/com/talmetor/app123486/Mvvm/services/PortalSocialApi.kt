/*
 * Declares one Retrofit call: googleLogin POSTs a CustomerGoogleLogInRequest to the relative path
 * "token" and returns a Single with the decoded CustomerGoogleLoginResponse.
 */
package com.talmetor.app123486.Mvvm.services

import com.talmetor.app123486.Mvvm.model.request.CustomerLoginSignupRequest.CustomerGoogleLogInRequest
import com.talmetor.app123486.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerGoogleLoginResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface PortalSocialApi {
    @POST("token")
    fun googleLogin(
        @Body googleLogInRequest: CustomerGoogleLogInRequest,
    ): Single<CustomerGoogleLoginResponse>
}
