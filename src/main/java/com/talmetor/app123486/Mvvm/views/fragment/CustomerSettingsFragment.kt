/*
 * Shows the settings screen: a language row and, when the cached store settings name a terms page,
 * a terms row. The terms row fetches that page through PageDetailsViewModel and opens its link in
 * CustomerSideMenuWebViewActivity.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.talmetor.app123486.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.talmetor.app123486.Mvvm.views.activity.WebViwActivity.CustomerSideMenuWebViewActivity
import com.talmetor.app123486.R

/**
 * The language choice, and the store's terms page (the setting woocommerce_terms_page_id of the
 * settings cached at start) in a web view; without such a page the entry is hidden.
 */
class CustomerSettingsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAccountToolbar(view, getString(R.string.settings))
        view.findViewById<View>(R.id.languageRow).setOnClickListener { openLanguages() }

        // The store settings are read as a JSON array from the preference "responseSettingData";
        // the safe calls below handle a null parse result.
        val settings = Gson().fromJson(NewSharedPreference.getInstance().getString("responseSettingData"), Array<SettingResponse>::class.java)
        val termsPage = settings?.firstOrNull { it.id == "woocommerce_terms_page_id" }?.value?.toString()
        val terms = view.findViewById<View>(R.id.termsRow)
        // Without a terms page id, the row is hidden and no view model is created.
        if (termsPage.isNullOrEmpty()) {
            terms.visibility = View.GONE
            return
        }
        val pageViewModel = ViewModelProvider(this).get(PageDetailsViewModel::class.java)
        // Each tap sends a new request, and the observer below opens whatever page comes back.
        terms.setOnClickListener { pageViewModel.fetchPageData("include=$termsPage") }
        pageViewModel.pagesDataResponseModel.observe(viewLifecycleOwner) { pages ->
            pages.firstOrNull()?.link?.let {
                startActivity(Intent(requireActivity(), CustomerSideMenuWebViewActivity::class.java).putExtra("url", it))
            }
        }
    }

    companion object {
        fun newInstance() = CustomerSettingsFragment()
    }
}
