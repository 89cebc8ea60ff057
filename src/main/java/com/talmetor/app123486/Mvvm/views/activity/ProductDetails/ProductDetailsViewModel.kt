/*
 * Each fetch method passes one service call to load, which hands it to the inherited run with a
 * callback that stores the result in the matching LiveData field, so the screen observes one field
 * per kind of data. The fields are independent: no fetch reads another's result, and the screen
 * decides which to call and when. Reviews come in two shapes: the first page lands in reviews as
 * ReviewModelClass items, and later pages land in moreReviews as ProductReviewsResponseModel items
 * from a different service call.
 */
package com.talmetor.app123486.Mvvm.views.activity.ProductDetails

import androidx.lifecycle.MutableLiveData
import com.talmetor.app123486.Mvvm.model.CustomerProductRatingResponse
import com.talmetor.app123486.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.talmetor.app123486.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import com.talmetor.app123486.Mvvm.viewmodel.ServiceCallViewModel
import com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main.ReviewModelClass
import io.reactivex.Single

/**
 * Loads what the product details screen shows: the product, its variations, related products, the
 * first page of reviews (then further pages), and the star summary.
 */
class ProductDetailsViewModel : ServiceCallViewModel() {
    val productDetails = MutableLiveData<ProductResonseModel>()
    val variations = MutableLiveData<List<ProductResonseModel>>()
    val relatedProducts = MutableLiveData<List<ProductResonseModel>>()
    val reviews = MutableLiveData<List<ReviewModelClass>>()
    val moreReviews = MutableLiveData<List<ProductReviewsResponseModel>>()
    val ratingStars = MutableLiveData<CustomerProductRatingResponse>()

    fun fetchProductDetails(productId: String) = load(spellService.getCustomerProductDetailsData(productId), productDetails)

    fun fetchVariations(productId: String) = load(spellService.getAttributesProductList(productId), variations)

    fun fetchRelatedProducts(ids: String) = load(spellService.getCustomerRelatedProductData(ids), relatedProducts)

    /**
     * The page is always "1" here; every later page has to go through fetchMoreReviews, whose
     * results arrive in moreReviews, not reviews.
     */
    fun fetchReviews(productId: String, perPage: String) = load(spellService.getProductReviewList("1", perPage, productId), reviews)

    fun fetchMoreReviews(productId: String, page: String, perPage: String) =
        load(spellService.getCustomerReviesProductData(page, perPage, productId), moreReviews)

    /**
     * The query is passed already formed, so product 42 is sent as "product_id=42".
     */
    fun fetchRatingStars(productId: String) = load(spellService.getRatingStars("product_id=$productId"), ratingStars)

    /**
     * The callback sets value (setValue) rather than posting it, so run must deliver results on
     * the main thread; LiveData's setValue throws when called from any other thread.
     */
    private fun <T : Any> load(call: Single<T>, into: MutableLiveData<T>) = run(call) { into.value = it }
}
