// Part of the stand-in store backend (see StoreServer.kt): products and their categories, and the
// content (posts, pages, their categories and tags), filtered, searched, sorted and paged from
// store.json.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

fun StoreServer.catalogRoutes() {
    get("store/products") { listProducts(it) }
    get("store/products/{id}") { req -> product(req.p("id")) ?: Reply(404, error("Invalid ID.")) }
    get("store/products/search") { listProducts(it) }
    get("store/products/categories") { categoryTree(array("product_categories"), 0) }
    get("store/content/{type}") { req -> listContent(req) }
    get("store/content/{type}/{id}") { req ->
        contentArray(req.p("type"))?.objects()?.firstOrNull { it.str("id") == req.p("id") || it.str("slug") == req.p("id") }
            ?: Reply(404, error("Invalid ID."))
    }
    get("store/content/categories") { req ->
        val all = array("post_categories")
        req.q("search")?.takeIf { it.isNotBlank() }?.let { s -> categoryTree(all, 0, all.objects().filter { it.str("name")!!.contains(s, true) }) }
            ?: categoryTree(all, 0)
    }
}

fun error(message: String) = mapOf("code" to "error", "message" to message)

fun JsonArray.objects(): List<JsonObject> = map { it.asJsonObject }

fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

fun JsonObject.num(name: String): Double = str(name)?.toDoubleOrNull() ?: 0.0

private fun JsonObject.ids(name: String): List<String> = getAsJsonArray(name)?.map {
    if (it.isJsonObject) it.asJsonObject.str("id")!! else it.asString
} ?: listOf()

private fun csv(value: String?) = value?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }

/** A product as the store sends it: its price, sale state and discount worked out from its prices. */
fun StoreServer.product(id: String): JsonObject? =
    (array("products").objects() + array("variations").objects()).firstOrNull { it.str("id") == id }?.let { priced(it) }

fun priced(stored: JsonObject): JsonObject {
    val p = stored.deepCopy()
    val regular = p.str("regular_price") ?: ""
    val sale = p.str("sale_price") ?: ""
    // Any non-empty sale price counts as on sale. WooCommerce also honours a product's sale start
    // and end dates, which are not read here.
    val price = sale.ifEmpty { regular }
    p.addProperty("price", price)
    p.addProperty("on_sale", sale.isNotEmpty())
    p.addProperty("ams_price_to_display", price)
    val discount = if (sale.isEmpty()) 0 else Math.round((1 - sale.toDouble() / regular.toDouble()) * 100).toInt()
    p.addProperty("ams_product_discount_percentage", discount)
    p.add("title", JsonObject().apply { addProperty("rendered", p.str("name")) })
    return p
}

private fun StoreServer.listProducts(req: Req): List<JsonObject> {
    var list = array("products").objects().map { priced(it) }
    req.q("category")?.takeIf { it.isNotEmpty() }?.let { c -> list = list.filter { c in it.ids("categories") } }
    req.q("tag")?.takeIf { it.isNotEmpty() }?.let { t -> list = list.filter { t in it.ids("tags") } }
    csv(req.q("include"))?.let { ids -> list = list.filter { it.str("id") in ids } }
    req.q("search")?.takeIf { it.isNotBlank() }?.let { s ->
        list = list.filter { it.str("name")!!.contains(s, true) || it.str("description")!!.contains(s, true) }
    }
    if (req.q("on_sale") in listOf("1", "true")) list = list.filter { it.get("on_sale").asBoolean }
    if (req.q("featured") in listOf("1", "true")) list = list.filter { it.get("featured").asBoolean }
    req.q("stock_status")?.takeIf { it.isNotEmpty() }?.let { s -> list = list.filter { it.str("stock_status") == s } }
    req.q("min_price")?.toDoubleOrNull()?.let { m -> list = list.filter { it.num("price") >= m } }
    req.q("max_price")?.toDoubleOrNull()?.let { m -> list = list.filter { it.num("price") <= m } }
    val key: (JsonObject) -> Comparable<*>? = when (req.q("orderby")) {
        "price" -> { p -> p.num("price") }
        "popularity" -> { p -> p.num("total_sales") }
        "rating" -> { p -> p.num("average_rating") }
        "menu_order" -> { p -> p.num("menu_order") }
        "title" -> { p -> p.str("name") }
        "id" -> { p -> p.num("id") }
        else -> { p -> p.str("date_created") }
    }
    list = list.sortedWith(compareBy(key))
    // The store sorts newest, most popular and best rated first unless asked otherwise.
    val descending = req.q("order")?.takeIf { it.isNotEmpty() } ?: if (req.q("orderby") in listOf(null, "", "date", "popularity", "rating")) "desc" else "asc"
    if (descending == "desc") list = list.reversed()
    return page(list, req)
}

private fun StoreServer.contentArray(type: String): JsonArray? = when (type) {
    "posts", "post" -> array("posts")
    "pages", "page" -> array("pages")
    else -> null
}

/** Posts or pages, with search, include, categories, tags, sticky, slug and paging as the store takes them. */
private fun StoreServer.listContent(req: Req): Any {
    var list = contentArray(req.p("type"))?.objects() ?: return Reply(404, error("No route was found matching the URL."))
    // Search looks at the rendered title and content only, while WordPress also searches the
    // excerpt.
    req.q("search")?.takeIf { it.isNotBlank() }?.let { s ->
        list = list.filter { rendered(it, "title").contains(s, true) || rendered(it, "content").contains(s, true) }
    }
    csv(req.q("include"))?.let { ids -> list = list.filter { it.str("id") in ids } }
    csv(req.q("exclude"))?.let { ids -> list = list.filter { it.str("id") !in ids } }
    csv(req.q("categories") ?: req.q("category"))?.let { c -> list = list.filter { p -> p.ids("categories").any { it in c } } }
    csv(req.q("tags") ?: req.q("post_tag"))?.let { t -> list = list.filter { p -> p.ids("tags").any { it in t } } }
    req.q("slug")?.takeIf { it.isNotEmpty() }?.let { s -> list = list.filter { it.str("slug") == s } }
    if (req.q("sticky") in listOf("1", "true")) list = list.filter { it.get("sticky")?.asBoolean == true }
    // Results always come newest first, because orderby and order are not read, unlike the
    // WordPress posts endpoint. Sticky is only used to keep sticky posts, whereas WordPress also
    // takes false to leave them out.
    return page(list.sortedByDescending { it.str("date") }, req)
}

private fun rendered(o: JsonObject, name: String): String =
    o.getAsJsonObject(name)?.str("rendered") ?: ""

/** Categories as a tree (those under parent, or the given terms): each with term_id, name, slug and its children. */
private fun categoryTree(all: JsonArray, parent: Int, terms: List<JsonObject> = all.objects().filter { it.get("parent").asInt == parent }): List<Map<String, Any?>> =
    terms.map { c ->
        val id = c.get("id").asInt
        mapOf("term_id" to id, "name" to c.str("name"), "slug" to c.str("slug"), "parent" to c.get("parent").asInt,
            "children" to categoryTree(all, id))
    }
