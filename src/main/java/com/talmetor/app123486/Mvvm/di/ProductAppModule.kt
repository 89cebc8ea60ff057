package com.talmetor.app123486.Mvvm.di

import com.example.mvvmsamplebypraroop.di.ApiModule
import com.talmetor.app123486.Mvvm.Data.Network.ApiServiceForPagging
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object ProductAppModule {
    /** Built on each request for it, so a store chosen later is the one paged from. */
    @Provides
    fun providesApiService(): ApiServiceForPagging =
        ApiModule.retrofit(ApiModule.storeLink()).create(ApiServiceForPagging::class.java)
}
