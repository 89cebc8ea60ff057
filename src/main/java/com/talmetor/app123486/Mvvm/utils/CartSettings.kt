/*
 * Reads the store settings once per instance from the JSON array in preferences and answers cart
 * questions from them: on-off flags, price text, tax and the countries to offer. The companion
 * holds what needs no settings: rounding to cents, row prices, subtotals, coupon discounts, the
 * order lines sent to the store, the customer id and theme colouring. A new CartSettings sees
 * settings saved after the previous one was made, while an existing one keeps its snapshot.
 */
package com.talmetor.app123486.Mvvm.utils

import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talmetor.app123486.Mvvm.model.response.Coupon.CouponResponseModel
import com.talmetor.app123486.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.talmetor.app123486.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.talmetor.app123486.Mvvm.presenter.CustomerCartSetTaxPresenter
import com.talmetor.app123486.Mvvm.views.fragment.CustomerCountryCodeFilter
import com.talmetor.app123486.Mvvm.views.fragment.CustomerCountrySettingFilter
import com.talmetor.app123486.R
import com.talmetor.app123486.RoomDatabase.CartTableEntity
import com.talmetor.app123486.Utils.Helper

/**
 * What the cart and checkout share: the store settings they follow (the "responseSettingData" the
 * launcher keeps), the signed-in customer, prices of cart rows and the store links with no
 * Constants key.
 */
class CartSettings {
    /**
     * An absent preference reads as "", which Gson turns into null, so the !! throws and the catch
     * leaves an empty list; malformed JSON ends the same way, and every lookup then finds nothing.
     */
    private val list: List<SettingResponse> = try {
        Gson().fromJson(NewSharedPreference.getInstance().getString("responseSettingData"), Array<SettingResponse>::class.java)!!.toList()
    } catch (e: Exception) {
        listOf()
    }

    /**
     * When the array repeats an id, the last entry wins.
     */
    fun setting(id: String): SettingResponse? = list.lastOrNull { it.id == id }

    /**
     * A list value comes out as its toString text; a missing setting or a null value gives "".
     */
    fun text(id: String): String = setting(id)?.value?.toString() ?: ""

    /**
     * Guest checkout and coupons stay on unless the setting is exactly "no", so a missing setting
     * turns them on; taxes need exactly "yes".
     */
    val guestCheckout get() = text("woocommerce_enable_guest_checkout") != "no"
    val couponsEnabled get() = text("woocommerce_enable_coupons") != "no"
    val taxesOn get() = text("woocommerce_calc_taxes") == "yes"

    /**
     * Example: 1234.5 with position "right_space" and decimals "2" gives "1,234.50 $".
     */
    fun price(amount: Double): String =
        storePrice(amount, text("woocommerce_currency_pos"), text("woocommerce_price_num_decimals"))

    /** Works out the tax on the discounted items as the store's tax settings say and hands it on with their total. */
    fun tax(base: Double, presenter: CustomerCartSetTaxPresenter) {
        // The rate setting is a percent, so "20" becomes 0.2; taxes off or an unreadable rate
        // gives 0.
        val rate = if (taxesOn) (text("woocommerce_standard_tax_rate").toDoubleOrNull() ?: 0.0) / 100 else 0.0
        if (text("woocommerce_prices_include_tax") == "yes") {
            // Prices already hold tax, so it is taken out of base: base 120 at 0.2 gives tax 20
            // and the total stays 120.
            presenter.setCartTax(round(base - base / (1 + rate)), base)
        } else {
            // Prices exclude tax: base 100 at 0.2 gives tax 20 and a total of 120, each rounded to
            // cents.
            val tax = round(base * rate)
            presenter.setCartTax(tax, round(base + tax))
        }
    }

    /**
     * The countries the store sells to (all but woocommerce_all_except_countries when
     * woocommerce_allowed_countries is "all_except"; only the specific ones when "specific"), its
     * own country first.
     */
    fun allowedCountries(
        all: List<CustomerCountryDataResponse>,
        byCode: (String) -> (CustomerCountryDataResponse) -> Boolean,
        bySetting: (SettingResponse) -> (CustomerCountryDataResponse) -> Boolean,
    ): List<CustomerCountryDataResponse> {
        // Starts from every country; the filters below only narrow the list.
        var countries = all
        // An unset or unknown value of woocommerce_allowed_countries keeps every country, as does
        // a "specific" setting whose value is not a list.
        when (text("woocommerce_allowed_countries")) {
            "all_except" -> setting("woocommerce_all_except_countries")?.let { except ->
                val codes = except.value as? List<*>
                // A list of codes runs one filter per code, keeping at each pass the countries
                // byCode(code) accepts; when the value is not a list, the single bySetting(except)
                // filter is used instead.
                countries = codes?.fold(countries) { left, code -> left.filter(byCode(code.toString())) } ?: countries.filter(bySetting(except))
            }
            "specific" -> (setting("woocommerce_specific_allowed_countries")?.value as? List<*>)?.let { codes ->
                countries = countries.filter { it.code in codes }
            }
        }
        // With no default-country setting the filtered list returns unordered.
        val home = setting("woocommerce_default_country") ?: return countries
        // A value such as "US:CA" carries a state after the colon, so only "US" is taken as the
        // country code.
        val code = home.value.toString().substringBefore(":")
        // If filtering removed the store's own country, no reordering happens.
        val first = countries.firstOrNull { it.code == code } ?: return countries
        // The filter for the rest depends on whether the setting had a state part: none uses
        // CustomerCountrySettingFilter with the whole setting, one uses CustomerCountryCodeFilter
        // with the bare code.
        return listOf(first) + countries.filter(if (code == home.value) CustomerCountrySettingFilter(home) else CustomerCountryCodeFilter(code))
    }

    companion object {
        /**
         * Paths under the store link for calls that have no Constants key; link joins one to it.
         */
        const val VERIFY_CART = "cart/verify"
        const val REDEEM_REWARD = "rewards/redeem"
        const val PAYMENT_METHODS = "checkout/payment-methods"

        fun link(path: String) = CustomerAccount.url(path)

        /** The signed-in customer's id, or "" for a guest. */
        fun customerId(): String =
            if (CustomerAccount.isSignedIn()) NewSharedPreference.getInstance().getString(Constants.CUSTOMER_ID) else ""

        /** Colours a cart or checkout screen from the store theme: status bar, toolbar, back arrow and buttons. */
        fun paint(window: Window?, root: View, vararg buttons: Int) {
            val style = NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style
            // Each theme colour goes through Helper.colorcodeverify before Color.parseColor, which
            // throws on text it cannot parse.
            val primary = Color.parseColor(Helper.colorcodeverify(style?.header_primary_color))
            val secondary = Color.parseColor(Helper.colorcodeverify(style?.header_secondary_color))
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window?.statusBarColor = primary
            // Root must contain relativeToolbar, tootlbarHeading and imageBack; a missing one
            // comes back null and the call on it throws.
            root.findViewById<View>(R.id.relativeToolbar).setBackgroundColor(primary)
            root.findViewById<TextView>(R.id.tootlbarHeading).setTextColor(secondary)
            root.findViewById<ImageView>(R.id.imageBack).setColorFilter(secondary)
            // Each id passed must name a Button inside root; both of its colours come from the
            // theme's button settings.
            for (id in buttons) {
                root.findViewById<Button>(id).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(style?.button_color)))
                root.findViewById<Button>(id).setTextColor(Color.parseColor(Helper.colorcodeverify(style?.button_text_color)))
            }
        }

        /**
         * Rounds to cents: 12.3456 times 100 is 1234.56, Math.round gives 1235, so 12.35.
         */
        fun round(x: Double) = Math.round(x * 100) / 100.0

        /**
         * True only for "1", "true" or "yes" as written; null and any other text give false.
         */
        fun flag(value: String?) = value in listOf("1", "true", "yes")

        /**
         * The row's price, else its displayed price, else 0 when neither parses as a number.
         */
        fun unitPrice(row: CartTableEntity) = row.productPrice?.toDoubleOrNull() ?: row.amsPriceToDisplay?.toDoubleOrNull() ?: 0.0

        /**
         * Example: rows of 2.50 times 3 and 4 times 1 give 11.5.
         */
        fun subtotal(rows: List<CartTableEntity>) = round(rows.sumOf { unitPrice(it) * it.productQuantity.toInt() })

        fun couponDiscount(coupon: CouponResponseModel?, subtotal: Double): Double {
            // No coupon or an unreadable amount gives no discount.
            val amount = coupon?.amount?.toDoubleOrNull() ?: return 0.0
            // A percent coupon takes that share, so 10 on 80 gives 8; any other type is a fixed
            // amount capped at the subtotal, so 15 on 10 gives 10.
            return round(if (coupon.discount_type == "percent") subtotal * amount / 100 else minOf(amount, subtotal))
        }

        /** The rows as order lines; with their prices when the store is to check them. */
        fun lineItems(rows: List<CartTableEntity>, withPrice: Boolean): JsonArray {
            val lines = JsonArray()
            for (row in rows) {
                lines.add(JsonObject().apply {
                    addProperty("product_id", row.productID)
                    // A row with no variation is sent with variation_id "0".
                    addProperty("variation_id", row.variationId ?: "0")
                    addProperty("quantity", row.productQuantity.toInt())
                    // The price goes in only when withPrice is true; otherwise the line has
                    // product, variation and quantity alone.
                    if (withPrice) addProperty("price", unitPrice(row))
                })
            }
            return lines
        }
    }
}
