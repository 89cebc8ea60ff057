/*
 * Shows a list of image address strings as rows, each an ImageView that Glide fills from the
 * string at that position. The constructor's list is read on every count and bind, so changing it
 * in place changes what later binds show.
 */
package com.talmetor.app123486.Mvvm.adapter.ProductVariation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talmetor.app123486.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.talmetor.app123486.Mvvm.utils.getProgressDrawable
import com.talmetor.app123486.R

class DotIndicatorPager2Adapter(
    var arrData: ArrayList<String>?,
    var context: Context

) :
    RecyclerView.Adapter<DotIndicatorPager2Adapter.AppListViewHolder>() {

    fun updateAppList(newAppList: DashboardResponseModel) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        return AppListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.new_infulate_productdetailsimage, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // Throws NullPointerException when arrData is null, so a list must be supplied before
        // RecyclerView asks for the count.
        return arrData!!.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        // centerInside scales the image down to fit without cropping, and defaultimage shows while
        // it loads or if loading fails.
        Glide.with(context).load(arrData?.get(position).toString())
            .centerInside()
            .placeholder(R.drawable.defaultimage)
            .error(R.drawable.defaultimage)
            .into(holder.card_view)
        holder.bind(arrData?.get(position).toString(), context)
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var card_view = view.findViewById<ImageView>(R.id.card_view)
        var progressdrawable = getProgressDrawable(view.context)
        fun bind(
            image: String,
            context: Context
        ) {
        }
    }
}
