// Stand-in for the Instabug bug-reporting SDK, which cannot run here: only the members the app calls.
package com.instabug.library.ui.onboarding

object WelcomeMessage {
    enum class State { LIVE, BETA, DISABLED }
}
