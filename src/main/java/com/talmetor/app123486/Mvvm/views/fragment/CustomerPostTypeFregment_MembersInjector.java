package com.talmetor.app123486.Mvvm.views.fragment;

import com.talmetor.app123486.Mvvm.adapter.PostAdapter.PagginPostAdapter;
import com.talmetor.app123486.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns two adapter fields straight into the fragment, so both must stay non-private, in this
 * package, and keep these exact names.
 */
public final class CustomerPostTypeFregment_MembersInjector implements MembersInjector<CustomerPostTypeFregment> {
  private final Provider<PagginPostAdapter> paggingPostAdapterProvider;

  private final Provider<PagginProductAdapter> pagginProductAdapterProvider;

  public CustomerPostTypeFregment_MembersInjector(
      Provider<PagginPostAdapter> paggingPostAdapterProvider,
      Provider<PagginProductAdapter> pagginProductAdapterProvider) {
    this.paggingPostAdapterProvider = paggingPostAdapterProvider;
    this.pagginProductAdapterProvider = pagginProductAdapterProvider;
  }

  public static MembersInjector<CustomerPostTypeFregment> create(
      Provider<PagginPostAdapter> paggingPostAdapterProvider,
      Provider<PagginProductAdapter> pagginProductAdapterProvider) {
    return new CustomerPostTypeFregment_MembersInjector(paggingPostAdapterProvider, pagginProductAdapterProvider);
  }

  @Override
  public void injectMembers(CustomerPostTypeFregment instance) {
    // Sets the post adapter, then the product adapter; each comes fresh from its provider, so a
    // repeat injection overwrites both fields.
    injectPaggingPostAdapter(instance, paggingPostAdapterProvider.get());
    injectPagginProductAdapter(instance, pagginProductAdapterProvider.get());
  }

  /**
   * Sets only this one field, leaving the product adapter untouched.
   */
  public static void injectPaggingPostAdapter(CustomerPostTypeFregment instance,
      PagginPostAdapter paggingPostAdapter) {
    instance.paggingPostAdapter = paggingPostAdapter;
  }

  public static void injectPagginProductAdapter(CustomerPostTypeFregment instance,
      PagginProductAdapter pagginProductAdapter) {
    instance.pagginProductAdapter = pagginProductAdapter;
  }
}
