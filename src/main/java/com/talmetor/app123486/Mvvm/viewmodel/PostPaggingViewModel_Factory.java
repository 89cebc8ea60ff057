package com.talmetor.app123486.Mvvm.viewmodel;

import com.talmetor.app123486.Mvvm.Data.Network.ApiServiceForPagging;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new PostPaggingViewModel on every get(), asking the provider for an
 * ApiServiceForPagging each time, so any sharing of the service depends on that provider.
 */
public final class PostPaggingViewModel_Factory implements Factory<PostPaggingViewModel> {
  private final Provider<ApiServiceForPagging> apiServiceProvider;

  public PostPaggingViewModel_Factory(Provider<ApiServiceForPagging> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PostPaggingViewModel get() {
    return newInstance(apiServiceProvider.get());
  }

  public static PostPaggingViewModel_Factory create(
      Provider<ApiServiceForPagging> apiServiceProvider) {
    return new PostPaggingViewModel_Factory(apiServiceProvider);
  }

  public static PostPaggingViewModel newInstance(ApiServiceForPagging apiService) {
    return new PostPaggingViewModel(apiService);
  }
}
