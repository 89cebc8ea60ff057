package com.talmetor.app123486.Mvvm.adapter.BlogCategory

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.talmetor.app123486.Mvvm.presenter.CategoryClickMethod
import com.talmetor.app123486.R

/**
 * The first level of the blog categories. As in the term list, a category without children
 * reports position 5 (its posts), one with children position 1 with its index as type.
 */
class CustomeBlogListCategoryFirstAdapter(
    var listCategories: ArrayList<CustomerCategoryResponseModel>,
    var context: Context,
    val categoryClickMethod: CategoryClickMethod,
) : RecyclerView.Adapter<CustomeBlogListCategoryFirstAdapter.CategoryViewHolder>() {

    /** Replaces the shown categories. */
    fun updateAppList(newList: List<CustomerCategoryResponseModel>) {
        listCategories.clear()
        listCategories.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_term_list, parent, false)
        return CategoryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listCategories.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = listCategories[position]
        val name = Html.fromHtml(category.name ?: "", 0).toString()
        val hasChildren = !category.children.isNullOrEmpty()
        holder.termName.text = name
        holder.termArrow.visibility = if (hasChildren) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            categoryClickMethod._categoryClickMethod(category.term_id ?: 0, name, position, if (hasChildren) 1 else 5)
        }
    }

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val termName: TextView = view.findViewById(R.id._termName)
        val termArrow: ImageView = view.findViewById(R.id._termArrow)
    }
}
