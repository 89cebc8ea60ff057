package com.talmetor.app123486.Mvvm.model.response.ProductPaggingViewModel

import com.talmetor.app123486.Mvvm.model.response.ProductResponse.ProductResonseModel

/** A product as the paged lists read it: the same model the store's product calls return. */
typealias ProductPaggingResonseModel = ProductResonseModel
