/*
 * Shows related products as tappable cells. The price text and the tap handling come from the two
 * lambdas the caller supplies, so this adapter only binds the image, the name and the returned
 * price string.
 */
package com.talmetor.app123486.Mvvm.adapter.ProductDetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.talmetor.app123486.Mvvm.utils.loadImage
import com.talmetor.app123486.R

/** The related products row of the product details: image, name and price; a tap opens the product. */
class RelatedProductAdapter(
    var list: ArrayList<ProductResonseModel>,
    var price: (ProductResonseModel) -> String,
    var click: (ProductResonseModel) -> Unit,
) : RecyclerView.Adapter<RelatedProductAdapter.AppListViewHolder>() {

    /**
     * The list is replaced in place. Because list is a public var, assigning a new list directly
     * skips this method's change notification.
     */
    fun updateAppList(newList: List<ProductResonseModel>) {
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        return AppListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_related_product, parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        val product = list[position]
        // Only the first image is shown; a product without images passes null to loadImage.
        holder._imageRelated.loadImage(product.images?.firstOrNull()?.src)
        holder._textRelatedName.text = product.name
        // price is called on every bind, so it runs again whenever a row is recycled.
        holder._textRelatedPrice.text = price(product)
        // Taps register on the inner linear layout, not on the whole item view.
        holder._linearRelated.setOnClickListener { click(product) }
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val _linearRelated: LinearLayout = view.findViewById(R.id._linearRelated)
        val _imageRelated: ImageView = view.findViewById(R.id._imageRelated)
        val _textRelatedName: TextView = view.findViewById(R.id._textRelatedName)
        val _textRelatedPrice: TextView = view.findViewById(R.id._textRelatedPrice)
    }
}
