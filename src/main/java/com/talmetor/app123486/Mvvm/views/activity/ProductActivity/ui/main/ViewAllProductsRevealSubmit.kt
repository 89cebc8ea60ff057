/*
 * Hands one PagingData to the fragment's paging adapter. Three seconds later, it hides the
 * progress view and shows the product list.
 */
package com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main

import android.os.Handler
import android.view.View
import androidx.paging.PagingData
import com.talmetor.app123486.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel

class ViewAllProductsRevealSubmit(
    private val fragment: ProductListScreenFragment
) {
    suspend fun submit(pagingData: PagingData<ProductPaggingResonseModel>) {
        val handler = Handler()
        handler.postDelayed({
            // Both views are dereferenced with !!, so they must still exist when the runnable
            // fires.
            fragment._productProgress!!.visibility = View.GONE
            fragment._recyclerProducts!!.visibility = View.VISIBLE
        }, 3000)
        fragment.pagginProductAdapter.submitData(
            pagingData
        )
    }
}
