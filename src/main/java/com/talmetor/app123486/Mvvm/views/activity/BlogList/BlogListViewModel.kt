/*
 * A ViewModel that sends list requests through AmsServices and publishes the results to LiveData
 * that views observe. Each private fetch sets loading to true, runs its Single on a new thread,
 * and handles the callbacks on the main thread. Every subscription goes into one
 * CompositeDisposable, which is cleared when the ViewModel is destroyed. Some successful responses
 * also write a status flag or JSON text into NewSharedPreference before the list is published. The
 * blog, scroll and related requests all publish to the same blogListResponseModel, so observers
 * see only the latest result, whichever request produced it.
 */
package com.talmetor.app123486.Mvvm.views.activity.BlogList

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talmetor.app123486.Mvvm.model.response.BottomSearchListData
import com.talmetor.app123486.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.talmetor.app123486.Mvvm.model.response.Pages.PagesData
import com.talmetor.app123486.Mvvm.model.response.TaxonomyAndPostResponse.CategoriesTaxonomy
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.io.IOException

class BlogListViewModel : ViewModel() {

    /**
     * Set by FetchBlogList, FetchBlogListScroll and RelatedBlogList. On an HTTP failure in the
     * first two, it is also set to a one-element list that holds the parsed error body.
     */
    val blogListResponseModel = MutableLiveData<List<BlogListResponseModel>>()
    val taxonomyResponseModel = MutableLiveData<List<BlogListResponseModel>>()
    val searchListResponseModel = MutableLiveData<List<BottomSearchListData>>()
    val taxonomyTagsResponseModel = MutableLiveData<List<CategoriesTaxonomy>>()
    val pagesDataResponseModel = MutableLiveData<List<PagesData>>()
    /**
     * Holds every subscription made by this class, so that onCleared can dispose of requests still
     * in flight.
     */
    private val disposable = CompositeDisposable()
    /**
     * Each private fetch calls one request method on this instance and gets a Single back.
     */
    private val spellService = AmsServices()

    /**
     * Every request sets this to true before subscribing; its success or failure sets it to false.
     */
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    /**
     * The public fetch methods pass value_ unchanged to the private method of the same purpose.
     * They add no checks and no de-duplication, so two quick calls start two requests.
     */
    fun fetchTaxonomyList(value_: String){
        FetchTaxonomyList(value_)
    }

    fun fetchPagesList(value_: String){
        FetchPagesList(value_)
    }

    fun fetchSearchList(value_: String){
        FetchSearchListData(value_)
    }

    fun fetchTaxonomyCategoryList(value_: String){
        FetchTaxonomyCategoryList(value_)
    }

    fun fetchBlogList(value_: String){
        FetchBlogList(value_)
    }

    fun fetchBlogListScroll(value_: String){
        FetchBlogListScroll(value_)
    }

    fun fetchRelatedBlogList(value_: String){
        RelatedBlogList(value_)
    }

    fun fetchBlogData(value_: String){
        FetchBlogData(value_)
    }

    /**
     * The response is only logged on success and on failure. No LiveData receives the list.
     */
    private fun FetchBlogData(value_: String) {
        loading.value = true
        // newThread creates a fresh thread for every request. observeOn(mainThread) is required
        // because LiveData.value may only be assigned on the main thread.
        disposable.addAll(spellService.getBlogData(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object :DisposableSingleObserver<List<BlogListResponseModel>>(){
                override fun onSuccess(t: List<BlogListResponseModel>) {
                    Log.e("BlogApi","hit")
                }

                override fun onError(e: Throwable) {
                    Log.e("BlogApi","fail")
                }
            })
        )
    }


    private fun FetchTaxonomyList(value_: String) {

        loading.value = true
        disposable.addAll(spellService.getTaxonomyList(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                override fun onSuccess(t: List<BlogListResponseModel>) {
                    try {

                        loading.value = false
                        // Stores "isStatus" = "1" before publishing, so the flag is already
                        // written when observers react.
                        NewSharedPreference.getInstance().putString("isStatus", "1")
                        taxonomyResponseModel.value = t!!
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val msg = e.toString()
                        Log.e("TaxonomyResponse1", msg)
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("TaxonomyResponseError", e.toString())
                }
            })
        )
    }

    private fun FetchPagesList(value_: String) {

        loading.value = true
        // Same flow as FetchTaxonomyList, but the list goes to pagesDataResponseModel.
        disposable.addAll(spellService.getPagesListList(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<PagesData>>() {
                override fun onSuccess(t: List<PagesData>) {
                    try {

                        loading.value = false
                        NewSharedPreference.getInstance().putString("isStatus", "1")
                        pagesDataResponseModel.value = t!!
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val msg = e.toString()
                        Log.e("TaxonomyResponse1", msg)
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("TaxonomyResponseError", e.toString())
                }
            })
        )
    }

    /**
     * Search results are published with no preference write. A failure only ends the loading and
     * logs the error.
     */
    private fun FetchSearchListData(value_: String){
        loading.value = true
        disposable.addAll(spellService.getBottomSearchList(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<BottomSearchListData>>() {
                override fun onSuccess(t: List<BottomSearchListData>) {
                    try {

                        loading.value = false
                        searchListResponseModel.value = t!!
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val msg = e.toString()
                        Log.e("TaxonomyResponse1", msg)
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("TaxonomyResponseError", e.toString())
                }
            })
        )
    }



    private fun FetchTaxonomyCategoryList(value_: String){
        loading.value = true
        disposable.addAll(spellService.getTaxonomyCategoryList(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<CategoriesTaxonomy>>() {
                override fun onSuccess(t: List<CategoriesTaxonomy>) {
                    try {
                        // Gson serializes the whole list as JSON and stores it under
                        // "taxonomyData" before loading ends. For example, an empty list is stored
                        // as "[]".
                        val gson = Gson().toJson(t)
                        NewSharedPreference.getInstance().putString("taxonomyData",gson)
                        loading.value = false
                        taxonomyTagsResponseModel.value = t!!
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val msg = e.toString()
                        Log.e("TaxonomyResponse1", msg)
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("TaxonomyResponseError", e.toString())
                }
            })
        )
    }

    private fun FetchBlogList(value: String) {

        loading.value = true
        disposable.addAll(spellService.getBlogList(value)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                override fun onSuccess(t: List<BlogListResponseModel>) {
                    try {
                        // Writes the Constants.isLoadStatus flag before publishing, so observers
                        // already see it as "1".
                        NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "1")
                        loading.value = false
                        blogListResponseModel.value = t!!
                        Log.e("BlogListApi","hit")
                    } catch (e: Exception) {
                        Log.e("BlogListApi",e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    // Loading ends before any parsing, so it goes false even when the error body
                    // cannot be read.
                    loading.value = false
                    try {
                        Log.e("String", e.toString())
                        // Only HttpException error bodies are parsed. Other failures, such as an
                        // IOException, only end the loading.
                        if (e is HttpException) {
                            // The error body is parsed as a blog model so observers still get its message
                            val body = (e as HttpException).response()?.errorBody()
                            // The adapter reads the body string once. If the body is null,
                            // fromJson gets a null string and throws; the outer catch absorbs this
                            // and the LiveData keeps its previous value.
                            val adapter =
                                Gson().getAdapter(BlogListResponseModel::class.java)
                            try {
                                val error: BlogListResponseModel = adapter.fromJson(body?.string())
                                Log.d("test", " code = " + error.message)
                                // Replaces the current list with one item. For example, a failing
                                // request whose body parses gives observers a list of size 1 that
                                // holds the server's message.
                                blogListResponseModel.value =
                                   listOf(error)
                            } catch (ie: IOException) {
                                Log.d("test", " Error in parsing")
                            }
                        }
                    } catch (ie: Exception) {
                    }
                }
            })
        )
    }

    /**
     * Calls the same getBlogList request as FetchBlogList and handles it the same way. A later
     * page replaces the LiveData value rather than being appended to it.
     */
    private fun FetchBlogListScroll(value: String) {

        loading.value = true
        disposable.addAll(spellService.getBlogList(value)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                override fun onSuccess(t: List<BlogListResponseModel>) {
                    try {
                        NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "1")
                        loading.value = false
                        blogListResponseModel.value = t!!
                        Log.e("BlogListApi","hit")
                    } catch (e: Exception) {
                        Log.e("BlogListApi",e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    try {
                        Log.e("String", e.toString())
                        if (e is HttpException) {
                            // The error body is parsed as a blog model so observers still get its message
                            val body = (e as HttpException).response()?.errorBody()
                            val adapter =
                                Gson().getAdapter(BlogListResponseModel::class.java)
                            try {
                                val error: BlogListResponseModel = adapter.fromJson(body?.string())
                                Log.d("test", " code = " + error.message)
                                blogListResponseModel.value =
                                    listOf(error)
                            } catch (ie: IOException) {
                                Log.d("test", " Error in parsing")
                            }
                        }
                    } catch (ie: Exception) {
                    }
                }
            })
        )
    }

    /**
     * Uses getRelatedBlogList and writes no preference. Failures are only logged; the error body
     * is not parsed.
     */
    private fun RelatedBlogList(value: String) {

        loading.value = true
        disposable.addAll(spellService.getRelatedBlogList(value)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                override fun onSuccess(t: List<BlogListResponseModel>) {
                    try {
                        loading.value = false
                        blogListResponseModel.value = t!!
                        Log.e("RelatedBlogApi","hit")
                    } catch (e: Exception) {
                        Log.e("RelatedBlogApi",e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("RelatedBlogApi",e.toString())
                }
            })
        )
    }

    /**
     * clear disposes of every subscription but keeps the container usable, unlike dispose.
     */
    override fun onCleared() {
        disposable.clear()
    }
}
