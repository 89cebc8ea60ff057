/*
 * Drives the top level of the customer side menu: each row shows an item's HTML title, tinted with
 * the selected store's header secondary colour, and an arrow only when the item has children.
 * Tapping a row without children sends that item's fields to menuClickInterface.menuClick. Tapping
 * a row with children flips its nested list between shown and hidden. Each such tap also builds a
 * new second-level adapter, filled with that item's children, and attaches it to the nested list.
 * Rows are recycled collapsed, so a nested list is only filled after a tap on that row.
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
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.talmetor.app123486.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.talmetor.app123486.Mvvm.presenter.MenuClickInterface
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.utils.getProgressDrawable
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/**
 * Works directly on the list passed in, so appends made through updateAppList change the caller's
 * list too.
 */
class CustomerMenuListAdapter(
    var menuItems: ArrayList<CustomerSideMenuRespnse>,
    var context: Context,
    val menuClickInterface: MenuClickInterface
) :
    RecyclerView.Adapter<CustomerMenuListAdapter.AppListViewHolder>() {
    /**
     * Replaced on every expand or collapse, so it refers to the adapter of the most recently
     * tapped parent row.
     */
    var customerMenuSecondListAdapter: CustomerMenuSecondListAdapter? = null
    /**
     * Set to "2" again on every toggle of a row that has children.
     */
    var stringStatus:String?="2"
    /**
     * Holds the index of the last toggled parent row as text, for example "3" after tapping the
     * fourth row.
     */
    var statusPosition:String?="0"
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        return AppListViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.new_infulate_menuitem,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return menuItems.size
    }

    /**
     * The click handler uses the position passed to this bind call. It does not use the holder's
     * current adapter position.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        holder.bind(menuItems[position])
        try {
            holder.mainLay.setOnClickListener {
                try {
                    // A leaf is an item with an empty children list. If reading the item throws,
                    // control falls to the outer catch, which toggles the row as if it had
                    // children.
                    if (menuItems[position].children.isEmpty()) {
                        menuClickInterface.menuClick(
                            menuItems[position].objects,
                            menuItems[position].type,
                            menuItems[position].url,
                            menuItems[position].object_id,
                            menuItems[position].post_content,menuItems[position].title,menuItems[position].post_date
                        )
                    } else {
                        // The nested list is rebuilt on both expand and collapse. On collapse the
                        // rebuilt list is hidden.
                        try {
                            if (holder._recyclerMenu.visibility == View.VISIBLE) {
                                holder._recyclerMenu.visibility = View.GONE
                            } else {
                                holder._recyclerMenu.visibility = View.VISIBLE
                            }
                            stringStatus = "2"
                            statusPosition = position.toString()

                            setDataRecyclerView(holder, position)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    // Item data couldn't be read: toggle the submenu anyway
                    try {
                        if (holder._recyclerMenu.visibility == View.VISIBLE) {
                            holder._recyclerMenu.visibility = View.GONE
                        } else {
                            holder._recyclerMenu.visibility = View.VISIBLE
                        }
                        stringStatus = "2"
                        statusPosition = position.toString()


                        setDataRecyclerView(holder, position)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        } catch (e: Exception) {

        }


    }



    class AppListViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var dataItemName = itemView.findViewById<TextView>(R.id._menuItemName)
        var _recyclerMenu = itemView.findViewById<RecyclerView>(R.id._recyclerMenu)
        var ll_sideline = itemView.findViewById<LinearLayout>(R.id.ll_sideline)
        var mainLay = itemView.findViewById<RelativeLayout>(R.id.mainLay)
        var _dataItemArrow = itemView.findViewById<ImageView>(R.id._dataItemArrow)
        var progressdrawable: CircularProgressDrawable= getProgressDrawable(itemView.context)
        var _portalappName = itemView.findViewById<TextView>(R.id._portalappName)
        fun bind(item: CustomerSideMenuRespnse){
            // Needs a selected store whose theme and base style are set, because each !! throws on
            // null. That exception is thrown from bind, outside the try in onBindViewHolder.
            dataItemName!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color)))
            _dataItemArrow!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color)))
            // The title is parsed as HTML, so markup in it is rendered instead of shown as raw
            // text.
            dataItemName.text = Html.fromHtml(item.title)
            ll_sideline.visibility=View.GONE
            // A recycled row starts collapsed; a tap rebuilds its nested list.
            _recyclerMenu.visibility=View.GONE
            // If reading children throws, the arrow keeps whatever visibility the recycled view
            // already had.
            try {
                if(item.children.isEmpty()){
                    _dataItemArrow.visibility=View.GONE
                }
                else{
                    _dataItemArrow.visibility=View.VISIBLE
                }

            }
            catch (e:Exception){

            }

        }
    }

    /**
     * Appends to the list without any notify call, so the RecyclerView won't redraw until the
     * caller notifies it.
     */
    fun updateAppList(newAppList: List<CustomerSideMenuRespnse>) {

        menuItems.addAll(newAppList)


    }

    /**
     * A new second-level adapter is built on every call. It is created with an empty list and the
     * mode value 1, then filled with the tapped item's children.
     */
    private fun setDataRecyclerView(holder: AppListViewHolder, position: Int) {
        customerMenuSecondListAdapter =
            CustomerMenuSecondListAdapter(java.util.ArrayList<CustomerSideMenuRespnse.Children>(), context, 1, menuClickInterface)
        holder._recyclerMenu.layoutManager = LinearLayoutManager(holder._recyclerMenu.context)
        holder._recyclerMenu.layoutManager = LinearLayoutManager(holder._recyclerMenu.context,LinearLayoutManager.VERTICAL,false)
        holder._recyclerMenu.setNestedScrollingEnabled(true)
        holder._recyclerMenu.adapter = customerMenuSecondListAdapter
        customerMenuSecondListAdapter!!.updateAppList(menuItems[position].children)

    }



}
