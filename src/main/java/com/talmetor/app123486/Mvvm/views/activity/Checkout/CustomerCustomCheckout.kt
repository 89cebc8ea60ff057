/*
 * Runs the whole checkout on one screen. On create it loads the checkout field definitions, the
 * country list, the cart rows from the local database and the payment methods, and each result
 * fills its own part of the form when it arrives. Shipping methods are requested again whenever
 * rows are present and the country or address choice that governs shipping changes. Loading rows
 * or picking a shipping method recomputes the totals, and the tax comes back through setCartTax.
 * placeOrder checks the form, builds the order JSON and sends it as a customer or guest order. The
 * placing flag ties the order view model's answers to that one attempt, and on success the local
 * cart is cleared before the screen leaves.
 */
package com.talmetor.app123486.Mvvm.views.activity.Checkout

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talmetor.app123486.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import com.talmetor.app123486.Mvvm.model.response.Coupon.CouponResponseModel
import com.talmetor.app123486.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.talmetor.app123486.Mvvm.model.response.CreateOrderResponse.CustomerCreateOrderResponse
import com.talmetor.app123486.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.talmetor.app123486.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import com.talmetor.app123486.Mvvm.model.response.RewardRedeem.RewardRedeemResponseModel
import com.talmetor.app123486.Mvvm.presenter.CustomerCartSetTaxPresenter
import com.talmetor.app123486.Mvvm.presenter.PaymentMethodsClick
import com.talmetor.app123486.Mvvm.presenter.ShippingMethodsClick
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.CartSettings
import com.talmetor.app123486.Mvvm.utils.Progress
import com.talmetor.app123486.Mvvm.viewmodel.CustomerApplicableShippingMethodViewModel
import com.talmetor.app123486.Mvvm.viewmodel.CustomerCheckoutFieldsViewModel
import com.talmetor.app123486.Mvvm.viewmodel.CustomerCountryDataViewModel
import com.talmetor.app123486.Mvvm.viewmodel.CustomerCreateOrderViewModel
import com.talmetor.app123486.Mvvm.views.activity.MainActivity.NewMainActivity
import com.talmetor.app123486.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity
import com.talmetor.app123486.Mvvm.views.activity.PaymentWebview.CustomerOrderFailureActivity
import com.talmetor.app123486.R
import com.talmetor.app123486.RoomDatabase.AppDataBase
import com.talmetor.app123486.RoomDatabase.CartTableEntity

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * The checkout: the store's billing and shipping fields, the countries it sells to in searchable
 * lists, shipping methods for the address, payment methods and extra fields; places the cart as
 * an order for the signed-in customer or a guest. The "extra" bundle brings the cart's coupon and
 * reward redemption.
 */
class CustomerCustomCheckout : AppCompatActivity(), ShippingMethodsClick, PaymentMethodsClick, CustomerCartSetTaxPresenter {
    /**
     * The billing country list's adapter, set once the countries arrive. Click handlers read names
     * back from it by position, so those positions are the ones after any search filter.
     */
    var adapter: ArrayAdapter<String>? = null
    /**
     * The shipping country list's adapter, filled and read the same way as the billing one.
     */
    var shippingAdapter: ArrayAdapter<String>? = null

    /**
     * Supplies the allowed countries, price formatting, store setting text and the tax calculation
     * used throughout this screen.
     */
    private val settings = CartSettings()
    private val disposable = CompositeDisposable()
    /**
     * The cart rows from the local database. The list stays empty until loadRows finishes, and
     * shipping methods are never requested while it is empty.
     */
    private val rows = ArrayList<CartTableEntity>()
    private var coupon: CouponResponseModel? = null
    private var reward: RewardRedeemResponseModel? = null
    private var fields: CustomerCheckoutFields? = null
    /**
     * Every country returned by the service, unfiltered, so countryChosen can turn a name from
     * either list back into a code.
     */
    private var countries = listOf<CustomerCountryDataResponse>()
    private val billingInputs = LinkedHashMap<String, EditText>()
    private val shippingInputs = LinkedHashMap<String, EditText>()
    private var billingCountry = ""
    private var shippingCountry = ""
    /**
     * True when the last shipping answer held at least one method. placeOrder only demands a
     * shipping choice in that case.
     */
    private var methodsOffered = false
    private var shippingMethod: ShippingMethodsResponse? = null
    /**
     * Zero until a method is picked, and reset to zero by every new list of methods.
     */
    private var shippingCost = 0.0
    /**
     * Empty means no payment method is chosen, and placeOrder refuses to continue in that case.
     */
    private var paymentId = ""
    private var paymentTitle = ""
    /**
     * The values returned by the additional fields screen, replaced as a whole on each successful
     * result.
     */
    private var additionalValues = JsonObject()
    /**
     * True from sending an order until its answer arrives. While it is false, the order observers
     * ignore anything the LiveData delivers, such as a value it already held.
     */
    private var placing = false
    private var progress: Progress? = null

    private lateinit var billingCountryText: TextView
    private lateinit var shippingCountryText: TextView
    private lateinit var billingList: ListView
    private lateinit var shippingList: ListView
    private lateinit var differentAddress: CheckBox
    private lateinit var shippingMethods: RadioGroup
    private lateinit var paymentMethods: RadioGroup
    private lateinit var checkoutError: TextView
    private lateinit var shippingViewModel: CustomerApplicableShippingMethodViewModel
    private lateinit var orderViewModel: CustomerCreateOrderViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_custom_checkout)
        billingCountryText = findViewById(R.id.billingCountryText)
        shippingCountryText = findViewById(R.id.shippingCountryText)
        billingList = findViewById(R.id.billingList)
        shippingList = findViewById(R.id.shippingList)
        differentAddress = findViewById(R.id.differentAddress)
        shippingMethods = findViewById(R.id.shippingMethods)
        paymentMethods = findViewById(R.id.paymentMethods)
        checkoutError = findViewById(R.id.checkoutError)
        progress = Progress(this)

        // The extra bundle carries the coupon and the reward as JSON strings. A missing key leaves
        // that value null.
        intent.getBundleExtra("extra")?.let { extra ->
            coupon = extra.getString("coupon")?.let { Gson().fromJson(it, CouponResponseModel::class.java) }
            reward = extra.getString("reward")?.let { Gson().fromJson(it, RewardRedeemResponseModel::class.java) }
        }
        CartSettings.paint(window, window.decorView, R.id.additionalBtn, R.id.placeOrder)
        findViewById<View>(R.id.relateBack).setOnClickListener { finish() }
        billingCountryText.setOnClickListener { toggle(billingList) }
        shippingCountryText.setOnClickListener { toggle(shippingList) }
        // Changing the box switches which address governs shipping, so the methods are requested
        // again.
        differentAddress.setOnCheckedChangeListener { _, checked ->
            findViewById<View>(R.id.shippingSection).visibility = if (checked) View.VISIBLE else View.GONE
            loadShippingMethods()
        }
        findViewById<Button>(R.id.additionalBtn).setOnClickListener {
            // The current field definitions and values go to the additional fields screen, and its
            // result comes back to onActivityResult under ADDITIONAL_FIELDS.
            startActivityForResult(Intent(this, CustomerAdditionalFieldsActivity::class.java)
                .putExtra("fields", Gson().toJson(fields?.additional))
                .putExtra("values", additionalValues.toString()), ADDITIONAL_FIELDS)
        }
        findViewById<Button>(R.id.placeOrder).setOnClickListener { placeOrder() }

        val fieldsViewModel = ViewModelProvider(this).get(CustomerCheckoutFieldsViewModel::class.java)
        fieldsViewModel.checkoutFieldsResponse.observe(this) { showFields(it) }
        fieldsViewModel.getCheckoutFields("")
        val countryViewModel = ViewModelProvider(this).get(CustomerCountryDataViewModel::class.java)
        countryViewModel.countryResponse.observe(this) { showCountries(it) }
        countryViewModel.fetchCountryData("")
        shippingViewModel = ViewModelProvider(this).get(CustomerApplicableShippingMethodViewModel::class.java)
        shippingViewModel.shippingMethodResponse.observe(this) { showShippingMethods(it) }
        orderViewModel = ViewModelProvider(this).get(CustomerCreateOrderViewModel::class.java)
        orderViewModel.createOrderResponse.observe(this) { orderPlaced(it) }
        // Any error from the order view model during an attempt counts as a refused order.
        orderViewModel.error.observe(this) { if (placing) orderRefused() }
        loadRows()
        loadPaymentMethods()
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ADDITIONAL_FIELDS && resultCode == RESULT_OK) {
            // A successful result replaces every additional value, including ones the other screen
            // left out.
            additionalValues = JsonParser.parseString(data!!.getStringExtra("values")).asJsonObject
        }
    }

    private fun toggle(list: ListView) {
        list.visibility = if (list.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun loadRows() {
        // Reads the cart on the io thread. Both the totals and the shipping request need the rows,
        // so both run once the read completes.
        disposable.add(Observable.fromCallable { AppDataBase.getAppDatabase(this)!!.roomDao().products }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list ->
                rows.clear()
                rows.addAll(list)
                updateTotals()
                loadShippingMethods()
            })
    }

    /**
     * addInputs clears the old inputs first, so a repeated delivery rebuilds the form instead of
     * doubling it, though any text already typed is lost.
     */
    private fun showFields(checkoutFields: CustomerCheckoutFields) {
        fields = checkoutFields
        addInputs(checkoutFields.billing, findViewById(R.id.billingFields), billingInputs)
        addInputs(checkoutFields.shipping, findViewById(R.id.shippingFields), shippingInputs)
        findViewById<View>(R.id.additionalBtn).visibility =
            if (checkoutFields.additional.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun addInputs(list: List<CustomerCheckoutFields.Field>?, into: LinearLayout, inputs: MutableMap<String, EditText>) {
        into.removeAllViews()
        inputs.clear()
        // Country fields get no text input. Their value comes from the country lists, and missing
        // checks them against the chosen code instead.
        for (field in list.orEmpty().filter { it.type != "country" }) {
            val input = EditText(this)
            // A required field's hint gets " *" added, so a label of Phone becomes "Phone *".
            input.hint = if (field.required == true) field.label + " *" else field.label
            input.inputType = when (field.type) {
                "email" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                "tel" -> InputType.TYPE_CLASS_PHONE
                else -> InputType.TYPE_CLASS_TEXT
            }
            into.addView(input)
            inputs[field.name ?: ""] = input
        }
    }

    private fun showCountries(all: List<CustomerCountryDataResponse>) {
        countries = all
        // The billing and shipping lists are narrowed through different filter and matcher types,
        // so the two lists can offer different countries.
        val billing = settings.allowedCountries(all, ::CustomerCustomCheckoutCountryFilter, ::CustomerCustomCheckoutCountryMatcher)
        val shipping = settings.allowedCountries(all, ::CustomerNormalCheckoutCountryFilter, ::CustomerNormalCheckoutCountryMatcher)
        adapter = CustomerCustomCheckoutBillingFontAdapter(this, Typeface.DEFAULT, billing.map { it.name ?: "" })
        shippingAdapter = CustomerCustomCheckoutShippingFontAdapter(this, Typeface.DEFAULT, shipping.map { it.name ?: "" })
        billingList.adapter = adapter
        shippingList.adapter = shippingAdapter
        val billingSearch = findViewById<SearchView>(R.id.billingSearch)
        val shippingSearch = findViewById<SearchView>(R.id.shippingSearch)
        for (search in listOf(billingSearch, shippingSearch)) {
            search.setIconifiedByDefault(false)
            search.queryHint = getString(R.string.checkout_search_country)
        }
        billingSearch.setOnQueryTextListener(CustomerCustomCheckoutBillingSearchListener(this, billingList))
        shippingSearch.setOnQueryTextListener(CustomerCustomCheckoutShippingSearchListener(this, shippingList))
        billingList.setOnItemClickListener { _, _, position, _ -> countryChosen(adapter!!.getItem(position)!!, true) }
        shippingList.setOnItemClickListener { _, _, position, _ -> countryChosen(shippingAdapter!!.getItem(position)!!, false) }
        // The store's default country setting is cut at the first colon, so "US:CA" gives "US". A
        // value with no colon is used whole.
        val home = settings.text("woocommerce_default_country").substringBefore(":")
        // The home country is preselected in each list only when that list offers it.
        billing.firstOrNull { it.code == home }?.let { countryChosen(it.name ?: "", true) }
        shipping.firstOrNull { it.code == home }?.let { countryChosen(it.name ?: "", false) }
    }

    /** Shows the chosen country and keeps its code; the shipping methods follow it. */
    private fun countryChosen(name: String, billing: Boolean) {
        // The code is looked up by name in the full country list. A name with no match leaves the
        // code empty, which blocks the shipping request and fails a required country check.
        val code = countries.firstOrNull { it.name == name }?.code ?: ""
        if (billing) billingCountry = code else shippingCountry = code
        (if (billing) billingCountryText else shippingCountryText).text = name
        (if (billing) billingList else shippingList).visibility = View.GONE
        // Only a change to the country that currently governs shipping triggers a reload. With the
        // box unticked, billing is true and isChecked is false, so the two differ and methods are
        // reloaded.
        if (billing != differentAddress.isChecked) loadShippingMethods()
    }

    private fun address(inputs: Map<String, EditText>, country: String): JsonObject {
        val address = JsonObject()
        // Every input is written, trimmed, under its field name, and the chosen country code is
        // added as "country".
        for ((name, input) in inputs) address.addProperty(name, input.text.toString().trim())
        address.addProperty("country", country)
        return address
    }

    private fun loadShippingMethods() {
        val different = differentAddress.isChecked
        val country = if (different) shippingCountry else billingCountry
        // With no country or no rows nothing is requested, and any methods already shown stay as
        // they are.
        if (country.isEmpty() || rows.isEmpty()) return
        // The address is taken from the text at the moment of this call. Later edits to the
        // address fields do not request the methods again.
        shippingViewModel.getShippingMethods(address(if (different) shippingInputs else billingInputs, country),
            coupon?.free_shipping == true, CartSettings.lineItems(rows, false))
    }

    private fun showShippingMethods(list: List<ShippingMethodsResponse>) {
        shippingMethods.removeAllViews()
        shippingMethod = null
        shippingCost = 0.0
        // An empty list shows the noShipping view and lets an order go through without a shipping
        // method.
        methodsOffered = list.isNotEmpty()
        findViewById<View>(R.id.noShipping).visibility = if (methodsOffered) View.GONE else View.VISIBLE
        for (method in list) {
            // A cost that is missing or not numeric counts as zero.
            val cost = method.cost?.toFloatOrNull() ?: 0f
            val button = RadioButton(this)
            button.id = View.generateViewId()
            button.text = getString(R.string.checkout_method, method.title, settings.price(cost.toDouble()))
            button.setOnClickListener { methodclick(method.id ?: "", method.method_id ?: "", cost, method.title ?: "") }
            shippingMethods.addView(button)
        }
        // Clicking the first button runs its listener, so the first method is chosen and its cost
        // applied. With no methods, getChildAt returns null and nothing is chosen.
        shippingMethods.getChildAt(0)?.performClick()
        updateTotals()
    }

    override fun methodclick(id: String, method_id: String, cost: Float, title: String) {
        // The choice is rebuilt from the clicked values, with the cost kept as the Float's text.
        shippingMethod = ShippingMethodsResponse(id, method_id, title, cost.toString())
        shippingCost = CartSettings.round(cost.toDouble())
        updateTotals()
    }

    private fun loadPaymentMethods() {
        // The methods come from the store link. On failure the retry message is shown and
        // paymentId stays empty, so placeOrder asks for a payment choice.
        disposable.add(AmsServices().getPaymentMethods(CartSettings.link(CartSettings.PAYMENT_METHODS))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<PaymentMethodsResponse>>() {
                override fun onSuccess(value: List<PaymentMethodsResponse>) {
                    paymentMethods.removeAllViews()
                    for (method in value) {
                        val button = RadioButton(this@CustomerCustomCheckout)
                        button.id = View.generateViewId()
                        button.text = method.title
                        button.setOnClickListener { methodclick(method.id ?: "", method.title ?: "") }
                        paymentMethods.addView(button)
                    }
                    // The first payment method is preselected through its click listener.
                    paymentMethods.getChildAt(0)?.performClick()
                }

                override fun onError(e: Throwable) {
                    showError(getString(R.string.cart_try_again))
                }
            }))
    }

    override fun methodclick(id: String, title: String) {
        paymentId = id
        paymentTitle = title
    }

    private fun updateTotals() {
        val subtotal = CartSettings.subtotal(rows)
        val couponDiscount = CartSettings.couponDiscount(coupon, subtotal)
        // The reward discount is capped at what the coupon leaves of the subtotal, and reward text
        // that is not a number counts as zero. For example, a subtotal of 100, a coupon worth 10
        // and a reward of 95 cap the reward at 90, which gives a discount of 100 and a tax base of
        // 0.
        val discount = couponDiscount + minOf(reward?.discount?.toDoubleOrNull() ?: 0.0, subtotal - couponDiscount)
        findViewById<TextView>(R.id.subtotalText).text = getString(R.string.cart_subtotal, settings.price(subtotal))
        val discountText = findViewById<TextView>(R.id.discountText)
        discountText.visibility = if (discount > 0) View.VISIBLE else View.GONE
        discountText.text = getString(R.string.checkout_discount, settings.price(discount))
        findViewById<TextView>(R.id.shippingText).text = getString(R.string.checkout_shipping, settings.price(shippingCost))
        // Tax is computed on the discounted subtotal, without shipping, and the answer arrives in
        // setCartTax.
        settings.tax(CartSettings.round(subtotal - discount), this)
    }

    override fun setCartTax(tax: Double, total: Double) {
        val taxText = findViewById<TextView>(R.id.taxText)
        taxText.visibility = if (settings.taxesOn) View.VISIBLE else View.GONE
        taxText.text = getString(R.string.cart_tax, settings.price(tax))
        // Shipping is added after tax, so a tax-inclusive total of 90 with shipping of 5.5 shows
        // 95.5.
        findViewById<TextView>(R.id.totalText).text = getString(R.string.cart_total, settings.price(CartSettings.round(total + shippingCost)))
    }

    /**
     * Returns a message for the first required field in definition order that is still empty, or
     * null when none is. A country field counts as empty when no code is chosen, and a required
     * field with no input also counts as empty.
     */
    private fun missing(list: List<CustomerCheckoutFields.Field>?, inputs: Map<String, EditText>, country: String): String? {
        val field = list.orEmpty().firstOrNull {
            it.required == true && if (it.type == "country") country.isEmpty() else inputs[it.name]?.text.isNullOrBlank()
        } ?: return null
        return getString(R.string.checkout_required, field.label)
    }

    private fun showError(message: String) {
        checkoutError.text = message
        checkoutError.visibility = View.VISIBLE
    }

    private fun placeOrder() {
        val different = differentAddress.isChecked
        // The checks run in order and only the first problem is shown: billing fields first, then
        // shipping fields if a separate address is used, then the shipping method if any were
        // offered, then payment.
        val problem = missing(fields?.billing, billingInputs, billingCountry)
            ?: (if (different) missing(fields?.shipping, shippingInputs, shippingCountry) else null)
            ?: (if (methodsOffered && shippingMethod == null) getString(R.string.checkout_choose_shipping) else null)
            ?: (if (paymentId.isEmpty()) getString(R.string.checkout_choose_payment) else null)
        if (problem != null) {
            showError(problem)
            return
        }
        checkoutError.visibility = View.GONE
        val order = JsonObject()
        order.addProperty("payment_method", paymentId)
        order.addProperty("payment_method_title", paymentTitle)
        val billing = address(billingInputs, billingCountry)
        order.add("billing", billing)
        order.add("shipping", if (different) address(shippingInputs, shippingCountry)
            else billing.deepCopy().apply { remove("email"); remove("phone") })
        order.add("line_items", CartSettings.lineItems(rows, false))
        shippingMethod?.let { method ->
            order.add("shipping_lines", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("method_id", method.method_id)
                    addProperty("instance_id", method.id)
                    addProperty("method_title", method.title)
                    // A US locale keeps the decimal point a dot on any device, so 5.5 is sent as
                    // "5.50".
                    addProperty("total", String.format(java.util.Locale.US, "%.2f", shippingCost))
                })
            })
        }
        coupon?.let { c -> order.add("coupon_lines", JsonArray().apply { add(JsonObject().apply { addProperty("code", c.code) }) }) }
        reward?.let { order.addProperty("reward_points", it.points) }
        val meta = JsonArray()
        for ((key, value) in additionalValues.entrySet()) {
            // order_comments becomes the customer note. Every other key goes into meta_data as a
            // key and value pair, with the value kept as its JSON element.
            if (key == "order_comments") order.addProperty("customer_note", value.asString)
            else meta.add(JsonObject().apply { addProperty("key", key); add("value", value) })
        }
        order.add("meta_data", meta)
        // The flag is set before sending so the answer to this attempt is accepted.
        placing = true
        progress?.show()
        val customerId = CartSettings.customerId()
        // An empty customer id sends a guest order. Otherwise the id is added to the order and
        // sent as a customer order.
        if (customerId.isNotEmpty()) {
            order.addProperty("customer_id", customerId)
            orderViewModel.getCreateOrder(order)
        } else {
            orderViewModel.getCreateGuestOrder(order)
        }
    }

    private fun orderPlaced(response: CustomerCreateOrderResponse) {
        // Ignores any delivery outside an attempt and ends the attempt so it is handled only once.
        if (!placing) return
        placing = false
        // The local cart is cleared on the io thread, and the screen only navigates away once the
        // clear has completed.
        disposable.add(Completable.fromAction { AppDataBase.getAppDatabase(this)!!.roomDao().clear() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                progress?.dismiss()
                Toast.makeText(this, getString(R.string.checkout_order_placed, response.id ?: 0), Toast.LENGTH_LONG).show()
                // A signed-in customer goes to the orders list with an iv_back extra, while a
                // guest goes to the main screen with CLEAR_TOP.
                if (CartSettings.customerId().isNotEmpty()) {
                    val extra = Bundle()
                    extra.putString("iv_back", "yes")
                    startActivity(Intent(this, CustomerMyOrdersActivity::class.java).putExtra("extra", extra))
                } else {
                    startActivity(Intent(this, NewMainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                }
                finish()
            })
    }

    private fun orderRefused() {
        // Clearing the flag lets the customer try the order again.
        placing = false
        progress?.dismiss()
        startActivity(Intent(this, CustomerOrderFailureActivity::class.java))
    }

    companion object {
        /**
         * The request code that onActivityResult matches to accept the additional fields result.
         */
        private const val ADDITIONAL_FIELDS = 7
    }
}
