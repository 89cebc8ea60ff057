/*
 * Loads customer attributes from whatever URL the caller passes and exposes them through LiveData.
 * The request runs on a new thread and its result is handled on the main thread. There, the list
 * is posted first and then serialised with Gson under a fixed preference key.
 */
package com.talmetor.app123486.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talmetor.app123486.Mvvm.model.CustomerExtraData
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * This fetches the customer attribute list at url, publishes it and caches it as JSON.
 */
class CustomerAttributesViewModel: ViewModel() {
    val attributesResponse = MutableLiveData<List<CustomerExtraData>>()
    private val spellService = AmsServices()
    private val disposable= CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    /**
     * The URL is passed through unchanged. Loading is set synchronously, so this must be called on
     * the main thread.
     */
    fun fetchAttributesData(url:String){
    getAttributes(url)
    }
    private fun getAttributes(url: String) {
        loading.value = true
            disposable.addAll((spellService.getAttributes(url)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :DisposableSingleObserver<List<CustomerExtraData>>(){
                    override fun onSuccess(t: List<CustomerExtraData>) {
                        try {
                            // The list is published before caching, so observers get the data even
                            // if serialisation or the preference write fails afterwards.
                            attributesResponse.value = t
                            loading.value = false
                            val attributesJson = Gson().toJson(t)
                            // The whole list is stored as one JSON array string under
                            // "responseAttributesData", replacing any earlier copy.
                            NewSharedPreference.getInstance().putString("responseAttributesData", attributesJson)
                            Log.e("AttributesApi","hit")
                        }catch (e:Exception){
                            Log.e("AttributesApi",e.toString())
                        }
                    }

                    // On failure only loading is cleared. Error stays untouched and
                    // attributesResponse keeps its previous list.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("AttributesApiFail",e.toString())
                    }

                }))
    }
}
