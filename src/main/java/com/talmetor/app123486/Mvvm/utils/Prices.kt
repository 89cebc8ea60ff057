package com.talmetor.app123486.Mvvm.utils

import java.text.NumberFormat
import java.util.Locale

/**
 * An amount as the store shows prices: with its number of decimals (the woocommerce_price_num_decimals
 * setting, 2 when unset) and the currency symbol on the side woocommerce_currency_pos gives.
 */
fun storePrice(amount: Double, currencyPosition: String?, decimals: String?): String {
    val format = NumberFormat.getNumberInstance(Locale.ENGLISH)
    val digits = decimals?.toIntOrNull() ?: 2
    format.minimumFractionDigits = digits
    format.maximumFractionDigits = digits
    val number = format.format(amount)
    val symbol = Constants.currencySymbol
    return when (currencyPosition) {
        "right" -> number + symbol
        "right_space" -> "$number $symbol"
        "left_space" -> "$symbol $number"
        else -> symbol + number
    }
}
