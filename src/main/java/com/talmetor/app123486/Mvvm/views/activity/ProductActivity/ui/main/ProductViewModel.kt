// PLACEHOLDER: replaced by its issue's real screen.
package com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talmetor.app123486.Mvvm.model.response.ProductResponse.ProductResonseModel

class ProductViewModel : ViewModel() {
    val portalAppListResponseModel = MutableLiveData<List<ProductResonseModel>>()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    fun fetchSearchPortalAppList(value: String) {}
}
