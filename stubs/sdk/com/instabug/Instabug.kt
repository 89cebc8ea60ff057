// Stand-in for the Instabug bug-reporting SDK, which cannot run here: only the members the app calls,
// and they report nothing.
package com.instabug.library

import android.app.Application

object Instabug {
    class Builder(private val application: Application, private val token: String) {
        fun build() {}
    }

    @JvmStatic
    fun setUserAttribute(key: String, value: String) {}

    @JvmStatic
    fun setWelcomeMessageState(state: com.instabug.library.ui.onboarding.WelcomeMessage.State) {}
}

object Feature {
    enum class State { ENABLED, DISABLED }
}
