/*
 * Runs one of two product requests through a shared load path that feeds three LiveData fields the
 * screen observes. Each fetch sets loading to true, subscribes on a new thread and delivers on the
 * main thread. Success clears loading and the error flag and publishes the list. Failure clears
 * loading, raises the error flag and leaves the previous products untouched. Every subscription
 * joins one CompositeDisposable, which is cleared with the ViewModel so pending requests stop
 * delivering after the owner is gone.
 */
package com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talmetor.app123486.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.talmetor.app123486.Mvvm.services.AmsServices
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Loads into products either a bottom tab's products from the custom post endpoint
 * under the tab's rest base, or a page of what the store's product search finds.
 */
class ProductViewModel : ViewModel() {
    val products = MutableLiveData<List<ProductResonseModel>>()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()

    /**
     * The tab value becomes a path segment, so "shop" is requested as "/shop".
     */
    fun fetchBottomTabProducts(value: String) = load(spellService.getProductFromBotttomList("/$value"))

    /** query: "search=…&page=…&per_page=…". */
    fun fetchProductSearchList(query: String) = load(spellService.getProductSearchList(query))

    private fun load(request: Single<List<ProductResonseModel>>) {
        loading.value = true
        disposable.add(request
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {
                override fun onSuccess(t: List<ProductResonseModel>) {
                    loading.value = false
                    defaultLoadError.value = false
                    products.value = t
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    defaultLoadError.value = true
                    Log.e("ProductsApi", e.toString())
                }
            }))
    }

    override fun onCleared() {
        disposable.clear()
    }
}
