/*
 * Wraps the app's Retrofit-style API interfaces in one facade that view models call to get RxJava
 * Single results for store, blog, account, checkout and portal requests. Calls fall into three
 * shapes: ones that read a base path from NewSharedPreference and append query or path text, ones
 * that pass a caller-built URL straight through, and ones that send a request model to the portal
 * or social API with no URL at all. Nothing here subscribes or picks a scheduler, so the caller
 * controls threading and when each request runs. The constructor injects all three API fields, so
 * no ordering is needed between method calls.
 */
package com.talmetor.app123486.Mvvm.services

import android.util.Log

import com.talmetor.app123486.Mvvm.model.CustomerExtraData
import com.talmetor.app123486.Mvvm.model.CustomerProductRatingResponse
import com.talmetor.app123486.Mvvm.model.request.ApplicableShippingMethodsRequest.ShippingMethodsRequest
import com.talmetor.app123486.Mvvm.model.request.CustomerChangePasswordRequest.CustomerChangePasswordRequest
import com.talmetor.app123486.Mvvm.model.request.CustomerLoginSignupRequest.CustomerForgetPaaawordRequestModel
import com.talmetor.app123486.Mvvm.model.request.CustomerLoginSignupRequest.CustomerGoogleLogInRequest
import com.talmetor.app123486.Mvvm.model.request.CustomerLoginSignupRequest.CustomerLoginRegisterRequestModel
import com.talmetor.app123486.Mvvm.model.request.CustomerLoginSignupRequest.CustomerRegisterRequestModel
import com.talmetor.app123486.Mvvm.model.request.CustomerLoginSignupRequest.CustomerUserVerifyRequest
import com.talmetor.app123486.Mvvm.model.request.EditProfile.CustomerEditProfileRequest
import com.talmetor.app123486.Mvvm.model.request.PortalModel.RequestAppListModel
import com.talmetor.app123486.Mvvm.model.request.PortalModel.RequestPortalFaceBookSignUpModel
import com.talmetor.app123486.Mvvm.model.request.PortalModel.RequestPortalForgetPasswordModel
import com.talmetor.app123486.Mvvm.model.request.PortalModel.RequestPortalGoogleSignUpModel
import com.talmetor.app123486.Mvvm.model.request.PortalModel.RequestSignInModel
import com.talmetor.app123486.Mvvm.model.request.PortalModel.RequestSignUpModel
import com.talmetor.app123486.Mvvm.model.request.ReviewSubmit.ReviewSubmitModel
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
import com.talmetor.app123486.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerGoogleLoginResponse
import com.talmetor.app123486.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.talmetor.app123486.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
import com.talmetor.app123486.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerUserVerifyReponse
import com.talmetor.app123486.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.talmetor.app123486.Mvvm.model.response.CustomerVerifyCart.VerifyCartItem
import com.talmetor.app123486.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.talmetor.app123486.Mvvm.model.response.ForgetPasswordResponse.ForgetResonse
import com.talmetor.app123486.Mvvm.model.response.Pages.PagesData
import com.talmetor.app123486.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.CheckSignUpResponse
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.DataStore
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.PortalAppListCheckResponseModel
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.PortalLogoutResponse
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.SignUpResponse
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
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main.ReviewModelClass
import com.example.mvvmsamplebypraroop.di.DaggerApiComponent
import com.google.gson.JsonObject

import io.reactivex.Single

import javax.inject.Inject

/**
 * Holds no state of its own besides the injected API clients. Every public method returns the
 * Single produced by one API call, sometimes after building its URL and writing it to the error
 * log.
 */
class AmsServices {
    /**
     * Main store API used by every method except the portal and Google ones. It is lateinit, so it
     * is only usable once init has run the injection below.
     */
    @Inject
    lateinit var api: AmsApi

    /**
     * Portal API: the portal sign-up, sign-in, logout, forgot-password and app-list methods use
     * it, and they pass a request model with no URL.
     */
    @Inject
    lateinit var apiPortal: PortalAmsApi

    /**
     * Used only by changeGoogleLogin.
     */
    @Inject
    lateinit var apiPortalGoogle: PortalSocialApi


    init {
        DaggerApiComponent.create().inject(this)
    }

    /**
     * Only call with no arguments, so its path is fixed inside AmsApi rather than built here.
     */
    fun getDefaultData(): Single<DataStore> {
        return api.getDefaultData()
    }

    /**
     * The caller passes the complete URL; it is logged and forwarded unchanged.
     */
    fun getRedeemData(url: String): Single<RewardRedeem> {
        Log.e("RewardData", url.toString())
        return api.getRewardReedemData(url)
    }

    /**
     * The requested URL is the stored customerSideMenuApi path, then "?", then menuKey, so menuKey
     * must already be query text such as "menu=main". The log line also puts the stored
     * AMS_WEBSITE_LINK in front, but the request string does not include it.
     */
    fun getSideMenuData(menuKey: String): Single<List<CustomerSideMenuRespnse>> {
        Log.e("SideMenuApi", NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK)+NewSharedPreference.getInstance()
            .getString(Constants.customerSideMenuApi) + "?" + menuKey)
        return api.getCustomerSideData(
            NewSharedPreference.getInstance()
                .getString(Constants.customerSideMenuApi) + "?" + menuKey
        )
    }

    fun getSideMenuCatData(url: String): Single<List<CustomerSideMenuCategoryRespnse>> {
        Log.e("SideMenuCategoryUrl", url.toString())
        return api.getCustomerSideMenuData(url)
    }

    /**
     * Same pattern as the side menu: stored pages path plus "?" plus the caller's query text, with
     * nothing URL-encoded here.
     */
    fun getSideMenuPagesData(stringvalue: String): Single<List<CustomerSideMenuIncludeRespnse>> {
        Log.e(
            "SideMenuPagesData", NewSharedPreference.getInstance()
                .getString(Constants.customerSideMenuPagesApi) + "?" + stringvalue
        )
        return api.getCustomerSideMenuPagesData(NewSharedPreference.getInstance().getString(Constants.customerSideMenuPagesApi) + "?" + stringvalue)
    }



    /**
     * Coupon code is appended after a "/", so "SAVE10" requests "<couponApi>/SAVE10". Any
     * characters in the code reach the URL as given.
     */
    fun getSubmitCouponData(stringvalue: String): Single<List<CouponResponseModel>> {
        Log.e("CouponApi", NewSharedPreference.getInstance().getString(Constants.couponApi) + "/" + stringvalue)
        return api.getCustomerSubmitCouponData(NewSharedPreference.getInstance().getString(Constants.couponApi) + "/" + stringvalue
        )
    }

    /**
     * Builds exactly the same URL as getSubmitCouponData but uses a different API method, which
     * decodes the reply as a single message model instead of a list.
     */
    fun getSubmitCouponValidationmessage(stringvalue: String): Single<CouponMessageResponseModel> {
        Log.e("CouponApi", NewSharedPreference.getInstance().getString(Constants.couponApi) + "/" + stringvalue)
        return api.getCustomerSubmitCouponMessage(NewSharedPreference.getInstance().getString(Constants.couponApi) + "/" + stringvalue
        )
    }

    /**
     * Paging is fixed to the first page of 50 items and stringvalue is appended with no separator,
     * so it must begin with "&". For example "&category=7" gives
     * "<productsApi>?page=1&per_page=50&category=7"; an empty string still returns that first
     * page.
     */
    fun getProductList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e(
            "ProductSearchApi", NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi) + "?page=1&per_page=50" +
                stringvalue
        )
        return api.getProductsList(
            NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi) + "?page=1&per_page=50" +
                stringvalue
        )

    }

    /**
     * No separator is inserted between the stored custom-post path and stringvalue, so the caller
     * must supply the leading "/" or "?" itself.
     */
    fun getProductFromBotttomList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e(
            "BottomProductProduct", NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + stringvalue
        )
        return api.getProductsList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + stringvalue
        )

    }

    /**
     * Page, page size and product id are concatenated as given: page "2", perPage "10" and id "42"
     * give "<productReviewApi>?page=2&per_page=10&product_id=42". It uses a different stored path
     * and response type from getCustomerReviesProductData.
     */
    fun getProductReviewList(page:String,perPage:String,stringvalue: String ): Single<List<ReviewModelClass>> {
        Log.e(
            "ProductReviewsApi", NewSharedPreference.getInstance()
            .getString(Constants.getCustomerProductReviewApi) + "?page="+page+"&per_page="+perPage +"&product_id="+stringvalue
        )
        return api.getProductsReviewsDetailList(NewSharedPreference.getInstance()
            .getString(Constants.getCustomerProductReviewApi) + "?page="+page+"&per_page="+perPage +"&product_id="+stringvalue

        )

    }


    /**
     * Search uses its own stored path; stringvalue is the whole query after "?", for example
     * "search=shoe".
     */
    fun getProductSearchList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e(
            "SearchProductsApi", NewSharedPreference.getInstance()
                .getString(Constants.getCustomerSearchProductApi) + "?" + stringvalue
        )
        return api.getProductsList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerSearchProductApi) + "?" + stringvalue
        )

    }

    /**
     * Same stored path as getProductList but without the fixed page and per_page, so the caller's
     * query string controls paging.
     */
    fun getNewProductSearchList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e(
            "ProductsApi", NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi) + "?" + stringvalue
        )
        return api.getProductsList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi) + "?" + stringvalue
        )

    }


    /**
     * stringvalue is a product id placed in the path: "42" gives
     * "<productsApi>/42/variations?per_page=100", so at most 100 variations come back in one call.
     */
    fun getAttributesProductList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e(
            "attributesUrl", NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi) + "/" + stringvalue + "/variations?per_page=100"
        )
        return api.getProductsList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi) + "/" + stringvalue + "/variations?per_page=100"
        )

    }




    /**
     * stringvalue is passed as the include filter, for example "12,15" to ask for those product
     * ids; it is not split or checked here.
     */
    fun getCustomerRelatedProductData(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e(
            "RelatedProduct", NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi) + "?include=" + stringvalue
        )
        return api.getProductsList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi) + "?include=" + stringvalue
        )

    }

    /**
     * Returns one product rather than a list; the id goes after "/" on the stored details path.
     */
    fun getCustomerProductDetailsData(stringvalue: String): Single<ProductResonseModel> {
        Log.e(
            "ProductDetails", (NewSharedPreference.getInstance()
                .getString(Constants.getCustomerDetailsApi) + "/" + stringvalue)
        )
        return api.getProductsDetails(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerDetailsApi) + "/" + stringvalue
        )

    }

    /**
     * Builds the same query shape as getProductReviewList but with the getCustomerReviewApi path
     * and decodes the reply as ProductReviewsResponseModel.
     */
    fun getCustomerReviesProductData(
        page: String,
        perPage: String,
        productId: String
    ): Single<List<ProductReviewsResponseModel>> {
        Log.e(
            "ReviewsUrl", (NewSharedPreference.getInstance()
                .getString(Constants.getCustomerReviewApi) +
                    "?page=" + page +
                    "&per_page=" + perPage +
                    "&product_id=" + productId)
        )
        return api.getProductsReviewsList(
            (NewSharedPreference.getInstance().getString(Constants.getCustomerReviewApi) +
                    "?page=" + page +
                    "&per_page=" + perPage +
                    "&product_id=" + productId)
        )

    }

    /**
     * stringvalue is the full query after "?" on the stored blogs path.
     */
    fun getBlogList(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e(
            "BlogsApi", NewSharedPreference.getInstance()
                .getString(Constants.getBlogsApi) + "?" + stringvalue
        )

        return api.getBlogList(
            NewSharedPreference.getInstance()
                .getString(Constants.getBlogsApi) + "?" + stringvalue
        )
    }

    /**
     * Related posts come from the same blogs path with stringvalue used as the categories filter,
     * for example "3" or "3,8".
     */
    fun getRelatedBlogList(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e(
            "BlogsApis", NewSharedPreference.getInstance()
                .getString(Constants.getBlogsApi) + "?categories=" + stringvalue
        )

        return api.getBlogList(
            NewSharedPreference.getInstance()
                .getString(Constants.getBlogsApi) + "?categories=" + stringvalue
        )
    }


    
    /**
     * Builds the same URL as getBlogList but calls AmsApi.getBlogData, so any difference between
     * the two lies in the API interface, not here.
     */
    fun getBlogData(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e(
            "BlogData", NewSharedPreference.getInstance()
                .getString(Constants.getBlogsApi) + "?" + stringvalue
        )

        return api.getBlogData(
            NewSharedPreference.getInstance()
                .getString(Constants.getBlogsApi) + "?" + stringvalue
        )
    }

    /**
     * Both page methods build "<pagesApi>?" plus stringvalue and differ only in which AmsApi
     * method receives it.
     */
    fun getPageData(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e(
            "GetPagesData", NewSharedPreference.getInstance()
                .getString(Constants.getPagesApi) + "?" + stringvalue
        )

        return api.getPageData(
            NewSharedPreference.getInstance()
                .getString(Constants.getPagesApi) + "?" + stringvalue
        )
    }

    fun getPageData_(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e(
            "GetPagesData_", NewSharedPreference.getInstance()
                .getString(Constants.getPagesApi) + "?" + stringvalue
        )

        return api.getPageData_(
            NewSharedPreference.getInstance()
                .getString(Constants.getPagesApi) + "?" + stringvalue
        )
    }

    /**
     * Returns a single post. The log line joins stringvalue with "?", while the request joins it
     * with "/", so the logged string does not match the URL actually requested.
     */
    fun getCustomPostData(stringvalue: String): Single<BlogListResponseModel> {
        Log.e(
            "GetCustomPostData", NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + "?" + stringvalue
        )

        return api.getCustomPostData(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + "/" + stringvalue
        )
    }


    /**
     * The path is not read from preferences: the literal "products/reviews/star-ratings?" is
     * appended to the stored site link, so that link must end with "/" for the URL to form
     * correctly.
     */
    fun getRatingStars(stringvalue: String): Single<CustomerProductRatingResponse> {
        Log.e(
            "RatingStartApi", NewSharedPreference.getInstance()
                .getString(Constants.AMS_WEBSITE_LINK) + "products/reviews/star-ratings?"+ stringvalue
        )

        return api.getRatingStars(
            NewSharedPreference.getInstance()
                .getString(Constants.AMS_WEBSITE_LINK) + "products/reviews/star-ratings?"+ stringvalue)
    }

    /**
     * The next four methods share one pattern: the request is the stored custom-post path, then
     * "/", then stringvalue, while the log line omits the "/". They differ only in the AmsApi
     * method and the response type.
     */
    fun getTaxonomyList(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e(
            "TaxonomyList", NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + stringvalue
        )

        return api.getTaxonomyList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + "/" + stringvalue
        )
    }


    /**
     * Same URL rule as getTaxonomyList, decoded as a list of PagesData.
     */
    fun getPagesListList(stringvalue: String): Single<List<PagesData>> {
        Log.e(
            "PagesDataList", NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + stringvalue
        )

        return api.getPagesList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + "/" + stringvalue
        )
    }

    /**
     * Same URL rule, decoded as bottom-search entries; its log tag is the same as the taxonomy
     * methods.
     */
    fun getBottomSearchList(stringvalue: String): Single<List<BottomSearchListData>> {
        Log.e(
            "TaxonomyList", NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + stringvalue
        )

        return api.getSearchList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + "/" + stringvalue
        )
    }

    /**
     * Same URL rule, decoded as taxonomy categories.
     */
    fun getTaxonomyCategoryList(stringvalue: String): Single<List<CategoriesTaxonomy>> {
        Log.e(
            "TaxonomyList", NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + stringvalue
        )

        return api.getTagsTaxonomyList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + "/" + stringvalue
        )
    }


    /**
     * This method and the ones after it up to getMyOrders take a URL already fully built by the
     * caller and only log and forward it.
     */
    fun getAuthCookies(stringvalue: String): Single<CustomerAuthCookiesResponse> {
        Log.e("AuthCookies", stringvalue)
        return api.getAuthCookies(stringvalue)
    }

    fun getUserDetails(stringvalue: String): Single<CustomerUserDetailsModel> {
        Log.e("UserProfileDetails", stringvalue)
        return api.getUserDetails(stringvalue)
    }

    fun getCheckoutFields(stringvalue: String): Single<CustomerCheckoutFields> {
        Log.e("CheckOutField", stringvalue)
        return api.getCheckoutFields(stringvalue)
    }

    /**
     * Uses the same response type as getUserDetails.
     */
    fun getUserLogout(stringvalue: String): Single<CustomerUserDetailsModel> {
        Log.e("LogoutApi", stringvalue)
        return api.getUserLogout(stringvalue)
    }

    fun getCountryData(stringvalue: String): Single<List<CustomerCountryDataResponse>> {
        Log.e("CountryApi", stringvalue)
        return api.getCountryData(stringvalue)
    }

    fun getMyOrders(stringvalue: String): Single<List<CustomerMyOrdersModel>> {
        Log.e("MyOrder", stringvalue)
        return api.getMyOrders(stringvalue)
    }


    /**
     * stringvalue is appended to the stored site link with no separator, so it must be a relative
     * path that fits directly after that link.
     */
    fun getAttributes(stringvalue: String): Single<List<CustomerExtraData>> {

        Log.e("AttributesApi", NewSharedPreference.getInstance()
            .getString(Constants.AMS_WEBSITE_LINK) + stringvalue)
        return api.getAttributes(NewSharedPreference.getInstance()
            .getString(Constants.AMS_WEBSITE_LINK) + stringvalue)
    }

    /**
     * Caller-built URL, logged and forwarded.
     */
    fun getPaymentMethods(stringvalue: String): Single<List<PaymentMethodsResponse>> {
        Log.e("PaymentOptionApi", stringvalue)
        return api.getPaymentMethods(stringvalue)
    }


    /**
     * Caller-built URL; url.toString() on a String returns the same text.
     */
    fun getSettingData(url: String): Single<List<SettingResponse>> {
        Log.e("SettingApi", url.toString())
        return api.getCustomerSettingData(url)
    }

    fun getDashboardData(url: String): Single<List<DashboardResponseModel>> {
        Log.e("DashBoardUrl", url.toString())
        return api.getCustomerDashboardData(url)
    }


    /**
     * Methods that send a body pass the literal "application/json" as the first argument, followed
     * by the URL and the body. Their log line joins the URL and the body's toString with "-".
     */
    fun getCustomerForgetPassword(
        url: String, customerForgetPaaawordRequestModel: CustomerForgetPaaawordRequestModel
    ): Single<ForgetResonse> {
        Log.e("ForgetPasswordApi", url + "-" + customerForgetPaaawordRequestModel)
        return api.requestForgetPassword("application/json", url, customerForgetPaaawordRequestModel)
    }

    /**
     * Only the URL is logged here, not the registration model.
     */
    fun getCustomerRegister(
        url: String,
        customerRegisterRequestModel: CustomerRegisterRequestModel
    ): Single<CustomerRegisterResponse> {
        Log.e("RegisterUrl", url)
        return api.requestCustomerRegister(
            "application/json", url, customerRegisterRequestModel
        )
    }

    /**
     * Only the URL is logged, not the login model.
     */
    fun getCustomerLogin(
        url: String,
        customerloginRegisterrequestmodel: CustomerLoginRegisterRequestModel
    ): Single<CustomerLoginResponse> {
        Log.e("LoginUrl", url)
        return api.requestLoginCustomer("application/json", url, customerloginRegisterrequestmodel)
    }

    /**
     * The order body is a Gson JsonObject that the caller builds, so its fields are not checked or
     * typed here.
     */
    fun getCreateOrder(
        url: String,
        createOrderRequest: JsonObject
    ): Single<CustomerCreateOrderResponse> {
        Log.e("CreateOrder", url + "-" + createOrderRequest)
        return api.getCreateOrder("application/json", url, createOrderRequest)
    }

    /**
     * Same shape as getCreateOrder but sent through the guest-order API method.
     */
    fun getCreateGuestOrder(
        url: String,
        createOrderGuestRequest: JsonObject
    ): Single<CustomerCreateOrderResponse> {
        Log.e("CreateGuestOrder", url + "-" + createOrderGuestRequest)
        return api.getCreateGuestOrder("application/json", url, createOrderGuestRequest)
    }

    /**
     * Returns the list of shipping methods the server reports for the given request.
     */
    fun getApplicableShippingMethods(
        url: String,
        shippingMethodRequest: ShippingMethodsRequest
    ): Single<List<ShippingMethodsResponse>> {
        Log.e("ApplicableShippingRequest", url + "-" + shippingMethodRequest)
        return api.getApplicableShippingMethods("application/json", url, shippingMethodRequest)
    }


    /**
     * Logs the URL and the verification model, then forwards both.
     */
    fun getCustomerUserVerify(
        url: String, customerUserVerifyRequest: CustomerUserVerifyRequest
    ): Single<CustomerUserVerifyReponse> {
        Log.e("UserVerify", url + "-" + customerUserVerifyRequest)
        return api.getCustomerUserVerify("application/json", url, customerUserVerifyRequest)
    }


    /**
     * Portal calls take only a request model; the path comes from PortalAmsApi and nothing is
     * logged.
     */
    fun portalSignUp(submitOtpModel: RequestSignUpModel): Single<SignUpResponse> {
        return apiPortal.requestSignUpPortal(submitOtpModel)
    }

    /**
     * Sends the review as a JSON body to the caller's URL, with no log line.
     */
    fun reviewSubmit(url : String,review: ReviewSubmitModel): Single<SubmitReviewSubmitResponse> {
        return api.submitReview("application/json",url,review)
    }


    /**
     * Sign-in and the check below take the same model type but return different response types.
     */
    fun portalSignIn(submitOtpModel: RequestSignInModel): Single<SignUpResponse> {
        return apiPortal.requestSignInPortal(submitOtpModel)
    }

    fun checkportalSignIn(submitOtpModel: RequestSignInModel): Single<CheckSignUpResponse> {
        return apiPortal.checkrequestSignInPortal(submitOtpModel)
    }

    /**
     * Logout body is a raw JsonObject built by the caller.
     */
    fun portalLogout(object_: JsonObject): Single<PortalLogoutResponse> {
        return apiPortal.portalLogout(object_)
    }

    /**
     * Only the URL is logged, so the password request body does not appear in the log.
     */
    fun changePassword(
        url: String, chngPass: CustomerChangePasswordRequest
    ): Single<CustomerChangePasswordResponse> {
        Log.e("ChangePassword", url)
        return api.changePassword("application/json", url, chngPass)
    }

    /**
     * The only method routed through the social API client; it takes no URL.
     */
    fun changeGoogleLogin(
     request: CustomerGoogleLogInRequest
    ): Single<CustomerGoogleLoginResponse> {
        return apiPortalGoogle.googleLogin(request)
    }

    /**
     * Logs the URL with the profile model's string form, then sends the edit.
     */
    fun sendProfileData(
        url: String, profile: CustomerEditProfileRequest
    ): Single<CustomerUserDetailsModel> {
        Log.e("EditProfileData", url + "-" + profile)
        return api.sendProfileData("application/json", url, profile)


    }

    /**
     * The Facebook, Google, forgot-password and app-list portal calls forward their model
     * unchanged to PortalAmsApi.
     */
    fun portalFaceBookSignUp(submitOtpModel: RequestPortalFaceBookSignUpModel): Single<SignUpResponse> {
        return apiPortal.requestFaceBookSignupPortal(submitOtpModel)
    }

    fun portalGoogleSignUp(submitOtpModel: RequestPortalGoogleSignUpModel): Single<SignUpResponse> {
        return apiPortal.requestGoogleSignupPortal(submitOtpModel)
    }

    fun portalForgetPassword(submitOtpModel: RequestPortalForgetPasswordModel): Single<PortalForgetPasswordResponse> {
        return apiPortal.requestPortalForgetPassword(submitOtpModel)
    }
    fun portalAppList(submitOtpModel: RequestAppListModel): Single<PortalAppListResponseModel> {
        return apiPortal.requestAppListPortal(submitOtpModel)
    }

    /**
     * Uses the same request model as portalAppList but decodes a check response instead.
     */
    fun checkportalAppList(submitOtpModel: RequestAppListModel): Single<PortalAppListCheckResponseModel> {
        return apiPortal.requestcheckAppListPortal(submitOtpModel)
    }


    /**
     * Caller-built URL for product categories.
     */
    fun getCustomerMenuCatData(url: String): Single<List<CustomerCategoryResponseModel>> {
        Log.e("CustomerMenuCategoryDate", url.toString())
        return api.getCustomerCategoryData(url)
    }

    /**
     * Same response type as getCustomerMenuCatData, fetched through the blog category API method.
     */
    fun getCustomerBlogCatData(url: String): Single<List<CustomerCategoryResponseModel>> {
        Log.e("BlogData", url.toString())
        return api.getCustomerBlogCategoryData(url)
    }

    /**
     * Redeem body is a caller-built JsonObject, and the reply is decoded as a list.
     */
    fun reedeemReward(url: String, string: JsonObject): Single<List<RewardRedeemResponseModel>> {
        Log.e("RedeemRewardApi", url + "-" + string)
        return api.reedeemReward("application/json", url, string)
    }

    /**
     * Sends the cart contents as a JsonObject and receives one VerifyCartItem result.
     */
    fun verifyCartItem(url: String, string: JsonObject): Single<VerifyCartItem> {
        Log.e("VerifyCartItems", url + "-" + string)
        return api.verifyCartItem("application/json", url, string)
    }

    /**
     * Order lookup sends its parameters as a JSON body instead of in the URL and returns a single
     * order model.
     */
    fun orderDetails(url: String, orderDetails: JsonObject): Single<CustomerMyOrdersModel> {
        Log.e("OrderDetails", url + "-" + orderDetails)
        return api.orderDetails("application/json", url, orderDetails)
    }

}
