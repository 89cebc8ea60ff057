/*
 * Shared row binding for term lists. Subclasses map their model to an id, a name and a child flag;
 * this class decodes the name, toggles the arrow and builds the click report.
 */
package com.talmetor.app123486.Mvvm.adapter.PostAndTaxonomy

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.presenter.CategoryClickMethod
import com.talmetor.app123486.R

/**
 * Terms as rows; one with children shows an arrow. A tap reports the term's id, name and index
 * with kind 5 for a term without children (its posts) or 1 (its first level).
 */
abstract class TermListAdapter<T>(
    private val terms: ArrayList<T>,
    private val categoryClickMethod: CategoryClickMethod,
) : RecyclerView.Adapter<TermListAdapter.TermViewHolder>() {

    /**
     * A null id is reported as 0.
     */
    abstract fun termId(term: T): Int?

    abstract fun name(term: T): String?

    abstract fun hasChildren(term: T): Boolean

    /** Replaces the shown terms. */
    fun updateAppList(newList: List<T>) {
        // The list is cleared in place, so the caller's ArrayList is emptied and refilled too.
        terms.clear()
        terms.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TermViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_term_list, parent, false))

    override fun getItemCount() = terms.size

    override fun onBindViewHolder(holder: TermViewHolder, position: Int) {
        val term = terms[position]
        // Flag 0 is the legacy HTML mode, so entities decode, e.g. "Tea &amp; Coffee" becomes "Tea
        // & Coffee"; a null name shows empty.
        val name = Html.fromHtml(name(term) ?: "", 0).toString()
        val hasChildren = hasChildren(term)
        holder.termName.text = name
        holder.termArrow.visibility = if (hasChildren) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            // position is the index at bind time, and the reported name is the decoded one.
            categoryClickMethod._categoryClickMethod(termId(term) ?: 0, name, position, if (hasChildren) 1 else 5)
        }
    }

    class TermViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val termName: TextView = view.findViewById(R.id._termName)
        val termArrow: ImageView = view.findViewById(R.id._termArrow)
    }
}
