/*
 * Fetches the country list from the endpoint stored under Constants.getCountryApi. It publishes
 * the list in countryResponse and caches it as JSON under "responseCountryData". fetchCountryData
 * starts the call: the Single runs on a new thread, and its result is handled on the main thread.
 * The subscription is held in disposable, which onCleared clears when the ViewModel is discarded,
 * so a reply arriving after that no longer reaches the callbacks.
 */
package com.talmetor.app123486.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talmetor.app123486.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerCountryDataViewModel: ViewModel() {
    val countryResponse=MutableLiveData<List<CustomerCountryDataResponse>>()
    private val  spellService= AmsServices()
    private val disposable= CompositeDisposable()
    val loading=MutableLiveData<Boolean>()
    val error=MutableLiveData<Boolean>()

    fun fetchCountryData(value_:String){
        countryData(value_)
    }

    private fun countryData(value_: String) {
        loading.value=true
        disposable.addAll(
            spellService.getCountryData(
                NewSharedPreference.instance.getString(Constants.getCountryApi)
            ).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<CustomerCountryDataResponse>>() {
                    override fun onSuccess(t: List<CustomerCountryDataResponse>) {
                        try {
                            // The list is published and loading is cleared before the cache write.
                            // A Gson or preference exception is therefore logged as "CountryApi"
                            // after observers already have the data.
                            countryResponse.value=t
                            loading.value=false
                            val country = Gson().toJson(t)
                            NewSharedPreference.instance.putString("responseCountryData", country)
                            Log.e("CountryApi", "hit")
                        } catch (e: Exception) {
                            Log.e("CountryApi", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value=false
                        Log.e("CountryApiFail",e.toString())
                    }
                })
        )
    }

    override fun onCleared() {
        // clear() disposes every held subscription and leaves the container usable.
        disposable.clear()
    }
}
