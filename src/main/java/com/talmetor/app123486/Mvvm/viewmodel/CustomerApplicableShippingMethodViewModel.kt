/*
 * Requests the shipping methods that apply to a cart and publishes them through LiveData. The
 * endpoint URL is read from NewSharedPreference when each call is made. The shipping address,
 * free-shipping flag and line items are wrapped in a ShippingMethodsRequest. The Single runs on a
 * new thread and is observed on the main thread, where it updates loading, the result list and
 * error.
 */
package com.talmetor.app123486.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talmetor.app123486.Mvvm.model.request.ApplicableShippingMethodsRequest.ShippingMethodsRequest
import com.talmetor.app123486.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerApplicableShippingMethodViewModel : ViewModel() {
     val shippingMethodResponse = MutableLiveData<List<ShippingMethodsResponse>>()
    private val spellService = AmsServices()
    private val disposable= CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    /**
     * This must be called on the main thread because it sets loading through
     * MutableLiveData.value. The JSON arguments are forwarded to the request unchanged.
     */
    fun getShippingMethods(shipping:JsonObject,free_shipping:Boolean,line_items:JsonArray) {
        getShppingMethodsData(shipping ,free_shipping,line_items)
    }
    private fun getShppingMethodsData(shipping:JsonObject,free_shipping:Boolean,line_items:JsonArray){
        loading.value = true
        // The URL is looked up on every call, so a value stored under
        // Constants.getApplicableShippingApi after a call takes effect from the next call.
        disposable.addAll(spellService.getApplicableShippingMethods(NewSharedPreference.getInstance().getString(Constants.getApplicableShippingApi),ShippingMethodsRequest(shipping,free_shipping,line_items))
            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableSingleObserver<List<ShippingMethodsResponse>>(){
                override fun onSuccess(t: List<ShippingMethodsResponse>) {
                    try {
                        // Loading is cleared first, so it ends even if the preference write or the
                        // publish below throws.
                        loading.value = false
                        // Every successful response sets the isLoadStatus flag to "1" before the
                        // list is posted.
                        NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "1")
                        shippingMethodResponse.value = t
                        Log.e("ShippingMethodApi","hit")
                    }
                       catch (e:Exception){
                           Log.e("ShippingMethodApi",e.toString())
                       }
                }
                // A failure ends loading and sets error; shippingMethodResponse keeps its value.
                override fun onError(e: Throwable) {
                    loading.value = false
                    error.value = true
                    Log.e("ShippingMethodApiFail",e.toString())
                }
            }))
    }




}
