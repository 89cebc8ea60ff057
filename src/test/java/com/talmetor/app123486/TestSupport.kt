package com.talmetor.app123486

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.mvvmsamplebypraroop.di.ApiModule
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import org.robolectric.Shadows.shadowOf
import stubs.server.StoreServer

/** Starts the stub store server and points the app's store link at it. */
fun startStore(): StoreServer {
    val server = StoreServer().start()
    NewSharedPreference.getInstance().putString(Constants.AMS_WEBSITE_LINK, server.storeLink)
    return server
}

/** Runs the main looper until the condition holds (network replies arrive on other threads). */
fun waitUntil(seconds: Int = 10, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (runCatching(condition).getOrDefault(false)) return
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        Thread.sleep(20)
    }
}

/**
 * Lets the app's calls in flight finish and their replies run, so that none reaches the next test:
 * call it before stopping the server.
 */
fun settle() {
    var quiet = 0
    waitUntil { if (ApiModule.client.dispatcher().runningCallsCount() == 0) quiet++ else quiet = 0; quiet >= 5 }
}

/** The texts of the shown TextViews under a view, in layout order. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> listOf()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> listOf()
}
