// Stand-in for the Instabug bug-reporting SDK, which cannot run here: only the members the app calls.
package com.instabug.bug

import com.instabug.library.Feature

object BugReporting {
    @JvmStatic
    fun setState(state: Feature.State) {}
}
