/*
 * Loads one product list for a fixed query. getProduct builds the URL and client headers from
 * NewSharedPreference, calls ProductListService, and posts any non-null body to the LiveData that
 * pLive exposes. getProduct suspends, so it has to be called from a coroutine.
 */
package com.talmetor.app123486.Mvvm.services

import androidx.lifecycle.MutableLiveData

import com.talmetor.app123486.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference

class ProductRepository(
    private val service: ProductListService,
    private val query: String
) {

    private val mutableLiveData = MutableLiveData<List<ProductResonseModel>>()

    /**
     * Returns the same instance every time, so observers attached before getProduct finishes still
     * receive the posted list.
     */
    val pLive: MutableLiveData<List<ProductResonseModel>>
        get() = mutableLiveData

    suspend fun getProduct() {

        // The query is appended after a literal "?". For example, a stored URL ending in /products
        // with query "page=2" gives /products?page=2.
        val url =
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi) + "?" + query
        val clientId =
            NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID)
        val clientSecret =
            NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_SECRET)
        val appVersion =
            NewSharedPreference.getInstance().getString(Constants.VERSIONNAME)
        val appCodeVer = Constants.APP_CODE_VERSION

        val resposne = service.getProduct(
            url,
            "application/json",
            clientId,
            clientSecret,
            "application/json",
            "Android",
            appVersion,
            appCodeVer
        )

        // A non-2xx status leaves body() null without throwing. In that case nothing is posted and
        // isLoadStatus keeps its previous value.
        if (resposne.body() != null) {
            NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "1")
            // postValue delivers the list on the main thread. If several posts arrive before
            // delivery, observers see only the last one.
            mutableLiveData.postValue(resposne.body())
        }


    }

}
