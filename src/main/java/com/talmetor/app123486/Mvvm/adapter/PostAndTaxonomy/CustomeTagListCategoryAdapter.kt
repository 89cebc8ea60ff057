package com.talmetor.app123486.Mvvm.adapter.PostAndTaxonomy

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.model.response.TaxonomyAndPostResponse.CategoriesTaxonomy
import com.talmetor.app123486.Mvvm.presenter.CategoryClickMethod
import com.talmetor.app123486.R

/**
 * The terms of a taxonomy tab. A term without children reports position 5, which opens its posts;
 * a term with children reports position 1 (its first level) and its index in the list as type.
 */
class CustomeTagListCategoryAdapter(
    var listTerms: ArrayList<CategoriesTaxonomy>,
    var context: Context,
    val categoryClickMethod: CategoryClickMethod,
) : RecyclerView.Adapter<CustomeTagListCategoryAdapter.TermViewHolder>() {

    /** Replaces the shown terms. */
    fun updateAppList(newList: List<CategoriesTaxonomy>) {
        listTerms.clear()
        listTerms.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_term_list, parent, false)
        return TermViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listTerms.size
    }

    override fun onBindViewHolder(holder: TermViewHolder, position: Int) {
        val term = listTerms[position]
        val name = Html.fromHtml(term.name ?: "", 0).toString()
        val hasChildren = !term.children.isNullOrEmpty()
        holder.termName.text = name
        holder.termArrow.visibility = if (hasChildren) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            categoryClickMethod._categoryClickMethod(term.term_id ?: 0, name, position, if (hasChildren) 1 else 5)
        }
    }

    class TermViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val termName: TextView = view.findViewById(R.id._termName)
        val termArrow: ImageView = view.findViewById(R.id._termArrow)
    }
}
