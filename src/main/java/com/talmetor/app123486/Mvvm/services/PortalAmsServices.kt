package com.talmetor.app123486.Mvvm.services

import com.talmetor.app123486.Mvvm.model.request.PortalModel.RequestSignUpModel
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.SignUpResponse
import com.example.mvvmsamplebypraroop.di.DaggerApiComponent

import io.reactivex.Single

import javax.inject.Inject

class PortalAmsServices {

    @Inject
    lateinit var api: PortalAmsApi

    /**
     * Dagger fills api here. Reading the lateinit api before inject(this) has run throws. Each
     * instance creates its own component.
     */
    init {
        DaggerApiComponent.create().inject(this)
    }

    fun portalSignUp(requestSignUpModel: RequestSignUpModel): Single<SignUpResponse> {
        return api.requestSignUpPortal(requestSignUpModel)
    }
}
