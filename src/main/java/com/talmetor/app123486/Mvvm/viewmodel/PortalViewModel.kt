package com.talmetor.app123486.Mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.facebook.login.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.gson.JsonObject
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.talmetor.app123486.Mvvm.model.request.CustomerLoginSignupRequest.CustomerGoogleLogInRequest
import com.talmetor.app123486.Mvvm.model.request.PortalModel.RequestAppListModel
import com.talmetor.app123486.Mvvm.model.request.PortalModel.RequestPortalFaceBookSignUpModel
import com.talmetor.app123486.Mvvm.model.request.PortalModel.RequestPortalForgetPasswordModel
import com.talmetor.app123486.Mvvm.model.request.PortalModel.RequestPortalGoogleSignUpModel
import com.talmetor.app123486.Mvvm.model.request.PortalModel.RequestSignInModel
import com.talmetor.app123486.Mvvm.model.request.PortalModel.RequestSignUpModel
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.SignUpResponse
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference

/**
 * The merchant portal calls of the preview build's screens. The portal session (Constants.PORTAL_TOKEN)
 * travels in the request bodies. A failed call posts the portal's message, or null when it sent
 * none, to error; sessionEnded is set when the portal no longer knows the session.
 */
class PortalViewModel : ServiceCallViewModel() {
    val signedIn = MutableLiveData<SignUpResponse>()
    val apps = MutableLiveData<PortalAppListResponseModel>()
    val sessionLive = MutableLiveData<Boolean>()
    val sessionEnded = MutableLiveData<Boolean>()
    val forgotPasswordResponse = MutableLiveData<PortalForgetPasswordResponse>()
    val loggedOut = MutableLiveData<Boolean>()

    fun signIn(email: String, password: String) {
        run(spellService.portalSignIn(RequestSignInModel(email, password))) { signedIn.value = it }
    }

    fun signUp(name: String, email: String, password: String) {
        run(spellService.portalSignUp(RequestSignUpModel(name, email, password))) { signedIn.value = it }
    }

    /** Exchanges the account's auth code at the portal for an access token, then signs up with it. */
    fun googleSignUp(account: GoogleSignInAccount) {
        val signUp = spellService.changeGoogleLogin(CustomerGoogleLogInRequest("authorization_code", account.serverAuthCode))
            .flatMap { spellService.portalGoogleSignUp(RequestPortalGoogleSignUpModel(account.email, account.displayName, it.access_token)) }
        run(signUp) { signedIn.value = it }
    }

    fun faceBookSignUp(token: AccessToken) {
        run(spellService.portalFaceBookSignUp(RequestPortalFaceBookSignUpModel(token.email, token.name, token.token))) { signedIn.value = it }
    }

    fun forgotPassword(email: String) {
        run(spellService.portalForgetPassword(RequestPortalForgetPasswordModel(email))) { forgotPasswordResponse.value = it }
    }

    fun fetchApps(page: Int) {
        run(spellService.portalAppList(RequestAppListModel(token(), page, PER_PAGE))) { apps.value = it }
    }

    /** Whether the stored session is still live at the portal (a one-app page of the list, status alone). */
    fun checkSession() {
        val check = spellService.checkportalAppList(RequestAppListModel(token(), 1, 1))
            .map { it.status == "success" }.onErrorReturnItem(false)
        run(check) { sessionLive.value = it }
    }

    /** Signing out ends the session at the portal; one the portal no longer knows counts as ended. */
    fun logout() {
        val body = JsonObject()
        body.addProperty("token", token())
        run(spellService.portalLogout(body).map { true }.onErrorReturnItem(true)) { loggedOut.value = it }
    }

    private fun token() = NewSharedPreference.getInstance().getString(Constants.PORTAL_TOKEN)

    override fun failed(e: Throwable) {
        if ((e as? HttpException)?.code() == 401) sessionEnded.value = true
    }

    companion object {
        const val PER_PAGE = 5
    }
}
