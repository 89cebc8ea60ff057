/*
 * Supplies Retrofit services to Hilt's singleton component. Each provider resolves its base
 * address when it runs, then builds a Retrofit with Gson conversion and RxJava 2 call adapters on
 * the companion's OkHttpClient, and creates the interface from it.
 */
package com.example.mvvmsamplebypraroop.di

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.talmetor.app123486.Mvvm.services.AmsApi
import com.talmetor.app123486.Mvvm.services.PortalAmsApi
import com.talmetor.app123486.Mvvm.services.PortalSocialApi
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.CustomerAccount
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.utils.wacApp
import com.talmetor.app123486.R
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the store and portal APIs. Their base addresses are settings: the stored store link
 * (Constants.AMS_WEBSITE_LINK) and portal link (PORTAL_LINK), else the defaults in res/values.
 */
@Module
@InstallIn(SingletonComponent::class)
class ApiModule {

    /**
     * newBuilder keeps the base address, converter and adapter but swaps in
     * CustomerAccount.client, so this is the one service that does not use the companion's client.
     */
    @Provides
    fun provideAmsApi(): AmsApi = retrofit(storeLink()).newBuilder().client(CustomerAccount.client).build().create(AmsApi::class.java)

    /**
     * These providers are unscoped, so each injection runs them again and rereads the link; a
     * changed link reaches only services injected later.
     */
    @Provides
    fun providePortalAmsApi(): PortalAmsApi = retrofit(portalLink()).create(PortalAmsApi::class.java)

    @Provides
    fun providePortalSocialApi(): PortalSocialApi = retrofit(portalLink()).create(PortalSocialApi::class.java)

    companion object {
        const val PORTAL_LINK = "PORTAL_LINK"

        fun storeLink(): String = link(Constants.AMS_WEBSITE_LINK, R.string.ams_website_link)

        fun portalLink(): String = link(PORTAL_LINK, R.string.portal_link)

        // An empty stored value counts as unset and falls back to the resource; only in that case
        // is appContext read.
        private fun link(key: String, default: Int): String =
            NewSharedPreference.getInstance().getString(key).ifEmpty { wacApp.appContext!!.getString(default) }

        /** One HTTP client for every API, so they share its connections. */
        val client = OkHttpClient()

        // Retrofit throws when the base address's path does not end in "/", so both the stored
        // links and the defaults need that ending.
        fun retrofit(base: String): Retrofit = Retrofit.Builder()
            .baseUrl(base)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
