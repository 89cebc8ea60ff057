/*
 * Declares the Retrofit contract for the store's customer-side calls: products, blogs, categories,
 * account, cart, checkout, orders, reviews, coupons and rewards. Most methods take an @Url
 * argument, so the caller builds each address. An absolute address replaces the Retrofit base URL,
 * and a relative one is resolved against it. The only fixed paths are "default" and
 * "products/all-categories". Every call returns an RxJava Single that yields one decoded body or
 * an error. POST methods also take a Content-Type header from the caller, along with either a
 * typed model or a raw Gson JsonObject body.
 */
package com.talmetor.app123486.Mvvm.services

import com.talmetor.app123486.Mvvm.model.CustomerExtraData
import com.talmetor.app123486.Mvvm.model.CustomerProductRatingResponse
import com.talmetor.app123486.Mvvm.model.request.ApplicableShippingMethodsRequest.ShippingMethodsRequest
import com.talmetor.app123486.Mvvm.model.request.CustomerChangePasswordRequest.CustomerChangePasswordRequest
import com.talmetor.app123486.Mvvm.model.request.CustomerLoginSignupRequest.CustomerForgetPaaawordRequestModel
import com.talmetor.app123486.Mvvm.model.request.CustomerLoginSignupRequest.CustomerLoginRegisterRequestModel
import com.talmetor.app123486.Mvvm.model.request.CustomerLoginSignupRequest.CustomerRegisterRequestModel
import com.talmetor.app123486.Mvvm.model.request.CustomerLoginSignupRequest.CustomerUserVerifyRequest
import com.talmetor.app123486.Mvvm.model.request.EditProfile.CustomerEditProfileRequest
import com.talmetor.app123486.Mvvm.model.request.ReviewSubmit.ReviewSubmitModel
import com.talmetor.app123486.Mvvm.model.request.SideMenuMOdel.RequestSideMenuModel
import com.talmetor.app123486.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import com.talmetor.app123486.Mvvm.model.response.BottomSearchListData
import com.talmetor.app123486.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.talmetor.app123486.Mvvm.model.response.Coupon.CouponMessageResponseModel
import com.talmetor.app123486.Mvvm.model.response.Coupon.CouponResponseModel
import com.talmetor.app123486.Mvvm.model.response.CreateOrderResponse.CustomerCreateOrderResponse
import com.talmetor.app123486.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.talmetor.app123486.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.talmetor.app123486.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.talmetor.app123486.Mvvm.model.response.CustomerChangePasswordResponse.CustomerChangePasswordResponse
import com.talmetor.app123486.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerAuthCookiesResponse
import com.talmetor.app123486.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.talmetor.app123486.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
import com.talmetor.app123486.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerUserVerifyReponse
import com.talmetor.app123486.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.talmetor.app123486.Mvvm.model.response.CustomerVerifyCart.VerifyCartItem
import com.talmetor.app123486.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.talmetor.app123486.Mvvm.model.response.ForgetPasswordResponse.ForgetResonse
import com.talmetor.app123486.Mvvm.model.response.Pages.PagesData
import com.talmetor.app123486.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.DataStore
import com.talmetor.app123486.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.talmetor.app123486.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import com.talmetor.app123486.Mvvm.model.response.ReviewSubmit.SubmitReviewSubmitResponse
import com.talmetor.app123486.Mvvm.model.response.RewardRedeem.RewardRedeemResponseModel
import com.talmetor.app123486.Mvvm.model.response.Rewards.RewardRedeem
import com.talmetor.app123486.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.talmetor.app123486.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.talmetor.app123486.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.talmetor.app123486.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.talmetor.app123486.Mvvm.model.response.TaxonomyAndPostResponse.CategoriesTaxonomy
import com.talmetor.app123486.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main.ReviewModelClass
import com.google.gson.JsonObject

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Tag
import retrofit2.http.Url

/**
 * Retrofit generates the implementation. No request is sent until the returned Single is
 * subscribed, and each subscription sends it again.
 */
interface AmsApi {

    @GET
    fun getAuthCookies(@Url url: String): Single<CustomerAuthCookiesResponse>

    @POST
    fun requestLoginCustomer(
        @Header("Content-Type") contentType: String?,
        @Url url: String,
        @Body customerLoginRegisterRequestModel: CustomerLoginRegisterRequestModel,
    ): Single<CustomerLoginResponse>

    /**
     * Has the same signature and result type as getProductsList, so the two differ only in the url
     * each caller passes.
     */
    @GET
    fun getProductsListDemo(@Url url: String): Single<List<ProductResonseModel>>

    @POST
    fun requestForgetPassword(
        @Header("Content-Type") contentType: String?,
        @Url url: String, @Body requestForgetModel: CustomerForgetPaaawordRequestModel,
    ): Single<ForgetResonse>

    @GET
    fun getProductsList(@Url url: String): Single<List<ProductResonseModel>>

    /**
     * getPageData, getPageData_, getBlogList, getBlogData and getTaxonomyList all decode a list of
     * BlogListResponseModel. Only the url tells them apart.
     */
    @GET
    fun getPageData(@Url url: String): Single<List<BlogListResponseModel>>

    @GET
    fun getPageData_(@Url url: String): Single<List<BlogListResponseModel>>

    @GET
    fun getProductsDetails(@Url url: String): Single<ProductResonseModel>

    @GET
    fun getBlogList(@Url url: String): Single<List<BlogListResponseModel>>

    @GET
    fun getBlogData(@Url url: String): Single<List<BlogListResponseModel>>

    /**
     * The relative path "default" is resolved against the base URL, so this request depends on how
     * that Retrofit instance is configured.
     */
    @GET("default")
    fun getDefaultData(): Single<DataStore>

    /**
     * Blog categories, read by getCustomerBlogCategoryData, decode into the same
     * CustomerCategoryResponseModel list.
     */
    @GET
    fun getCustomerCategoryData(@Url url: String): Single<List<CustomerCategoryResponseModel>>

    @GET
    fun getCustomerBlogCategoryData(@Url url: String): Single<List<CustomerCategoryResponseModel>>

    @GET
    fun getCustomerDashboardData(@Url url: String): Single<List<DashboardResponseModel>>

    @GET
    fun getCustomerSettingData(@Url url: String): Single<List<SettingResponse>>


    /**
     * Although it is named as a getter, this is a POST that sends the verify request as the body.
     */
    @POST
    fun getCustomerUserVerify(
        @Header("Content-Type") contentType: String?,
        @Url url: String, @Body customerUserVerifyRequest: CustomerUserVerifyRequest,
    ): Single<CustomerUserVerifyReponse>


    @POST
    fun requestCustomerRegister(
        @Header("Content-Type") contentType: String?,
        @Url url: String, @Body customerRegisterRequestModel: CustomerRegisterRequestModel,
    ): Single<CustomerRegisterResponse>

    /**
     * Decodes CustomerSideMenuRespnse. getCustomerSideMenuData and getCustomerSideMenuPagesData
     * below decode different side-menu models.
     */
    @GET
    fun getCustomerSideData(@Url url: String): Single<List<CustomerSideMenuRespnse>>


    @GET
    fun getTaxonomyList(@Url url: String): Single<List<BlogListResponseModel>>


    @GET
    fun getUserDetails(@Url url: String): Single<CustomerUserDetailsModel>

    @GET
    fun getPaymentMethods(@Url url: String): Single<List<PaymentMethodsResponse>>

    @GET
    fun getCountryData(@Url url: String): Single<List<CustomerCountryDataResponse>>


    @GET
    fun getCheckoutFields(@Url url: String): Single<CustomerCheckoutFields>


    /**
     * A GET whose response is decoded with the same CustomerUserDetailsModel as getUserDetails.
     */
    @GET
    fun getUserLogout(@Url url: String): Single<CustomerUserDetailsModel>


    /**
     * The JsonObject is serialized exactly as the caller built it. Field names and nesting are set
     * by the caller and are not checked here.
     */
    @POST
    fun getCreateOrder(
        @Header("Content-Type") contentType: String?,
        @Url url: String, @Body createOrderRequest: JsonObject,
    ): Single<CustomerCreateOrderResponse>


    /**
     * Returns a single CustomerMyOrdersModel, while getMyOrders decodes a list of the same model.
     */
    @POST
    fun orderDetails(
        @Header("Content-Type") contentType: String?,
        @Url url: String, @Body orderDetails: JsonObject,
    ): Single<CustomerMyOrdersModel>


    @GET
    fun getMyOrders(@Url url: String): Single<List<CustomerMyOrdersModel>>

    /**
     * Has the same response type as getCreateOrder. The body is again a caller-built JsonObject.
     */
    @POST
    fun getCreateGuestOrder(
        @Header("Content-Type") contentType: String?,
        @Url url: String, @Body createOrderGuestRequest: JsonObject,
    ): Single<CustomerCreateOrderResponse>

    /**
     * Sends the cart as a raw JsonObject and decodes one VerifyCartItem result.
     */
    @POST
    fun verifyCartItem(
        @Header("Content-Type") contentType: String?,
        @Url url: String, @Body cart: JsonObject,
    ): Single<VerifyCartItem>


    /**
     * The response is decoded as a list, so a JSON array is expected, and an empty array gives an
     * empty list.
     */
    @POST
    fun reedeemReward(
        @Header("Content-Type") contentType: String?,
        @Url url: String, @Body redeemRequest: JsonObject,
    ): Single<List<RewardRedeemResponseModel>>


    @POST
    fun changePassword(
        @Header("Content-Type") contentType: String?,
        @Url url: String, @Body requestChngPass: CustomerChangePasswordRequest,
    ): Single<CustomerChangePasswordResponse>

    /**
     * A POST that returns a list. The ShippingMethodsRequest model goes in the body, not in the
     * query string.
     */
    @POST
    fun getApplicableShippingMethods(
        @Header("Content-Type") contentType: String?,
        @Url url: String, @Body shippingMethodRequest: ShippingMethodsRequest,
    ): Single<List<ShippingMethodsResponse>>

    @GET
    fun getPagesList(@Url url: String): Single<List<PagesData>>

    /**
     * getProductsReviewsDetailList and getProductsReviewsList decode review lists into two
     * different models, so the caller picks the model by the method it calls.
     */
    @GET
    fun getProductsReviewsDetailList(@Url url: String): Single<List<ReviewModelClass>>

    @GET
    fun getProductsReviewsList(@Url url: String): Single<List<ProductReviewsResponseModel>>

    @GET
    fun getRatingStars(@Url url: String): Single<CustomerProductRatingResponse>

    @POST
    fun submitReview(
        @Header("Content-Type") contentType: String?,
        @Url url: String, @Body review: ReviewSubmitModel,
    ): Single<SubmitReviewSubmitResponse>

    /**
     * getCustomerSubmitCouponData decodes a list of coupons, while getCustomerSubmitCouponMessage
     * decodes a single message object.
     */
    @GET
    fun getCustomerSubmitCouponData(@Url url: String): Single<List<CouponResponseModel>>


    @GET
    fun getCustomerSubmitCouponMessage(@Url url: String): Single<CouponMessageResponseModel>

    @GET
    fun getCustomerSideMenuData(@Url url: String): Single<List<CustomerSideMenuCategoryRespnse>>

    @GET
    fun getCustomerSideMenuPagesData(@Url url: String): Single<List<CustomerSideMenuIncludeRespnse>>


    /**
     * Decodes a single RewardRedeem object, unlike reedeemReward, which decodes a list of
     * RewardRedeemResponseModel.
     */
    @GET
    fun getRewardReedemData(@Url url: String): Single<RewardRedeem>


    @GET
    fun getAttributes(@Url url: String): Single<List<CustomerExtraData>>


    @GET("products/all-categories")
    fun getCustomerCategorySideData(
        @Tag requestSideMenuModel: RequestSideMenuModel,
    ): Single<List<CustomerSideMenuCategoryRespnse>>


    @GET
    fun getCustomPostData(@Url url: String): Single<BlogListResponseModel>


    /**
     * Has the same path, tag type and response type as getCustomerCategorySideData, so the two
     * build the same request.
     */
    @GET("products/all-categories")
    fun getProductList(
        @Tag requestSideMenuModel: RequestSideMenuModel,
    ): Single<List<CustomerSideMenuCategoryRespnse>>


    /**
     * Decodes a list of CategoriesTaxonomy, whereas getTaxonomyList decodes blog models.
     */
    @GET
    fun getTagsTaxonomyList(@Url url: String): Single<List<CategoriesTaxonomy>>

    @GET
    fun getSearchList(@Url url: String): Single<List<BottomSearchListData>>

    /**
     * Posts the edited profile and decodes the reply as CustomerUserDetailsModel, the same type
     * getUserDetails returns.
     */
    @POST
    fun sendProfileData(
        @Header("Content-Type") contentType: String?, @Url url: String, @Body
        profile: CustomerEditProfileRequest,
    ): Single<CustomerUserDetailsModel>
}
