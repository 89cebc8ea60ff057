/*
 * Requests password recovery for a customer email and publishes the reply in forgetResponse.
 * _recoverPassword passes the email to _customerRecoverPassword. That method wraps the email in
 * CustomerForgetPaaawordRequestModel and posts it to the endpoint stored under
 * Constants.customerForgetPasswordApi. The call runs on a new thread and its callbacks on the main
 * thread. loading is set to true before the request and back to false in either callback, and only
 * the failure path raises defaultLoadError.
 */
package com.talmetor.app123486.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talmetor.app123486.Mvvm.model.request.CustomerLoginSignupRequest.CustomerForgetPaaawordRequestModel
import com.talmetor.app123486.Mvvm.model.response.ForgetPasswordResponse.ForgetResonse
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerForgetPasswordViewModel: ViewModel() {
    private val disposable= CompositeDisposable()
    private val spellService= AmsServices()
    val forgetResponse=MutableLiveData<ForgetResonse>()
    val loading=MutableLiveData<Boolean>()
    val defaultLoadError=MutableLiveData<Boolean>()

    fun _recoverPassword(customerEmail:String){
        _customerRecoverPassword(customerEmail)
    }

    private
    fun _customerRecoverPassword(customerEmail: String) {
        // The email goes into the request as given. No format check happens here.
        val request= CustomerForgetPaaawordRequestModel(customerEmail)
        loading.value=true
        disposable.addAll(
                spellService.getCustomerForgetPassword(
                    NewSharedPreference.instance.getString(Constants.customerForgetPasswordApi),request
                ).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<ForgetResonse>() {
                            override fun onSuccess(value: ForgetResonse) {
                                try {
                                    // The reply is published before loading is cleared. LiveData
                                    // notifies observers synchronously, so an observer of
                                    // forgetResponse still sees loading as true.
                                    forgetResponse.value=value
                                    loading.value=false
                                    Log.e("ForgotApi", forgetResponse.toString());
                                }catch (e:Exception){
                                    // An exception caught here, such as one thrown by an observer
                                    // during the assignment above, is only logged. Because the
                                    // reset comes after the assignment, loading can stay true.
                                    Log.e("ForgotApiError",e.toString())
                                }
                            }

                            // A failure resets loading, sets defaultLoadError and is logged;
                            // forgetResponse is not touched.
                            override fun onError(e: Throwable) {
                                loading.value=false
                                defaultLoadError.value=true
                                Log.e("ForgotApiFail", e.toString());
                            }

                        })
        )
    }


}
