/*
 * Shows saved keywords as rows with two actions, both passing the keyword string rather than its
 * position. The row calls searchClick with the fixed first argument "1", and the cross calls
 * remove. There is no update method, so changes to listSearch need the caller to notify the
 * adapter.
 */
package com.talmetor.app123486.Mvvm.adapter.Search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.presenter.RemoveSearchItemClick
import com.talmetor.app123486.Mvvm.presenter.SearchItemClick
import com.talmetor.app123486.R

/** The saved search keywords: a tap searches the keyword again, the cross removes it. */
class CustomerSearchAdapter(
    var listSearch: ArrayList<String>,
    val searchItemClick: SearchItemClick,
    val removeSearchItemClick: RemoveSearchItemClick,
) : RecyclerView.Adapter<CustomerSearchAdapter.SearchViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_search_history, parent, false)
        return SearchViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listSearch.size
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        // The text is captured on each bind, so a row reports the keyword it showed when it was
        // bound.
        val text = listSearch[position]
        holder.searchText.text = text
        holder.searchItem.setOnClickListener { searchItemClick.searchClick("1", text) }
        holder.removeSearch.setOnClickListener { removeSearchItemClick.remove(text) }
    }

    class SearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val searchItem: View = view.findViewById(R.id._searchItem)
        val searchText: TextView = view.findViewById(R.id._searchText)
        val removeSearch: View = view.findViewById(R.id._removeSearch)
    }
}
