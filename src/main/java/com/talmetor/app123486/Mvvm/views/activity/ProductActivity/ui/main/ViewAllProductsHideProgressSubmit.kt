/*
 * Hands one PagingData to the fragment's paging adapter and hides the progress view three seconds
 * later, leaving the product list's visibility unchanged.
 */
package com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main

import android.os.Handler
import android.view.View
import androidx.paging.PagingData
import com.talmetor.app123486.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel

class ViewAllProductsHideProgressSubmit(
    private val fragment: ProductListScreenFragment
) {
    suspend fun submit(pagingData: PagingData<ProductPaggingResonseModel>) {
        // Handler() binds to the calling thread's Looper, so submit must run on a thread that has
        // one.
        val handler = Handler()
        handler.postDelayed({
            fragment._productProgress!!.visibility = View.GONE
        }, 3000)


        fragment.pagginProductAdapter.submitData(
            pagingData
        )
    }
}
