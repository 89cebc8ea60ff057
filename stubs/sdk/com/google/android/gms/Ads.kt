// Stand-in for Google Mobile Ads, a service that cannot be reached here: an AdView that stays an empty
// view, and the members the app calls.
package com.google.android.gms.ads

import android.content.Context
import android.view.View

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: Any?)
}

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        listener.onInitializationComplete(null)
    }
}

class AdSize private constructor() {
    companion object {
        @JvmField
        val BANNER = AdSize()
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context) : View(context) {
    fun setAdSize(size: AdSize) {}

    fun setAdUnitId(id: String) {}

    fun loadAd(request: AdRequest) {}
}
