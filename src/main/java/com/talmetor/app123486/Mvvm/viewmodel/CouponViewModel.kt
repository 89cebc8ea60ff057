/*
 * Looks up coupon data for a coupon code and publishes the results through LiveData for a screen
 * to observe. Each public method starts one RxJava Single from AmsServices on a new thread and
 * delivers its result on the main thread. On success, the coupon status flag in
 * NewSharedPreference is set to "1" and the result is posted. Both requests share one loading
 * flag, so if they overlap, whichever finishes first clears it while the other is still running.
 * Every subscription is kept in one CompositeDisposable.
 */
package com.talmetor.app123486.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talmetor.app123486.Mvvm.model.response.Coupon.CouponMessageResponseModel
import com.talmetor.app123486.Mvvm.model.response.Coupon.CouponResponseModel
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CouponViewModel : ViewModel() {
     /**
      * This holds the list result of couponData. It is a public MutableLiveData, so observers
      * outside the class can also write to it.
      */
     val _couponDataModel = MutableLiveData<List<CouponResponseModel>>()
     /**
      * This holds the result of validCouponMessage, separate from the list result so that the two
      * requests never overwrite each other.
      */
     val _couponMessageDataModel = MutableLiveData<CouponMessageResponseModel>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()
    /**
     * Both public methods set loading synchronously through MutableLiveData.value, which must run
     * on the main thread. Callers must therefore invoke them from the UI thread.
     */
    fun couponData(coupon: String){
       fetchCouponData(coupon)
    }
    fun validCouponMessage(coupon: String){
        messageCouponData(coupon)
    }
    private fun fetchCouponData(coupon:String){
        // Loading is raised before the request starts and is cleared by either callback.
        loading.value = true
        disposable.addAll(spellService.getSubmitCouponData(coupon).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableSingleObserver<List<CouponResponseModel>>() {
                override fun onSuccess(value: List<CouponResponseModel>) {
                    try {
                        // The status flag is written before the value is published. If putString
                        // throws, the catch below logs the error, nothing is posted and loading
                        // stays true.
                        NewSharedPreference.getInstance().putString(Constants._couponStatus,"1")
                        _couponDataModel.value = value
                        loading.value = false
                        Log.e("check", _couponDataModel.toString())
                    }catch (e:Exception){
                        Log.e("check",e.toString())
                    }
                }
                // A failure only clears loading and logs. _couponDataModel keeps any earlier value
                // and defaultLoadError is left as it was.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("checks", e.toString())
                }
            }))

    }
    /**
     * Same flow as fetchCouponData, but it calls the validation-message endpoint and posts a
     * single response object.
     */
    private fun messageCouponData(coupon:String){
        loading.value = true
        disposable.addAll(spellService.getSubmitCouponValidationmessage(coupon).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableSingleObserver<CouponMessageResponseModel>() {
                override fun onSuccess(value: CouponMessageResponseModel) {
                    try {
                        NewSharedPreference.getInstance().putString(Constants._couponStatus,"1")
                        // Only the message LiveData changes here, so a previously fetched coupon
                        // list stays in place.
                        _couponMessageDataModel.value = value
                        loading.value = false
                        Log.e("check", _couponDataModel.toString())

                    }catch (e:Exception){
                        Log.e("check",e.toString())
                    }
                }
                // This handler only clears loading and logs; nothing else on the model changes.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("checks", e.toString())
                }
            }))
    }
}
