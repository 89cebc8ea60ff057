/*
 * Shows a "Chat with us" screen whose content is a script snippet passed in by the launching
 * intent and rendered in a WebView. onCreate reads the snippet, configures the WebView with
 * JavaScript, DOM storage and no caching, and colours the header through setUiColor. It then
 * places the snippet inside the head of an otherwise empty HTML page and loads it.
 * CustomWebViewClient keeps every navigation inside the same WebView, and touching the back area
 * closes the activity.
 */
package com.talmetor.app123486.NewScreens

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class CustomScripts : AppCompatActivity() {

    var ll_back: LinearLayout? = null
    var iv_back: ImageView? = null
    var card_toolbar: CardView? = null
    var text_toolbar: TextView? = null
    var scripts: WebView? = null
    /**
     * Filled in onCreate from the "URL" key of the "extra" bundle; stays null if that bundle or
     * key is absent.
     */
    var url: String? = null
    private var baseStyle: BaseStyle? = null

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_scripts)
        scripts = findViewById(R.id.scripts)
        iv_back = findViewById(R.id.iv_back)
        ll_back = findViewById(R.id.ll_back)
        card_toolbar = findViewById(R.id.card_toolbar)
        text_toolbar = findViewById(R.id.text_toolbar)

        text_toolbar!!.text = "Chat with us"

        try {
            val aIntent = intent
            // The catch below only prints the trace, so a missing bundle leaves url null and the
            // later url!! throws while the page is built.
            val bundle = aIntent.getBundleExtra("extra")!!
            url = bundle.getString("URL")
        } catch (e: Exception) {
            e.printStackTrace()
        }




        scripts!!.settings.javaScriptEnabled = true
        scripts!!.webViewClient =
            CustomWebViewClient()
        scripts!!.webChromeClient = WebChromeClient()
        scripts!!.settings.domStorageEnabled = true
        scripts!!.settings.allowFileAccess = true
        // Clearing the cache here, together with LOAD_NO_CACHE below, makes every load fetch its
        // resources from the network instead of reusing stored copies.
        scripts!!.clearCache(true)

        scripts!!.settings.defaultZoom = WebSettings.ZoomDensity.FAR
        scripts!!.clearFormData()
        scripts!!.clearHistory()
        scripts!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        scripts!!.isHorizontalScrollBarEnabled = false
        scripts!!.settings.setSupportMultipleWindows(true)


        scripts!!.setVerticalScrollBarEnabled(false)

        scripts!!.settings .mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        scripts!!.settings.loadsImagesAutomatically = true
        scripts!!.settings.javaScriptCanOpenWindowsAutomatically = true
        scripts!!.overScrollMode = View.OVER_SCROLL_NEVER

        // Must run after the findViewById calls above, because it dereferences the toolbar views
        // with !!.
        setUiColor()

        ll_back!!.setOnTouchListener { v, event ->

            val action = event?.action

            if (action != null) {
                // Finishing on ACTION_DOWN closes the screen as soon as the back area is pressed,
                // without waiting for the release.
                if (action == MotionEvent.ACTION_DOWN) {
                    finish()
                }
            }

            // The event is still handed to the view's own handler, and its result is returned; if
            // v is null the touch is reported as consumed.
            v?.onTouchEvent(event) ?: true
        }

        scripts!!.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                Log.e("JSINTERFACE", "Progress is:$newProgress")
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                // Console output from the loaded script is logged; a null message would throw at
                // the !!.
                Log.e("JSINTERFACE", consoleMessage!!.message().toString())
                return super.onConsoleMessage(consoleMessage)
            }
        }



        val mimeType = "text/html"
        val encoding = "UTF-8"
        // The passed value is a script snippet placed into the page head
        val html = "<html><head>" + url!! + "</head><body></body></html>"

        // Relative URLs in the snippet resolve against this http base, and the null history URL
        // leaves no entry for the data page.
        scripts!!.loadDataWithBaseURL("http://localhost/android/", html, mimeType, encoding, null)
        scripts!!.setBackgroundColor(Color.TRANSPARENT)
    }


    /**
     * Both overloads load the requested URL in the same WebView and return true, so links never
     * open in another app. On API 24 and later the WebResourceRequest overload is the one called.
     */
    inner class CustomWebViewClient : WebViewClient() {

        @RequiresApi(api=Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            view!!
            request!!
            val url = request.url
            view.loadUrl(url!!.toString())
            Log.e("script", request.url!!.toString())
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view!!.loadUrl(url!!)
            return true
        }
    }


    private fun setUiColor() {
        // The !! calls throw if no store is selected or the store has no theme.
        val selectedStore = NewSharedPreference.getInstance().selectedNewStore!!
        baseStyle = selectedStore.theme!!.base_style

        if (baseStyle != null) {
            // Each colour goes through Helper.colorcodeverify before Color.parseColor, which
            // throws IllegalArgumentException on a string it cannot parse.
            card_toolbar!!
                .setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
            text_toolbar!!
                .setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_secondary_color
                        )
                    )
                )

            // SRC_IN tints only the icon's opaque pixels, so the arrow takes the secondary colour
            // and keeps its shape.
            iv_back!!.setColorFilter(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.header_secondary_color
                    )
                ), PorterDuff.Mode.SRC_IN
            )

            // Clearing the translucent flag and adding the system-bar-background flag are both
            // needed for statusBarColor to take effect.
            if (Build.VERSION.SDK_INT >= 21) {
                val window = window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor =
                    Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
            }

        }


    }
}
