/*
 * Shows a chat web page in a WebView configured the same way as CustomerOthersChat. onCreate binds
 * the views and reads the address from the intent's "extra" bundle under "URL". It then configures
 * and loads the WebView, and only after that applies the stored theme colours through setUiColor.
 * The back area finishes the activity.
 */
package com.talmetor.app123486.Mvvm.views.activity.Chat

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class CustomerTawktoActivity : AppCompatActivity() {
    var tawkto: WebView? = null
    var relateBack: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _imageBack: ImageView? = null
    private var baseStyle: BaseStyle? = null
    var _tootlbarHeading: TextView? = null
    /**
     * Must be non-null by the time loadUrl runs, because that call unwraps it with !!.
     */
    var url: String? = null
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_tawkto)
        tawkto = findViewById(R.id.tawkto)
        _imageBack = findViewById(R.id.imageBack)
        relateBack = findViewById(R.id.relateBack)
        _relativeToolbar = findViewById(R.id.relativeToolbar)
        _tootlbarHeading = findViewById(R.id.tootlbarHeading)
        _tootlbarHeading!!.setText(R.string._chatwithus)
        try {
            // A missing bundle makes the !! throw, and the exception is only printed, so url keeps
            // its previous value.
            val extra = intent.getBundleExtra("extra")
            url = extra!!.getString("URL")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        relateBack!!.setOnClickListener {

            finish()
        }
        tawkto!!.settings.javaScriptEnabled = true
        tawkto!!.setWebViewClient(CustomWebViewClient())
        tawkto!!.settings.domStorageEnabled = true;
        // Clears the memory and disk cache; with LOAD_NO_CACHE below, each visit fetches the page
        // fresh from the network.
        tawkto!!.clearCache(true);
        tawkto!!.settings.defaultZoom = WebSettings.ZoomDensity.FAR
        tawkto!!.clearFormData();
        tawkto!!.clearHistory();
        tawkto!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE;
        tawkto!!.setHorizontalScrollBarEnabled(false);
        // With javaScriptCanOpenWindowsAutomatically also true, window.open requests are passed to
        // the WebChromeClient's onCreateWindow rather than replacing this page.
        tawkto!!.settings.setSupportMultipleWindows(true)
        tawkto!!.setVerticalScrollBarEnabled(false);
        // An https page loads no http resources.
        tawkto!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW;
        tawkto!!.settings.loadsImagesAutomatically = true;
        tawkto!!.settings.javaScriptCanOpenWindowsAutomatically = true
        tawkto!!.overScrollMode = View.OVER_SCROLL_NEVER;
        tawkto!!.loadUrl(url!!)
        tawkto!!.setBackgroundColor(Color.TRANSPARENT)
        // Theming runs here, after the load has started, not before the WebView setup as in
        // CustomerOthersChat.
        setUiColor()
    }

    /**
     * Nothing here is caught: a missing store or theme (through !!) or a colour string that
     * Color.parseColor cannot read throws out of onCreate.
     */
    private fun setUiColor() {

        val selectedNewStore = NewSharedPreference.instance.selectedNewStore
        val theme = selectedNewStore!!.theme
        baseStyle = theme!!.base_style

        if (baseStyle != null) {
            _relativeToolbar!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.header_primary_color
                    )
                )
            )
            _tootlbarHeading!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.header_secondary_color
                    )
                )
            )

            // Tints the ImageView's current drawable so the back arrow matches the title text
            // colour.
            val drawable: Drawable = _imageBack!!.getDrawable()
            drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                )
            )
            val window = this.window
            // The status bar colour only applies when system bar backgrounds are drawn and the
            // status bar is not translucent, hence these two flag changes.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor =
                Color.parseColor( Helper.colorcodeverify(baseStyle?.header_primary_color))
        }
    }

    /**
     * Keeps navigations in this WebView, through either overload.
     */
    inner class CustomWebViewClient : WebViewClient() {
        /**
         * From API 24 this overload receives the link as a Uri and loads it by its string form.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            view!!.loadUrl(request!!.url.toString())
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view!!.loadUrl(url!!)
            return true
        }
    }
}
