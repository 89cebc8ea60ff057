/*
 * Shows a web page in a WebView under a toolbar tinted with the selected store's theme colors.
 * onCreate inflates the layout, paints the header and status bar from the theme, then loads the
 * URL passed as "link" in the "extra" bundle. Links tapped in the page stay in the same WebView.
 * The back area, the toolbar home item and the system back key all close the screen.
 */
package com.talmetor.app123486.Mvvm.views.activity

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.DataStore
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.Theme
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper


class CustomerProductWevView : AppCompatActivity(){

    internal lateinit var toolbar: Toolbar
    internal var c: Bundle? = null
    var iv_back: ImageView?=null
    var ll_back: LinearLayout?=null
    var text_toolbar: TextView?=null
    var card_toolbar: CardView?=null
    private var baseStyle: BaseStyle?=null
    /**
     * Each view property runs findViewById on every access instead of caching the view.
     */
    private val progressBar1 get() = findViewById<ProgressBar>(R.id.progressBar1)
    private val webView get() = findViewById<WebView>(R.id.webView)
    private val relateClick get() = findViewById<View>(R.id.relateClick)
    private val _relativeToolbar get() = findViewById<View>(R.id._relativeToolbar)
    private val _imageBack get() = findViewById<ImageView>(R.id._imageBack)
    private val imageCartIcon get() = findViewById<ImageView>(R.id.imageCartIcon)
    private val _imageSearch get() = findViewById<ImageView>(R.id._imageSearch)
    private val _tootlbarHeading get() = findViewById<TextView>(R.id._tootlbarHeading)
    private val searchEdittext get() = findViewById<EditText>(R.id.searchEdittext)
    private val clearSearch get() = findViewById<ImageView>(R.id.clearSearch)

    // The layout must be inflated before _setUiColor, because the view properties it uses look
    // the views up in it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.customerproductwebview)
        _setUiColor()



        // The intent must carry a bundle under "extra", or the c!! below throws; a missing "link"
        // string becomes the text "null" through toString.
        c = this.getIntent().getBundleExtra("extra")
        progressBar1.setVisibility(View.GONE)
        val webSettings = webView.getSettings()
        webSettings.javaScriptEnabled = true
        // Every link the page navigates to is loaded into this same WebView instead of being
        // handed to another app.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url.toString())
                return true // then it is not handled by default action
            }
        }
        webView.visibility = View.VISIBLE
        webView.loadUrl(c!!.getString("link").toString())

        // Closing through relateClick calls finish directly, so it skips the slide animation that
        // onBackPressed sets.
        relateClick.setOnClickListener { finish() }
    }

    private fun _setUiColor() {
        // A selected store with a theme is required, since the !! on either throws. Each header
        // color goes through Helper.colorcodeverify before Color.parseColor, which throws on a
        // string it cannot parse.
        val selectedNewStore: DataStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
        val theme: Theme = selectedNewStore.theme!!
        baseStyle = theme.base_style
        _relativeToolbar.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color.toString())))
        _imageBack.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        imageCartIcon.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        _imageSearch.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        _tootlbarHeading.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        searchEdittext.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
        searchEdittext.setHintTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
        clearSearch.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

        // DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and TRANSLUCENT_STATUS cleared for
        // statusBarColor to apply. Here header_primary_color is parsed as stored; if it is
        // rejected, the exception is swallowed and the status bar keeps its default color.
        try {
            val window = getWindow()
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(baseStyle?.header_primary_color)
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Take appropriate action for each action item click
        when (item.itemId) {
            // The toolbar up arrow goes through onBackPressed, so it closes the screen the same
            // way as the back key.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // Called right after finish, so the closing uses the slide_in_left and slide_out_right
        // animations instead of the default one.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
