package com.talmetor.app123486.Mvvm.adapter.PostAndTaxonomy

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.model.response.BottomSearchListData
import com.talmetor.app123486.Mvvm.presenter.CategoryClickMethod
import com.talmetor.app123486.R

/** Terms found by a keyword; a tap reports position 5, which opens the term's posts. */
class BottomSearchListAdapter(
    var listResults: ArrayList<BottomSearchListData>,
    var context: Context,
    val categoryClickMethod: CategoryClickMethod,
) : RecyclerView.Adapter<BottomSearchListAdapter.ResultViewHolder>() {

    /** Replaces the shown results. */
    fun updateAppList(newList: List<BottomSearchListData>) {
        listResults.clear()
        listResults.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_term_list, parent, false)
        return ResultViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listResults.size
    }

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        val result = listResults[position]
        val name = Html.fromHtml(result.name ?: "", 0).toString()
        holder.termName.text = name
        holder.termArrow.visibility = View.GONE
        holder.itemView.setOnClickListener {
            categoryClickMethod._categoryClickMethod(result.term_id ?: 0, name, position, 5)
        }
    }

    class ResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val termName: TextView = view.findViewById(R.id._termName)
        val termArrow: ImageView = view.findViewById(R.id._termArrow)
    }
}
