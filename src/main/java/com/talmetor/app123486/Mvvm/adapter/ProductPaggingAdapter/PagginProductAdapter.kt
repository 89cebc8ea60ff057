/*
 * Binds paged store products into a RecyclerView, drawing each one either as a grid card or as a
 * list row, chosen by a stored layout preference. One inflated layout holds both variants, and the
 * holder's binds call fills only the matching one: name, first image, stock state, rating, badge
 * colours, a price with its currency placement, a struck-through regular price and a discount
 * badge. Display settings are read from the NewSharedPreference singleton at bind time, except the
 * out-of-stock flag, which is read when each holder is built. A tap forwards the product's fields
 * to static handlers on fragments, or opens its permalink. Most steps sit in their own try block,
 * so a failing value leaves only that part of the row unchanged.
 */
package com.talmetor.app123486.Mvvm.adapter.ProductPaggingAdapter

import android.graphics.Color
import android.graphics.Paint
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.utils.loadImage
import com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.talmetor.app123486.Mvvm.views.fragment.CustomerPostTypeFregment
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject

/**
 * With the injectable no-argument constructor, the DI container can create the adapter. Pages
 * arrive through PagingDataAdapter, and Diff works out which rows changed between them.
 */
class PagginProductAdapter @Inject constructor() : PagingDataAdapter<ProductPaggingResonseModel, PagginProductAdapter.ProductViewHolder>(Diff()) {

    /**
     * All binding is left to the holder, so what a row shows depends only on binds and the
     * preferences it reads.
     */
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {

        // getItem returns null for a slot that has not loaded yet. In that case binds is not
        // called and the holder keeps whatever it showed before.
        val product = getItem(position)
        if (product != null) {
            holder.binds(product)
        }


    }

    /**
     * Every row uses the same holder type. viewType is ignored because grid and list are told
     * apart inside binds, not by separate layouts.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // and leaves attaching it to the RecyclerView. This one layout contains both the grid and
        // the list views.
        val rawView = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_customer_product_list, parent, false)

        return ProductViewHolder(rawView)
    }

    /**
     * Rows are matched by product name, not by id. Two products with equal names count as the same
     * item, so the second check decides whether that row is rebound.
     */
    class Diff : DiffUtil.ItemCallback<ProductPaggingResonseModel>() {
        /**
         * Example: an old and a new item both named "Shirt" match here even if their ids differ.
         * Items with a null name on both sides also match.
         */
        override fun areItemsTheSame(oldItem: ProductPaggingResonseModel, newItem: ProductPaggingResonseModel): Boolean {
            return oldItem.name == newItem.name
        }

        /**
         * Relies on the response model's equals. A false result makes the adapter rebind the row
         * that areItemsTheSame matched.
         */
        override fun areContentsTheSame(oldItem: ProductPaggingResonseModel, newItem: ProductPaggingResonseModel): Boolean {
            return oldItem == newItem
        }

    }

    /**
     * Holds every view of both layout variants, looked up once in init so binds does no view
     * lookups. Fields with no trailing 1 belong to the grid card, and fields ending in 1 belong to
     * the list row.
     */
    class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Read only when the holder is built, so a later change to the preference reaches only
         * holders created after it. A non-numeric value gives 0, which keeps the out-of-stock
         * marker hidden; only 1 shows it.
         */
        var _showOutOfStock=NewSharedPreference.getInstance().getString(Constants.showOutOfStock).toIntOrNull() ?: 0
        /**
         * Product name for the grid card. _textProductName1 is the list-row counterpart.
         */
        lateinit var _textProductName:TextView
        lateinit var _textPrice1:TextView
        /**
         * Shows the selected price with its currency symbol. _textPrice1 does the same in the list
         * row.
         */
        lateinit var _textPrice:TextView
        lateinit var _textProductName1:TextView
        lateinit var _productImage:ImageView
        lateinit var outofstockS:TextView
        lateinit var outofstockS1:TextView
        lateinit var _productImage1:ImageView


        /**
         * Grid and list use different rating bar classes. Both are handled the same way in binds.
         */
        lateinit var _ratingBar:RatingBar
        lateinit var _ratingBar1:AppCompatRatingBar

        /**
         * The sale label carries the rounded discount percentage, such as "34%". The off label
         * shows a plain "%" whenever no percentage can be shown.
         */
        lateinit var saleLabelnew:TextView
        lateinit var saleLabelnew1:TextView
        lateinit var offLabelnew:TextView
        lateinit var offLabelnew1:TextView

        /**
         * Tinted with the badge text colour, like the labels. The image_backgroundnew pair below
         * takes the badge background colour.
         */
        lateinit var image_backgroundbordernew:ImageView
        lateinit var image_backgroundbordernew1:ImageView

        lateinit var image_backgroundnew:ImageView
        lateinit var image_backgroundnew1:ImageView

        /**
         * Shows the regular price struck through, and only for products on sale.
         */
        lateinit var _textDiscountPrice:TextView
        lateinit var _textDiscountPrice1:TextView

        /**
         * The discount badge container, shown or hidden as a whole, separately from the two labels
         * that switch between the percentage and "%".
         */
        lateinit var saleLabelRelatenew:RelativeLayout
        lateinit var saleLabelRelatenew1:RelativeLayout


         /**
          * _linearProductList is the only view given the tap listener. _linearList and
          * _relativeGrid are the two variant containers that binds makes visible.
          */
         lateinit var _linearProductList:RelativeLayout
         lateinit var _linearList:LinearLayout
         lateinit var _relativeGrid:RelativeLayout
        /**
         * Every lateinit field is assigned here before any bind. The inflated layout must
         * therefore contain each of these ids.
         */
        init {
            _textProductName = view.findViewById(R.id._textProductName)
            _textPrice1= view.findViewById(R.id._textPrice1)

            _textPrice= view.findViewById(R.id._textPrice)
            _textProductName1= view.findViewById(R.id._textProductName1)
            _productImage= view.findViewById(R.id._productImage)
            outofstockS = view.findViewById(R.id.outofstockS)
            outofstockS1 = view.findViewById(R.id.outofstockS1)
            _productImage1= view.findViewById(R.id._productImage1)


            _ratingBar = view.findViewById(R.id._ratingBar)
            _ratingBar1 = view.findViewById(R.id._ratingBar1)

             saleLabelnew= view.findViewById(R.id.saleLabelnew)
             saleLabelnew1= view.findViewById(R.id.saleLabelnew1)
             offLabelnew= view.findViewById(R.id.offLabelnew)
             offLabelnew1= view.findViewById(R.id.offLabelnew1)



            image_backgroundbordernew = view.findViewById(R.id.image_backgroundbordernew)
             image_backgroundbordernew1= view.findViewById(R.id.image_backgroundbordernew1)

             image_backgroundnew= view.findViewById(R.id.image_backgroundnew)
             image_backgroundnew1= view.findViewById(R.id.image_backgroundnew1)
             _textDiscountPrice= view.findViewById(R.id._textDiscountPrice)
             _textDiscountPrice1= view.findViewById(R.id._textDiscountPrice1)

             saleLabelRelatenew= view.findViewById(R.id.saleLabelRelatenew)
             saleLabelRelatenew1= view.findViewById(R.id.saleLabelRelatenew1)


             _linearProductList= view.findViewById(R.id._linearProductList)
             _linearList= view.findViewById(R.id._linearList)
             _relativeGrid= view.findViewById(R.id._relativeGrid)


        }

        /**
         * Fills the row in two passes, first for "list" and then for "grid". Only the pass
         * matching the stored pattern type does any work. Both passes compute and format the price
         * with the same rules but in separate local variables, so a change to those rules must be
         * made in both. The tap listener is set afterwards, whatever the type.
         */
        fun binds(productPaggingResponse: ProductPaggingResonseModel) {
            // "grid" is used only when reading the preference throws. A stored value other than
            // "grid" or "list" makes neither pass run and neither container is made visible.
            var type="grid"
            try {
                type= NewSharedPreference.getInstance().getString(Constants.patterType)
            }catch (e:Exception){}
            try {
                // This block handles only the list layout. Its outer catch swallows anything that
                // escapes the inner try blocks, so the grid pass and the listener setup below
                // still run.
                if(type=="grid"){
                    _relativeGrid.visibility=View.VISIBLE
                }else if(type=="list"){
                    // Makes the list container visible. The views filled below are the ones ending
                    // in 1.
                    _linearList.visibility=View.VISIBLE
                    try {
                        // Html.fromHtml decodes markup and entities in the name before it is
                        // shown, so "&amp;" appears as "&".
                        var htmlAsSpanned1: String = Html.fromHtml("${productPaggingResponse.name}", 0).toString()
                        _textProductName1.setText(htmlAsSpanned1)
                    } catch (e: Exception) {
                    }
                    try {
                        // images!! throws on a null list and [0] throws on an empty one. Either
                        // way the catch still calls loadImage, with an empty source.
                        loadImage( _productImage1, productPaggingResponse.images!![0].src)
                    } catch (e: Exception) {
                        loadImage( _productImage1, "")

                    }
                    try {
                        // The marker and the alpha are reset first because holders are recycled.
                        // Without the reset, a row that last showed an out-of-stock product would
                        // stay dimmed. Dimming to 0.2 happens only when stock_status is
                        // "outofstock" and _showOutOfStock is 1.
                        outofstockS1.visibility=View.GONE
                        _productImage1.setAlpha(1f)
                        if("${productPaggingResponse.stock_status}"=="outofstock"){
                            if(_showOutOfStock==1){
                                outofstockS1.visibility=View.VISIBLE
                                _productImage1.setAlpha(0.2f)
                            }
                        }
                    } catch (e: Exception) {
                    }

                    try {
                        // A blank or null rating hides the bar. Otherwise the text is parsed as a
                        // float, so "4.50" gives 4.5 stars. The review setting at the end of this
                        // pass still decides the bar's final visibility.
                        if(productPaggingResponse.average_rating.isNullOrBlank()){
                            _ratingBar1.visibility=View.GONE
                        }else{
                            _ratingBar1.visibility=View.VISIBLE
                            _ratingBar1.setRating("${productPaggingResponse.average_rating}".toFloat())
                            Log.e("rating", "${productPaggingResponse.average_rating}")
                        }
                    } catch (e: Exception) {}
                    try {
                        // The sale label, the "%" label and the badge border take the badge text
                        // colour, and the badge fill takes the background colour. Each value goes
                        // through Helper.colorcodeverify before Color.parseColor. If any call
                        // throws, the views after it in this block keep their previous colours.
                        saleLabelnew1.setTextColor(Color.parseColor(Helper.colorcodeverify((NewSharedPreference.getInstance().getString(Constants.ddiscount_Badge_Text_Colour)))))
                        offLabelnew1.setTextColor(Color.parseColor(Helper.colorcodeverify((NewSharedPreference.getInstance().getString(Constants.ddiscount_Badge_Text_Colour)))))
                        image_backgroundbordernew1.drawable.setTint(Color.parseColor(Helper.colorcodeverify((NewSharedPreference.getInstance().getString(Constants.ddiscount_Badge_Text_Colour)))))
                        image_backgroundnew1.drawable.setTint(Color.parseColor(Helper.colorcodeverify((NewSharedPreference.getInstance().getString(Constants.discount_Badge_Bg_Colour)))))

                    } catch (e: Exception) {
                    }

                    try {
                        // Locale.ENGLISH fixes the separators whatever the device locale is: a
                        // decimal point and comma grouping. For example, 1234.5 with two digits
                        // formats as "1,234.50".
                        var nf2: NumberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
                        try {
                            // Minimum and maximum are both set to the stored digit count, so every
                            // price shows exactly that many decimals. For example, "0" turns 19.99
                            // into "20". Non-numeric text makes toInt throw, and the fallback uses
                            // two digits.
                            nf2.setMinimumFractionDigits(NewSharedPreference.getInstance().getString(Constants.priceDecimalDigit).toInt())
                            nf2.setMaximumFractionDigits(NewSharedPreference.getInstance().getString(Constants.priceDecimalDigit).toInt())
                        } catch (e: Exception) {
                            nf2.setMinimumFractionDigits(2)
                            nf2.setMaximumFractionDigits(2)
                        }
                        var formatterp=""
                        try {
                            formatterp = nf2.format(productPaggingResponse.price?.toString()?.toDouble())
                        } catch (e: Exception) {
                        }
                        // "left" is kept only if reading the preference throws. The value chosen
                        // here picks one of the currency layouts below.
                        var positon="left"
                        try {
                            positon= NewSharedPreference.getInstance().getString(Constants.currencyPosition)
                        } catch (e: Exception) {
                        }
                        // Only the exact text "yes" makes the rating bar visible at the end of
                        // this pass.
                        var ProductReviewsOnOf=""
                        try {
                            ProductReviewsOnOf =NewSharedPreference.getInstance().getString(Constants.productReviewsOnOff)
                        } catch (e: Exception) {
                            positon="OFF"
                        }
                        // The formatted regular price. It is also the text for the struck-through
                        // line when the product is on sale.
                        var formatterp1 = ""
                        try {
                            formatterp1 = nf2.format(productPaggingResponse.regular_price?.toString()?.toDouble())
                        } catch (e: Exception) { }
                        var formatterpsale1 = ""
                        try {
                            formatterpsale1 = nf2.format(productPaggingResponse.sale_price?.toString()?.toDouble())
                        } catch (e: Exception) { }

                        // ams_price_to_display comes first when choosing the shown amount, in both
                        // the on-sale and the regular case.
                        var formatterpsaleLatest1 = ""
                        try {
                            formatterpsaleLatest1 = nf2.format(productPaggingResponse.ams_price_to_display?.toString()?.toDouble())
                        } catch (e: Exception) { }
                        // The amount shown without strike-through. It starts as "0.0" and keeps
                        // that value when the chosen string is empty everywhere or equals "0.0".
                        var CountPrice="0.0"
                        try {
                            // on_sale is compared as its string form, so both a Boolean true and
                            // the text "true" match. When on sale, the first non-empty string
                            // among ams_price_to_display, sale_price, regular_price and price is
                            // chosen. Only that one is checked against "0.0"; later ones are not
                            // tried. Example: ams empty and sale "15" with two digits gives
                            // CountPrice "15.00".
                            if("${productPaggingResponse.on_sale}"=="true"){
                                if(formatterpsaleLatest1.length>0){
                                    if(formatterpsaleLatest1=="0.0"){

                                    }else{
                                        CountPrice=formatterpsaleLatest1
                                    }
                                }else if(formatterpsale1.length>0){
                                    if(formatterpsale1=="0.0"){
                                    }else{
                                        CountPrice=formatterpsale1
                                    }

                                }else if(formatterp1.length>0){
                                    if(formatterp1=="0.0"){
                                    }else{
                                        CountPrice=formatterp1
                                    }
                                }else if(formatterp.length>0){
                                    if(formatterp=="0.0"){
                                    }else{
                                        CountPrice=formatterp
                                    }
                                }
                            }else{
                                // When not on sale, the four strings are formatted again. A
                                // failure on price, regular price or ams now resets that string to
                                // empty. CountPrice takes ams_price_to_display if it is non-empty,
                                // and otherwise price. Example: ams empty and price "20" gives
                                // "20.00".
                                try {
                                    formatterp = nf2.format(productPaggingResponse.price?.toString()?.toDouble())
                                } catch (e: Exception) {
                                    formatterp=""
                                }
                                try {
                                    formatterp1 = nf2.format(productPaggingResponse.regular_price?.toString()?.toDouble())
                                } catch (e: Exception) {
                                    formatterp1=""
                                }
                                try {
                                    formatterpsale1 = nf2.format(productPaggingResponse.sale_price?.toString()?.toDouble())
                                } catch (e: Exception) { }
                                try {
                                    formatterpsaleLatest1 = nf2.format(productPaggingResponse.ams_price_to_display?.toString()?.toDouble())
                                }catch (e:Exception){
                                    formatterpsaleLatest1 = ""
                                }
                                try {
                                    // sale_price and regular_price do not feed the shown amount in
                                    // this branch. They only matter for the struck-through line,
                                    // which is hidden when the product is not on sale.
                                    if(formatterpsaleLatest1.length>0){
                                        if(formatterpsaleLatest1=="0.0"){
                                        }else{
                                            CountPrice=formatterpsaleLatest1
                                        }
                                    }else if(formatterp.length>0){
                                        if(formatterp=="0.0"){
                                        }else{
                                            CountPrice=formatterp
                                        }
                                    }
                                } catch (e: Exception) {
                                    CountPrice=formatterp
                                    e.printStackTrace()
                                }
                            }
                        } catch (e: Exception) {
                            // If the selection itself throws, the formatted plain price is used as
                            // the shown amount.
                            CountPrice=formatterp
                            e.printStackTrace()
                        }
                        // One string per currency layout, for the shown price and for the regular
                        // price. All start empty and only those matching the position get text, so
                        // joining them later yields the one filled value.
                        var leftPrice=""
                        var leftRegularPrice=""
                        var leftSpaceRegularPrice=""
                        var rightRegularPrice=""
                        var rightSpaceRegularPrice=""
                        var rightPrice=""
                        var rightSpacePrice=""
                        var leftSpacePrice=""
                        try {
                            // Exactly one of leftPrice, rightPrice, rightSpacePrice or leftSpacePrice gets a
                            // value, so joining all four gives a single price. With symbol "$" and
                            // CountPrice "12.00": left gives "$12.00", right gives "12.00$",
                            // right_space gives "12.00 $" and left_space gives "$ 12.00". Any
                            // other value is treated as left.
                            if(positon=="left"){

                                leftPrice=""+Constants.currencySymbol+CountPrice
                                if(formatterp1.isBlank()){

                                }else{
                                    leftRegularPrice=""+Constants.currencySymbol+formatterp1
                                }

                            }else if(positon=="right"){
                                rightPrice=""+CountPrice+Constants.currencySymbol
                            }else if(positon=="right_space"){
                                rightSpacePrice=CountPrice +" "+Constants.currencySymbol
                            }else if(positon=="left_space"){
                                leftSpacePrice=Constants.currencySymbol+" "+CountPrice
                            }else{
                                leftPrice=""+Constants.currencySymbol+CountPrice
                                if(formatterp1.isBlank()){

                                }else{
                                    leftRegularPrice=""+Constants.currencySymbol+formatterp1
                                }
                            }
                        } catch (e: Exception) {
                        }
                        try {
                            // The struck-through regular price follows the same rule. leftRegularPrice
                            // is filled above for left and unknown positions, and leftSpaceRegularPrice,
                            // rightRegularPrice and rightSpaceRegularPrice are filled here for the other
                            // three. Only one of them is non-empty, so their order when joined does not
                            // change the result.
                            if(formatterp1.isBlank()){
                            }else if(positon=="left_space"){
                                leftSpaceRegularPrice=""+Constants.currencySymbol+" "+formatterp1
                            }else if(positon=="right"){
                                rightRegularPrice=""+formatterp1+Constants.currencySymbol
                            }else if(positon=="right_space"){
                                rightSpaceRegularPrice=formatterp1 +" "+Constants.currencySymbol
                            }else{

                            }
                        } catch (e: Exception) {
                        }
                        var priceText=""
                        try {
                            priceText =("$leftPrice$rightPrice$rightSpacePrice$leftSpacePrice")

                        } catch (e: Exception) {
                        }
                        try {
                            // The joined text goes to the list-row price view. With an unknown
                            // position it still has the symbol on the left, as the else branch
                            // above sets leftPrice.
                            _textPrice1.setText(priceText)
                        } catch (e: Exception) {
                        }

                        try {
                            // The struck-through line appears only for products on sale, using the
                            // regular price in the same currency layout. If the regular price
                            // string was empty, the line becomes visible with no text. The strike
                            // flag is OR-ed into the existing paint flags, so other flags stay,
                            // and setting it again on a recycled view changes nothing.
                            if("${productPaggingResponse.on_sale}"=="true"){
                                priceText =("$leftRegularPrice$rightRegularPrice$rightSpaceRegularPrice$leftSpaceRegularPrice")

                                _textDiscountPrice1.setText(priceText)
                                _textDiscountPrice1.visibility=View.VISIBLE
                                _textDiscountPrice1.setPaintFlags( _textDiscountPrice1.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                            }else{
                                _textDiscountPrice1.visibility=View.GONE

                            }
                        } catch (e: Exception) {
                        }
                        // Reads enable_discount_badge from the selected store's theme. Any missing
                        // link in that chain throws at !!, and the catch hides the badge
                        // container. When the flag is not 1, the container's visibility is left as
                        // it was.
                        try {            val ENABLE_STATUS1 = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_discount_badge
                            if(ENABLE_STATUS1==1){
                                if("${productPaggingResponse.on_sale}"=="true"){
                                    saleLabelRelatenew1.visibility=View.VISIBLE
                                }else{
                                    saleLabelRelatenew1.visibility=View.GONE
                                }
                            }} catch (e: Exception) {
                            try {
                                saleLabelRelatenew1.visibility=View.GONE

                            } catch (e: Exception) {
                            }

                        }


                        try {
                            // A percentage is shown only for "simple" products when
                            // show_discount_percentage_bool is 1. Every other case shows the plain
                            // "%" label and hides the sale label.
                            if("${productPaggingResponse.type}"=="simple"){
                                val ENABLE_STATUS1 = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_discount_percentage_bool
                                if(ENABLE_STATUS1==1){
                                    try {
                                        // The string template turns null into "null", which has
                                        // length 4. Only an empty value takes this branch. A null
                                        // value reaches the !! below, throws, and the catch shows
                                        // "%".
                                        if("${productPaggingResponse.ams_product_discount_percentage}".length==0){
                                            offLabelnew1.setText("%")
                                            offLabelnew1.visibility=View.VISIBLE
                                            saleLabelnew1.visibility=View.GONE
                                        }else{

                                            val percentage =
                                                productPaggingResponse.ams_product_discount_percentage!!.toString().toDouble()
                                            // The value is rounded to a whole number before
                                            // display. For example, 33.5 becomes "34", which
                                            // parses to 34.0 and is shown as "34%". Only a
                                            // trailing ".0" is expected to be stripped from
                                            // roundedPercentage.
                                            val rounded = String.format("%.0f", percentage)
                                            val roundedPercentage = rounded.toDouble()
                                            // This runs after the badge block, so a discount that
                                            // rounds to zero hides the whole container even if the
                                            // badge setting showed it. The sale label still gets
                                            // "0%" set.
                                            if (roundedPercentage == 0.0) {
                                                saleLabelRelatenew1.visibility = View.GONE
                                            }
                                            saleLabelnew1.visibility=View.VISIBLE
                                            saleLabelnew1.setText(roundedPercentage.toString().replace(".0","")+"%")

                                            offLabelnew1.visibility=View.GONE
                                        }
                                    } catch (e: Exception) {
                                        try {
                                            offLabelnew1.setText("%")
                                            offLabelnew1.visibility=View.VISIBLE
                                            saleLabelnew1.visibility=View.GONE

                                        } catch (e: Exception) {
                                        }
                                    }
                                }else{
                                    // The percentage setting is off here, so only the "%" label is
                                    // shown.
                                    offLabelnew1.setText("%")
                                    offLabelnew1.visibility=View.VISIBLE
                                    saleLabelnew1.visibility=View.GONE
                                }

                            }else{
                                offLabelnew1.setText("%")
                                offLabelnew1.visibility=View.VISIBLE
                                saleLabelnew1.visibility=View.GONE
                            }} catch (e: Exception) {
                        }

                        try {
                            // This runs last in the pass, so it decides the rating bar's final
                            // visibility and overrides the choice made from average_rating.
                            // INVISIBLE keeps the bar's space in the row, unlike the GONE used
                            // earlier.
                            if(ProductReviewsOnOf=="yes"){
                                _ratingBar1.visibility=View.VISIBLE

                            }else{
                                _ratingBar1.visibility=View.INVISIBLE

                            }
                        } catch (e: Exception) {
                            _ratingBar1.visibility=View.INVISIBLE

                        }
                    } catch (e: Exception) {
                    }
                }


            }catch (e:Exception){ }

            // This block handles the grid layout and runs after the list block. It does nothing
            // when the type is "list".
            try {
                // Only the grid container is made visible; the views filled here are the ones
                // without the trailing 1.
                if(type=="grid"){
                    try {
                        // Html.fromHtml decodes markup and entities in the name, so "&amp;" is
                        // shown as "&". A null name renders as the text "null", and in that case
                        // the grid falls back to title.rendered.
                        var htmlAsSpanned1: String = Html.fromHtml("${productPaggingResponse.name}", 0).toString()
                        // If title is also null, title!! throws and the catch leaves the previous
                        // name in the view.
                        if(htmlAsSpanned1=="null"){
                            htmlAsSpanned1 = Html.fromHtml(productPaggingResponse.title!!.rendered, 0).toString()
                        }
                        _textProductName.setText(htmlAsSpanned1)
                    } catch (e: Exception) {
                    }
                    try {
                        // Same image rule as the list row: a null or empty image list still leads
                        // to a loadImage call with an empty source.
                        loadImage( _productImage, productPaggingResponse.images!![0].src)

                    } catch (e: Exception) {
                        loadImage( _productImage, "")

                    }
                    try {
                        // Reset before the check so a recycled card does not keep the out-of-stock
                        // marker or the 0.2 alpha.
                        outofstockS.visibility=View.GONE
                        _productImage.setAlpha(1f)
                        if("${productPaggingResponse.stock_status}"=="outofstock"){
                            if(_showOutOfStock==1){
                                outofstockS.visibility=View.VISIBLE
                                _productImage.setAlpha(0.2f)
                            }
                        }
                    } catch (e: Exception) {
                    }

                    try {
                        // A blank rating hides the bar. Otherwise, for example, "3" shows three
                        // stars. The review setting at the end of this pass still overrides the
                        // visibility.
                        if(productPaggingResponse.average_rating.isNullOrBlank()){
                            _ratingBar.visibility=View.GONE
                        }else{

                            _ratingBar.visibility=View.VISIBLE
                            _ratingBar.setRating("${productPaggingResponse.average_rating}".toFloat())
                        }
                    } catch (e: Exception) {}

                    try {
                        // Same colour mapping as the list row: text colour for the labels and
                        // border, background colour for the fill.
                        saleLabelnew.setTextColor(Color.parseColor(Helper.colorcodeverify((NewSharedPreference.getInstance().getString(Constants.ddiscount_Badge_Text_Colour)))))
                        offLabelnew.setTextColor(Color.parseColor(Helper.colorcodeverify((NewSharedPreference.getInstance().getString(Constants.ddiscount_Badge_Text_Colour)))))
                        image_backgroundbordernew.drawable.setTint(Color.parseColor(Helper.colorcodeverify((NewSharedPreference.getInstance().getString(Constants.ddiscount_Badge_Text_Colour)))))
                        image_backgroundnew.drawable.setTint(Color.parseColor(Helper.colorcodeverify((NewSharedPreference.getInstance().getString(Constants.discount_Badge_Bg_Colour)))))

                    } catch (e: Exception) {
                    }

                    try {
                        // Same number format as the list pass: English separators, and the stored
                        // digit count or two digits when that count is not numeric.
                        var nf2: NumberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
                        try {
                            nf2.setMinimumFractionDigits(NewSharedPreference.getInstance().getString(Constants.priceDecimalDigit).toInt())
                            nf2.setMaximumFractionDigits(NewSharedPreference.getInstance().getString(Constants.priceDecimalDigit).toInt())
                        } catch (e: Exception) {
                            nf2.setMinimumFractionDigits(2)
                            nf2.setMaximumFractionDigits(2)
                        }
                        var formatterp=""
                        // If the price is missing or not numeric, this stays empty, which is also
                        // what the fallback below shows.
                        try {                        formatterp = nf2.format(productPaggingResponse.price?.toString()?.toDouble())
                        } catch (e: Exception) {
                        }
                        var positon="left"
                        try {
                            positon= NewSharedPreference.getInstance().getString(Constants.currencyPosition)
                        } catch (e: Exception) {
                        }
                        var ProductReviewsOnOf=""
                        try {
                            ProductReviewsOnOf =NewSharedPreference.getInstance().getString(Constants.productReviewsOnOff)
                        } catch (e: Exception) {
                            // When reading the review setting throws, the position becomes "OFF",
                            // which matches none of the named layouts and so is laid out like
                            // "left".
                            positon="OFF"
                        }
                        var formatterp1 = ""
                        try {  formatterp1 = nf2.format(productPaggingResponse.regular_price?.toString()?.toDouble())} catch (e: Exception) {
                        }
                        var formatterpsale1 = ""
                        try {                        formatterpsale1      = nf2.format(productPaggingResponse.sale_price?.toString()?.toDouble())
                        } catch (e: Exception) {}

                        var formatterlastestPrice1 = ""
                        try {                        formatterlastestPrice1      = nf2.format(productPaggingResponse.ams_price_to_display?.toString()?.toDouble())
                        } catch (e: Exception) {}

                        // Starts as "0.0" and stays so when nothing qualifies, as in the list
                        // pass.
                        var CountPrice="0.0"

                        try {
                            // Same priority as the list pass when on sale: ams_price_to_display,
                            // sale_price, regular_price, then price, stopping at the first
                            // non-empty string.
                            if("${productPaggingResponse.on_sale}"=="true"){
                                if(formatterlastestPrice1.length>0){
                                    if(formatterlastestPrice1=="0.0"){
                                    }else{
                                        CountPrice=formatterlastestPrice1

                                    }
                                }else  if(formatterpsale1.length>0){
                                    if(formatterpsale1=="0.0"){
                                    }else{
                                        CountPrice=formatterpsale1
                                    }
                                }else if(formatterp1.length>0){
                                    if(formatterp1=="0.0"){
                                    }else{
                                        CountPrice=formatterp1
                                    }
                                }else if(formatterp.length>0){
                                    if(formatterp=="0.0"){
                                    }else{
                                        CountPrice=formatterp
                                    }
                                }
                            }else{
                                // Not on sale: the shown amount is ams_price_to_display when it is
                                // non-empty, and otherwise the plain price.
                                try {  formatterp = nf2.format(productPaggingResponse.price?.toString()?.toDouble())} catch (e: Exception) {
                                    formatterp=""
                                }
                                try {   formatterp1 = nf2.format(productPaggingResponse.regular_price?.toString()?.toDouble())  } catch (e: Exception) {
                                    formatterp1=""
                                }
                                try {    formatterpsale1 = nf2.format(productPaggingResponse.sale_price?.toString()?.toDouble())} catch (e: Exception) {
                                }

                                try{    formatterlastestPrice1 = nf2.format(productPaggingResponse.ams_price_to_display?.toString()?.toDouble())
                                } catch (e: Exception) {
                                    formatterlastestPrice1=""
                                }

                                try {
                                    if(formatterlastestPrice1.length>0){
                                        if(formatterlastestPrice1=="0.0"){
                                        }else{
                                            CountPrice=formatterlastestPrice1

                                        }
                                    }else  if(formatterp.length>0){
                                        if(formatterp=="0.0"){
                                        }else{
                                            CountPrice=formatterp
                                        }
                                    }
                                } catch (e: Exception) {
                                    CountPrice=formatterp
                                    e.printStackTrace()
                                }
                            }
                        } catch (e: Exception) {
                            // A failure during the selection falls back to the formatted plain
                            // price.
                            CountPrice=formatterp
                            e.printStackTrace()
                        }
                        // One slot per currency layout. Only the slots for the stored position get
                        // text, so the joins below pick out a single value.
                        var leftPrice=""
                        var leftRegularPrice=""
                        var leftSpaceRegularPrice=""
                        var rightRegularPrice=""
                        var rightSpaceRegularPrice=""
                        var rightPrice=""
                        var rightSpacePrice=""
                        var leftSpacePrice=""
                        try {
                            // With symbol "$" and amount "9.50": left and unknown positions give
                            // "$9.50", right gives "9.50$", right_space gives "9.50 $" and
                            // left_space gives "$ 9.50".
                            if(positon=="left"){
                                leftPrice=""+Constants.currencySymbol+CountPrice
                                if(formatterp1.isBlank()){
                                }else{

                                    leftRegularPrice=""+Constants.currencySymbol+formatterp1
                                }
                            }else if(positon=="right"){
                                rightPrice=""+CountPrice+Constants.currencySymbol
                            }else if(positon=="right_space"){
                                rightSpacePrice=CountPrice +" "+Constants.currencySymbol
                            }else if(positon=="left_space"){
                                leftSpacePrice=Constants.currencySymbol+" "+CountPrice
                            }else{

                                leftPrice=""+Constants.currencySymbol+CountPrice
                                if(formatterp1.isBlank()){
                                }else{
                                    leftRegularPrice=""+Constants.currencySymbol+formatterp1
                                }

                            }
                        } catch (e: Exception) {
                        }
                        try {
                            // Fills the regular-price slot for right, right_space and left_space.
                            // For left and unknown positions it was filled in the block above.
                            if(formatterp1.isBlank()){
                            }else if(positon=="left_space"){
                                leftSpaceRegularPrice=""+Constants.currencySymbol+" "+formatterp1
                            }else if(positon=="right"){
                                rightRegularPrice=""+formatterp1+Constants.currencySymbol
                            }else if(positon=="right_space"){
                                rightSpaceRegularPrice=formatterp1 +" "+Constants.currencySymbol
                            }else{

                            }
                        } catch (e: Exception) {
                        }
                        var priceText=""
                        try {
                            // Joins the four shown-price slots. Only one is non-empty, so the
                            // order does not matter.
                            priceText =("$leftPrice$rightPrice$rightSpacePrice$leftSpacePrice")
                        } catch (e: Exception) {
                        }
                        try {
                            _textPrice.setText(priceText)

                        } catch (e: Exception) {
                        }
                        try {
                            // The struck-through regular price is shown only for products on sale
                            // and hidden otherwise, so recycled cards do not carry it over.
                            if("${productPaggingResponse.on_sale}"=="true"){
                                priceText =("$leftRegularPrice$rightRegularPrice$rightSpaceRegularPrice$leftSpaceRegularPrice")
                                _textDiscountPrice.setText(priceText)
                                _textDiscountPrice.visibility=View.VISIBLE
                                _textDiscountPrice.setPaintFlags( _textDiscountPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                            }else{
                                _textDiscountPrice.visibility=View.GONE
                            }
                        } catch (e: Exception) {
                        }
                        // With the badge flag at 1, the container follows on_sale. A missing
                        // setting throws and hides it, and any other flag value leaves it
                        // untouched.
                        try {            val ENABLE_STATUS1 = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_discount_badge
                            if(ENABLE_STATUS1==1){
                                if("${productPaggingResponse.on_sale}"=="true"){
                                    saleLabelRelatenew.visibility=View.VISIBLE
                                }else{
                                    saleLabelRelatenew.visibility=View.GONE
                                }
                            }} catch (e: Exception) {
                            try {
                                saleLabelRelatenew.visibility=View.GONE

                            } catch (e: Exception) {
                            }


                        }


                        try {
                            // As in the list pass, a percentage is shown only for "simple"
                            // products with the percentage setting at 1, and the "%" label
                            // otherwise.
                            if("${productPaggingResponse.type}"=="simple"){
                                val ENABLE_STATUS1 = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_discount_percentage_bool
                                if(ENABLE_STATUS1==1){
                                    try {
                                        // A null discount gives "null" here rather than an empty
                                        // string, so it goes on to the !! below, which throws and
                                        // leads to the "%" label.
                                        if("${productPaggingResponse.ams_product_discount_percentage}".length==0){
                                            offLabelnew.setText("%")
                                            offLabelnew.visibility=View.VISIBLE
                                            saleLabelnew.visibility=View.GONE
                                        }else{

                                            // Example: 12.4 formats as "12", parses back to 12.0
                                            // and is shown as "12%".
                                            val percentage =
                                                productPaggingResponse.ams_product_discount_percentage!!.toString().toDouble()
                                            val rounded = String.format("%.0f", percentage)
                                            val roundedPercentage = rounded.toDouble()
                                            // Runs after the badge block, so a zero discount hides
                                            // the grid badge container even when the product is on
                                            // sale.
                                            if (roundedPercentage == 0.0) {
                                                saleLabelRelatenew.visibility = View.GONE
                                            }
                                            saleLabelnew.visibility=View.VISIBLE
                                            saleLabelnew.setText(roundedPercentage.toString().replace(".0","")+"%")

                                            offLabelnew.visibility=View.GONE
                                        }
                                    } catch (e: Exception) {
                                        try {
                                            offLabelnew.setText("%")
                                            offLabelnew.visibility=View.VISIBLE
                                            saleLabelnew.visibility=View.GONE

                                        } catch (e: Exception) {
                                        }
                                    }
                                }else{
                                    offLabelnew.setText("%")
                                    offLabelnew.visibility=View.VISIBLE
                                    saleLabelnew.visibility=View.GONE
                                }

                            }else{
                                offLabelnew.setText("%")
                                offLabelnew.visibility=View.VISIBLE
                                saleLabelnew.visibility=View.GONE
                            }


                        } catch (e: Exception) {
                        }

                        try {
                            // Runs last in the grid pass, so only the review setting decides
                            // whether the rating bar shows.
                            if(ProductReviewsOnOf=="yes"){
                                _ratingBar.visibility=View.VISIBLE

                            }else{
                                _ratingBar.visibility=View.INVISIBLE

                            }
                        } catch (e: Exception) {
                            _ratingBar.visibility=View.INVISIBLE

                        }
                    } catch (e: Exception) {
                    }

                }





            }catch (e:Exception){ }


            // Set on every bind, replacing the previous listener. It captures this bind's product,
            // so a recycled holder opens the product it now shows.
            _linearProductList.setOnClickListener {
                try {
                    // An enable_web_view_interface_bool of 1 opens the product's permalink in a
                    // web view, and any other value opens the native detail screen. A missing
                    // setting throws here and ends in the bottom catch, which opens the native
                    // screen.
                    val ENABLE_STATUS1 = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool
                    if(ENABLE_STATUS1!=1){
                        var img=""
                        try {
                            // The template yields "null" when images is null. An empty list throws
                            // from get(0) and leaves img empty.
                            img="${productPaggingResponse.images?.get(0)?.src}"
                        } catch (e: Exception) {
                        }
                        // "FromBottom" equal to "1" routes the tap to CustomerPostTypeFregment,
                        // and anything else routes it to ProductListScreenFragment. Both receive
                        // the same 18 strings in the same order. Each field after id is built with
                        // ""+, so a null field arrives as the text "null", and related_ids arrives
                        // as its toString form.
                        if( NewSharedPreference.getInstance().getString("FromBottom")=="1"){
                            CustomerPostTypeFregment._clickNormalProducts( "${productPaggingResponse.id}",""+productPaggingResponse.sale_price,""+productPaggingResponse.price,""+productPaggingResponse.on_sale,""+productPaggingResponse.tax_status,""+productPaggingResponse.manage_stock,""+productPaggingResponse.ams_price_to_display,""+productPaggingResponse.name,""+productPaggingResponse.short_description,""+productPaggingResponse.related_ids,""+productPaggingResponse.sku,""+productPaggingResponse.description,""+productPaggingResponse.regular_price,""+productPaggingResponse.stock_status,""+productPaggingResponse.average_rating, ""+productPaggingResponse.type,""+productPaggingResponse.ams_product_discount_percentage,img)

                        }else{
                            ProductListScreenFragment._clickNormalProduct( "${productPaggingResponse.id}",""+productPaggingResponse.sale_price,""+productPaggingResponse.price,""+productPaggingResponse.on_sale,""+productPaggingResponse.tax_status,""+productPaggingResponse.manage_stock,""+productPaggingResponse.ams_price_to_display,""+productPaggingResponse.name,""+productPaggingResponse.short_description,""+productPaggingResponse.related_ids,""+productPaggingResponse.sku,""+productPaggingResponse.description,""+productPaggingResponse.regular_price,""+productPaggingResponse.stock_status,""+productPaggingResponse.average_rating, ""+productPaggingResponse.type,""+productPaggingResponse.ams_product_discount_percentage,img)

                        }
                    }else{
                        // permalink!! throws when the permalink is missing. The catch then calls
                        // ProductListScreenFragment with the same permalink, which throws again
                        // and reaches the outer catch, so the native detail screen opens instead.
                        // A failure inside the CustomerPostTypeFregment handler takes the same
                        // retry.
                        try {
                            if( NewSharedPreference.getInstance().getString("FromBottom")=="1"){
                                CustomerPostTypeFregment._clickProductWebViews(productPaggingResponse.permalink!!.toString())

                            }else{
                                ProductListScreenFragment._clickProductWebView(productPaggingResponse.permalink!!.toString())

                            }

                        } catch (e: Exception) {
                            ProductListScreenFragment._clickProductWebView(productPaggingResponse.permalink!!.toString())

                        }
                    }} catch (e: Exception) {
                    // This fallback always uses ProductListScreenFragment, whatever "FromBottom"
                    // holds. img is built with ""+, so a null image list gives "null" and an empty
                    // one leaves it empty.
                    var img=""
                    try {
                        img=""+productPaggingResponse.images?.get(0)?.src
                    } catch (e: Exception) {
                    }
                    // The argument order matches the two calls above, from id through the discount
                    // percentage and then the image source.
                    ProductListScreenFragment._clickNormalProduct( "${productPaggingResponse.id}",""+productPaggingResponse.sale_price,""+productPaggingResponse.price,""+productPaggingResponse.on_sale
                        ,""+productPaggingResponse.tax_status,""+productPaggingResponse.manage_stock,""+productPaggingResponse.ams_price_to_display,""+productPaggingResponse.name,
                        ""+productPaggingResponse.short_description,""+productPaggingResponse.related_ids,""+productPaggingResponse.sku,""+productPaggingResponse.description,
                        ""+productPaggingResponse.regular_price,""+productPaggingResponse.stock_status,""+productPaggingResponse.average_rating,
                        ""+productPaggingResponse.type,""+productPaggingResponse.ams_product_discount_percentage,img)
                }

            }
        }
    }
  /**
   * A holder with no fields and no binding. The adapter above creates only ProductViewHolder.
   */
  class AppListViewHolder(view: View):RecyclerView.ViewHolder(view){

    }

}
