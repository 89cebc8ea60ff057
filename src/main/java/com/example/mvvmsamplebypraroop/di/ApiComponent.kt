/*
 * Dagger component that uses ApiModule bindings to fill injected members of two service classes.
 */
package com.example.mvvmsamplebypraroop.di

import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.services.PortalAmsServices
import dagger.Component

@Component(modules = [ApiModule::class])
interface ApiComponent {
    fun inject(service: AmsServices)

    fun inject(service: PortalAmsServices)
}
