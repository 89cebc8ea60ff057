// Part of the stand-in store backend (see StoreServer.kt): the store's menus, from store.json's
// menu_items.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

fun StoreServer.menuRoutes() {
    get("store/menu") { req -> menuTree(req.q("menu") ?: "", 0) }
}

/**
 * The named menu's items under parent, each with its children. An item that shows a post or page
 * takes that content's link, body and date, and its title when the item has none of its own.
 */
private fun StoreServer.menuTree(menu: String, parent: Int): List<JsonObject> =
    array("menu_items").objects().filter { it.str("menu") == menu && it.get("parent").asInt == parent }.map { stored ->
        val item = stored.deepCopy()
        val source = when (item.str("object")) {
            "post" -> array("posts")
            "page" -> array("pages")
            else -> null
        }?.objects()?.firstOrNull { it.str("id") == item.str("object_id") }
        if (source != null) {
            item.addProperty("url", source.str("link"))
            item.addProperty("post_content", source.getAsJsonObject("content").str("rendered"))
            item.addProperty("post_date", source.str("date"))
            if (item.str("title").isNullOrEmpty()) item.addProperty("title", source.getAsJsonObject("title").str("rendered"))
        }
        item.add("children", JsonArray().apply { menuTree(menu, item.get("id").asInt).forEach { add(it) } })
        item
    }
