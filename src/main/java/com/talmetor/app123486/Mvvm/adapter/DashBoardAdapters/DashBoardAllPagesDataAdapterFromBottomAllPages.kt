// PLACEHOLDER: replaced by its issue's real screen.
package com.talmetor.app123486.Mvvm.adapter.DashBoardAdapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import com.talmetor.app123486.Mvvm.model.response.Pages.PagesData
import com.talmetor.app123486.Mvvm.presenter.PageClickInterface

class DashBoardAllPagesDataAdapterFromBottomAllPages(list: ArrayList<PagesData?>, context: Context, type: String, click: PageClickInterface) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(View(parent.context)) {}
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    override fun getItemCount() = 0

    fun updateAppList(list: List<PagesData>) {}
}
