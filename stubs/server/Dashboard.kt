// Part of the stand-in store backend (see StoreServer.kt): the home dashboard. Each section of
// store.json's "dashboard" list is filled from the posts, products and pages when it is asked for.
package stubs.server

import com.google.gson.JsonObject

fun StoreServer.dashboardRoutes() {
    get("store/dashboard") { array("dashboard").objects().map { section(it) } }
}

/** The product sections of the home and the flag each keeps (new_products keeps all). */
private val PRODUCT_FILTERS = mapOf("sale_products" to "on_sale", "featured_products" to "featured")

/** A section: its newest posts (of its category), products (on sale, featured or all) or pages. */
private fun StoreServer.section(spec: JsonObject): Map<String, Any?> {
    val count = spec.get("count")?.asInt ?: 4
    val category = spec.str("category")
    val section = mutableMapOf<String, Any?>("type" to spec.str("type"), "title" to spec.str("title"), "category" to category,
        "section" to spec.str("section"))
    when (spec.str("type")) {
        "blogs" -> section["values"] = array("posts").objects()
            .filter { p -> category == null || p.getAsJsonArray("categories").any { it.asString == category } }
            .sortedByDescending { it.str("date") }.take(count)
            .map { p -> p.deepCopy().also { it.add("blog_categories", p.get("categories")) } }
        "products" -> section["products"] = array("products").objects().map { priced(it) }
            .filter { p -> PRODUCT_FILTERS[spec.str("section")]?.let { p.get(it).asBoolean } ?: true }
            .sortedByDescending { it.str("date_created") }.take(count)
        "pages" -> section["pages"] = array("pages").objects().take(count)
    }
    return section
}
