// Part of the stand-in store backend (see StoreServer.kt): coupons, rewards, cart verification,
// checkout fields, countries, shipping zones, payment methods and placing orders, from store.json.
// Orders go into the live `orders` array, where the customer's order list reads them.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDateTime
import java.util.Locale

fun StoreServer.checkoutRoutes() {
    get("store/coupons/{code}") { req ->
        val (coupon, refusal) = couponCheck(req.p("code"), null)
        if (coupon != null) listOf(coupon) else refusal
    }
    get("store/rewards") { data.getAsJsonObject("rewards").get("settings") }
    post("store/rewards/redeem") { req ->
        listOf(redeem(req.field("customer_id") ?: "", req.field("subtotal")?.toDoubleOrNull() ?: 0.0))
    }
    post("store/cart/verify") { req -> verifyCart(lines(req.body?.asJsonObject)) }
    get("store/checkout/fields") { data.get("checkout_fields") }
    get("store/checkout/countries") { array("countries") }
    post("store/checkout/shipping-methods") { req ->
        val body = req.body!!.asJsonObject
        shippingMethods(body.getAsJsonObject("shipping")?.str("country") ?: "",
            body.get("free_shipping")?.asBoolean == true, itemsTotal(lines(body)))
    }
    get("store/checkout/payment-methods") { array("payment_methods").objects().filter { it.get("enabled").asBoolean } }
    post("store/orders") { req -> placeOrder(req.body?.asJsonObject, guest = false) }
    post("store/orders/guest") { req -> placeOrder(req.body?.asJsonObject, guest = true) }
}

private fun money(x: Double) = String.format(Locale.US, "%.2f", x)

private fun round2(x: Double) = Math.round(x * 100) / 100.0

private fun refusal(message: String, status: Int = 400) =
    Reply(status, mapOf("code" to "woocommerce_rest_invalid_order", "message" to message))

private fun StoreServer.setting(id: String): String =
    array("settings").objects().lastOrNull { it.str("id") == id }?.get("value")?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: ""

private fun lines(body: JsonObject?): List<JsonObject> = body?.getAsJsonArray("line_items")?.objects() ?: listOf()

/** The product a line names: its variation when it has one. */
private fun StoreServer.lineProduct(line: JsonObject): JsonObject? =
    product(line.str("variation_id")?.takeIf { it != "" && it != "0" } ?: line.str("product_id") ?: "")

private fun StoreServer.lineName(p: JsonObject): String = p.str("name")
    ?: (product(p.str("parent_id")!!)!!.str("name") + " - " + p.getAsJsonArray("attributes").objects().joinToString(", ") { it.str("option")!! })

/** Why the line can't be sold as asked, or null. */
private fun StoreServer.lineProblem(line: JsonObject): String? {
    val p = lineProduct(line) ?: return "A product in your cart is no longer available."
    val quantity = line.num("quantity").toInt()
    if (quantity < 1) return "Please choose a quantity for ${lineName(p)}."
    if (p.str("stock_status") == "outofstock") return "${lineName(p)} is out of stock."
    if (p.get("manage_stock")?.asBoolean == true && quantity > p.num("stock_quantity"))
        return "Only ${p.num("stock_quantity").toInt()} of ${lineName(p)} in stock."
    return null
}

private fun StoreServer.itemsTotal(lines: List<JsonObject>) =
    round2(lines.sumOf { (lineProduct(it)?.num("price") ?: 0.0) * it.num("quantity") })

private fun StoreServer.verifyCart(lines: List<JsonObject>): Map<String, Any> {
    var problems = lines.mapNotNull { line ->
        lineProblem(line) ?: lineProduct(line)!!.takeIf { line.has("price") && Math.abs(line.num("price") - it.num("price")) > 0.005 }
            ?.let { "The price of ${lineName(it)} is now ${money(it.num("price"))}." }
    }
    if (lines.isEmpty()) problems = listOf("Your cart is empty.")
    return mapOf("valid" to problems.isEmpty(), "message" to problems.joinToString("\n"))
}

/** The coupon for the code, or the store's reason it can't be used (minimum spend only when the subtotal is known). */
private fun StoreServer.couponCheck(code: String, subtotal: Double?): Pair<JsonObject?, Map<String, String>?> {
    fun no(code: String, message: String) = null to mapOf("code" to code, "message" to message)
    if (setting("woocommerce_enable_coupons") == "no") return no("coupons_disabled", "Coupons are disabled.")
    // Only the coupon setting, the code's existence, expiry and (when a subtotal is given) minimum
    // spend are checked. Usage limits, maximum spend and the product or e-mail restrictions that
    // WooCommerce coupons can carry are not.
    val c = array("coupons").objects().firstOrNull { it.str("code").equals(code, true) }
        ?: return no("invalid_coupon", "Coupon \"$code\" does not exist!")
    val expires = c.str("date_expires")
    if (expires != null && LocalDateTime.parse(expires).isBefore(LocalDateTime.now())) return no("coupon_expired", "This coupon has expired.")
    if (subtotal != null && subtotal < c.num("minimum_amount"))
        return no("coupon_minimum_spend", "The minimum spend for this coupon is ${money(c.num("minimum_amount"))}.")
    return c to null
}

/**
 * Any type other than percent is one fixed amount off the whole subtotal. So a fixed_product
 * coupon is not applied once per item as WooCommerce applies it.
 */
private fun couponDiscount(c: JsonObject, subtotal: Double) =
    round2(if (c.str("discount_type") == "percent") subtotal * c.num("amount") / 100 else minOf(c.num("amount"), subtotal))

/** The points the customer can redeem on this subtotal: whole blocks, up to the store's share of the subtotal. */
private fun StoreServer.redeem(customer: String, subtotal: Double): Map<String, Any> {
    val rewards = data.getAsJsonObject("rewards")
    val s = rewards.getAsJsonObject("settings")
    val balance = rewards.getAsJsonObject("balances").get(customer)?.asInt ?: 0
    val per = s.get("redeem_points").asInt
    val value = s.num("redeem_value")
    val blocks = if (s.get("enabled").asInt != 1) 0
        else minOf(balance / per, Math.floor(subtotal * s.num("max_discount_percent") / 100 / value).toInt())
    return mapOf("points" to blocks * per, "discount" to money(blocks * value), "balance" to balance,
        "message" to if (blocks == 0) "You have no points to redeem on this cart." else "")
}

/** The methods of the zone the country falls in; free shipping when a coupon grants it or the items reach its minimum. */
private fun StoreServer.shippingMethods(country: String, freeShipping: Boolean, subtotal: Double): List<JsonObject> {
    val zones = array("shipping_zones").objects()
    // Zones match on country alone, while WooCommerce zones can also match by state or postcode.
    val zone = zones.firstOrNull { z -> z.getAsJsonArray("countries").any { it.asString == country } }
        ?: zones.firstOrNull { it.getAsJsonArray("countries").size() == 0 } ?: return listOf()
    return zone.getAsJsonArray("methods").objects()
        .filter { it.str("method_id") != "free_shipping" || freeShipping || subtotal >= it.num("min_amount") }
        .map { m -> m.deepCopy().apply { if (!has("cost")) addProperty("cost", "0.00") } }
}

private fun StoreServer.placeOrder(body: JsonObject?, guest: Boolean): Any {
    body ?: return refusal("No order was sent.")
    if (guest && setting("woocommerce_enable_guest_checkout") == "no") return refusal("Please sign in to place an order.", 401)
    val customer = if (guest) "0" else body.str("customer_id")?.takeIf { it != "" && it != "0" }
        ?: return refusal("Please sign in to place an order.", 401)
    val lines = lines(body)
    if (lines.isEmpty()) return refusal("Your cart is empty.")
    lines.firstNotNullOfOrNull { lineProblem(it) }?.let { return refusal(it) }
    val billing = body.getAsJsonObject("billing") ?: JsonObject()
    val shipping = body.getAsJsonObject("shipping") ?: billing
    data.getAsJsonObject("checkout_fields").getAsJsonArray("billing").objects()
        .firstOrNull { it.get("required").asBoolean && billing.str(it.str("name")!!).isNullOrBlank() }
        ?.let { return refusal("${it.str("label")} is a required field.") }
    val payment = array("payment_methods").objects().firstOrNull { it.str("id") == body.str("payment_method") && it.get("enabled").asBoolean }
        ?: return refusal("Invalid payment method.")
    val subtotal = itemsTotal(lines)
    val couponLines = JsonArray()
    var discount = 0.0
    var freeShipping = false
    body.getAsJsonArray("coupon_lines")?.objects()?.firstOrNull()?.str("code")?.let { code ->
        val (c, why) = couponCheck(code, subtotal)
        c ?: return refusal(why!!.getValue("message"))
        discount = couponDiscount(c, subtotal)
        freeShipping = c.get("free_shipping").asBoolean
        couponLines.add(JsonObject().apply { addProperty("code", c.str("code")); addProperty("discount", money(discount)) })
    }
    val points = body.str("reward_points")?.toIntOrNull() ?: 0
    var rewardDiscount = 0.0
    if (points > 0) {
        if (points > redeem(customer, subtotal - discount)["points"] as Int) return refusal("You do not have enough points to redeem.")
        val s = data.getAsJsonObject("rewards").getAsJsonObject("settings")
        rewardDiscount = points / s.get("redeem_points").asInt * s.num("redeem_value")
    }
    val methods = shippingMethods(shipping.str("country") ?: "", freeShipping, subtotal)
    val chosen = body.getAsJsonArray("shipping_lines")?.objects()?.firstOrNull()?.let { line -> methods.firstOrNull { it.str("id") == line.str("instance_id") } }
    if (methods.isNotEmpty() && chosen == null) return refusal("No shipping method has been selected.")
    val shippingTotal = chosen?.num("cost") ?: 0.0
    val base = maxOf(0.0, round2(subtotal - discount - rewardDiscount))
    val inclusive = setting("woocommerce_prices_include_tax") == "yes"
    // One flat rate from a setting is applied only to the discounted items, and shipping is never
    // taxed here. WooCommerce takes rates from its tax tables by location and class and can tax
    // shipping.
    val rate = if (setting("woocommerce_calc_taxes") == "yes") (setting("woocommerce_standard_tax_rate").toDoubleOrNull() ?: 0.0) / 100 else 0.0
    val tax = round2(if (inclusive) base - base / (1 + rate) else base * rate)

    val items = JsonArray()
    for (line in lines) {
        val p = lineProduct(line)!!
        val quantity = line.num("quantity").toInt()
        val stored = (array("products").objects() + array("variations").objects()).first { it.str("id") == p.str("id") }
        if (stored.get("manage_stock")?.asBoolean == true) {
            val left = stored.num("stock_quantity").toInt() - quantity
            stored.addProperty("stock_quantity", left)
            if (left == 0) stored.addProperty("stock_status", "outofstock")
        }
        items.add(JsonObject().apply {
            addProperty("product_id", (p.str("parent_id") ?: p.str("id"))!!.toInt())
            addProperty("variation_id", if (p.has("parent_id")) p.get("id").asInt else 0)
            addProperty("name", lineName(p))
            addProperty("quantity", quantity)
            addProperty("price", money(p.num("price")))
            addProperty("total", money(p.num("price") * quantity))
        })
    }
    if (points > 0) {
        val balances = data.getAsJsonObject("rewards").getAsJsonObject("balances")
        balances.addProperty(customer, balances.get(customer).asInt - points)
    }
    val orders = data.getAsJsonArray("orders") ?: JsonArray().also { data.add("orders", it) }
    val order = JsonObject().apply {
        addProperty("id", (orders.objects().maxOfOrNull { it.get("id").asInt } ?: 1000) + 1)
        addProperty("customer_id", customer.toIntOrNull() ?: 0)
        // Every method other than cod leaves the order on-hold. In WooCommerce, online gateways
        // leave it pending until payment, and methods such as bank transfer or cheque put it
        // on-hold.
        addProperty("status", if (payment.str("id") == "cod") "processing" else "on-hold")
        addProperty("date_created", LocalDateTime.now().withNano(0).toString())
        addProperty("subtotal", money(subtotal))
        addProperty("discount_total", money(discount + rewardDiscount))
        addProperty("shipping_total", money(shippingTotal))
        addProperty("total_tax", money(tax))
        addProperty("total", money(base + (if (inclusive) 0.0 else tax) + shippingTotal))
        add("line_items", items)
        add("billing", billing)
        add("shipping", shipping)
        addProperty("payment_method", payment.str("id"))
        addProperty("payment_method_title", payment.str("title"))
        add("coupon_lines", couponLines)
        add("shipping_lines", JsonArray().apply {
            chosen?.let { c -> add(JsonObject().apply { addProperty("method_id", c.str("method_id")); addProperty("method_title", c.str("title")); addProperty("total", money(shippingTotal)) }) }
        })
        addProperty("reward_points", points)
        addProperty("customer_note", body.str("customer_note") ?: "")
        add("meta_data", body.getAsJsonArray("meta_data") ?: JsonArray())
    }
    orders.add(order)
    return order
}
