/*
 * Shows a fixed list of languages sorted by English name and records the one the user taps. In
 * onViewCreated the fragment registers itself as the adapter's click callback, reads an optional
 * "lang" value from the host activity's intent, builds the views and the list, and then colours
 * the toolbar from the stored store theme. The adapter reports a choice through languageClick,
 * which saves the code in NewSharedPreference and finishes the host activity. The back button also
 * finishes that activity.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.adapter.MultiLanguage.CustomerMultiLanguageAdapter
import com.talmetor.app123486.Mvvm.model.CustomerLanguageModel
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.presenter.SelectMultiLanguage
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

@Suppress("DEPRECATION")
class CustomerMultiLanguageFragment : Fragment(), SelectMultiLanguage {

    /**
     * Created in initViews with an empty list and filled once the sorted languages are ready; it
     * is null until onViewCreated runs.
     */
    var adapterLanguageItems: CustomerMultiLanguageAdapter? = null
    /**
     * Assigned in initViews; reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var languageItemsRecyclerView: RecyclerView

    /**
     * These views are looked up in initViews and dereferenced with !! there and in setUiColor, so
     * the layout must contain each of their ids.
     */
    var _tootlbarHeading: TextView? = null
    var _imageBack: ImageView? = null
    var _relativeToolbar: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    private var baseStyle: BaseStyle? = null

    /**
     * Points at this fragment once onViewCreated runs; initViews passes it to the adapter with !!,
     * so it must be set first.
     */
    var languageClick: SelectMultiLanguage? = null
    /**
     * Holds the last code chosen in languageClick; the same code is also written to shared
     * preferences.
     */
    internal var language_code: String = ""

    /**
     * Starts as the empty string and stays non-null, because Bundle.getString with a default
     * returns that default for a missing or null entry; the !! uses below rely on this.
     */
    var lang: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_customer_multi_language, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before initViews, which hands languageClick!! to the adapter and would throw
        // while it is still null.
        languageClick = this
        Log.e("LanguageCodeFromSharedPref", NewSharedPreference.getInstance().getString(Constants.languageCode))
        // If the "extra" bundle is missing, the !! throws, the catch swallows it, and lang keeps
        // its empty string; a bundle without "lang" gives the empty string too.
        try {
            lang = requireActivity().intent.getBundleExtra("extra")!!.getString("lang", "")
            Log.e("langur", lang!!)
        } catch (e: Exception) {
        }
        // initViews has to run first, because setUiColor uses the toolbar views that it looks up.
        initViews(view)
        setUiColor()
    }

    fun initViews(v: View) {
        // The adapter starts with an empty list and receives the languages at the end of this
        // method; lang is passed as read from the intent, empty when absent.
        adapterLanguageItems = CustomerMultiLanguageAdapter(requireActivity(), ArrayList(), languageClick!!, lang!!)

        _imageBack = v.findViewById(R.id.imgBack)
        relateBack = v.findViewById(R.id.relateBack)
        _relativeToolbar = v.findViewById(R.id.relativeToolbar)
        _tootlbarHeading = v.findViewById(R.id.tootlbarHeading)
        _tootlbarHeading!!.text = getString(R.string.language_title)

        // Tapping back closes the whole host activity without writing any language to the
        // preferences.
        relateBack!!.setOnClickListener {
            (context as Activity).finish()
        }
        languageItemsRecyclerView = v.findViewById(R.id.recycler)

        //sorting the alphabets
        val languages = arrayOf(
            CustomerLanguageModel("Arabic", "عربي", "ar-ar"),
            CustomerLanguageModel("Catalan", "Català", "ca-ca"),
            CustomerLanguageModel("Catalan (Balear)", "Català (Balear)", "ca-bal"),
            CustomerLanguageModel("Chinese (China)", "简体中文", "zh-cn"),
            CustomerLanguageModel("Chinese (Hong Kong)", "香港中文版", "zh-hk"),
            CustomerLanguageModel("Chinese (Taiwan)", "繁體中文", "zh-tw"),
            CustomerLanguageModel("Dutch", "Nederlands", "nl-nl"),
            CustomerLanguageModel("Dutch (Belgium)", "Nederlands (België)", "nl-be"),
            CustomerLanguageModel("Danish", "Dansk", "da-dk"),
            CustomerLanguageModel("English (Australia)", "English (Australia)", "en-au"),
            CustomerLanguageModel("English (Canada)", "English (Canada)", "en-ca"),
            CustomerLanguageModel("English (New Zealand)", "English (New Zealand)", "en-nz"),
            CustomerLanguageModel("English (South Africa)", "English (South Africa)", "en-za"),
            CustomerLanguageModel("English (UK)", "English (UK)", "en-gb"),
            CustomerLanguageModel("English (United States)", "English (United States)", "en-us"),
            CustomerLanguageModel("French (Belgium)", "Français de Belgique", "fr-be"),
            CustomerLanguageModel("French (Canada)", "Français du Canada", "fr-ca"),
            CustomerLanguageModel("French (France)", "Français", "fr-fr"),
            CustomerLanguageModel("German", "Deutsch", "de-de"),
            CustomerLanguageModel("German (Switzerland)", "Deutsch (Schweiz)", "de-ch"),
            CustomerLanguageModel("Hebrew", "עִבְרִית", "iw-il"),
            CustomerLanguageModel("Hindi", "हिन्दी", "hi-in"),
            CustomerLanguageModel("Spanish (Argentina)", "Español de Argentina", "es-ar"),
            CustomerLanguageModel("Italian", "Italiano", "it-it"),
            CustomerLanguageModel("Japanese", "日本語", "ja"),
            CustomerLanguageModel("Korean", "한국어", "ko-kr"),
            CustomerLanguageModel("Polish", "Polskie", "pl-pl"),
            CustomerLanguageModel("Persian", "فارسی", "fa-ir"),
            CustomerLanguageModel("Persian (Afghanistan)", "فارسی (افغانستان)", "fa-af"),
            CustomerLanguageModel("Portuguese (Brazil)", "Português do Brasil", "pt-br"),
            CustomerLanguageModel("Portuguese (Portugal)", "Português", "pt-pt"),
            CustomerLanguageModel("Russian", "Русский", "ru-ru"),
            CustomerLanguageModel("Spanish (Chile)", "Español de Chile", "es-cl"),
            CustomerLanguageModel("Spanish (Colombia)", "Español de Colombia", "es-co"),
            CustomerLanguageModel("Spanish (Costa Rica)", "Español de Costa Rica", "es-cr"),
            CustomerLanguageModel("Spanish (Guatemala)", "Español de Guatemala", "es-gt"),
            CustomerLanguageModel("Spanish (Mexico)", "Español de México", "es-mx"),
            CustomerLanguageModel("Spanish (Peru)", "Español de Perú", "es-pe"),
            CustomerLanguageModel("Spanish (Puerto Rico)", "Español de Puerto Rico", "es-pr"),
            CustomerLanguageModel("Spanish (Spain)", "Español", "es"),
            CustomerLanguageModel("Spanish (Uruguay)", "Español de Uruguay", "es-uy"),
            CustomerLanguageModel("Spanish (Venezuela)", "Español de Venezuela", "es-ve"),
            CustomerLanguageModel("Swedish", "Svenska", "sv-se"),
            CustomerLanguageModel("Swiss German", "Schwyzerdütsch", "gsw"),
            CustomerLanguageModel("Thai", "ไทย", "th-th"),
            CustomerLanguageModel("Turkish", "Türkçe", "tr-tr"),
            CustomerLanguageModel("Vietnamese", "Tiếng Việt", "vi-vi")
        )
            .sortedBy { it.name }
            .toTypedArray()
        languageItemsRecyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        languageItemsRecyclerView.adapter = adapterLanguageItems
        // The array arrives already sorted by English name, so Spanish (Argentina), written
        // between Hindi and Italian, shows among the other Spanish entries; the order is plain
        // String comparison, so case and character codes decide it.
        adapterLanguageItems!!.updateLanguageList(languages)
    }

    companion object {
        /**
         * Returns a fragment with no arguments; the lang value comes from the host activity's
         * intent instead.
         */
        fun newInstance(): Fragment {
            return CustomerMultiLanguageFragment()
        }
    }

    fun setUiColor() {
        // Throws NullPointerException if no store is selected or the store has no theme; only a
        // missing base_style is tolerated, and it leaves the default colours in place.
        baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        if (baseStyle != null) {
            // The header primary colour fills the toolbar, and the secondary colour tints both the
            // back icon and the heading text; Color.parseColor throws IllegalArgumentException on
            // a string it cannot parse.
            val prime = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))

            _relativeToolbar!!.setBackgroundColor(prime)

            _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

        }
    }

    /**
     * The chosen code is stored under Constants.languageCode and logged, and then the host
     * activity finishes.
     */
    override fun languageClick(code: String) {
        language_code = code
        NewSharedPreference.getInstance().putString(Constants.languageCode, code)
        Log.e("LanguageCode : ", code)
        (context as Activity).finish()
    }
}
