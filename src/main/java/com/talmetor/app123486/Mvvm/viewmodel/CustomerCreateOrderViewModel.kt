/*
 * Submits an order either for a signed-in customer or as a guest, and publishes the server's reply
 * in createOrderResponse. Each public method logs the JsonObject and passes it to a private
 * method. That method posts the order to its own endpoint, read from NewSharedPreference under
 * Constants.getCreateOrderApi or Constants.getCreateGuestOrderApi. Both paths share loading, error
 * and createOrderResponse, so these fields do not show which kind of order a reply belongs to.
 * Requests run on a new thread and report on the main thread, where the LiveData values are set.
 */
package com.talmetor.app123486.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talmetor.app123486.Mvvm.model.response.CreateOrderResponse.CustomerCreateOrderResponse
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerCreateOrderViewModel : ViewModel() {
    val createOrderResponse=MutableLiveData<CustomerCreateOrderResponse>()
    private val  spellService= AmsServices()
    private val disposable= CompositeDisposable()
    val loading=MutableLiveData<Boolean>()
    val error=MutableLiveData<Boolean>()
    /**
     * order is sent unchanged as the request body. It is logged in full first, so it appears in the
     * device log.
     */
    fun getCreateOrder(order:JsonObject){
        Log.e("isGuest1",order.toString())
        getCreateOrderData(order)
    }
    /**
     * Works like getCreateOrder but targets the guest endpoint. The body is logged under
     * "isGuest2" before sending.
     */
    fun getCreateGuestOrder(order:JsonObject){
        Log.e("isGuest2",order.toString())
        getCreateGuestOrderData(order)
    }

    /**
     * Each call adds a new subscription. Two calls in a row therefore run two requests, and
     * whichever finishes last sets createOrderResponse and loading.
     */
    private fun getCreateOrderData(order: JsonObject) {
        loading.value=true
        disposable.addAll(
            spellService.getCreateOrder(
                NewSharedPreference.instance.getString(Constants.getCreateOrderApi),order
            ).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerCreateOrderResponse>() {
                    override fun onSuccess(t: CustomerCreateOrderResponse) {
                        try {
                            // loading is cleared before the reply is published, so observers of
                            // createOrderResponse already see loading as false.
                            loading.value=false
                            createOrderResponse.value=t
                            Log.e("CreateOrderApi","hit")
                        } catch (e: Exception) {
                            Log.e("CreateOrderApi",e.toString())

                        }
                    }

                    // A failure resets loading, sets error and is logged; createOrderResponse keeps
                    // any earlier reply.
                    override fun onError(e: Throwable) {
                        loading.value=false
                        error.value=true
                        Log.e("CreateOrderApiFail",e.toString())
                    }

                })
        )
    }

    /**
     * Mirrors getCreateOrderData. Only the endpoint key and the log tags differ.
     */
    private fun getCreateGuestOrderData(order: JsonObject) {
        loading.value=true
        disposable.addAll(
            spellService.getCreateGuestOrder(
                NewSharedPreference.instance.getString(Constants.getCreateGuestOrderApi),order
            ).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerCreateOrderResponse>() {
                    override fun onSuccess(t: CustomerCreateOrderResponse) {
                        try {
                            loading.value=false
                            createOrderResponse.value=t
                            Log.e("CreateGuestOrderApi","hit")
                        } catch (e: Exception) {
                            Log.e("CreateGuestOrderApi",e.toString())

                        }
                    }

                    // Handled the same way as the signed-in path's failure callback, but logged
                    // under "CreateGuestOrderApiFail".
                    override fun onError(e: Throwable) {
                        loading.value=false
                        error.value=true
                        Log.e("CreateGuestOrderApiFail",e.toString())
                    }

                })
        )
    }

}
