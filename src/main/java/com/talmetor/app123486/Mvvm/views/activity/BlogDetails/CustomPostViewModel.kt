/*
 * Loads one blog post through AmsServices and exposes it to observers as LiveData. A caller passes
 * a value string to fetCustomPostData; the request runs on a new thread and its result returns on
 * the main thread. loading is set true before the call and false on success or error, and
 * subscriptions go into a composite that onCleared clears.
 */
package com.talmetor.app123486.Mvvm.views.activity.BlogDetails

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talmetor.app123486.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.talmetor.app123486.Mvvm.services.AmsServices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class  CustomPostViewModel : ViewModel() {

    val customPostResponseModel = MutableLiveData<BlogListResponseModel>()
    /**
     * Collects request subscriptions, so clearing it stops callbacks from writing LiveData after
     * the ViewModel is gone.
     */
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val errorLoading = MutableLiveData<Boolean>()


    fun fetCustomPostData(value_:String) {
        FetchCustomPostData(value_)
    }

    private fun FetchCustomPostData(value_:String) {
        loading.value = true
        disposable.addAll(spellService.getCustomPostData(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<BlogListResponseModel?>() {

                override fun onSuccess(t: BlogListResponseModel) {
                    try
                    {
                        loading.value = false
                        customPostResponseModel.value = t
                        // The post is already published before this log, so a null title throws
                        // only into the catch below and observers still get the post.
                        Log.e("CustomPostResponse",customPostResponseModel.value!!.title!!.rendered.toString())
                    }
                    catch (e :Exception)
                    {
                        Log.e("CustomPostResponse1",e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("CustomPostError",e.toString())
                }
            }))
    }

    override fun onCleared() {
        disposable.clear()
    }
}
