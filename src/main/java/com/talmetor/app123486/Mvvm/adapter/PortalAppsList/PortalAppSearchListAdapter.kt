package com.talmetor.app123486.Mvvm.adapter.PortalAppsList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import com.talmetor.app123486.Mvvm.presenter.AppsLoadMore
import com.talmetor.app123486.Mvvm.presenter.PortalAppListClick
import com.talmetor.app123486.Mvvm.utils.getProgressDrawable
import com.talmetor.app123486.Mvvm.utils.loadImage
import com.talmetor.app123486.R

/**
 * Rows come from appList. updateAppList changes this same ArrayList in place, so the list the
 * caller passed in changes too.
 */
class PortalAppSearchListAdapter(
    var appList: ArrayList<PortalAppListResponseModel.Data>,
    var context: Context, var appsLoadMore: AppsLoadMore,
    var _portalAppClick: PortalAppListClick
) : RecyclerView.Adapter<PortalAppSearchListAdapter.AppListViewHolder>() {
    fun updateAppList(newAppList: List<PortalAppListResponseModel.Data>, first:Int) {
        // A value of 4 replaces the current list instead of appending to it
        if (first==4){
            appList.clear()
        }
        appList.addAll(newAppList)
        // Both replacing and appending can shift existing rows, so the whole list is rebound
        // instead of notifying a range.
        notifyDataSetChanged()
    }
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _portalappImage = view.findViewById<ImageView>(R.id._portalappImage)
        var _portalappName = view.findViewById<TextView>(R.id._portalappName)
        var llapplist= view.findViewById<LinearLayout>(R.id.llapplist)

        var progressdrawable: CircularProgressDrawable = getProgressDrawable(view.context)

        fun bind(portalAppModel : PortalAppListResponseModel.Data) {
            _portalappImage.loadImage(portalAppModel.image)
            _portalappName.text = portalAppModel.app_name

        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_portalapplist, parent, false)
        return AppListViewHolder(view)
    }
    override fun getItemCount(): Int {

        return appList.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        holder.bind(appList[position])
        if (position == appList.size - 1) appsLoadMore._loadmore(position)

        // The click reads appList at the position captured at bind time. This is only correct
        // while every list change is followed by a rebind, as updateAppList does.
        holder.llapplist.setOnClickListener {
            _portalAppClick._portalAppListClickListner(appList[position].client_id,appList[position].client_secret,appList[position].app_name);
        }
    }
}
