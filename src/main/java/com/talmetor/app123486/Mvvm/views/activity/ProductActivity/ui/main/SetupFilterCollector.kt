/*
 * Feeds each filtered product PagingData from the lazily created view model into the fragment's
 * paging adapter. Three seconds after each emission, it hides the progress view and shows the
 * product list.
 */
package com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main

import android.os.Handler
import android.view.View
import com.talmetor.app123486.Mvvm.viewmodel.ProductPaggingViewModel
import kotlinx.coroutines.flow.collectLatest

class SetupFilterCollector(
    private val mainViewModel: Lazy<ProductPaggingViewModel>,
    private val fragment: ProductListScreenFragment
) {
    suspend fun collect() {
        // collectLatest cancels the running block, including a suspended submitData, as soon as a
        // newer PagingData is emitted.
        mainViewModel.value.filteredProductPages.collectLatest {
            val handler = Handler()
            // The reveal is posted before submitData because submitData suspends while the pages
            // are presented, so anything placed after it would wait.
            handler.postDelayed(Runnable {
                fragment._productProgress!!.visibility = View.GONE
                fragment._recyclerProducts!!.visibility = View.VISIBLE
            }, 3000)
            fragment.pagginProductAdapter.submitData(
                it
            )
        }

    }

}
