// Stand-in for Google Mobile Ads, a service that cannot be reached here: an AdView that stays an empty
// view of its ad size (as a banner takes its place in a layout), and the members the app calls.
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

class AdSize private constructor(val widthDp: Int, val heightDp: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context) : View(context) {
    private var size: AdSize? = null

    fun setAdSize(size: AdSize) {
        this.size = size
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension(((size?.widthDp ?: 0) * density).toInt(), ((size?.heightDp ?: 0) * density).toInt())
    }

    fun setAdUnitId(id: String) {}

    fun loadAd(request: AdRequest) {}
}
