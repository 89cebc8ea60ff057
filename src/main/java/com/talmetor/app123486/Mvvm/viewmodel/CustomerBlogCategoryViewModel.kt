/*
 * Loads the list of blog categories from a stored endpoint and publishes it through LiveData. The
 * URL comes from NewSharedPreference under Constants.getAllBlogCategoryApi at call time. On
 * success, loading is cleared and the list is posted and then cached as JSON. The request runs on
 * a new thread and its callbacks run on the main thread.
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

class CustomerBlogCategoryViewModel : ViewModel() {
    val customerCategoryRespnse = MutableLiveData<List<CustomerCategoryResponseModel>>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()
    /**
     * Takes no arguments because everything the request needs is read from preferences. It must be
     * called on the main thread because loading is set synchronously.
     */
    fun categoryLoadData(){
        fetchCategoryMenuData()
    }
    private fun fetchCategoryMenuData(){
        loading.value = true
        disposable.addAll(spellService.getCustomerBlogCatData(NewSharedPreference.getInstance().getString(Constants.getAllBlogCategoryApi))
            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
            DisposableSingleObserver<List<CustomerCategoryResponseModel>>() {
                override fun onSuccess(value: List<CustomerCategoryResponseModel>) {
                    try {
                        // Loading is cleared before anything that can throw, so a later failure
                        // cannot leave the spinner showing.
                        loading.value = false
                        customerCategoryRespnse.value = value
                        // The cache write has its own try, so a Gson or preference failure is
                        // logged as check1 without undoing the posted list.
                        try {
                            val arrayCategoryList = Gson().toJson(value)
                            // The serialised list is stored under "blogCategoryResponse" and
                            // replaces any earlier cached copy.
                            NewSharedPreference.getInstance().putString("blogCategoryResponse", arrayCategoryList)
                        }catch (e:java.lang.Exception){
                            Log.e("check1",e.toString())
                        }
                    }catch (e:java.lang.Exception){
                        Log.e("check2", e.toString())
                    }
                }
                // On failure only loading is cleared. The category LiveData keeps its last value
                // and defaultLoadError is not touched.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("check3", e.toString())
                }

            }))
    }
}
