/*
 * Turns a url chosen by a screen into Paging 3 pages. Each subclass supplies only the fetch call;
 * UrlPageSource appends the page parameters, reads the url again on every load and stops paging at
 * the first short page.
 */
package com.talmetor.app123486.Mvvm.Data.Repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.talmetor.app123486.Mvvm.Data.Network.ApiServiceForPagging
import com.talmetor.app123486.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.talmetor.app123486.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference

const val PER_PAGE = 20

/**
 * Pages through the request the screen stored under Constants.finalUrl (it ends in "?" or in a
 * query), adding page and per_page. A page shorter than PER_PAGE is the last.
 */
abstract class UrlPageSource<T : Any>(private val fetch: suspend (String) -> List<T>) : PagingSource<Int, T>() {
    /**
     * Null makes a refresh load with a null key, which load turns into page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val page = params.key ?: 1
        return try {
            // The url is read on each load, so a new Constants.finalUrl changes every page loaded
            // after it.
            val url = NewSharedPreference.getInstance().getString(Constants.finalUrl)
            val join = if (url.endsWith("?")) "" else "&"
            val items = fetch("${url}${join}page=$page&per_page=$PER_PAGE")
            // A full page 3 of 20 items gives prev 2 and next 4, while a page of 7 items ends
            // paging. A total that is an exact multiple of 20 costs one more request, which
            // returns an empty final page.
            LoadResult.Page(items, if (page == 1) null else page - 1, if (items.size < PER_PAGE) null else page + 1)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}

class ProductPageSource(apiService: ApiServiceForPagging) :
    UrlPageSource<ProductPaggingResonseModel>({ apiService.getProducts(it) })

class ProductPageSourceForFilter(apiService: ApiServiceForPagging) :
    UrlPageSource<ProductPaggingResonseModel>({ apiService.getProducts(it) })

class PostPageSource(apiService: ApiServiceForPagging) :
    UrlPageSource<BlogListResponseModel>({ apiService.getPosts(it) })
