/*
 * Lists side-menu pages in a RecyclerView and, when a row is tapped, passes that page's link,
 * rendered title, rendered content, date and id to MenuClickIncludeInterface. Rows use the same
 * new_infulate_menuitem layout as the category adapters, and updateAppList appends to the pages
 * list this adapter was given. Text and arrow colors come from the selected store's theme in
 * NewSharedPreference, which must be set before binding.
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

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.talmetor.app123486.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.talmetor.app123486.Mvvm.presenter.MenuClickIncludeInterface
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.utils.getProgressDrawable
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class CustomerMenuIncludeListAdapter(
    var pages: ArrayList<CustomerSideMenuIncludeRespnse>,
    var context: Context,
    val menuClickIncludeInterface: MenuClickIncludeInterface,
) :
    RecyclerView.Adapter<CustomerMenuIncludeListAdapter.AppListViewHolder>() {
    var customerMenuSecondListAdapter: CustomerMenuSecondListAdapter? = null
    var stringStatus: String? = "2"
    var statusPosition: String? = "0"
    fun updateAppList(newAppList: List<CustomerSideMenuIncludeRespnse>) {
        // New pages are appended, not swapped in, and nothing here notifies the RecyclerView, so
        // the list redraws only once the caller does.
        pages.addAll(newAppList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_menuitem, parent, false)
        return AppListViewHolder(view)
    }
    override fun getItemCount(): Int {
        return pages.size
    }
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        holder.bind(pages.get(position))

        holder.mainLay.setOnClickListener {
            // Every field is read from pages when the tap happens, using the position captured at
            // bind time, and a null title or rendered title throws at this point.
            menuClickIncludeInterface
                .menuClickInclude(
                    pages.get(position).link,
                    pages.get(position).title!!.rendered!!,
                    pages.get(position).content.rendered,
                    pages.get(position).date,
                    pages.get(position).id
                )
        }
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var dataItemName = view.findViewById<TextView>(R.id._menuItemName)
        var _recyclerMenu = view.findViewById<RecyclerView>(R.id._recyclerMenu)
        var ll_sideline = view.findViewById<LinearLayout>(R.id.ll_sideline)

        var mainLay = view.findViewById<RelativeLayout>(R.id.mainLay)
        var _dataItemArrow = view.findViewById<ImageView>(R.id._dataItemArrow)
        var _portalappName = view.findViewById<TextView>(R.id._portalappName)

        var progressdrawable: CircularProgressDrawable = getProgressDrawable(view.context)

        fun bind(page: CustomerSideMenuIncludeRespnse) {
            // If no store, theme or base style is selected, the !! chain throws before any text is
            // set.
            var theme = NewSharedPreference.getInstance().selectedNewStore!!.theme
            var base_style = theme!!.base_style
            dataItemName!!.setTextColor(Color.parseColor(Helper.colorcodeverify(base_style!!.header_secondary_color)))

            // The theme is read a second time so that the arrow icon is tinted, by color filter,
            // with the same header_secondary_color as the text.
            var arrowTheme = NewSharedPreference.getInstance().selectedNewStore!!.theme
            var arrowBaseStyle = arrowTheme!!.base_style
            _dataItemArrow!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(arrowBaseStyle!!.header_secondary_color)))

            // The rendered title is parsed as HTML, so a title such as "About &amp; Help" shows as
            // "About & Help".
            dataItemName.text = Html.fromHtml("${page.title!!.rendered}")


            // Both views are hidden on every bind, so the arrow tinted above never appears and
            // page rows cannot be expanded.
            ll_sideline.visibility = View.GONE
            _dataItemArrow.visibility = View.GONE
        }
    }
}
