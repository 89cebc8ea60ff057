package com.talmetor.app123486.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talmetor.app123486.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.talmetor.app123486.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/** One page of the products the store's search endpoint finds for a query ("search=…&page=…"). */
class CustomerProductSearchViewModel : ViewModel() {
    val productSearchList = MutableLiveData<List<ProductResonseModel>>()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()

    fun fetchProductSearchList(query: String) {
        loading.value = true
        disposable.add(spellService.getProductSearchList(query)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {
                override fun onSuccess(t: List<ProductResonseModel>) {
                    loading.value = false
                    defaultLoadError.value = false
                    productSearchList.value = t
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    defaultLoadError.value = true
                    Log.e("ProductSearchApi", e.toString())
                }
            }))
    }

    override fun onCleared() {
        disposable.clear()
    }
}
