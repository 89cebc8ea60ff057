package com.talmetor.app123486.Mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Module for binding {@link PostPaggingViewModel}.
 */
public final class PostPaggingViewModel_HiltModules {
  private PostPaggingViewModel_HiltModules() {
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
    @StringKey("com.talmetor.app123486.Mvvm.viewmodel.PostPaggingViewModel")
    public abstract ViewModel binds(PostPaggingViewModel vm);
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
      return "com.talmetor.app123486.Mvvm.viewmodel.PostPaggingViewModel";
    }
  }
}
