package com.talmetor.app123486.Mvvm.adapter.ProductPaggingAdapter;

import dagger.internal.Factory;

public final class PagginProductAdapter_Factory implements Factory<PagginProductAdapter> {
  @Override
  public PagginProductAdapter get() {
    return newInstance();
  }

  public static PagginProductAdapter_Factory create() {
    // One factory instance is shared. Every get call returns a fresh PagginProductAdapter, because
    // no scoping or caching is applied here.
    return InstanceHolder.INSTANCE;
  }

  public static PagginProductAdapter newInstance() {
    return new PagginProductAdapter();
  }

  private static final class InstanceHolder {
    private static final PagginProductAdapter_Factory INSTANCE = new PagginProductAdapter_Factory();
  }
}
