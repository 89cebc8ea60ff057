// Part of the stand-in store backend (see StoreServer.kt): a product's attributes and variations, its
// reviews (newest first, paged; a submitted review is added and counts in the product's rating) and
// their star summary, from store.json's products, variations and product_reviews.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun StoreServer.productDetailsRoutes() {
    get("store/products/{id}/variations") { req ->
        page(array("variations").objects().filter { it.str("parent_id") == req.p("id") }.map { priced(it) }, req)
    }
    get("store/products/{id}/attributes") { req ->
        storedProduct(req.p("id"))?.let { it.getAsJsonArray("attributes") ?: JsonArray() } ?: Reply(404, error("Invalid ID."))
    }
    get("store/products/reviews") { req -> page(reviewsOf(req.q("product_id")), req) }
    get("store/products/reviews/star-ratings") { req ->
        val ratings = reviewsOf(req.q("product_id")).map { it.get("rating").asInt }
        mapOf(
            "average_rating" to String.format(Locale.US, "%.2f", if (ratings.isEmpty()) 0.0 else ratings.average()),
            "rating_count" to ratings.size,
            "star_counts" to (5 downTo 1).associate { star -> "$star" to ratings.count { it == star } },
        )
    }
    post("store/products/reviews") { req -> addReview(req) }
}

private fun StoreServer.storedProduct(id: String?): JsonObject? = array("products").objects().firstOrNull { it.str("id") == id }

private fun StoreServer.reviewsOf(productId: String?): List<JsonObject> =
    array("product_reviews").objects().filter { productId == null || it.str("product_id") == productId }
        .sortedWith(compareByDescending<JsonObject> { it.str("date_created") }.thenByDescending { it.get("id").asInt })

/** Takes a review as the store does: a known product, a rating of 1 to 5, a name, an e-mail address and a text. */
private fun StoreServer.addReview(req: Req): Any {
    val product = storedProduct(req.field("product_id")) ?: return Reply(404, error("Invalid product ID."))
    val rating = req.field("rating")?.toIntOrNull()
    val problem = when {
        rating == null || rating !in 1..5 -> "Rating must be between 1 and 5."
        req.field("reviewer").isNullOrBlank() -> "Reviewer name is required."
        req.field("reviewer_email")?.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) != true -> "A valid reviewer e-mail is required."
        req.field("review").isNullOrBlank() -> "Review content is required."
        else -> null
    }
    if (problem != null) return Reply(400, error(problem))
    val all = array("product_reviews")
    val review = JsonObject().apply {
        addProperty("id", (all.objects().maxOfOrNull { it.get("id").asInt } ?: 0) + 1)
        addProperty("product_id", product.get("id").asInt)
        addProperty("reviewer", req.field("reviewer")!!.trim())
        addProperty("reviewer_email", req.field("reviewer_email"))
        addProperty("review", req.field("review")!!.trim())
        addProperty("rating", rating)
        addProperty("date_created", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()))
    }
    all.add(review)
    val count = product.num("rating_count")
    product.addProperty("average_rating", String.format(Locale.US, "%.2f", (product.num("average_rating") * count + rating!!) / (count + 1)))
    product.addProperty("rating_count", count.toInt() + 1)
    return Reply(201, review)
}
