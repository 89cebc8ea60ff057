// Part of the stand-in backend (see StoreServer.kt): the merchant portal of the preview build. Owners
// from store.json's portal_users (sign up, sign in with a password check, Google and Facebook
// sign-up, forgot password, sign out), their sessions (a token each, sent in the request bodies),
// and each owner's apps from portal_apps (paged), whose store link is this server's store when it
// is given as a path.
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64
import java.util.UUID

private val OWNER_EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
private const val FACEBOOK_TOKEN_PREFIX = "standin."

fun StoreServer.portalRoutes() {
    post("portal/login") { req ->
        val owner = owner(req.field("email"))
        if (owner == null || owner.str("password") == null || owner.str("password") != req.field("password")) {
            outcome("error", "Wrong e-mail or password.")
        } else {
            session(owner, "Signed in.")
        }
    }
    post("portal/signup") { req ->
        val email = req.field("email")?.trim() ?: ""
        val password = req.field("password") ?: ""
        when {
            (req.field("name") ?: "").isBlank() -> outcome("error", "Enter your name.")
            !OWNER_EMAIL.matches(email) -> outcome("error", "Enter a valid e-mail address.")
            password.length < 6 -> outcome("error", "The password needs at least 6 characters.")
            owner(email) != null -> outcome("error", "An account with this e-mail already exists.")
            else -> session(newOwner(email, req.field("name")!!.trim(), password), "Your account was created.")
        }
    }
    // The access token is one the portal's token route issued for a Google sign-in's auth code.
    post("portal/google") { req ->
        val profile = data.getAsJsonObject("google_tokens")?.getAsJsonObject(req.field("token") ?: "")
        socialSignUp(profile, req.field("email"))
    }
    // The stand-in Facebook login's access token spells out the account, as Facebook's Graph API would answer.
    post("portal/facebook") { req ->
        val token = req.field("token") ?: ""
        val profile = runCatching {
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(token.removePrefix(FACEBOOK_TOKEN_PREFIX)))).asJsonObject
        }.getOrNull()?.takeIf { token.startsWith(FACEBOOK_TOKEN_PREFIX) }
        socialSignUp(profile, req.field("email"))
    }
    post("portal/forgot-password") { req ->
        val owner = owner(req.field("email"))
        if (owner == null) outcome("error", "No account uses this e-mail address.")
        else outcome("success", "A link to reset your password was sent to ${owner.str("email")}.")
    }
    // One page (page, per_page in the body) of the session's owner's apps.
    post("portal/user-app") { req ->
        withOwner(req) { owner ->
            val page = req.field("page")?.toIntOrNull() ?: 1
            val perPage = req.field("per_page")?.toIntOrNull() ?: 10
            val apps = array("portal_apps").objects().filter { it.str("user_id") == owner.str("id") }
                .drop((page - 1) * perPage).take(perPage)
                .map { app -> app.deepCopy().apply { remove("user_id"); addProperty("website", storeLinkOf(app)) } }
            mapOf("status" to "success", "data" to apps)
        }
    }
    post("portal/logout") { req ->
        withOwner(req) {
            portalSessions().remove(req.field("token"))
            outcome("success", "Signed out.")
        }
    }
}

private fun StoreServer.portalSessions(): JsonObject =
    data.getAsJsonObject("portal_sessions") ?: JsonObject().also { data.add("portal_sessions", it) }

private fun StoreServer.owner(email: String?): JsonObject? =
    array("portal_users").objects().firstOrNull { email != null && it.str("email").equals(email.trim(), true) }

private fun StoreServer.newOwner(email: String, name: String, password: String?): JsonObject {
    val owner = JsonObject()
    owner.addProperty("id", (array("portal_users").objects().maxOfOrNull { it.num("id").toInt() } ?: 0) + 1)
    owner.addProperty("name", name)
    owner.addProperty("email", email)
    owner.addProperty("password", password)
    array("portal_users").add(owner)
    return owner
}

private fun StoreServer.session(owner: JsonObject, message: String): Map<String, Any?> {
    val token = UUID.randomUUID().toString()
    portalSessions().addProperty(token, owner.str("id"))
    return mapOf("status" to "success", "message" to message, "token" to token, "name" to owner.str("name"))
}

/** Signs in the owner of the verified profile's e-mail, creating the account on first use. */
private fun StoreServer.socialSignUp(profile: JsonObject?, email: String?): Any {
    if (profile == null || email == null || !profile.str("email").equals(email, true)) {
        return outcome("error", "The sign-in could not be verified.")
    }
    val owner = owner(email) ?: newOwner(email, profile.str("name")?.takeIf { it.isNotBlank() } ?: email, null)
    return session(owner, "Signed in.")
}

/** Runs the handler for the owner whose session the body carries, else refuses it. */
private fun StoreServer.withOwner(req: Req, handler: (JsonObject) -> Any?): Any? {
    val id = portalSessions().str(req.field("token") ?: "")
    val owner = array("portal_users").objects().firstOrNull { id != null && it.str("id") == id }
    return if (owner == null) Reply(401, mapOf("status" to "error", "message" to "Please sign in again.")) else handler(owner)
}

/** An app's store link: a path stands for this server's own store. */
private fun StoreServer.storeLinkOf(app: JsonObject): String {
    val link = app.str("website") ?: ""
    return if (link.startsWith("http")) link else storeLink.removeSuffix("store/") + link
}

private fun outcome(status: String, message: String) = mapOf("status" to status, "message" to message)
