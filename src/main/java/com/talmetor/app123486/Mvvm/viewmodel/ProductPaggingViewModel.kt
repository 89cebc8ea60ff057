package com.talmetor.app123486.Mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.talmetor.app123486.Mvvm.Data.Network.ApiServiceForPagging
import com.talmetor.app123486.Mvvm.Data.Repository.PER_PAGE
import com.talmetor.app123486.Mvvm.Data.Repository.ProductPageSource
import com.talmetor.app123486.Mvvm.Data.Repository.ProductPageSourceForFilter
import com.talmetor.app123486.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

@HiltViewModel
class ProductPaggingViewModel @Inject constructor(
    private val apiService: ApiServiceForPagging
) : ViewModel() {

    /**
     * Unfiltered products load 20 per page. The factory builds a new PagingSource on each refresh,
     * because Paging cannot reuse one after it is invalidated.
     */
    val productPages: Flow<PagingData<ProductPaggingResonseModel>> = Pager(
        PagingConfig(pageSize = PER_PAGE, enablePlaceholders = false),
        pagingSourceFactory = { ProductPageSource(apiService = apiService) })
        .flow
        .cachedIn(viewModelScope)

    /**
     * Same setup, backed by ProductPageSourceForFilter, but not cached: each sort or filter collects
     * it again and must get a new PagingSource on the URL stored then, not the pages of the last one.
     */
    val filteredProductPages: Flow<PagingData<ProductPaggingResonseModel>> = Pager(
        PagingConfig(pageSize = PER_PAGE, enablePlaceholders = false),
        pagingSourceFactory = { ProductPageSourceForFilter(apiService = apiService) })
        .flow


    override fun onCleared() {
        super.onCleared()
    }

}
