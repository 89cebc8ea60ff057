/*
 * Renders one level of a side-menu tree. Each row holds a nested RecyclerView that, when opened,
 * gets a new instance of this adapter one level deeper, so the tree unfolds recursively. On every
 * bind, rows are tinted with the header secondary color from the theme of NewSharedPreference's
 * selected store. Items arrive through the constructor list or updateAppList. A tap either toggles
 * the row's nested list or calls menuClick with the leaf's fields.
 */
package com.talmetor.app123486.Mvvm.adapter.Sidemenu

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talmetor.app123486.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.talmetor.app123486.Mvvm.presenter.MenuClickInterface
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/**
 * The sub-items of a menu row, indented by their level. A sub-item with its own sub-items opens
 * or closes them below itself; the others are passed to menuClickInterface.
 */
class CustomerMenuSecondListAdapter(
    var listChildren: ArrayList<CustomerSideMenuRespnse.Children>,
    var context: Context,
    val level: Int,
    val menuClickInterface: MenuClickInterface
) : RecyclerView.Adapter<CustomerMenuSecondListAdapter.AppListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        return AppListViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_menuitem, parent, false)
        )
    }

    override fun getItemCount(): Int = listChildren.size

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        val item = listChildren[position]
        holder.bind(item, level)
        // The listener is set on every bind, so a recycled holder acts on the item it now shows.
        holder.mainLay.setOnClickListener {
            if (item.children.isEmpty()) {
                menuClickInterface.menuClick(
                    item.objects, item.type, item.url, item.object_id,
                    item.post_content, item.title, item.post_date
                )
            } else if (holder._recyclerMenu.visibility == View.VISIBLE) {
                holder._recyclerMenu.visibility = View.GONE
            } else {
                holder._recyclerMenu.visibility = View.VISIBLE
                // A fresh empty list is passed so that updateAppList copies item.children instead
                // of clearing the item's own list.
                val adapter = CustomerMenuSecondListAdapter(ArrayList(), context, level + 1, menuClickInterface)
                holder._recyclerMenu.layoutManager = LinearLayoutManager(holder._recyclerMenu.context)
                holder._recyclerMenu.adapter = adapter
                adapter.updateAppList(item.children)
            }
        }
    }

    class AppListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var dataItemName = itemView.findViewById<TextView>(R.id._menuItemName)
        var _recyclerMenu = itemView.findViewById<RecyclerView>(R.id._recyclerMenu)
        var ll_sideline = itemView.findViewById<LinearLayout>(R.id.ll_sideline)
        var mainLay = itemView.findViewById<RelativeLayout>(R.id.mainLay)
        var _dataItemArrow = itemView.findViewById<ImageView>(R.id._dataItemArrow)

        fun bind(item: CustomerSideMenuRespnse.Children, level: Int) {
            // Color.parseColor throws on text it can't parse, so the value coming out of
            // Helper.colorcodeverify must be a valid color.
            val color = Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style?.header_secondary_color))
            dataItemName.setTextColor(color)
            _dataItemArrow.setColorFilter(color)
            ll_sideline.setBackgroundColor(color)
            dataItemName.text = Html.fromHtml(item.title)
            ll_sideline.visibility = View.VISIBLE
            // Holders are recycled, so the nested list is closed on each bind; otherwise a reused
            // row could show another item's opened sub-items.
            _recyclerMenu.visibility = View.GONE
            _dataItemArrow.visibility = if (item.children.isEmpty()) View.GONE else View.VISIBLE
            // The indent is 16 dp per level, counting from one: level 0 at density 2.0 gives 32
            // px, and level 2 at density 3.0 gives 144 px.
            val indent = (16 * (level + 1) * itemView.resources.displayMetrics.density).toInt()
            mainLay.setPaddingRelative(indent, 0, mainLay.paddingEnd, 0)
        }
    }

    /**
     * The list is cleared first, so passing listChildren itself would leave it empty;
     * notifyDataSetChanged then rebinds every row.
     */
    fun updateAppList(newList: List<CustomerSideMenuRespnse.Children>) {
        listChildren.clear()
        listChildren.addAll(newList)
        notifyDataSetChanged()
    }
}
