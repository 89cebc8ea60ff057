package com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main;

import com.talmetor.app123486.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the fragment's pagginProductAdapter field directly, so that field must stay non-private,
 * in this package, and keep its name.
 */
public final class ProductListScreenFragment_MembersInjector implements MembersInjector<ProductListScreenFragment> {
  private final Provider<PagginProductAdapter> pagginProductAdapterProvider;

  public ProductListScreenFragment_MembersInjector(
      Provider<PagginProductAdapter> pagginProductAdapterProvider) {
    this.pagginProductAdapterProvider = pagginProductAdapterProvider;
  }

  public static MembersInjector<ProductListScreenFragment> create(
      Provider<PagginProductAdapter> pagginProductAdapterProvider) {
    return new ProductListScreenFragment_MembersInjector(pagginProductAdapterProvider);
  }

  @Override
  public void injectMembers(ProductListScreenFragment instance) {
    // Takes an adapter from the provider on every call, so injecting the same fragment twice may
    // replace its adapter.
    injectPagginProductAdapter(instance, pagginProductAdapterProvider.get());
  }

  public static void injectPagginProductAdapter(ProductListScreenFragment instance,
      PagginProductAdapter pagginProductAdapter) {
    instance.pagginProductAdapter = pagginProductAdapter;
  }
}
