/*
 * Supplies blog posts to the UI as a paged stream over the injected ApiServiceForPagging, twenty
 * items a page with no placeholders.
 */
package com.talmetor.app123486.Mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.talmetor.app123486.Mvvm.Data.Network.ApiServiceForPagging
import com.talmetor.app123486.Mvvm.Data.Repository.PostPageSource
import com.talmetor.app123486.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

@HiltViewModel
class PostPaggingViewModel @Inject constructor(
    private val apiService: ApiServiceForPagging
) : ViewModel() {

    /**
     * The factory builds a fresh PostPageSource each time paging restarts. cachedIn keeps the
     * loaded pages in viewModelScope, so a new collector, such as one after rotation, gets them
     * without refetching.
     */
    val postPages: Flow<PagingData<BlogListResponseModel>> = Pager(
        PagingConfig(pageSize = 20, enablePlaceholders = false),
        pagingSourceFactory = { PostPageSource(apiService = apiService) })
        .flow
        .cachedIn(viewModelScope)

    override fun onCleared() {
        super.onCleared()
    }

}
