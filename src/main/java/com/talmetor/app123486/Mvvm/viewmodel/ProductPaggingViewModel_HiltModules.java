package com.talmetor.app123486.Mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Module for binding {@link ProductPaggingViewModel}.
 */
public final class ProductPaggingViewModel_HiltModules {
  private ProductPaggingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must stay the view model's fully qualified class name, matching the string
     * KeyModule adds below; renaming the class needs both updated.
     */
    @Binds
    @IntoMap
    @StringKey("com.talmetor.app123486.Mvvm.viewmodel.ProductPaggingViewModel")
    public abstract ViewModel binds(ProductPaggingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class name to a string set alongside the map entry above.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.talmetor.app123486.Mvvm.viewmodel.ProductPaggingViewModel";
    }
  }
}
