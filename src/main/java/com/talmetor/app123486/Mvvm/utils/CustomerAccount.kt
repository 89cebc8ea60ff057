package com.talmetor.app123486.Mvvm.utils

import com.example.mvvmsamplebypraroop.di.ApiModule
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.talmetor.app123486.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import okhttp3.OkHttpClient

/**
 * The signed-in customer, kept in NewSharedPreference: Constants.CUSTOMER_ID (empty when signed
 * out), CUSTOMER_TOKEN (the session the store's calls carry as a bearer token), CUSTOMER_DETAILS
 * (the customer as JSON) and IS_GUEST (false while signed in, true after signing out). Also the
 * paths, under the store link, of the account calls that take a whole URL.
 */
object CustomerAccount {
    const val LOGIN = "customers/login"
    const val REGISTER = "customers/register"
    const val VERIFY = "customers/verify"
    const val DETAILS = "customers/details"
    const val PROFILE = "customers/profile"
    const val LOGOUT = "customers/logout"
    const val ORDERS = "customers/orders"

    private val prefs: NewSharedPreference
        get() = NewSharedPreference.getInstance()

    fun url(path: String): String = ApiModule.storeLink() + path

    fun isSignedIn(): Boolean = prefs.getString(Constants.CUSTOMER_ID) != "" && !prefs.getBoolean(Constants.IS_GUEST)

    fun signIn(token: String, user: CustomerUserDetailsModel) {
        prefs.putString(Constants.CUSTOMER_TOKEN, token)
        prefs.putBoolean(Constants.IS_GUEST, false)
        saveDetails(user)
    }

    fun saveDetails(user: CustomerUserDetailsModel) {
        prefs.putString(Constants.CUSTOMER_ID, user.id.toString())
        prefs.putString(Constants.CUSTOMER_DETAILS, Gson().toJson(user))
    }

    fun signOut() {
        prefs.putString(Constants.CUSTOMER_ID, "")
        prefs.putString(Constants.CUSTOMER_TOKEN, "")
        prefs.putString(Constants.CUSTOMER_DETAILS, "")
        prefs.putBoolean(Constants.IS_GUEST, true)
    }

    /** The store's HTTP client: each request carries the signed-in customer's session. */
    val client: OkHttpClient = ApiModule.client.newBuilder().addInterceptor { chain ->
        val token = prefs.getString(Constants.CUSTOMER_TOKEN)
        val request = chain.request()
        chain.proceed(if (token == "") request else request.newBuilder().header("Authorization", "Bearer $token").build())
    }.build()
}

/** The message the store sends with a refusal (its JSON "message"), or null. */
fun serverMessage(e: Throwable): String? = (e as? HttpException)?.response()?.errorBody()?.string()?.let {
    runCatching { JsonParser.parseString(it).asJsonObject.get("message").asString }.getOrNull()
}
