package com.talmetor.app123486.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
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
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.CustomerAccount
import com.talmetor.app123486.Mvvm.utils.serverMessage
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * The account calls of the sign-in, my account, profile and orders screens. Each reply goes to its
 * LiveData; a failed call posts the store's message, or null when it sent none, to error.
 */
class CustomerAccountViewModel : ViewModel() {
    val loginResponse = MutableLiveData<CustomerLoginResponse>()
    val userDetails = MutableLiveData<CustomerUserDetailsModel>()
    val profileSaved = MutableLiveData<CustomerUserDetailsModel>()
    val loggedOut = MutableLiveData<Boolean>()
    val orders = MutableLiveData<List<CustomerMyOrdersModel>>()
    val order = MutableLiveData<CustomerMyOrdersModel>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<String?>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()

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

    private fun <T : Any> run(call: Single<T>, onSuccess: (T) -> Unit) {
        loading.value = true
        disposable.add(
            call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<T>() {
                    override fun onSuccess(t: T) {
                        loading.value = false
                        onSuccess(t)
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("AccountApiFail", e.toString())
                        error.value = serverMessage(e)
                    }
                })
        )
    }

    override fun onCleared() {
        disposable.clear()
    }
}
