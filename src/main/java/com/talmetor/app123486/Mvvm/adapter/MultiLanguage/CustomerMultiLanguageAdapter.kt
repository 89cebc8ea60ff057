/*
 * Shows each language's native and English names and marks the row whose code equals lang with
 * bold text and a tinted background. A tapped row's code goes to the listener. lang is fixed at
 * construction, so marking a different choice needs a new adapter.
 */
package com.talmetor.app123486.Mvvm.adapter.MultiLanguage

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.model.CustomerLanguageModel
import com.talmetor.app123486.Mvvm.presenter.SelectMultiLanguage
import com.talmetor.app123486.R

/** The languages by native and English name; lang, the chosen one's code, is marked. */
class CustomerMultiLanguageAdapter(
    private val activity: FragmentActivity,
    private val list: ArrayList<CustomerLanguageModel>,
    private val click: SelectMultiLanguage,
    private val lang: String,
) : RecyclerView.Adapter<CustomerMultiLanguageAdapter.LanguageViewHolder>() {

    class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nativeName: TextView = view.findViewById(R.id.nativeName)
        val englishName: TextView = view.findViewById(R.id.englishName)
    }

    /**
     * Replaces the list's contents in place with the array's entries.
     */
    fun updateLanguageList(languages: Array<CustomerLanguageModel>) {
        list.clear()
        list.addAll(languages)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        return LanguageViewHolder(LayoutInflater.from(activity).inflate(R.layout.infulate_customer_language, parent, false))
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = list[position]
        val chosen = language.code == lang
        holder.nativeName.text = language.nativeName
        // Both branches set the typeface and the background, so a recycled row never keeps another
        // row's marking.
        holder.nativeName.setTypeface(null, if (chosen) Typeface.BOLD else Typeface.NORMAL)
        holder.englishName.text = language.englishName
        holder.itemView.setBackgroundColor(if (chosen) Color.parseColor("#EEEEEE") else Color.TRANSPARENT)
        // The code is reported even for the row that is already chosen.
        holder.itemView.setOnClickListener { click.languageClick(language.code) }
    }

    override fun getItemCount() = list.size
}
