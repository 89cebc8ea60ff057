/*
 * Loads a taxonomy list for a given value through AmsServices and publishes it to observers
 * through LiveData. A call to fetchTaxonomyList sets loading to true, runs the request on a new
 * thread and delivers the result on the main thread, where loading is reset and
 * taxonomyResponseModel receives the list. Each subscription is held in a CompositeDisposable
 * owned by the view model.
 */
package com.talmetor.app123486.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talmetor.app123486.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.talmetor.app123486.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class TaxnomyCategoies : ViewModel()
{
    val blogListResponseModel = MutableLiveData<List<BlogListResponseModel>>()
    val taxonomyResponseModel = MutableLiveData<List<BlogListResponseModel>>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    fun fetchTaxonomyList(value_:String){
        FetchTaxonomyList(value_)
    }

    private fun FetchTaxonomyList(value_:String)
    {
            loading.value=true
            disposable.addAll(spellService.getTaxonomyList(value_.toString())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>()
                {
                    override fun onSuccess(t: List<BlogListResponseModel>) {
                        try {
                            loading.value=false
                            taxonomyResponseModel.value = t
                            // Logging the first slug throws on an empty list; the catch logs that,
                            // and taxonomyResponseModel has already been set by then.
                            Log.e("TaxonomyResponse","${taxonomyResponseModel.value!!.get(0).slug}")
                        }catch (e:Exception)
                        {
                            e.printStackTrace()
                            Log.e("TaxonomyResponse1",e.toString())
                        }

                    }

                    // On failure only loading is reset; taxonomyResponseModel keeps its previous
                    // value and the error is only logged.
                    override fun onError(e: Throwable) {
                        loading.value=false
                        Log.e("TaxonomyResponseError",e.toString())
                    }
                }
            ))
    }
}
