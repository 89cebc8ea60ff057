package com.talmetor.app123486.Mvvm.Data.Network

import com.talmetor.app123486.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.talmetor.app123486.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import retrofit2.http.GET
import retrofit2.http.Url

/** Paged lists; each url is a whole request, page parameters included. */
interface ApiServiceForPagging {
    @GET
    suspend fun getProducts(@Url url: String): List<ProductPaggingResonseModel>

    @GET
    suspend fun getPosts(@Url url: String): List<BlogListResponseModel>
}
