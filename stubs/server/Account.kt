// Part of the stand-in store backend (see StoreServer.kt): customers from store.json's customers
// (register, sign in with a password check, Google sign-in through the portal's token exchange,
// details, profile, password, sign-out), their sessions (a bearer token each), and their orders
// from store.json's orders (list, details, cancel).
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64
import java.util.UUID

private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
private val CANCELLABLE = listOf("pending", "on-hold")
private const val CODE_PREFIX = "standin."

fun StoreServer.accountRoutes() {
    post("store/customers/login") { req ->
        val customer = customer(req.field("email"))
        if (customer == null || customer.str("password") == null || customer.str("password") != req.field("password")) result("error", "Wrong e-mail or password.")
        else signedIn(customer, "Signed in.")
    }
    post("store/customers/register") { req ->
        val email = req.field("email")?.trim() ?: ""
        val password = req.field("password") ?: ""
        when {
            !EMAIL.matches(email) -> result("error", "Enter a valid e-mail address.")
            password.length < 6 -> result("error", "The password needs at least 6 characters.")
            customer(email) != null -> result("error", "An account with this e-mail already exists.")
            else -> signedIn(newCustomer(email, req.field("first_name"), req.field("last_name"), password), "Your account was created.")
        }
    }
    // The portal's token exchange: a Google sign-in's auth code for an access token to that account.
    post("portal/token") { req ->
        val code = req.field("code") ?: ""
        // Only grant_type and the code are read here. Google's token endpoint also requires the
        // client's ID and secret and checks the redirect URI, and its reply states expires_in.
        // This route checks none of those, and its reply has no expiry.
        val profile = runCatching {
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(code.removePrefix(CODE_PREFIX)))).asJsonObject
        }.getOrNull()
        if (req.field("grant_type") != "authorization_code" || !code.startsWith(CODE_PREFIX) || profile?.str("email") == null) {
            Reply(400, error("Invalid authorization code."))
        } else {
            val token = UUID.randomUUID().toString()
            live("google_tokens").add(token, profile)
            mapOf("access_token" to token, "token_type" to "Bearer")
        }
    }
    post("store/customers/verify") { req ->
        val profile = live("google_tokens").getAsJsonObject(req.field("token") ?: "")
        val email = req.field("email")
        if (profile == null || !profile.str("email").equals(email, true)) {
            result("error", "The Google sign-in could not be verified.")
        } else {
            val name = (profile.str("name") ?: "").split(" ", limit = 2)
            signedIn(customer(email) ?: newCustomer(email!!, name[0], name.getOrNull(1), null), "Signed in.")
        }
    }
    get("store/customers/details") { req -> withCustomer(req) { user(it) } }
    post("store/customers/profile") { req ->
        withCustomer(req) { c ->
            req.field("first_name")?.let { c.addProperty("first_name", it) }
            req.field("last_name")?.let { c.addProperty("last_name", it) }
            req.body?.asJsonObject?.get("shipping")?.takeIf { it.isJsonObject }?.let { c.add("shipping", it) }
            user(c)
        }
    }
    get("store/customers/logout") { req ->
        withCustomer(req) {
            live("sessions").remove(token(req))
            user(it)
        }
    }
    post("store/customers/change-password") { req ->
        withCustomer(req) { c ->
            val new = req.field("new_pass") ?: ""
            when {
                c.str("password") == null || c.str("password") != req.field("old_pass") -> result("error", "The current password is wrong.")
                new.length < 6 -> result("error", "The new password needs at least 6 characters.")
                new != req.field("cnfrm_pass") -> result("error", "The new password and its confirmation differ.")
                else -> {
                    c.addProperty("password", new)
                    result("success", "Your password was changed.")
                }
            }
        }
    }
    post("store/customers/forgot-password") { req ->
        val c = customer(req.field("email")?.trim())
        // Nothing is sent here. Only the reply says that a reset link went out.
        if (c == null) result("error", "No account uses this e-mail address.")
        else result("success", "A link to reset your password was sent to ${c.str("email")}.")
    }
    get("store/customers/orders") { req ->
        withCustomer(req) { c ->
            array("orders").objects().filter { it.str("customer_id") == c.str("id") }.sortedByDescending { it.str("date_created") }
        }
    }
    // An order of the customer's; a body with status "cancelled" cancels it while it is still open.
    post("store/customers/orders/{id}") { req ->
        withCustomer(req) { c ->
            val order = array("orders").objects().firstOrNull { it.str("id") == req.p("id") && it.str("customer_id") == c.str("id") }
            val status = req.field("status")
            when {
                order == null -> Reply(404, error("No such order."))
                status == null -> order
                status == "cancelled" && order.str("status") in CANCELLABLE -> order.apply { addProperty("status", status) }
                else -> Reply(400, error("This order can no longer be cancelled."))
            }
        }
    }
}

/** Runtime state kept in the live data beside store.json's keys (sessions, issued Google tokens). */
private fun StoreServer.live(name: String): JsonObject =
    data.getAsJsonObject(name) ?: JsonObject().also { data.add(name, it) }

private fun StoreServer.customer(email: String?): JsonObject? =
    array("customers").objects().firstOrNull { email != null && it.str("email").equals(email.trim(), true) }

private fun StoreServer.newCustomer(email: String, firstName: String?, lastName: String?, password: String?): JsonObject {
    val c = JsonObject()
    c.addProperty("id", (array("customers").objects().maxOfOrNull { it.num("id").toInt() } ?: 0) + 1)
    c.addProperty("email", email)
    c.addProperty("password", password)
    c.addProperty("first_name", firstName ?: "")
    c.addProperty("last_name", lastName ?: "")
    c.add("shipping", JsonObject())
    array("customers").add(c)
    return c
}

private fun StoreServer.signedIn(customer: JsonObject, message: String): Map<String, Any?> {
    val token = UUID.randomUUID().toString()
    live("sessions").addProperty(token, customer.str("id"))
    return mapOf("status" to "success", "message" to message, "token" to token, "user" to user(customer))
}

private fun token(req: Req): String = req.header("Authorization")?.removePrefix("Bearer ") ?: ""

/** Runs the handler for the customer whose session the request carries, else refuses it. */
private fun StoreServer.withCustomer(req: Req, handler: (JsonObject) -> Any?): Any? {
    val id = live("sessions").str(token(req))
    val customer = array("customers").objects().firstOrNull { id != null && it.str("id") == id }
    return if (customer == null) Reply(401, error("Please sign in again.")) else handler(customer)
}

private fun user(customer: JsonObject): JsonObject = customer.deepCopy().apply { remove("password") }

private fun result(status: String, message: String) = mapOf("status" to status, "message" to message)
