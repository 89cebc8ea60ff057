/*
 * Each row binds a decoded title and a click handler built from that page. The listener hears of
 * the tap first and the activity starts second, so both happen on every tap.
 */
package com.talmetor.app123486.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.model.response.Pages.PagesData
import com.talmetor.app123486.Mvvm.presenter.PageClickInterface
import com.talmetor.app123486.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.talmetor.app123486.R

/**
 * The store's pages by title. A tap reports ("page", id, title) to pageClick, then opens the page's
 * details with the "extra" bundle's "_pageId" and "title".
 */
class DashBoardAllPagesDataAdapterFromBottomAllPages(
    var listPages: ArrayList<PagesData?>,
    var context: Context,
    type: String,
    var pageClick: PageClickInterface,
) : RecyclerView.Adapter<DashBoardAllPagesDataAdapterFromBottomAllPages.PageViewHolder>() {

    class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id._rowTitle)
    }

    /** Shows newAppList in place of the pages shown before. */
    fun updateAppList(newAppList: List<PagesData>) {
        // The list is cleared in place, so the caller's list is emptied as well.
        listPages.clear()
        listPages.addAll(newAppList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_title_row, parent, false))

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // A null entry is skipped and gets neither text nor a listener.
        val page = listPages[position] ?: return
        // Rendered HTML becomes plain text, e.g. "News &amp; Events" shows as "News & Events"; a
        // missing title shows empty.
        val title = Html.fromHtml(page.title?.rendered ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        holder.title.text = title
        holder.title.setOnClickListener {
            pageClick.adapterClick("page", page.id.toString(), title)
            val bundle = Bundle()
            bundle.putString("_pageId", page.id.toString())
            bundle.putString("title", title)
            val intent = Intent(context, CustomerPageDetailsActivity::class.java)
            intent.putExtra("extra", bundle)
            // Android requires a new task to start an activity from a context that is not an
            // Activity, and this adapter's context may be one.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun getItemCount() = listPages.size
}
