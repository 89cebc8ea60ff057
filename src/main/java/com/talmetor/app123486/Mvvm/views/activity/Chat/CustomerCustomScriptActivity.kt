/*
 * Shows a themed toolbar above a WebView whose page is built around a string passed in. That
 * string arrives under the key "URL" inside the bundle extra "extra". In onCreate, the views are
 * found first, then the WebView is configured, and then setUiColor colours the toolbar and status
 * bar, which is why the views must exist before that call. The chrome client set during
 * configuration is replaced by one that logs console output and progress. The HTML is loaded last.
 * CustomWebViewClient keeps every navigation the page starts inside the same WebView.
 */
package com.talmetor.app123486.Mvvm.views.activity.Chat

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.Theme
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class CustomerCustomScriptActivity : AppCompatActivity() {
    var _imageBack: ImageView? = null
    var relateBack: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    var url:String? = null
    private var baseStyle: BaseStyle? = null
    var scripts: WebView? = null
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_custom_script)
        scripts = findViewById(R.id.scripts)
        _imageBack = findViewById(R.id.imageBack)
        relateBack = findViewById(R.id.relateBack)
        // Tapping the back area closes the screen directly.
        relateBack!!.setOnClickListener {
            finish()
        }
        _relativeToolbar = findViewById(R.id.relativeToolbar)
        _tootlbarHeading = findViewById(R.id.tootlbarHeading)
        _tootlbarHeading!!.setText(R.string._chatwithus)
        // If the extra or the key is missing, the exception is only printed and url stays null.
        // The later url!! then throws when the page is built.
        try{
            var bundle = intent.getBundleExtra("extra")
            url = bundle!!.getString("URL")
        }catch (e:Exception)
        {
            e.printStackTrace()
        }
        try {
            // JavaScript, DOM storage and script-opened windows are enabled so the inserted
            // snippet can run as a script.
            scripts!!.settings.javaScriptEnabled = true
            scripts!!.webViewClient = CustomWebViewClient()
            scripts!!.webChromeClient = WebChromeClient()
            scripts!!.settings.domStorageEnabled = true
            scripts!!.settings.allowFileAccess = true
            // The cache is cleared and LOAD_NO_CACHE is set below, so each load fetches resources
            // again rather than reusing stored copies.
            scripts!!.clearCache(true)
            scripts!!.settings.defaultZoom = WebSettings.ZoomDensity.FAR
            scripts!!.clearFormData()
            scripts!!.clearHistory()
            scripts!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            scripts!!.isHorizontalScrollBarEnabled = false
            scripts!!.settings.setSupportMultipleWindows(true)
            scripts!!.isVerticalScrollBarEnabled = false
            // Pages loaded over https cannot pull in plain http resources.
            scripts!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            scripts!!.settings.loadsImagesAutomatically = true
            scripts!!.settings.javaScriptCanOpenWindowsAutomatically = true
            scripts!!.overScrollMode = View.OVER_SCROLL_NEVER
        }
        catch (e:Exception){
            e.printStackTrace()
        }
        setUiColor()
        // Replaces the plain WebChromeClient assigned above. Page console messages and load
        // progress go to the log under the tag "JSINTERFACE".
        scripts!!.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                Log.e("JSINTERFACE", consoleMessage!!.message().toString())
                return super.onConsoleMessage(consoleMessage)
            }
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                Log.e("JSINTERFACE", "Progress is:$newProgress")
            }
        }
        // the received snippet is placed into the page head
        var template = "<html><head>${url!!}</head><body></body></html>"
        scripts!!.loadDataWithBaseURL("http://localhost/android/", template, "text/html", "UTF-8", null);
        // Lets the activity background show through the empty page body.
        scripts!!.setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * Reads the saved store theme, so it throws if no store or theme is saved. Colours are applied
     * only when base_style is present: the primary colour goes to the toolbar and status bar, and
     * the secondary colour to the heading text and back icon.
     */
    private fun setUiColor() {
        val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
        val theme: Theme = selectedNewStore!!.theme!!
        baseStyle = theme.base_style
        if (baseStyle != null) {
            _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
            _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            val window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(
                Helper.colorcodeverify(baseStyle?.header_primary_color)
            )
        }
    }



    /**
     * Returning true from both overloads means the system never hands a link to another app; the
     * target is loaded in this WebView instead.
     */
    inner class CustomWebViewClient() : WebViewClient() {

        /**
         * Used on newer API levels. The requested URL is loaded in place and logged under the tag
         * "script".
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            view!!.loadUrl(request!!.url!!.toString())
            Log.e("script", request.url!!.toString())
            return true
        }


        /**
         * Older string-based overload, used by API levels below 24, which never call the
         * request-based version.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view!!.loadUrl(url!!)
            return true
        }
    }

}
