package com.talmetor.app123486.Mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.gson.JsonObject
import com.talmetor.app123486.Mvvm.model.request.CustomerLoginSignupRequest.CustomerGoogleLogInRequest
import com.talmetor.app123486.Mvvm.model.request.CustomerLoginSignupRequest.CustomerLoginRegisterRequestModel
import com.talmetor.app123486.Mvvm.model.request.CustomerLoginSignupRequest.CustomerRegisterRequestModel
import com.talmetor.app123486.Mvvm.model.request.CustomerLoginSignupRequest.CustomerUserVerifyRequest
import com.talmetor.app123486.Mvvm.model.request.EditProfile.CustomerEditProfileRequest
import com.talmetor.app123486.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.talmetor.app123486.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.talmetor.app123486.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.talmetor.app123486.Mvvm.utils.CustomerAccount

/**
 * The account calls of the sign-in, my account, profile and orders screens. Each reply goes to its
 * LiveData; failures go to error as ServiceCallViewModel posts them.
 */
class CustomerAccountViewModel : ServiceCallViewModel() {
    val loginResponse = MutableLiveData<CustomerLoginResponse>()
    val userDetails = MutableLiveData<CustomerUserDetailsModel>()
    val profileSaved = MutableLiveData<CustomerUserDetailsModel>()
    val loggedOut = MutableLiveData<Boolean>()
    val orders = MutableLiveData<List<CustomerMyOrdersModel>>()
    val order = MutableLiveData<CustomerMyOrdersModel>()

    fun login(email: String, password: String) {
        run(spellService.getCustomerLogin(CustomerAccount.url(CustomerAccount.LOGIN), CustomerLoginRegisterRequestModel(email, password))) {
            loginResponse.value = it
        }
    }

    fun register(firstName: String, lastName: String, email: String, password: String) {
        val request = CustomerRegisterRequestModel(firstName, lastName, email, password)
        run(spellService.getCustomerRegister(CustomerAccount.url(CustomerAccount.REGISTER), request)) { loginResponse.value = it }
    }

    /** Exchanges the account's auth code for an access token, then signs in with it at the store. */
    fun googleLogin(account: GoogleSignInAccount) {
        val verify = spellService.changeGoogleLogin(CustomerGoogleLogInRequest("authorization_code", account.serverAuthCode))
            .flatMap {
                spellService.getCustomerUserVerify(
                    CustomerAccount.url(CustomerAccount.VERIFY), CustomerUserVerifyRequest(account.email, it.access_token)
                )
            }
        run(verify) { loginResponse.value = it }
    }

    fun fetchUserDetails() {
        run(spellService.getUserDetails(CustomerAccount.url(CustomerAccount.DETAILS))) { userDetails.value = it }
    }

    fun saveProfile(request: CustomerEditProfileRequest) {
        run(spellService.sendProfileData(CustomerAccount.url(CustomerAccount.PROFILE), request)) { profileSaved.value = it }
    }

    /** Signing out ends the session at the store; an expired one counts as ended. */
    fun logout() {
        run(spellService.getUserLogout(CustomerAccount.url(CustomerAccount.LOGOUT)).onErrorReturnItem(CustomerUserDetailsModel())) {
            loggedOut.value = true
        }
    }

    fun fetchOrders() {
        run(spellService.getMyOrders(CustomerAccount.url(CustomerAccount.ORDERS))) { orders.value = it }
    }

    /** Reads one order; with changes (such as status "cancelled") the store applies them first. */
    fun fetchOrder(orderId: String, changes: JsonObject = JsonObject()) {
        run(spellService.orderDetails(CustomerAccount.url(CustomerAccount.ORDERS) + "/" + orderId, changes)) { order.value = it }
    }
}
