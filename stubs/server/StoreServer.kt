// Stand-in for the store backend and the merchant portal the app talks to over HTTP: a small working
// server (JDK HttpServer + Gson) on a free loopback port. Its data starts from store.json beside this
// file and changes with what clients send while it runs. Each area registers its routes in its own
// file (Store.kt, ...).
package stubs.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/** A request as a handler sees it: the path's {names}, the query and the JSON body. */
class Req(val method: String, val params: Map<String, String>, val query: Map<String, String>, val body: JsonElement?,
          val headers: Map<String, String> = mapOf()) {
    fun header(name: String): String? = headers[name.lowercase()]
    fun q(name: String): String? = query[name]
    fun p(name: String): String = params.getValue(name)
    fun field(name: String): String? = body?.takeIf { it.isJsonObject }?.asJsonObject?.get(name)
        ?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
}

/** A reply with another status than 200. */
class Reply(val status: Int, val body: Any?)

class StoreServer(dataFile: File = File("stubs/server/store.json")) {
    val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val routes = mutableListOf<Triple<String, Regex, (Req) -> Any?>>()
    private val names = mutableMapOf<Regex, List<String>>()
    private var http: HttpServer? = null

    /** The store link the app takes as Constants.AMS_WEBSITE_LINK, and the portal's. */
    lateinit var storeLink: String
        private set
    lateinit var portalLink: String
        private set

    init {
        storeRoutes()
        catalogRoutes()
        menuRoutes()
        productDetailsRoutes()
        checkoutRoutes()
        accountRoutes()
        bottomTabRoutes()
        dashboardRoutes()
        portalRoutes()
    }

    fun get(path: String, handler: (Req) -> Any?) = route("GET", path, handler)

    fun post(path: String, handler: (Req) -> Any?) = route("POST", path, handler)

    /** path is relative to the server root; "{name}" matches one segment. */
    private fun route(method: String, path: String, handler: (Req) -> Any?) {
        val regex = Regex("/" + path.replace(Regex("\\{(\\w+)}"), "([^/]+)"))
        names[regex] = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        routes += Triple(method, regex, handler)
    }

    fun array(name: String): JsonArray = data.getAsJsonArray(name)

    fun start(): StoreServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex -> ex.use { serve(it) } }
        server.start()
        http = server
        storeLink = "http://127.0.0.1:${server.address.port}/store/"
        portalLink = "http://127.0.0.1:${server.address.port}/portal/"
        return this
    }

    fun stop() {
        http?.stop(0)
    }

    private fun serve(ex: HttpExchange) {
        val path = ex.requestURI.rawPath
        val query = (ex.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate {
            val kv = it.split("=", limit = 2)
            decode(kv[0]) to decode(kv.getOrElse(1) { "" })
        }
        val text = ex.requestBody.readBytes().decodeToString()
        val body = if (text.isBlank()) null else runCatching { JsonParser.parseString(text) }.getOrNull()
        // Routes registered later win, so a specific path can stand beside a general one.
        val found = routes.lastOrNull { it.first == ex.requestMethod && it.second.matches(path) }
        var status = 200
        var out: Any? = mapOf("code" to "not_found", "message" to "No route for ${ex.requestMethod} $path")
        if (found == null) {
            status = 404
        } else {
            val match = found.second.matchEntire(path)!!
            val params = names.getValue(found.second).zip(match.groupValues.drop(1).map(::decode)).toMap()
            out = try {
                found.third(Req(ex.requestMethod, params, query, body, ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }))
            } catch (e: Exception) {
                Reply(500, mapOf("code" to "error", "message" to e.toString()))
            }
            if (out is Reply) {
                status = out.status
                out = out.body
            }
        }
        val bytes = gson.toJson(out).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")
}

/** One page of a list, by the request's page and per_page (default 10, as the store does). */
fun <T> page(list: List<T>, req: Req): List<T> {
    val page = req.q("page")?.toIntOrNull() ?: 1
    val perPage = req.q("per_page")?.toIntOrNull() ?: 10
    return list.drop((page - 1) * perPage).take(perPage)
}
