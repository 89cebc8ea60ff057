// PLACEHOLDER: replaced by its issue's real screen.
package com.talmetor.app123486.Mvvm.adapter.MultiLanguage

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.model.CustomerLanguageModel
import com.talmetor.app123486.Mvvm.presenter.SelectMultiLanguage

class CustomerMultiLanguageAdapter(activity: FragmentActivity, list: ArrayList<CustomerLanguageModel>, click: SelectMultiLanguage, lang: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(View(parent.context)) {}
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    override fun getItemCount() = 0

    fun updateLanguageList(list: Array<CustomerLanguageModel>) {}
}
