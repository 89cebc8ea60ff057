/*
 * Submits one PagingData to the fragment's paging adapter and hides only the progress view after a
 * three-second delay.
 */
package com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main

import android.os.Handler
import android.view.View
import androidx.paging.PagingData
import com.talmetor.app123486.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel

class ViewAllProductsSubmit(
    private val fragment: ProductListScreenFragment
) {
    suspend fun submit(pagingData: PagingData<ProductPaggingResonseModel>) {
        val handler = Handler()
        handler.postDelayed({
            fragment._productProgress!!.visibility = View.GONE
        }, 3000)
        // submitData suspends while this PagingData is being presented, so the delayed hide has to
        // be scheduled before it.
        fragment.pagginProductAdapter.submitData(
            pagingData
        )
    }
}
