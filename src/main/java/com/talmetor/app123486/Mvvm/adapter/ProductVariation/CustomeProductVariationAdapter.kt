package com.talmetor.app123486.Mvvm.adapter.ProductVariation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talmetor.app123486.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.talmetor.app123486.Mvvm.presenter.VariationItemClick
import com.talmetor.app123486.R

class CustomeProductVariationAdapter(
    var options: ArrayList<String>,
    var variationItemClick: VariationItemClick,
    var context: Context,
    var _defaultValue:String,
) : RecyclerView.Adapter<CustomeProductVariationAdapter.AppListViewHolder>()  {

    var stringStatus: String? = "2"
    var statusPosition: String? = "0"

    val positions : Int? = 0
    /**
     * Replaces the contents in place, keeping the same ArrayList instance. RecyclerView sees the
     * new rows only after the adapter is notified.
     */
    fun updateAppList(newAppList: ArrayList<String>, i: Int) {
        options.clear()
        options.addAll(newAppList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        return AppListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.variation_item, parent, false))
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        holder.variation.text = options[position].toString()
        // The previous row's listener is dropped first, so setting the box here reports nothing.
        holder.checkbox_variation.setOnCheckedChangeListener(null)
        if (_defaultValue !="" || _defaultValue !=null)
        {
            // Pre-select the entry matching the default value
            if(holder.variation.text.toString()==_defaultValue) {
                holder.checkbox_variation.isChecked=true
            } else {
                holder.checkbox_variation.isChecked=false
            }
        }
        // Tapping the row checks the box, and the change listener below reports the item; a row
        // that is already checked reports it here. Either way it is reported once.
        holder._linearVariationLayout.setOnClickListener {
            // The position is captured at bind time, so it stays valid only until the list changes
            // without a rebind.
            if (holder.checkbox_variation.isChecked) {
                variationItemClick.adapterClick(options[position].toString())
            } else {
                holder.checkbox_variation.isChecked=true
            }

        }
        // Only checking reports this item's text; unchecking reports nothing.
        holder.checkbox_variation.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) variationItemClick.adapterClick(options[position].toString())

        }
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var variation = view.findViewById<TextView>(R.id.variation)
        var _linearVariationLayout = view.findViewById<LinearLayout>(R.id._linearVariationLayout)
        var checkbox_variation = view.findViewById<CheckBox>(R.id.checkbox_variation)



        fun bind(portalAppModel: CustomerCategoryResponseModel.Childrens) {
        }
    }


}
