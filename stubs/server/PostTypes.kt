// Part of the stand-in store backend (see StoreServer.kt): custom post types on the content
// endpoint, each with its taxonomies, from store.json's custom_post_types. A post type's list takes
// "<taxonomy>=<term ids>" for each of its taxonomies, search and paging.
package stubs.server

fun StoreServer.postTypeRoutes() {
    for ((type, definition) in data.getAsJsonObject("custom_post_types").entrySet()) {
        val postType = definition.asJsonObject
        get("store/content/$type") { req ->
            var list = postType.getAsJsonArray("posts").objects()
            for (taxonomy in postType.getAsJsonArray("taxonomies").map { it.asString }) {
                val terms = req.q(taxonomy)?.split(",")?.filter { it.isNotBlank() } ?: continue
                list = list.filter { post -> post.getAsJsonArray(taxonomy)?.any { it.asString in terms } == true }
            }
            req.q("search")?.takeIf { it.isNotBlank() }?.let { s ->
                list = list.filter { it.getAsJsonObject("title").str("rendered")!!.contains(s, true) }
            }
            page(list.sortedByDescending { it.str("date") }, req)
        }
    }
}
