/*
 * Declares the portal's account calls: sign-up, login, social sign-up, password reset, app list,
 * token and logout. Each one is a fixed relative path resolved against the base URL of the
 * Retrofit instance that creates it. No method sets a header or URL, so each body's content type
 * comes from the converter. Several paths are reached by two methods that differ only in the model
 * the JSON reply is decoded into.
 */
package com.talmetor.app123486.Mvvm.services

import com.talmetor.app123486.Mvvm.model.request.PortalModel.RequestAppListModel
import com.talmetor.app123486.Mvvm.model.request.PortalModel.RequestPortalFaceBookSignUpModel
import com.talmetor.app123486.Mvvm.model.request.PortalModel.RequestPortalForgetPasswordModel
import com.talmetor.app123486.Mvvm.model.request.PortalModel.RequestPortalGoogleSignUpModel
import com.talmetor.app123486.Mvvm.model.request.PortalModel.RequestSignInModel
import com.talmetor.app123486.Mvvm.model.request.PortalModel.RequestSignUpModel
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.CheckSignUpResponse
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.PortalAppListCheckResponseModel
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.PortalLogoutResponse
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.SignUpResponse
import com.google.gson.JsonObject

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface PortalAmsApi {

    @POST("signup")
    fun requestSignUpPortal(
        @Body requestSignUpModel: RequestSignUpModel,
    ): Single<SignUpResponse>


    /**
     * requestSignInPortal and checkrequestSignInPortal send the same RequestSignInModel to
     * "login". Only the decoded type differs: SignUpResponse here and CheckSignUpResponse below.
     */
    @POST("login")
    fun requestSignInPortal(
        @Body requestSignInModel: RequestSignInModel,
    ): Single<SignUpResponse>

    @POST("login")
    fun checkrequestSignInPortal(
        @Body requestSignInModel: RequestSignInModel,
    ): Single<CheckSignUpResponse>

    /**
     * requestAppListPortal and requestcheckAppListPortal share "user-app" and the request model.
     * They decode into PortalAppListResponseModel and PortalAppListCheckResponseModel
     * respectively.
     */
    @POST("user-app")
    fun requestAppListPortal(
        @Body requestAppListModel: RequestAppListModel,
    ): Single<PortalAppListResponseModel>


    @POST("user-app")
    fun requestcheckAppListPortal(
        @Body requestAppListModel: RequestAppListModel,
    ): Single<PortalAppListCheckResponseModel>


    @POST("facebook")
    fun requestFaceBookSignupPortal(
        @Body requestFaceBookSignUpModel: RequestPortalFaceBookSignUpModel,
    ): Single<SignUpResponse>


    @POST("google")
    fun requestGoogleSignupPortal(
        @Body requestGoogleSignUpModel: RequestPortalGoogleSignUpModel,
    ): Single<SignUpResponse>


    @POST("forgot-password")
    fun requestPortalForgetPassword(
        @Body requestPortalForgetPasswordModel: RequestPortalForgetPasswordModel,
    ): Single<PortalForgetPasswordResponse>


    /**
     * Posts the app-list model to "token" and decodes the same PortalAppListResponseModel as
     * requestAppListPortal.
     */
    @POST("token")
    fun requestAppGoogleListPortal(
        @Body requestAppListModel: RequestAppListModel,
    ): Single<PortalAppListResponseModel>

    /**
     * The JsonObject is sent exactly as the caller built it, and nothing here sets its keys.
     */
    @POST("logout")
    fun portalLogout(
        @Body logout: JsonObject,
    ): Single<PortalLogoutResponse>

}
