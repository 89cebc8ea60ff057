/*
 * Loads the list of customer settings from the URL stored under Constants.getCustomerSettingApi
 * and publishes it to customerSettingModel. It also keeps a Gson JSON copy in NewSharedPreference
 * under "responseSettingData". fetchSetingData starts the request on a new thread, and the result
 * is handled on the main thread, where the LiveData values are assigned directly.
 */
package com.talmetor.app123486.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talmetor.app123486.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class SettingViewModel : ViewModel() {

    val customerSettingModel = MutableLiveData<List<SettingResponse>>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()

    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()


    /**
     * Each call starts a separate request and earlier ones are not cancelled, so with overlapping
     * calls the last reply to arrive wins.
     */
    fun fetchSetingData() {
        FetchSettingData()
    }


    private fun FetchSettingData() {
        loading.value = true
        disposable.addAll(
            spellService.getSettingData(NewSharedPreference.getInstance().getString(Constants.getCustomerSettingApi))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<SettingResponse>>() {
                    override fun onSuccess(value: List<SettingResponse>) {
                        try {
                            // loading and the list are set before serialising, so an exception
                            // from Gson or the preference write is only logged and the UI already
                            // has the data.
                            loading.value = false
                            customerSettingModel.value = value
                            val gson = Gson()
                            val jsonResponse = gson.toJson(value)
                            NewSharedPreference.getInstance()
                                .putString("responseSettingData", jsonResponse)
                            Log.e("checkss1", NewSharedPreference.getInstance().getString(""))
                        } catch (e: Exception) {
                            Log.e("checkss23", e.toString())

                        }
                    }

                    // On failure only loading changes; customerSettingModel, the stored JSON and
                    // defaultLoadError keep their previous values.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("checkss13", e.toString())
                    }

                })
        )

    }


}
