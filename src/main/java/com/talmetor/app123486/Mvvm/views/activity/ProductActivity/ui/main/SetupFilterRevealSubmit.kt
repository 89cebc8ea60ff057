/*
 * Submits a page stream to the fragment's paging adapter and hides the progress view and shows the
 * product list on a timer. The timer is posted to the calling thread's Looper 3000 ms after the
 * call, whether or not loading has finished.
 */
package com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main

import android.os.Handler
import android.view.View
import androidx.paging.PagingData
import com.talmetor.app123486.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel

class SetupFilterRevealSubmit(
    private val fragment: ProductListScreenFragment
) {
    suspend fun submit(pagingData: PagingData<ProductPaggingResonseModel>) {
        val handler = Handler()
        // Posted before submitData because that call suspends; after 3000 ms, both view fields
        // must be non-null.
        handler.postDelayed(Runnable {
            fragment._productProgress!!.visibility = View.GONE
            fragment._recyclerProducts!!.visibility = View.VISIBLE
        }, 3000)

        fragment.pagginProductAdapter.submitData(
            pagingData
        )
    }
}
