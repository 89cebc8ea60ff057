package com.talmetor.app123486.Mvvm.views.activity.ProductDetails

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talmetor.app123486.Mvvm.model.CustomerProductRatingResponse
import com.talmetor.app123486.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.talmetor.app123486.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main.ReviewModelClass
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Loads what the product details screen shows: the product, its variations, related products, the
 * first page of reviews (then further pages), and the star summary.
 */
class ProductDetailsViewModel : ViewModel() {
    val productDetails = MutableLiveData<ProductResonseModel>()
    val variations = MutableLiveData<List<ProductResonseModel>>()
    val relatedProducts = MutableLiveData<List<ProductResonseModel>>()
    val reviews = MutableLiveData<List<ReviewModelClass>>()
    val moreReviews = MutableLiveData<List<ProductReviewsResponseModel>>()
    val ratingStars = MutableLiveData<CustomerProductRatingResponse>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()

    fun fetchProductDetails(productId: String) = load(spellService.getCustomerProductDetailsData(productId), productDetails)

    fun fetchVariations(productId: String) = load(spellService.getAttributesProductList(productId), variations)

    fun fetchRelatedProducts(ids: String) = load(spellService.getCustomerRelatedProductData(ids), relatedProducts)

    fun fetchReviews(productId: String, perPage: String) = load(spellService.getProductReviewList("1", perPage, productId), reviews)

    fun fetchMoreReviews(productId: String, page: String, perPage: String) =
        load(spellService.getCustomerReviesProductData(page, perPage, productId), moreReviews)

    fun fetchRatingStars(productId: String) = load(spellService.getRatingStars("product_id=$productId"), ratingStars)

    private fun <T : Any> load(call: Single<T>, into: MutableLiveData<T>) {
        disposable.add(
            call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<T>() {
                    override fun onSuccess(value: T) {
                        into.value = value
                    }

                    override fun onError(e: Throwable) {
                        Log.e("ProductDetailsApi", e.toString())
                    }
                })
        )
    }

    override fun onCleared() {
        disposable.clear()
    }
}
