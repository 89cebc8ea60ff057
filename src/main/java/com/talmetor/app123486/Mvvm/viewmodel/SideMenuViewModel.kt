/*
 * Loads three lists for the side menu, each by its own request, and publishes each to its own
 * LiveData while keeping a Gson JSON copy in NewSharedPreference. The public methods only delegate
 * to private fetchers, which run the request on a new thread and handle the result on the main
 * thread. All three share one loading flag and one CompositeDisposable, and onCleared clears the
 * disposable, so replies after the ViewModel is gone are dropped. Failures only reset loading and
 * log; none of the three sets defaultLoadError.
 */
package com.talmetor.app123486.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talmetor.app123486.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.talmetor.app123486.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.talmetor.app123486.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class SideMenuViewModel : ViewModel() {

    val customeSideMenuResponseModel = MutableLiveData<List<CustomerSideMenuRespnse>>()
    val customerSideMenuCategoryRespnse =
        MutableLiveData<List<CustomerSideMenuCategoryRespnse>>()
    val customerSideMenuIncludeRespnse =
        MutableLiveData<List<CustomerSideMenuIncludeRespnse>>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()

    /**
     * Shared by all three loads. If the menu and category requests are both running, whichever
     * finishes first sets it to false while the other is still pending.
     */
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()


    fun menuLoadData(menuValue: String) {
        fetchSideMenuData(menuValue)
    }

    fun sideMenuCategoryData(menu: String) {
        fetchSideMenuCategoryData(menu)
    }

    fun sideMenuIncludeData(menu: String) {
        fetchSideMenuInclData(menu)
    }


    /**
     * Passes menuValue unchanged to getSideMenuData. A success replaces
     * customeSideMenuResponseModel and the JSON under "_menuData".
     */
    private fun fetchSideMenuData(menuValue: String) {
        loading.value = true
        disposable.addAll(
            spellService.getSideMenuData(menuValue)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                    DisposableSingleObserver<List<CustomerSideMenuRespnse>>() {
                    override fun onSuccess(value: List<CustomerSideMenuRespnse>) {
                        try {
                            // loading is cleared and the list published before serialising, so an
                            // exception from Gson or the write is only logged and observers still
                            // get the list.
                            loading.value = false
                            customeSideMenuResponseModel.value = value
                            val gson = Gson()
                            val jsonResponse = gson.toJson(value)
                            NewSharedPreference.getInstance()
                                .putString("_menuData", jsonResponse)
                            Log.e("check", customeSideMenuResponseModel.toString())
                        } catch (e: Exception) {
                            Log.e("check", e.toString())

                        }
                    }

                    // The LiveData and the stored JSON keep the values from the last success.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("checks", e.toString())
                    }

                })
        )

    }

    /**
     * The request target is the URL stored under Constants.customerGetAllCategoryApi with the
     * literal suffix "?type:menu" appended. The result goes to customerSideMenuCategoryRespnse and
     * to "_menuCategoryData".
     */
    private fun fetchSideMenuCategoryData(menu: String) {
        loading.value = true
        disposable.addAll(
            spellService.getSideMenuCatData(
                NewSharedPreference.getInstance()
                    .getString(Constants.customerGetAllCategoryApi) + "?type:menu"
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                    DisposableSingleObserver<List<CustomerSideMenuCategoryRespnse>>() {
                    // Same order as the menu load: loading and the list are set before the JSON
                    // copy is written.
                    override fun onSuccess(value: List<CustomerSideMenuCategoryRespnse>) {
                        try {
                            loading.value = false
                            customerSideMenuCategoryRespnse.value = value
                            val gson = Gson()
                            val jsonResponse = gson.toJson(value)
                            NewSharedPreference.getInstance()
                                .putString("_menuCategoryData", jsonResponse)
                            Log.e(
                                "checkss",
                                customerSideMenuCategoryRespnse.toString()
                            )
                        } catch (e: Exception) {
                            Log.e("check", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("checks", e.toString())
                    }

                })
        )


    }


    /**
     * Passes menu unchanged to getSideMenuPagesData and stores the result in
     * customerSideMenuIncludeRespnse and under "_menuIncludeData".
     */
    private fun fetchSideMenuInclData(menu: String) {


        loading.value = true
        // Like the other two loads, each call adds a new subscription without cancelling earlier
        // ones, so with overlapping calls the last reply to arrive sets the LiveData.
        disposable.addAll(
            spellService.getSideMenuPagesData(menu)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                    DisposableSingleObserver<List<CustomerSideMenuIncludeRespnse>>() {
                    override fun onSuccess(value: List<CustomerSideMenuIncludeRespnse>) {
                        try {
                            loading.value = false
                            customerSideMenuIncludeRespnse.value = value
                            val gson = Gson()
                            val jsonResponse = gson.toJson(value)
                            NewSharedPreference.getInstance()
                                .putString("_menuIncludeData", jsonResponse)
                        } catch (e: Exception) {
                            Log.e("check", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("checks", e.toString())
                    }

                })
        )

    }

    override fun onCleared() {
        // clear rather than dispose: pending requests are cancelled but the container stays
        // usable.
        disposable.clear()
    }
}
