/*
 * Declares two suspend Retrofit GETs, each taking a full URL plus seven request headers. They
 * return the raw Response, so a non-2xx status does not throw and callers must check the status or
 * body themselves. Network failures still throw from the suspend call.
 */
package com.talmetor.app123486.Mvvm.services

import com.talmetor.app123486.Mvvm.model.response.ProductResponse.ProductResonseModel

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface ProductListService {

    /**
     * Retrofit omits any header whose value is null. codeVersion is non-null in Kotlin, so
     * X-App-Code-Ver is always sent, even when the value is empty.
     */
    @GET
    suspend fun getProduct(
        @Url url: String,
        @Header("Content-Type") contentType: String?,
        @Header("AmsClientID") amsClientID: String?,
        @Header("AmsClientSecret") amsClientSecret: String?,
        @Header("Accept") accept: String?,
        @Header("X-App-Device-Type") deviceType: String?,
        @Header("X-App-Ver") appVersion: String?,
        @Header("X-App-Code-Ver") codeVersion: String,
    ): Response<List<ProductResonseModel>>

    /**
     * Takes the same parameters and returns the same result as getProduct, so only the caller's
     * url distinguishes a search.
     */
    @GET
    suspend fun getProductSearch(
        @Url url: String,
        @Header("Content-Type") contentType: String?,
        @Header("AmsClientID") amsClientID: String?,
        @Header("AmsClientSecret") amsClientSecret: String?,
        @Header("Accept") accept: String?,
        @Header("X-App-Device-Type") deviceType: String?,
        @Header("X-App-Ver") appVersion: String?,
        @Header("X-App-Code-Ver") codeVersion: String,
    ): Response<List<ProductResonseModel>>
}
