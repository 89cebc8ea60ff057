package com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talmetor.app123486.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.talmetor.app123486.Mvvm.services.AmsServices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/** Loads the products of a bottom tab from the custom post endpoint under the tab's rest base. */
class ProductViewModel : ViewModel() {
    val portalAppListResponseModel = MutableLiveData<List<ProductResonseModel>>()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()

    fun fetchSearchPortalAppList(value: String) {
        loading.value = true
        disposable.add(spellService.getProductFromBotttomList("/$value")
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {
                override fun onSuccess(t: List<ProductResonseModel>) {
                    loading.value = false
                    defaultLoadError.value = false
                    portalAppListResponseModel.value = t
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    defaultLoadError.value = true
                    Log.e("BottomProductApi", e.toString())
                }
            }))
    }

    override fun onCleared() {
        disposable.clear()
    }
}
