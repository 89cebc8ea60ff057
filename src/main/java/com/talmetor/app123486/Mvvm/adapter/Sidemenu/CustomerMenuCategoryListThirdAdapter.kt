/*
 * Shows a flat list of third-level side-menu categories in a RecyclerView and reports a tap on a
 * row through MenuClickICategoryInterface with that row's name and term_id. The adapter holds the
 * categories list it is given, and updateAppList adds to that same list. Each row is inflated from
 * new_infulate_menuitem and styled in AppListViewHolder.bind, which takes its text color from the
 * theme of the store held in NewSharedPreference, so that store and its theme must be set before
 * any row binds.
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

import com.talmetor.app123486.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.talmetor.app123486.Mvvm.presenter.MenuClickICategoryInterface
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.utils.getProgressDrawable
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class CustomerMenuCategoryListThirdAdapter(
    var categories: ArrayList<CustomerSideMenuCategoryRespnse.Children.Childrenss>,
    var context: Context,
    val menuClickInterface: MenuClickICategoryInterface,
) :
    RecyclerView.Adapter<CustomerMenuCategoryListThirdAdapter.AppListViewHolder>() {
    var customerMenuSecondListThirdAdapter: CustomerMenuCategoryListThirdAdapter? = null
    var stringStatus: String? = "2"
    var statusPosition: String? = "0"
    fun updateAppList(newAppList: List<CustomerSideMenuCategoryRespnse.Children.Childrenss>) {
        // New items are appended to the existing list rather than replacing it, and no notify call
        // is made here, so added rows appear only after the adapter is notified or rebound.
        categories.addAll(newAppList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_menuitem, parent, false)
        return AppListViewHolder(view)
    }
    override fun getItemCount(): Int {
        return categories.size
    }
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        holder.bind(categories.get(position))

        // The position is fixed when the row is bound, and the item is read from categories when
        // the tap happens.
        holder.mainLay.setOnClickListener {
            // Only the name and term_id are handed on, so the listener learns nothing about this
            // row's position or its parent category.
            menuClickInterface.menuClickCategoryInclude(categories.get(position).name, categories.get(position).term_id, )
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

        fun bind(category: CustomerSideMenuCategoryRespnse.Children.Childrenss) {
            // setMargins takes raw pixels, so the 30 px left indent looks narrower on denser
            // screens than a dp value would.
            val params =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.setMargins(30, 0, 0, 0) //substitute parameters for left, top, right, bottom
            dataItemName.setLayoutParams(params)

            // Each !! throws if no store, theme or base style is selected, and Color.parseColor
            // throws IllegalArgumentException unless colorcodeverify returns a form it accepts,
            // such as "#RRGGBB".
            var theme = NewSharedPreference.getInstance().selectedNewStore!!.theme
            var base_style = theme!!.base_style
            dataItemName!!.setTextColor(Color.parseColor(Helper.colorcodeverify(base_style!!.header_secondary_color)))


            // The name is parsed as HTML so that entities show as characters, for example "Shoes
            // &amp; Bags" displays as "Shoes & Bags".
            dataItemName.text = Html.fromHtml(category.name)


            // The side line and the arrow are hidden on every bind, so rows at this level never
            // show an expand arrow, and a recycled view cannot keep one from an earlier row.
            ll_sideline.visibility = View.GONE
            _dataItemArrow.visibility = View.GONE
        }
    }
}
