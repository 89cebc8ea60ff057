package com.talmetor.app123486.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.serverMessage
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Runs the calls of the account, portal and product details view models: loading is true while
 * one runs, and a failed call posts the server's message, or null when it sent none, to error.
 */
abstract class ServiceCallViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<String?>()
    private val disposable = CompositeDisposable()
    protected val spellService = AmsServices()

    protected fun <T : Any> run(call: Single<T>, onSuccess: (T) -> Unit) {
        loading.value = true
        disposable.add(
            call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<T>() {
                    override fun onSuccess(t: T) {
                        loading.value = false
                        onSuccess(t)
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e(javaClass.simpleName, e.toString())
                        failed(e)
                        error.value = serverMessage(e)
                    }
                })
        )
    }

    /** Called on a failed call before its message is posted. */
    protected open fun failed(e: Throwable) {}

    override fun onCleared() {
        disposable.clear()
    }
}
