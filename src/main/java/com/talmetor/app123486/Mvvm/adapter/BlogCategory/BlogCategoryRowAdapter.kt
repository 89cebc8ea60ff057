package com.talmetor.app123486.Mvvm.adapter.BlogCategory

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.presenter.CategoryClickMethod
import com.talmetor.app123486.R

/**
 * Post categories as rows; one with sub-categories shows an arrow. A tap reports the term id,
 * name, number of sub-categories and row.
 */
class BlogCategoryRowAdapter(
    private var rows: List<BlogCategoryRow>,
    private val categoryClickMethod: CategoryClickMethod,
) : RecyclerView.Adapter<BlogCategoryRowAdapter.RowHolder>() {

    class BlogCategoryRow(val id: Int, val name: String, val children: Int)

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id._rowTitle)
    }

    fun updateAppList(newRows: List<BlogCategoryRow>) {
        rows = newRows
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_title_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = rows[position]
        holder.title.text = Html.fromHtml(row.name, Html.FROM_HTML_MODE_LEGACY).toString()
        holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (row.children > 0) R.drawable.ic_arrow else 0, 0)
        holder.title.setOnClickListener { categoryClickMethod._categoryClickMethod(row.id, row.name, row.children, position) }
    }

    override fun getItemCount() = rows.size
}
