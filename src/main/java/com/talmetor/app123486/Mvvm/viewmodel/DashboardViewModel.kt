/*
 * Fetches the dashboard sections from a URL built from the stored store link, running the call off
 * the main thread and reporting progress, the result and failure through three LiveData fields the
 * screen observes. The observer runs on the main thread, so each field is set through value rather
 * than posted. Clearing the view model disposes any call still pending.
 */
package com.talmetor.app123486.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talmetor.app123486.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/** Loads the home's sections from the store's dashboard endpoint. */
class DashboardViewModel : ViewModel() {
    val dashboardResponseModel = MutableLiveData<List<DashboardResponseModel>>()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()

    fun fetchDashboardData() {
        loading.value = true
        // The stored link and the path are joined as they are, with no separator added, so a link
        // ending in a slash gives that link followed by dashboard.
        val url = NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK) + DASHBOARD_PATH
        disposable.add(spellService.getDashboardData(url)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<DashboardResponseModel>>() {
                override fun onSuccess(t: List<DashboardResponseModel>) {
                    loading.value = false
                    dashboardResponseModel.value = t
                }

                // A failure leaves dashboardResponseModel holding whatever list it held before.
                override fun onError(e: Throwable) {
                    loading.value = false
                    defaultLoadError.value = true
                    Log.e("DashboardError", e.toString())
                }
            }))
    }

    override fun onCleared() {
        // Disposing the pending call here stops its callbacks from touching the LiveData fields
        // once the view model is gone.
        disposable.clear()
    }

    companion object {
        /** The dashboard's path under the store link. */
        const val DASHBOARD_PATH = "dashboard"
    }
}
