/*
 * Loads the URL passed as the "url" intent extra into a WebView, and hides a progress bar when a
 * page finishes loading. The inner client routes link clicks back into the same WebView.
 */
package com.talmetor.app123486.Mvvm.views.activity.WebViwActivity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import com.talmetor.app123486.R

class CustomerSideMenuWebViewActivity : AppCompatActivity() {
    var _stringUrl: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_terms_and_condition)
        _stringUrl = intent.getStringExtra("url")

        findViewById<WebView>(R.id._webViewCustomerTermsAndCondition).setWebViewClient(WebViewClient())
        // The !! requires the "url" extra; starting this activity without it throws here.
        findViewById<WebView>(R.id._webViewCustomerTermsAndCondition).loadUrl(_stringUrl!!)
    }

    inner class WebViewClient : android.webkit.WebViewClient()
    {
        /**
         * Returning false tells the WebView to handle the navigation itself, not hand it to
         * another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return false
        }
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Nothing sets the bar visible again, so it stays hidden for all later page loads
            // after the first finishes.
            findViewById<ProgressBar>(R.id._progressBarCustomerWebView).visibility = View.GONE
        }
    }
}
