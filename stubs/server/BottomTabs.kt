// Part of the stand-in store backend (see StoreServer.kt): the product post type on the custom post
// endpoint, as a bottom tab with rest base "product" lists it: the products, priced, searched and
// paged, each with its post date.
package stubs.server

fun StoreServer.bottomTabRoutes() {
    get("store/content/product") { req ->
        var list = array("products").objects().map { priced(it) }
        req.q("search")?.takeIf { it.isNotBlank() }?.let { s ->
            list = list.filter { it.str("name")!!.contains(s, true) || it.str("description")!!.contains(s, true) }
        }
        list.forEach { it.addProperty("date", it.str("date_created")) }
        page(list.sortedByDescending { it.str("date") }, req)
    }
}
