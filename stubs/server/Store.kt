// Part of the stand-in store backend (see StoreServer.kt): the store configuration and settings.
package stubs.server

fun StoreServer.storeRoutes() {
    get("store/default") { data.get("config") }
    get("store/settings") { array("settings") }
}
