// PLACEHOLDER: replaced by its issue's real screen.
package com.talmetor.app123486.Mvvm.adapter.ProductCategory

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class CustomeProductListCategoryFirstAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(View(parent.context)) {}
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    override fun getItemCount() = 0
}
