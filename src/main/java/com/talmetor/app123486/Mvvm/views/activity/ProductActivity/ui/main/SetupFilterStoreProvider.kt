/*
 * Returns the ViewModelStore of whichever owner the producer returns, calling the producer again
 * on every invocation.
 */
package com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SetupFilterStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
