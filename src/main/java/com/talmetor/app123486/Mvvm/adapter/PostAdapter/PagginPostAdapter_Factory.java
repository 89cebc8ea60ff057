package com.talmetor.app123486.Mvvm.adapter.PostAdapter;

import dagger.internal.Factory;

public final class PagginPostAdapter_Factory implements Factory<PagginPostAdapter> {
  @Override
  public PagginPostAdapter get() {
    return newInstance();
  }

  public static PagginPostAdapter_Factory create() {
    // create always returns one shared factory, but each get call builds a new PagginPostAdapter,
    // so callers must not expect reuse.
    return InstanceHolder.INSTANCE;
  }

  public static PagginPostAdapter newInstance() {
    return new PagginPostAdapter();
  }

  private static final class InstanceHolder {
    private static final PagginPostAdapter_Factory INSTANCE = new PagginPostAdapter_Factory();
  }
}
