/*
 * Loads page entries through AmsServices and publishes them to the UI as LiveData. Each fetch call
 * sets loading to true and runs the request on a new thread. On the main thread it then either
 * puts the list into pagesDataResponseModel or only logs the failure, resetting loading in both
 * cases. Every subscription goes into one CompositeDisposable, which onCleared empties.
 */
package com.talmetor.app123486.Mvvm.views.activity.PageDetails

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talmetor.app123486.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.talmetor.app123486.Mvvm.services.AmsServices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class PageDetailsViewModel : ViewModel() {

  /**
   * Created on first access. Both fetch paths write here, so it holds the list from whichever
   * request finished last.
   */
  val pagesDataResponseModel by lazy { MutableLiveData<List<BlogListResponseModel>>() }
  private val disposable = CompositeDisposable()
  private val spellService = AmsServices()
  val loading by lazy { MutableLiveData<Boolean>() }
  val loadError by lazy { MutableLiveData<Boolean>() }

  fun fetchPageData(value_: String) {
    FetchPageData(value_)
  }

  fun fetchPageData_(value_: String) {
    FetchPageData_(value_)
  }

  private fun FetchPageData_(value_: String) {
    loading.value = true
    // Delivering results on the main thread is what lets the callbacks assign LiveData.value,
    // which may only be set from the main thread.
    disposable.addAll(
      spellService.getPageData_(value_)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
          override fun onSuccess(t: List<BlogListResponseModel>) {
            try {
              // Here the list is published before loading drops to false, the reverse of the order
              // in FetchPageData.
              pagesDataResponseModel.value = t
              loading.value = false
              Log.e("PageApi", "hit")
            } catch (e: Exception) {

              Log.e("PageApi1", "error")
            }

          }

          override fun onError(e: Throwable) {
            loading.value = false
            Log.e("PageApiFail", "fail")
          }

        })
    )

  }

  private fun FetchPageData(value_: String) {
    loading.value = true
    disposable.addAll(
      spellService.getPageData(value_).subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
          override fun onSuccess(t: List<BlogListResponseModel>) {
            try {
              loading.value = false
              pagesDataResponseModel.value = t
              // An empty list or a null title makes this line throw. The catch only logs it, and
              // by then loading and the list are already set.
              Log.e("PagesReponse", pagesDataResponseModel.value!![0].title!!.rendered.toString())

            } catch (e: Exception) {
              Log.e("PagesReponse1", e.toString())
            }

          }

          override fun onError(e: Throwable) {
            loading.value = false
            Log.e("PagesReponseError", e.toString())
          }

        })
    )
  }

  override fun onCleared() {
    // clear disposes pending requests, so no callback writes to LiveData after the ViewModel is
    // gone. The container itself stays usable.
    disposable.clear()
  }
}
