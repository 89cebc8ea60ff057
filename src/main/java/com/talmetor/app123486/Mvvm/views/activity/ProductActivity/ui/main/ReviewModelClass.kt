package com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main

import com.talmetor.app123486.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel

/** A product review as the details screen's first page reads it: the store's review model. */
typealias ReviewModelClass = ProductReviewsResponseModel
