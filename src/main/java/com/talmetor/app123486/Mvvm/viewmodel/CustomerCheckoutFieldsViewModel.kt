/*
 * Loads checkout field definitions from the endpoint stored under Constants.getCheckOutFieldApi
 * and publishes them in checkoutFieldsResponse. getCheckoutFields starts the request and sets
 * loading to true. The Single runs on a new thread and reports on the main thread, so the LiveData
 * fields are set directly in the callbacks.
 */
package com.talmetor.app123486.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talmetor.app123486.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerCheckoutFieldsViewModel: ViewModel()  {
    val checkoutFieldsResponse=MutableLiveData<CustomerCheckoutFields>()
    private val  spellService= AmsServices()
    private val disposable= CompositeDisposable()
    val loading=MutableLiveData<Boolean>()
    val error=MutableLiveData<Boolean>()


    fun getCheckoutFields(value_:String){
        getCheckoutFieldsLists(value_)
    }

    private fun getCheckoutFieldsLists(value_: String) {
        loading.value=true
        disposable.addAll(
            spellService.getCheckoutFields(
                NewSharedPreference.instance.getString(Constants.getCheckOutFieldApi)
            ).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerCheckoutFields>() {
                    override fun onSuccess(t: CustomerCheckoutFields) {
                        try {
                            // loading is cleared before the fields are published, so an observer
                            // of checkoutFieldsResponse already sees loading as false.
                            loading.value=false
                            checkoutFieldsResponse.value=t
                            Log.e("CheckoutFieldsApi","hit")
                        } catch (e: Exception) {
                            Log.e("CheckoutFieldsApi",e.toString())

                        }
                    }

                    // A failure clears loading and logs under "CheckoutFieldsApiFail".
                    // checkoutFieldsResponse keeps any earlier result.
                    override fun onError(e: Throwable) {
                        loading.value=false
                        Log.e("CheckoutFieldsApiFail",e.toString())
                    }

                })
        )
    }

}
