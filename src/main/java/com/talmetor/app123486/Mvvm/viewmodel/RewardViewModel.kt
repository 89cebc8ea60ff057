/*
 * Fetches the customer reward redeem settings from the URL stored under
 * Constants.customerRewardsSettingApi. It saves them, serialised by Gson, in NewSharedPreference
 * under "CustomerRewardRedeemModel", and the result reaches other code through that stored JSON.
 * The request runs on a new thread and the callbacks on the main thread, and onCleared clears the
 * shared CompositeDisposable.
 */
package com.talmetor.app123486.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talmetor.app123486.Mvvm.model.response.Rewards.RewardRedeem
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class RewardViewModel : ViewModel() {

    val _rewardRedeem = MutableLiveData<RewardRedeem>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()

    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()


    fun _reedemRewardData() {
        fetchDefaultData()
    }


    private fun fetchDefaultData() {
        loading.value = true
        disposable.addAll(
            spellService.getRedeemData(NewSharedPreference.getInstance().getString(Constants.customerRewardsSettingApi))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<RewardRedeem>() {
                    override fun onSuccess(value: RewardRedeem) {
                        try {
                            // Each success overwrites the stored JSON. If serialising or writing
                            // throws, the catch logs it and loading stays true.
                            val gson = Gson()
                            val jsonResponse = gson.toJson(value)
                            NewSharedPreference.getInstance()
                                .putString("CustomerRewardRedeemModel", jsonResponse)
                           loading.value = false
                            Log.e("RewardApi", "hit")
                        } catch (e: Exception) {
                            Log.e("RewardApi", e.toString())
                        }
                    }

                    // A failure clears loading and logs, but does not set defaultLoadError. The
                    // stored JSON keeps the value from the last success.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("RewardApiFail", e.toString())
                    }

                })
        )

    }

    override fun onCleared() {
        disposable.clear()
    }
}
