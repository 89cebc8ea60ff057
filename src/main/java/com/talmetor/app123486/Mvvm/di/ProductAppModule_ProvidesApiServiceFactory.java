package com.talmetor.app123486.Mvvm.di;

import com.talmetor.app123486.Mvvm.Data.Network.ApiServiceForPagging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductAppModule_ProvidesApiServiceFactory implements Factory<ApiServiceForPagging> {
  @Override
  public ApiServiceForPagging get() {
    return providesApiService();
  }

  public static ProductAppModule_ProvidesApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiServiceForPagging providesApiService() {
    // Throws if ProductAppModule.INSTANCE.providesApiService returns null, so a null
    // ApiServiceForPagging never reaches an injection site. The result is not cached.
    return Preconditions.checkNotNullFromProvides(ProductAppModule.INSTANCE.providesApiService());
  }

  private static final class InstanceHolder {
    private static final ProductAppModule_ProvidesApiServiceFactory INSTANCE = new ProductAppModule_ProvidesApiServiceFactory();
  }
}
