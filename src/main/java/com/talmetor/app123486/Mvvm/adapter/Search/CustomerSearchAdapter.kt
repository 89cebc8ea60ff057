// PLACEHOLDER: replaced by its issue's real screen.
package com.talmetor.app123486.Mvvm.adapter.Search

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.presenter.RemoveSearchItemClick
import com.talmetor.app123486.Mvvm.presenter.SearchItemClick

class CustomerSearchAdapter(list: ArrayList<String>, click: SearchItemClick, remove: RemoveSearchItemClick) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(View(parent.context)) {}
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    override fun getItemCount() = 0
}
