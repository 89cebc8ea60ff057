/*
 * Shows a web chat page in a WebView under a toolbar coloured from the saved store theme. onCreate
 * binds the views and applies the theme through setUiColor. It then reads the page address from
 * the launching intent's "extra" bundle under "URL", configures the WebView and loads that
 * address. Tapping the back area finishes the activity.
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

class CustomerOthersChat : AppCompatActivity() {
    var relateBack: RelativeLayout? = null
    var othersChat: WebView? = null
    private var baseStyle: BaseStyle? = null
    var _imageBack: ImageView? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    var url: String? = null
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_others_chat)
        othersChat = findViewById(R.id.others)
        _imageBack = findViewById(R.id.imageBack)
        relateBack = findViewById(R.id.relateBack)
        _relativeToolbar = findViewById(R.id.relativeToolbar)
        _tootlbarHeading = findViewById(R.id.tootlbarHeading)
        _tootlbarHeading!!.setText(R.string._chatwithus)
        // Runs before the WebView is set up, and any failure inside it is swallowed, so the screen
        // still opens with the layout's default colours.
        setUiColor()
        try {
            // If the bundle is missing, the !! throws NullPointerException, which is only printed;
            // url then keeps its previous value.
            val extra = intent.getBundleExtra("extra")
            url = extra!!.getString("URL")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        relateBack!!.setOnClickListener {

            finish()
        }
        othersChat!!.settings.javaScriptEnabled = true
        othersChat!!.setWebViewClient(CustomWebViewClient())
        othersChat!!.settings.domStorageEnabled = true;
        // Clears both the memory and the disk cache; together with LOAD_NO_CACHE below, each visit
        // fetches every resource from the network.
        othersChat!!.clearCache(true);
        othersChat!!.settings.defaultZoom = WebSettings.ZoomDensity.FAR
        othersChat!!.clearFormData();
        othersChat!!.clearHistory();
        othersChat!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE;
        othersChat!!.setHorizontalScrollBarEnabled(false);
        // With javaScriptCanOpenWindowsAutomatically also true, window.open requests go to the
        // WebChromeClient's onCreateWindow instead of replacing this page.
        othersChat!!.settings.setSupportMultipleWindows(true)
        othersChat!!.setVerticalScrollBarEnabled(false);
        // An https page loads no http resources.
        othersChat!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW;
        othersChat!!.settings.loadsImagesAutomatically = true;
        othersChat!!.settings.javaScriptCanOpenWindowsAutomatically = true
        othersChat!!.overScrollMode = View.OVER_SCROLL_NEVER;
        // Runs after all the settings above so the first request already uses them; the !! means
        // url must be non-null by this point.
        othersChat!!.loadUrl(url!!)
        othersChat!!.setBackgroundColor(Color.TRANSPARENT)
    }


    /**
     * Takes the theme's header colours: the primary one for the toolbar and status bar
     * backgrounds, the secondary one for the title text and the back icon.
     */
    private fun setUiColor() {
        try {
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

                val drawable: Drawable = _imageBack!!.getDrawable()
                drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                    )
                )
                val window = this.window
                // The status bar colour only takes effect when the window draws system bar
                // backgrounds and the status bar is not translucent, so both flags are changed
                // first.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor =
                    Color.parseColor( Helper.colorcodeverify(baseStyle?.header_primary_color))
            }


        } catch (e: Exception) {

        }
    }

    /**
     * Both callback forms load the followed link in this same WebView; returning true tells
     * WebView the navigation was handled here.
     */
    inner class CustomWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            view!!.loadUrl(request!!.url.toString())
            return true
        }

        /**
         * Platforms before API 24 call only this overload; it loads the link here too.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view!!.loadUrl(url!!)
            return true
        }
    }
}
