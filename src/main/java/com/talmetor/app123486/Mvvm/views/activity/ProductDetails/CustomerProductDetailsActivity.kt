/*
 * Builds a provisional product from the launch extras and shows it at once, then lets
 * ProductDetailsViewModel replace it with fetched details. The first fetched details of a variable
 * product start the attribute and variation requests, and each answer redraws the attribute rows.
 * Variation choices travel through the companion's map: VariationListNew fills it, and onResume
 * applies each entry through selectVariation and then empties it. The chosen map, keyed by
 * attribute position, decides selectedVariation, which showProduct, the quantity limit and
 * addToCart read in place of the product. Cart rows are reread from Room on every resume and after
 * each insert, and they drive the badge and the add button's label.
 */
package com.talmetor.app123486.Mvvm.views.activity.ProductDetails

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.talmetor.app123486.Mvvm.adapter.ProductDetails.RelatedProductAdapter
import com.talmetor.app123486.Mvvm.adapter.ProductVariation.DotIndicatorPager2Adapter
import com.talmetor.app123486.Mvvm.model.CustomerExtraData
import com.talmetor.app123486.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.talmetor.app123486.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.talmetor.app123486.Mvvm.presenter.OpenVariationItem
import com.talmetor.app123486.Mvvm.presenter.VariationCondition
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.utils.storePrice
import com.talmetor.app123486.Mvvm.viewmodel.CustomerAttributesViewModel
import com.talmetor.app123486.Mvvm.viewmodel.ReviewSubmitViewModel
import com.talmetor.app123486.Mvvm.views.activity.Cart.CustomerCartActivity
import com.talmetor.app123486.Mvvm.views.activity.CustomerProductWevView
import com.talmetor.app123486.Mvvm.views.activity.ProductActivity.VariationListNew
import com.talmetor.app123486.R
import com.talmetor.app123486.RoomDatabase.AppDataBase
import com.talmetor.app123486.RoomDatabase.CartTableEntity
import com.talmetor.app123486.Utils.Helper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * A product: images, name, price as the store settings format it, sale and stock state,
 * descriptions, its variations (each attribute chosen through VariationListNew), reviews and related
 * products. Adds the product, or its chosen variation, to the Room cart. Opened with the String
 * extras the product lists send (`_productId` … `_productImage`); fresh details replace them.
 */
class CustomerProductDetailsActivity : AppCompatActivity(), OpenVariationItem, VariationCondition {

    /**
     * Static, so it outlives this activity instance and is shared by every open details screen.
     */
    companion object {
        /** VariationListNew leaves the chosen option here (and in map, by attribute position) for onResume. */
        var _VariationValue: String = ""
        var map: MutableMap<Int, String> = mutableMapOf()
        /**
         * Page size for reviews: a full page of 2 shows the more-reviews button and a shorter page
         * hides it.
         */
        private const val REVIEWS_PER_PAGE = 2

        /** The intent the product lists send for a product. */
        fun intentFor(context: Context, p: ProductResonseModel): Intent =
            Intent(context, CustomerProductDetailsActivity::class.java)
                .putExtra("_productId", "${p.id}")
                .putExtra("_productSalePrice", "${p.sale_price}")
                .putExtra("_productPrice", "${p.price}")
                .putExtra("_onSale", "${p.on_sale}")
                .putExtra("_taxStatus", "${p.tax_status}")
                .putExtra("_manageStock", "${p.manage_stock}")
                .putExtra("_productAmsPrice", "${p.ams_price_to_display}")
                .putExtra("_productName", "${p.name}")
                .putExtra("_productShortDescription", "${p.short_description}")
                .putExtra("_relatedProductId", "${p.related_ids}")
                .putExtra("_skuCode", "${p.sku}")
                .putExtra("_mainDescription", "${p.description}")
                .putExtra("_regularPrice", "${p.regular_price}")
                .putExtra("_stockStatus", "${p.stock_status}")
                .putExtra("_rating", "${p.average_rating}")
                .putExtra("_productType", "${p.type}")
                .putExtra("_amsDiscountPercent", "${p.ams_product_discount_percentage}")
                .putExtra("_productImage", p.images?.firstOrNull()?.src ?: "")
    }

    private var productId = ""
    private var product = ProductResonseModel()
    private var attributes: List<CustomerExtraData> = listOf()
    private var variations: List<ProductResonseModel> = listOf()
    /**
     * Attribute position to chosen option, sorted by position so variationText lists choices in
     * attribute order; a variation is looked up only once this holds an entry for every attribute.
     */
    private val chosen = sortedMapOf<Int, String>()
    /**
     * Null until every attribute has a choice and some variation matches them all; once set,
     * price, stock, SKU and cart identity follow the variation.
     */
    private var selectedVariation: ProductResonseModel? = null
    private var images: List<String> = listOf()
    /**
     * Reset to 1 on every variation choice; the minus button keeps it at least 1, and the plus
     * button caps it at the stock quantity when stock is managed.
     */
    private var quantity = 1
    /**
     * Last cart rows read from Room; empty until the first refreshCart completes, so the button
     * reads add-to-cart until then.
     */
    private var cartRows: List<CartTableEntity> = listOf()
    /**
     * Number of review pages shown: a first-page delivery sets it to 1 and each further page adds
     * one, so the next request asks for reviewPage + 1.
     */
    private var reviewPage = 1
    /**
     * These two flags keep related products, attributes and variations to one request each, even
     * when details are delivered again.
     */
    private var relatedRequested = false
    private var attributesRequested = false
    /**
     * Defaults kept when the settings are missing or unreadable; both are passed as strings to
     * storePrice.
     */
    private var currencyPostion = "left"
    private var priceDecimalDigit = "2"
    /**
     * Only the exact text "yes" turns on reviews, the star summary and the product rating bar;
     * anything else, including empty after a settings failure, hides them.
     */
    private var productReviewsOnOff = ""
    private lateinit var viewModel: ProductDetailsViewModel
    private lateinit var attributesViewModel: CustomerAttributesViewModel
    private lateinit var reviewSubmitViewModel: ReviewSubmitViewModel
    private lateinit var relatedAdapter: RelatedProductAdapter
    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_product_details)
        // map is static, so entries left by an earlier details screen are dropped here before
        // onResume could apply them to this product's attributes.
        map.clear()
        // Read first, because formatPrice and the reviews check below depend on these values.
        readSettings()

        productId = extra("_productId")
        // Provisional product from the extras, shown before details arrive. related_ids arrives as
        // a list's text, e.g. "[12, 45]", so the regex collects each digit run: 12 and 45. An
        // empty image extra gives no image list.
        product = ProductResonseModel(
            id = productId.toIntOrNull(), name = extra("_productName"), price = extra("_productPrice"),
            regular_price = extra("_regularPrice"), sale_price = extra("_productSalePrice"),
            ams_price_to_display = extra("_productAmsPrice"), on_sale = extra("_onSale") == "true",
            stock_status = extra("_stockStatus"), average_rating = extra("_rating"), type = extra("_productType"),
            ams_product_discount_percentage = extra("_amsDiscountPercent"), tax_status = extra("_taxStatus"),
            manage_stock = extra("_manageStock"), short_description = extra("_productShortDescription"),
            description = extra("_mainDescription"), sku = extra("_skuCode"),
            related_ids = Regex("\\d+").findAll(extra("_relatedProductId")).map { it.value.toInt() }.toList(),
            images = extra("_productImage").takeIf { it.isNotEmpty() }?.let { listOf(ProductResonseModel.Image(it)) },
        )

        // Providers keyed on this activity, so the same instances and their LiveData survive a
        // configuration change.
        viewModel = ViewModelProvider(this).get(ProductDetailsViewModel::class.java)
        attributesViewModel = ViewModelProvider(this).get(CustomerAttributesViewModel::class.java)
        reviewSubmitViewModel = ViewModelProvider(this).get(ReviewSubmitViewModel::class.java)

        // The adapter gets this screen's price formatting and open action as callbacks, so related
        // items use the same currency settings and open rules.
        relatedAdapter = RelatedProductAdapter(ArrayList(), { priceOf(it) }, { openProduct(it) })
        findViewById<RecyclerView>(R.id._recyclerRelated).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id._recyclerRelated).adapter = relatedAdapter

        // Draw from the extras first, then attach observers; fetched details later replace product
        // and redraw through the same method.
        showProduct()
        observe()
        setClicks()
        _setUiColor()

        // Details arrive through the observer; for a variable product they also start the
        // attribute and variation fetches.
        viewModel.fetchProductDetails(productId)
        // Uses the related ids from the extras; if those were empty, the details observer tries
        // again with the fetched ids.
        requestRelated()
        // Reviews and the star summary are requested only when the setting is "yes"; otherwise the
        // whole review section is hidden.
        if (productReviewsOnOff == "yes") {
            viewModel.fetchReviews(productId, "$REVIEWS_PER_PAGE")
            viewModel.fetchRatingStars(productId)
        } else {
            findViewById<LinearLayout>(R.id._linearReviewSection).visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Applies each choice VariationListNew left, by attribute position; positions outside the
        // loaded attributes are skipped, and the clear below drops them.
        for ((position, value) in map) {
            if (position in attributes.indices) selectVariation(value, position, attributes[position].name ?: "")
        }
        map.clear()
        // Reread on every resume, so a cart changed on another screen updates the badge and button
        // label here.
        refreshCart()
    }

    override fun onDestroy() {
        // Disposes pending Room reads and inserts so their callbacks do not reach this activity's
        // views after it is destroyed.
        disposable.clear()
        super.onDestroy()
    }

    /**
     * A missing extra and the text "null", which string templates in intentFor write for null
     * fields, both become empty.
     */
    private fun extra(name: String): String = intent.getStringExtra(name)?.takeIf { it != "null" } ?: ""

    /** Currency position, decimals and whether reviews are on, from the store settings NewMainActivity keeps. */
    private fun readSettings() {
        try {
            // Parses the JSON array saved under responseSettingData; a missing key or bad JSON
            // ends in the catch, leaving the defaults above.
            val list = Gson().fromJson(NewSharedPreference.getInstance().getString("responseSettingData"), Array<SettingResponse>::class.java)
            for (setting in list) {
                when (setting.id) {
                    "woocommerce_currency_pos" -> currencyPostion = setting.value.toString()
                    "woocommerce_price_num_decimals" -> priceDecimalDigit = setting.value.toString()
                    "woocommerce_enable_review_rating" -> productReviewsOnOff = setting.value.toString()
                }
            }
        } catch (e: Exception) {
            Log.e("ProductDetailsSettings", e.toString())
        }
    }

    private fun observe() {
        // Each delivery replaces the product and redraws; selectedVariation is untouched, so a
        // chosen variation keeps showing its own price over the new details.
        viewModel.productDetails.observe(this) {
            product = it
            showProduct()
            requestRelated()
            // The attributes endpoint is the stored products API base plus "/{id}/attributes"; the
            // flag keeps a repeat delivery from sending both requests again.
            if (it.type == "variable" && !attributesRequested) {
                attributesRequested = true
                attributesViewModel.fetchAttributesData(NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi) + "/" + productId + "/attributes")
                viewModel.fetchVariations(productId)
            }
        }
        // Attributes and variations can arrive in either order, so both redraw the rows; until
        // variations arrive, optionsFor offers every option.
        attributesViewModel.attributesResponse.observe(this) {
            attributes = it
            renderAttributes()
        }
        viewModel.variations.observe(this) {
            variations = it
            renderAttributes()
        }
        viewModel.relatedProducts.observe(this) {
            // The heading is hidden when no related product came back.
            relatedAdapter.updateAppList(it)
            findViewById<TextView>(R.id._textRelatedHeading).visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.reviews.observe(this) { list ->
            findViewById<LinearLayout>(R.id._linearReviews).removeAllViews()
            // A first-page delivery clears the rows and restarts the count, so after a review is
            // sent the list starts over from page 1.
            reviewPage = 1
            list.forEach { addReview(it.reviewer, it.rating, it.date_created, it.review) }
            findViewById<TextView>(R.id._textNoReviews).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            // Exactly REVIEWS_PER_PAGE results means another page may exist: 2 shows the button, 1
            // or 0 hides it.
            findViewById<Button>(R.id._buttonMoreReviews).visibility = if (list.size == REVIEWS_PER_PAGE) View.VISIBLE else View.GONE
        }
        // Appends a later page below those shown and counts it, so the next button press asks for
        // the following page.
        viewModel.moreReviews.observe(this) { list ->
            reviewPage++
            list.forEach { addReview(it.reviewer, it.rating, it.date_created, it.review) }
            findViewById<Button>(R.id._buttonMoreReviews).visibility = if (list.size == REVIEWS_PER_PAGE) View.VISIBLE else View.GONE
        }
        viewModel.ratingStars.observe(this) { r ->
            val summary = findViewById<TextView>(R.id._textRatingSummary)
            // Example: 3 ratings with star_counts {"5": 2, "4": 1} give the summary line, then "5★
            // 2   4★ 1   3★ 0   2★ 0   1★ 0"; a missing star count shows 0.
            summary.text = getString(R.string.rating_summary, r.average_rating, r.rating_count ?: 0) +
                "\n" + (5 downTo 1).joinToString("   ") { "$it★ ${r.star_counts?.get("$it") ?: 0}" }
            // Hidden when the rating count is missing or 0.
            summary.visibility = if ((r.rating_count ?: 0) > 0) View.VISIBLE else View.GONE
        }
        // After a successful submit the rating and review text are reset and the first review page
        // and star summary are fetched again; the name and email fields keep their text.
        reviewSubmitViewModel.submitReviewResponse.observe(this) {
            Toast.makeText(this, R.string.review_sent, Toast.LENGTH_SHORT).show()
            findViewById<RatingBar>(R.id._ratingBarReview).rating = 0f
            findViewById<EditText>(R.id._editReview).setText("")
            viewModel.fetchReviews(productId, "$REVIEWS_PER_PAGE")
            viewModel.fetchRatingStars(productId)
        }
        reviewSubmitViewModel.defaultLoadError.observe(this) {
            Toast.makeText(this, R.string.review_failed, Toast.LENGTH_SHORT).show()
        }
    }

    private fun setClicks() {
        findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener { finish() }
        findViewById<RelativeLayout>(R.id.relateCart).setOnClickListener { openCart() }
        findViewById<Button>(R.id._buttonAddToCart).setOnClickListener { addToCart() }
        // The quantity never goes below 1.
        findViewById<TextView>(R.id._textMinus).setOnClickListener { if (quantity > 1) setQuantity(quantity - 1) }
        findViewById<TextView>(R.id._textPlus).setOnClickListener {
            // The limit comes from the chosen variation when there is one: with manage_stock
            // "true" and stock_quantity "3" the count stops at 3, while unmanaged or unparsable
            // stock leaves it unbounded.
            val item = selectedVariation ?: product
            val stock = if (item.manage_stock == "true") item.stock_quantity?.toIntOrNull() else null
            if (stock == null || quantity < stock) setQuantity(quantity + 1)
        }
        findViewById<Button>(R.id._buttonMoreReviews).setOnClickListener {
            // Asks for the page after the last one shown, with the same page size.
            viewModel.fetchMoreReviews(productId, "${reviewPage + 1}", "$REVIEWS_PER_PAGE")
        }
        findViewById<Button>(R.id._buttonSubmitReview).setOnClickListener {
            Helper.closeKeyboard(this)
            // The rating is sent as a whole number, truncated: 3.5 stars becomes "3".
            reviewSubmitViewModel.submitReview(
                productId,
                "${findViewById<RatingBar>(R.id._ratingBarReview).rating.toInt()}",
                findViewById<EditText>(R.id._editReviewerName).text.toString(),
                findViewById<EditText>(R.id._editReviewerEmail).text.toString(),
                findViewById<EditText>(R.id._editReview).text.toString()
            )
        }
        // Keeps the dots in step with the page the user swipes to.
        findViewById<ViewPager2>(R.id._viewPagerImages).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = showDots(position)
        })
    }

    private fun setQuantity(value: Int) {
        quantity = value
        findViewById<TextView>(R.id._textQuantity).text = "$quantity"
    }

    /** The product, with the chosen variation's price, stock and SKU when there is one. */
    private fun showProduct() {
        // Price, sale state, stock and SKU follow the chosen variation when set; name, images,
        // rating and descriptions always come from the parent product.
        val item = selectedVariation ?: product
        findViewById<TextView>(R.id._tootlbarHeading).text = product.name
        findViewById<TextView>(R.id._textProductName).text = product.name

        val srcs = product.images?.mapNotNull { it.src }?.filter { it.isNotEmpty() } ?: listOf()
        // The pager adapter is rebuilt only when the image list changes, so a details refresh with
        // the same images keeps the current page.
        if (srcs != images) {
            images = srcs
            findViewById<ViewPager2>(R.id._viewPagerImages).adapter = DotIndicatorPager2Adapter(ArrayList(srcs), this)
            showDots(0)
        }

        findViewById<TextView>(R.id._textPrice).text = priceOf(item)
        val regular = findViewById<TextView>(R.id._textRegularPrice)
        val saleLabel = findViewById<TextView>(R.id._textSaleLabel)
        if (item.on_sale == true) {
            regular.text = formatPrice(item.regular_price)
            regular.paintFlags = regular.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            regular.visibility = View.VISIBLE
            val percent = item.ams_product_discount_percentage?.toDoubleOrNull() ?: 0.0
            // A positive discount with the show-percentage flag at 1 gives a rounded label, e.g.
            // 33.4 becomes "33"; otherwise the plain sale text is shown.
            saleLabel.text = if (percent > 0 && productSettings()?.show_discount_percentage_bool == 1)
                getString(R.string.percent_off, String.format(Locale.ENGLISH, "%.0f", percent)) else getString(R.string.sale)
            saleLabel.visibility = View.VISIBLE
        } else {
            regular.visibility = View.GONE
            saleLabel.visibility = View.GONE
        }

        val stock = findViewById<TextView>(R.id._textStockStatus)
        // Any status besides the two named, including null, reads as in stock.
        stock.text = when (item.stock_status) {
            "outofstock" -> getString(R.string.out_of_stock)
            "onbackorder" -> getString(R.string.on_backorder)
            else -> getString(R.string.in_stock)
        }
        stock.setTextColor(Color.parseColor(if (item.stock_status == "outofstock") "#D32F2F" else "#2E7D32"))

        val sku = findViewById<TextView>(R.id._textSku)
        // A variation with no SKU of its own falls back to the parent's; an empty result hides the
        // line.
        val skuCode = item.sku?.takeIf { it.isNotEmpty() } ?: product.sku ?: ""
        sku.text = getString(R.string.sku, skuCode)
        sku.visibility = if (skuCode.isEmpty()) View.GONE else View.VISIBLE

        val rating = findViewById<RatingBar>(R.id._ratingBarProduct)
        rating.rating = product.average_rating?.toFloatOrNull() ?: 0f
        rating.visibility = if (productReviewsOnOff == "yes") View.VISIBLE else View.GONE

        findViewById<TextView>(R.id._textShortDescription).text = html(product.short_description)
        findViewById<TextView>(R.id._textDescription).text = html(product.description)
        updateAddButton()
    }

    /**
     * Strips HTML to plain trimmed text; null becomes empty.
     */
    private fun html(text: String?) = Html.fromHtml(text ?: "", Html.FROM_HTML_MODE_LEGACY).toString().trim()

    private fun showDots(current: Int) {
        val dots = findViewById<LinearLayout>(R.id._linearDots)
        dots.removeAllViews()
        // The dots are cleared first so old ones disappear, and none are drawn for zero or one
        // image.
        if (images.size < 2) return
        // 8 dp in pixels, e.g. 24 px at a density of 3.0; half of it is the margin on each side.
        val size = (8 * resources.displayMetrics.density).toInt()
        for (i in images.indices) {
            val dot = ImageView(this)
            dot.setImageResource(R.drawable.dot_indicator)
            // mutate gives this dot its own drawable state, so the tint does not spread to other
            // dots using the same resource.
            if (i == current) dot.drawable.mutate().setTint(Color.parseColor(Helper.colorcodeverify(baseStyle()?.header_primary_color)))
            dots.addView(dot, LinearLayout.LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
    }

    /**
     * ams_price_to_display wins when non-empty, otherwise price; the related list uses this too.
     */
    fun priceOf(p: ProductResonseModel): String =
        formatPrice(p.ams_price_to_display?.takeIf { it.isNotEmpty() } ?: p.price)

    /**
     * A missing or non-numeric price shows as empty text.
     */
    private fun formatPrice(value: String?): String =
        value?.toDoubleOrNull()?.let { storePrice(it, currencyPostion, priceDecimalDigit) } ?: ""

    /** One row per attribute, with its chosen option; a tap lists the options still available. */
    private fun renderAttributes() {
        val container = findViewById<LinearLayout>(R.id._linearVariations)
        container.removeAllViews()
        // The row index i is the attribute's position, the same key used in chosen, map and the
        // intent to VariationListNew.
        attributes.forEachIndexed { i, attribute ->
            val row = layoutInflater.inflate(R.layout.new_infulate_product_attribute, container, false)
            row.findViewById<TextView>(R.id._textAttributeName).text = attribute.name
            row.findViewById<TextView>(R.id._textAttributeValue).text = chosen[i] ?: getString(R.string.choose)
            row.setOnClickListener { valueAddVariation(attribute.name ?: "", i, ArrayList(optionsFor(i)), chosen[i] ?: "") }
            container.addView(row)
        }
    }

    /** The options of attribute i that some in-stock variation offers together with the other choices. */
    private fun optionsFor(i: Int): List<String> {
        val options = attributes[i].options ?: listOf()
        // With no variations loaded yet, every option is offered unfiltered.
        if (variations.isEmpty()) return options
        // Example: with Size M chosen, Blue stays only if some variation not out of stock has
        // Blue, or no colour, together with M, or no size; the filtered attribute's own current
        // choice is ignored.
        return options.filter { option ->
            variations.any { v ->
                v.stock_status != "outofstock" && matches(v, i, option) &&
                    chosen.all { (j, value) -> j == i || matches(v, j, value) }
            }
        }
    }

    private fun matches(v: ProductResonseModel, position: Int, value: String): Boolean {
        // A variation with a null or empty value for an attribute matches any choice for it.
        val option = v.attributes?.firstOrNull { it.name == attributes[position].name }?.option
        return option.isNullOrEmpty() || option == value
    }

    /**
     * type is the attribute's position, sent as text; the choice comes back through the companion
     * map and is applied in onResume.
     */
    override fun valueAddVariation(heading: String, type: Int, options: ArrayList<String>, _defaultValue: String) {
        val intent = Intent(this, VariationListNew::class.java)
        intent.putStringArrayListExtra("option", options)
        intent.putExtra("_variationPosition", "$type")
        intent.putExtra("_heading", heading)
        intent.putExtra("_defaultValue", _defaultValue)
        startActivity(intent)
    }

    override fun selectVariation(value: String, position: Int, variationHeading: String) {
        // A choice overwrites any earlier one at that position; once every attribute has a choice,
        // the first variation matching all of them is taken, and null means none matches.
        chosen[position] = value
        selectedVariation = if (chosen.size == attributes.size) {
            variations.firstOrNull { v -> chosen.all { (j, option) -> matches(v, j, option) } }
        } else null
        // Quantity resets because the new item can have a different stock limit.
        setQuantity(1)
        renderAttributes()
        showProduct()
    }

    /**
     * Example: chosen {0: "Red", 1: "M"} with attributes Colour and Size gives "Colour: Red, Size:
     * M".
     */
    private fun variationText(): String = chosen.entries.joinToString(", ") { (j, value) -> "${attributes[j].name}: $value" }

    /**
     * Without a variation the id is "0", so the plain product and each variation are separate cart
     * entries.
     */
    private fun variationId(): String = selectedVariation?.id?.toString() ?: "0"

    /**
     * Cart identity is product id plus variation id, so the same product with another variation
     * counts as not in the cart.
     */
    private fun inCart(): Boolean = cartRows.any { it.productID == productId && it.variationId == variationId() }

    private fun updateAddButton() {
        findViewById<Button>(R.id._buttonAddToCart).setText(if (inCart()) R.string.go_to_cart else R.string.add_to_cart)
    }

    /** Adds one cart row with the quantity; a variable product needs a chosen variation, and nothing out of stock is added. */
    private fun addToCart() {
        val item = selectedVariation ?: product
        if (product.type == "variable" && selectedVariation == null) {
            // Names the first attribute without a choice; when all are chosen but no variation
            // matches, the name is empty.
            val missing = attributes.withIndex().firstOrNull { it.index !in chosen }?.value?.name ?: ""
            Toast.makeText(this, getString(R.string.choose_option, missing), Toast.LENGTH_SHORT).show()
            return
        }
        if (item.stock_status == "outofstock") {
            Toast.makeText(this, R.string.out_of_stock, Toast.LENGTH_SHORT).show()
            return
        }
        // An item already in the cart opens the cart instead of adding a second row, and its
        // quantity is not changed.
        if (inCart()) {
            openCart()
            return
        }
        // Fields are positional: price, stock and sale data come from the chosen item, while name,
        // image, categories, type and rating come from the parent. One field holds the product id
        // for a variation and "0" otherwise.
        val row = CartTableEntity(
            0, productId, variationText(), product.name, product.images?.firstOrNull()?.src,
            item.price, item.sale_price, item.stock_quantity, item.manage_stock, null,
            item.stock_status, "${item.on_sale}", "$quantity",
            product.categories?.joinToString(",") { "${it.id}" },
            if (selectedVariation != null) productId else "0", null, item.ams_price_to_display, variationId(),
            null, product.virtual, product.type, item.ams_product_discount_percentage, item.regular_price,
            product.average_rating, null
        )
        val db = AppDataBase.getAppDatabase(this)
        // The insert runs on the IO scheduler and reports on the main thread; success rereads the
        // cart so the badge and button label update.
        disposable.add(
            Observable.fromCallable { db!!.roomDao().insert(row) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Toast.makeText(this, R.string.added_to_cart, Toast.LENGTH_SHORT).show()
                    refreshCart()
                }, { Log.e("AddToCart", it.toString()) })
        )
    }

    /** Reads the cart rows: their count is the badge, and they tell whether this item is in the cart. */
    private fun refreshCart() {
        val db = AppDataBase.getAppDatabase(this)
        disposable.add(
            Observable.fromCallable { db!!.roomDao().products }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rows ->
                    cartRows = rows
                    val marker = findViewById<TextView>(R.id.cartMarker)
                    // The badge counts rows, not summed quantities, and is hidden at zero.
                    marker.text = "${rows.size}"
                    marker.visibility = if (rows.isEmpty()) View.GONE else View.VISIBLE
                    updateAddButton()
                }, { Log.e("CartRows", it.toString()) })
        )
    }

    private fun openCart() {
        val intent = Intent(this, CustomerCartActivity::class.java)
        val extra = Bundle()
        extra.putString("iv_back", "yes")
        intent.putExtra("extra", extra)
        startActivity(intent)
    }

    /** A related product opens its details, or its web page when the store shows products as web pages. */
    private fun openProduct(p: ProductResonseModel) {
        // With the web-view flag at 1 the permalink opens in the web view; otherwise another
        // details screen opens with the extras the lists send.
        if (productSettings()?.enable_web_view_interface_bool == 1) {
            val intent = Intent(this, CustomerProductWevView::class.java)
            val extra = Bundle()
            extra.putString("link", p.permalink)
            intent.putExtra("extra", extra)
            startActivity(intent)
        } else {
            startActivity(intentFor(this, p))
        }
    }

    private fun requestRelated() {
        val ids = product.related_ids ?: listOf()
        // Runs at most once, and only after some ids are known; they go out comma-joined, e.g.
        // [12, 45] as "12,45".
        if (relatedRequested || ids.isEmpty()) return
        relatedRequested = true
        viewModel.fetchRelatedProducts(ids.joinToString(","))
    }

    private fun addReview(reviewer: String?, rating: Int?, date: String?, review: String?) {
        val container = findViewById<LinearLayout>(R.id._linearReviews)
        val row = layoutInflater.inflate(R.layout.new_infulate_product_review, container, false)
        row.findViewById<TextView>(R.id._textReviewer).text = reviewer
        row.findViewById<RatingBar>(R.id._ratingReview).rating = (rating ?: 0).toFloat()
        row.findViewById<TextView>(R.id._textReviewDate).text = Helper.ChangeDateToString(date ?: "")
        row.findViewById<TextView>(R.id._textReview).text = html(review)
        container.addView(row)
    }

    /**
     * Both helpers read the selected store anew on each call and give null when the store, theme
     * or settings are missing.
     */
    private fun baseStyle() = NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style

    private fun productSettings() = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings

    // A missing store or theme, or an unparsable colour, stops the remaining colour steps.
    private fun _setUiColor() {
        try {
            val baseStyle = baseStyle()!!
            val primary = Color.parseColor(Helper.colorcodeverify(baseStyle.header_primary_color))
            val secondary = Color.parseColor(Helper.colorcodeverify(baseStyle.header_secondary_color))
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = primary
            findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(primary)
            findViewById<ImageView>(R.id._imageBack).drawable.setTint(secondary)
            findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(secondary)
            findViewById<TextView>(R.id._tootlbarHeading).setTextColor(secondary)
            for (id in listOf(R.id._buttonAddToCart, R.id._buttonSubmitReview, R.id._buttonMoreReviews)) {
                findViewById<Button>(id).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle.button_color)))
                findViewById<Button>(id).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle.button_text_color)))
            }
            // Product settings are read only after the header and buttons are coloured, so missing
            // settings keep those colours but skip the badge colours and the cart-button check.
            val settings = productSettings()!!
            val marker = findViewById<TextView>(R.id.cartMarker)
            marker.background.mutate().setTint(Color.parseColor(Helper.colorcodeverify(settings.cart_badge_counter_bg_colour)))
            marker.setTextColor(Color.parseColor(Helper.colorcodeverify(settings.cart_badge_counter_text_colour)))
            val saleLabel = findViewById<TextView>(R.id._textSaleLabel)
            saleLabel.background.mutate().setTint(Color.parseColor(Helper.colorcodeverify(settings.discount_badge_bg_colour)))
            saleLabel.setTextColor(Color.parseColor(Helper.colorcodeverify(settings.discount_badge_text_colour)))
            // The cart button is hidden unless enable_cart_badge is exactly 1.
            if (settings.enable_cart_badge != 1) findViewById<RelativeLayout>(R.id.relateCart).visibility = View.GONE
        } catch (e: Exception) {
            Log.e("ProductDetailsColour", e.toString())
        }
    }
}
