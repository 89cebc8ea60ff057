/*
 * Posts one product review to the server and reports the result through LiveData. submitReview
 * packs its five strings into a ReviewSubmitModel and sends it to the URL stored in
 * NewSharedPreference under Constants.getCustomerProductSubmitReviewApi. The call runs on a new
 * thread and its result arrives on the main thread, so the observer can assign LiveData values
 * directly. Each subscription is held in one CompositeDisposable that onCleared clears, so no
 * callback runs after the ViewModel is gone.
 */
package com.talmetor.app123486.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talmetor.app123486.Mvvm.model.request.ReviewSubmit.ReviewSubmitModel
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import com.talmetor.app123486.Mvvm.model.response.ReviewSubmit.SubmitReviewSubmitResponse
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class ReviewSubmitViewModel : ViewModel() {

    val submitReviewResponse = MutableLiveData<SubmitReviewSubmitResponse>()
    val forgetPasswordDataModel = MutableLiveData<PortalForgetPasswordResponse>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()

    /**
     * True from the start of a request until either callback runs; this class only ever sets
     * defaultLoadError to true.
     */
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()


    fun submitReview(product_id: String, rating: String, reviewer: String, reviewer_email: String, review: String) {
        reviewSubmitData(product_id, rating, reviewer, reviewer_email, review)
    }



    private fun reviewSubmitData(product_id: String, rating: String, reviewer: String, reviewerEmail: String, review: String) {

        val submitReview = ReviewSubmitModel(product_id, rating, reviewer, reviewerEmail, review)

        // Set before subscribing, so observers see loading even if the reply comes at once; both
        // callbacks set it back to false.
        loading.value = true
        disposable.addAll(
            spellService.reviewSubmit(NewSharedPreference.getInstance().getString(Constants.getCustomerProductSubmitReviewApi),submitReview)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<SubmitReviewSubmitResponse>() {
                    // The response is published before loading goes false, so an observer reacting
                    // to loading dropping can already read it.
                    override fun onSuccess(value: SubmitReviewSubmitResponse) {
                        try {
                            submitReviewResponse.value = value
                            loading.value = false
                        } catch (e: Exception) {
                            Log.e("check", e.toString())
                        }
                    }

                    // A failure clears loading, sets defaultLoadError and logs. submitReviewResponse
                    // keeps whatever an earlier call set.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        defaultLoadError.value = true
                        Log.e("checks", e.toString())
                    }

                })
        )
    }

    override fun onCleared() {
        // clear cancels pending requests but, unlike dispose, leaves the container usable.
        disposable.clear()
    }
}
