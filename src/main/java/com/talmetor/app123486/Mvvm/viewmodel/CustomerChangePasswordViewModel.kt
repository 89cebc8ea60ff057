/*
 * Sends a change-password request built from the old, new and confirmation passwords, and
 * publishes the server reply as LiveData. fetchChngPassResponse forwards its three strings to
 * changePass. changePass wraps them in CustomerChangePasswordRequest and posts that to the
 * endpoint stored under Constants.getUserChangePasswordApi. The call runs on a new thread, and its
 * callbacks run on the main thread. loading is true from the start of the call until either
 * callback, and only the failure path sets error.
 */
package com.talmetor.app123486.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talmetor.app123486.Mvvm.model.request.CustomerChangePasswordRequest.CustomerChangePasswordRequest
import com.talmetor.app123486.Mvvm.model.response.CustomerChangePasswordResponse.CustomerChangePasswordResponse
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerChangePasswordViewModel : ViewModel() {
    val passwordResponse=MutableLiveData<CustomerChangePasswordResponse>()
    private val  spellService= AmsServices()
    private val disposable= CompositeDisposable()
    val loading=MutableLiveData<Boolean>()
    val error=MutableLiveData<Boolean>()


    /**
     * The three strings go into the request as given. No comparison of the new and confirmation
     * values happens here.
     */
    fun fetchChngPassResponse(old_pass:String,new_pass:String,cnfrm_pass:String){
        changePass(old_pass,new_pass,cnfrm_pass)
    }

    private fun changePass(old_pass: String, new_pass: String, cnfrm_pass: String) {
        // The request constructor takes the old, new and confirmation passwords in that positional
        // order.
        val request= CustomerChangePasswordRequest(old_pass,new_pass,cnfrm_pass)
        loading.value=true
        disposable.addAll(
            spellService.changePassword(
                NewSharedPreference.instance.getString(Constants.getUserChangePasswordApi),request
            ).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerChangePasswordResponse>() {
                    // The reply is published before loading is cleared. LiveData notifies active
                    // observers synchronously, so an observer of passwordResponse still sees
                    // loading as true when it runs.
                    override fun onSuccess(t: CustomerChangePasswordResponse) {
                        try {
                            passwordResponse.value=t
                            loading.value=false
                            Log.e("ChangePassApi","hit")
                        } catch (e: Exception) {
                            Log.e("ChangePassApi",e.toString())

                        }
                    }

                    // A failure resets loading, sets error and is logged; passwordResponse keeps its
                    // previous value.
                    override fun onError(e: Throwable) {
                        loading.value=false
                        error.value=true
                        Log.e("ChangePassApiFail",e.toString())
                    }

                })
        )
    }


}
