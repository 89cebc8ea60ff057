/*
 * Fetches the customer category list from an endpoint stored in NewSharedPreference and publishes
 * it through LiveData for an observing screen. categoryLoadData starts the request and sets
 * loading to true. The AmsServices Single runs on a new thread and reports on the main thread,
 * where the LiveData values can be assigned directly. On success the list is published and also
 * stored as JSON under "productCategoryResponse", so other code can rebuild it without another
 * request. On failure, loading is reset and the error is logged.
 */
package com.talmetor.app123486.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talmetor.app123486.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerCategoryViewModel: ViewModel() {
    /**
     * Holds the latest category list. It is set only on success, so it keeps its earlier value
     * after a failed request.
     */
    val customerCategoryRespnse=MutableLiveData<List< CustomerCategoryResponseModel>>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    /**
     * True while a request is outstanding. Both callbacks set it back to false.
     */
    val loading=MutableLiveData<Boolean>()
    val defaultLoadError=MutableLiveData<Boolean>()

    fun categoryLoadData(){
        fetchCategoryMenuData()
    }
    private fun fetchCategoryMenuData() {
        loading.value=true
        // The URL is the stored endpoint string with "?category=" appended.
        disposable.addAll(
                spellService.getCustomerMenuCatData(
                        NewSharedPreference.instance.getString(Constants.customerGetAllCategoryApi) + "?category="
                )
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<List<CustomerCategoryResponseModel>>() {
                            override fun onSuccess(value: List<CustomerCategoryResponseModel>) {
                                try {
                                    loading.value=false
                                    customerCategoryRespnse.value=value
                                    // The cache write has its own try, so a Gson or preference
                                    // exception is logged as "check1" and does not undo the
                                    // LiveData update above.
                                    try {

                                        val response = Gson().toJson(value)
                                        NewSharedPreference.instance.putString(
                                                "productCategoryResponse", response
                                        )


                                    }catch (e:Exception){
                                        Log.e("check1", e.toString());
                                    }
                                }catch (e:Exception){
                                    Log.e("check2", e.toString());
                                }

                            }
                            // A failure resets loading and logs under "check3".
                            // customerCategoryRespnse and the cached JSON keep their earlier
                            // values.
                            override fun onError(e: Throwable) {
                                loading.value=false
                                Log.e("check3", e.toString());
                            }

                        })
        )
    }


}
