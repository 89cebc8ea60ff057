/*
 * Fetches a customer auth cookies response and publishes it through LiveData. The endpoint URL is
 * read from NewSharedPreference under Constants.getUserAuthApi each time a fetch starts. The
 * Single runs on a new thread and its callbacks run on the main thread, where they update
 * cookiesResponse and loading.
 */
package com.talmetor.app123486.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talmetor.app123486.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerAuthCookiesResponse
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerAuthCookiesViewModel : ViewModel() {
    val cookiesResponse = MutableLiveData<CustomerAuthCookiesResponse>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultError = MutableLiveData<Boolean>()

    /**
     * This sets loading through MutableLiveData.value, so it must be called on the main thread.
     */
    fun fetchCookies(value_:String) {
        fetchCookie(value_)
    }

    private fun fetchCookie(value_: String){
        loading.value = true
        // The request is built only from the stored URL.
        disposable.addAll(spellService.getAuthCookies(NewSharedPreference.getInstance().getString(Constants.getUserAuthApi))
            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableSingleObserver<CustomerAuthCookiesResponse>(){
                override fun onSuccess(t: CustomerAuthCookiesResponse) {
                    try {
                        // The response is posted before loading is cleared. If posting throws,
                        // only "fail" is logged, without the exception, and loading stays true.
                        cookiesResponse.value = t
                        loading.value = false
                        Log.e("CookiesApi","hit")
                    }catch (e:Exception){
                        Log.e("CookiesApi","fail")
                    }
                }
                // The failure clears loading and logs a fixed message without the throwable.
                // DefaultError is not set.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("CookiesApiFail","yes")
                }
            }))

    }
}
