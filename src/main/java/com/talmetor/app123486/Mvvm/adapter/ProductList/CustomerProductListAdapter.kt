/*
 * Binds products into one layout that holds both grid and list variants, choosing the variant's
 * views when each holder is created. Each bind reads product display settings from
 * NewSharedPreference for the discount badge and the web view switch, and formats prices through
 * money and storePrice. Every optional view's visibility is set in both branches, so recycled rows
 * reset. A tap either opens the product's permalink in a page screen or starts the details screen
 * with the product's fields as string extras.
 */
package com.talmetor.app123486.Mvvm.adapter.ProductList

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.utils.storePrice
import com.talmetor.app123486.Mvvm.utils.loadImage
import com.talmetor.app123486.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/**
 * Products as grid cells or list rows (viewStyle "list" gives rows), priced with the store's
 * currency position and decimals; the rating shows when reviews are on. A tap opens the product.
 */
class CustomerProductListAdapter(
    var listProducts: ArrayList<ProductResonseModel>,
    var context: Context,
    var viewStyle: String,
    var currencyPosition: String,
    var priceDecimalDigit: String,
    var taxDisplayInProductPrice: String,
    var productReviewsOnOff: String,
) : RecyclerView.Adapter<CustomerProductListAdapter.ProductViewHolder>() {

    /** Type 0 replaces the shown products; any other type appends the next page. */
    fun updateAppList(newList: List<ProductResonseModel>, type: Int) {
        // Both cases notify the whole list, so an appended page also rebinds the rows already
        // shown.
        if (type == 0) listProducts.clear()
        listProducts.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_customer_product_list, parent, false)
        // viewStyle is read only here, so changing it later affects new holders while existing
        // ones keep their shape.
        return ProductViewHolder(view, viewStyle == "list")
    }

    override fun getItemCount(): Int {
        return listProducts.size
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = listProducts[position]
        // Any missing link in this chain makes settings null, which hides the badge and keeps taps
        // on the native details screen.
        val settings = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings
        holder.name.text = Html.fromHtml(product.name ?: "", 0).toString()
        holder.image.loadImage(product.images?.firstOrNull()?.src)
        // An empty or missing display price falls back to price, e.g. "" and "9.99" shows 9.99
        // formatted.
        holder.price.text = money(product.ams_price_to_display?.takeIf { it.isNotEmpty() } ?: product.price)
        if (product.on_sale == true && !product.regular_price.isNullOrEmpty()) {
            holder.regularPrice.visibility = View.VISIBLE
            holder.regularPrice.text = money(product.regular_price)
            // The strike flag is added to the existing flags and never removed; rows without a
            // sale only hide the view.
            holder.regularPrice.paintFlags = holder.regularPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            holder.regularPrice.visibility = View.GONE
        }
        if (product.on_sale == true && settings?.enable_discount_badge == 1) {
            holder.saleBadge.visibility = View.VISIBLE
            // With percentages on, a discount of 25 reads "-25%"; otherwise the label uses the
            // sale string resource.
            holder.saleLabel.text = if (settings.show_discount_percentage_bool == 1)
                "-${product.ams_product_discount_percentage}%" else context.getString(R.string.sale)
            // Parsing failures are swallowed. An unusable text colour leaves all three tints as
            // they were, while an unusable background colour still lets the label and border be
            // set first.
            try {
                holder.saleLabel.setTextColor(Color.parseColor(Helper.colorcodeverify(settings.discount_badge_text_colour)))
                holder.badgeBorder.drawable.setTint(Color.parseColor(Helper.colorcodeverify(settings.discount_badge_text_colour)))
                holder.badgeFill.drawable.setTint(Color.parseColor(Helper.colorcodeverify(settings.discount_badge_bg_colour)))
            } catch (e: Exception) {
            }
        } else {
            holder.saleBadge.visibility = View.GONE
        }
        // Only the exact value "outofstock" dims the image to 0.2 and shows the label.
        val outOfStock = product.stock_status == "outofstock"
        holder.outOfStock.visibility = if (outOfStock) View.VISIBLE else View.GONE
        holder.image.alpha = if (outOfStock) 0.2f else 1f
        // The rating shows only when reviews are "yes" and the rating parses, e.g. "4.5" fills
        // four and a half stars; "" or null hides it.
        if (productReviewsOnOff == "yes" && product.average_rating?.toFloatOrNull() != null) {
            holder.rating.visibility = View.VISIBLE
            holder.rating.rating = product.average_rating!!.toFloat()
        } else {
            holder.rating.visibility = View.GONE
        }
        // The settings flag is read at bind time and captured in the listener.
        holder.itemView.setOnClickListener { openProduct(product, settings?.enable_web_view_interface_bool == 1) }
    }

    /** "12.5" as "$12.50" with the store's decimals and currency position; "" when not a number. */
    private fun money(value: String?): String =
        value?.toDoubleOrNull()?.let { storePrice(it, currencyPosition, priceDecimalDigit) } ?: ""

    /**
     * The web view path needs only the permalink and returns before any details extras are built.
     */
    private fun openProduct(product: ProductResonseModel, webView: Boolean) {
        if (webView) {
            val intent = Intent(context, CustomerCustomPageDetailsActivity::class.java)
            val bundle = Bundle()
            bundle.putString("link", product.permalink)
            intent.putExtra("extra", bundle)
            context.startActivity(intent)
            return
        }
        val intent = Intent(context, CustomerProductDetailsActivity::class.java)
        // Every extra is a string. A null field arrives as the text "null" through the template,
        // except the image, which falls back to "".
        intent.putExtra("_productId", "${product.id}")
        intent.putExtra("_productSalePrice", "${product.sale_price}")
        intent.putExtra("_productPrice", "${product.price}")
        intent.putExtra("_onSale", "${product.on_sale}")
        intent.putExtra("_taxStatus", "${product.tax_status}")
        intent.putExtra("_manageStock", "${product.manage_stock}")
        intent.putExtra("_productAmsPrice", "${product.ams_price_to_display}")
        intent.putExtra("_productName", "${product.name}")
        intent.putExtra("_productShortDescription", "${product.short_description}")
        intent.putExtra("_relatedProductId", "${product.related_ids}")
        intent.putExtra("_skuCode", "${product.sku}")
        intent.putExtra("_mainDescription", "${product.description}")
        intent.putExtra("_regularPrice", "${product.regular_price}")
        intent.putExtra("_stockStatus", "${product.stock_status}")
        intent.putExtra("_rating", "${product.average_rating}")
        intent.putExtra("_productType", "${product.type}")
        intent.putExtra("_amsDiscountPercent", "${product.ams_product_discount_percentage}")
        intent.putExtra("_productImage", product.images?.firstOrNull()?.src ?: "")
        context.startActivity(intent)
    }

    /** One inflated row holds both shapes; the holder shows one and keeps its views. */
    class ProductViewHolder(view: View, private val list: Boolean) : RecyclerView.ViewHolder(view) {
        /**
         * With list true the second id of each pair is looked up, so grid and list views never mix
         * within one holder.
         */
        private fun <T : View> find(id: Int, listId: Int): T = itemView.findViewById(if (list) listId else id)
        val name: TextView = find(R.id._textProductName, R.id._textProductName1)
        val image: ImageView = find(R.id._productImage, R.id._productImage1)
        val price: TextView = find(R.id._textPrice, R.id._textPrice1)
        val regularPrice: TextView = find(R.id._textDiscountPrice, R.id._textDiscountPrice1)
        val saleBadge: View = find(R.id.saleLabelRelatenew, R.id.saleLabelRelatenew1)
        val saleLabel: TextView = find(R.id.saleLabelnew, R.id.saleLabelnew1)
        val badgeBorder: ImageView = find(R.id.image_backgroundbordernew, R.id.image_backgroundbordernew1)
        val badgeFill: ImageView = find(R.id.image_backgroundnew, R.id.image_backgroundnew1)
        val outOfStock: TextView = find(R.id.outofstockS, R.id.outofstockS1)
        val rating: RatingBar = find(R.id._ratingBar, R.id._ratingBar1)

        init {
            // Only the chosen container is made visible; the other keeps the visibility the layout
            // gives it.
            view.findViewById<View>(if (list) R.id._linearList else R.id._relativeGrid).visibility = View.VISIBLE
        }
    }
}
