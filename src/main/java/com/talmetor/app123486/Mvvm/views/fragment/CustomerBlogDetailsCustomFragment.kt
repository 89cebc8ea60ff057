/*
 * Shows a web page in a WebView with JavaScript enabled. The URL comes from the hosting activity's
 * intent rather than from fragment arguments, so that activity has to carry the "extra" bundle.
 * The spinner stays until onPageFinished, which hides it and copies the page's own title into the
 * toolbar. The class is open, so other screens can extend it with the same setup.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.talmetor.app123486.R

/** The web page of a post (or of a page or product, for the page screens): the "extra" bundle's "link". */
open class CustomerBlogDetailsCustomFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_customer_web_details, container, false)
        // The toolbar starts without a title; onPageFinished fills it in from the loaded page.
        setupContentToolbar(requireActivity(), view, "")
        val progress = view.findViewById<View>(R.id._webProgress)
        val heading = view.findViewById<TextView>(R.id._tootlbarHeading)
        val webView = view.findViewById<WebView>(R.id._webDetails)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // This runs after every finished load, including links followed inside the view, so
            // the heading always follows the page currently shown.
            override fun onPageFinished(page: WebView, url: String?) {
                progress.visibility = View.GONE
                heading.text = page.title
            }
        }
        // A missing bundle or link gives an empty URL string rather than an exception.
        webView.loadUrl(requireActivity().intent.getBundleExtra("extra")?.getString("link") ?: "")
        return view
    }

    companion object {
        fun newInstance() = CustomerBlogDetailsCustomFragment()
    }
}
