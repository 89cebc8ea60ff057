package com.talmetor.app123486.Utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.inputmethod.InputMethodManager
import java.text.SimpleDateFormat
import java.util.Locale

object Helper {
    private val COLOR = Regex("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})")
    private val SHORT_COLOR = Regex("#[0-9a-fA-F]{3}")

    /**
     * Returns a colour string that Color.parseColor accepts: the given one, with "#" added when it
     * lacks it and "#rgb" spelled out as "#rrggbb"; black when there is none or it is not a colour.
     */
    fun colorcodeverify(color: String?): String {
        var c = color?.trim() ?: return "#000000"
        if (!c.startsWith("#")) c = "#$c"
        if (SHORT_COLOR.matches(c)) c = "#" + c.substring(1).map { "$it$it" }.joinToString("")
        return if (COLOR.matches(c)) c else "#000000"
    }

    fun showKeyboard(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun closeKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun isConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }

    /** "2024-03-05 10:20:30" becomes "05 Mar 2024"; text in another form comes back unchanged. */
    fun ChangeDateToString(date: String): String {
        return try {
            val parsed = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date)!!
            SimpleDateFormat("dd MMM yyyy", Locale.US).format(parsed)
        } catch (e: Exception) {
            date
        }
    }
}
