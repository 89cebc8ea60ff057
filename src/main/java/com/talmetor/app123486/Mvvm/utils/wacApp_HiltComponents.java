package com.talmetor.app123486.Mvvm.utils;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import com.talmetor.app123486.Mvvm.di.ProductAppModule;
import com.talmetor.app123486.Mvvm.viewmodel.PostPaggingViewModel_HiltModules;
import com.talmetor.app123486.Mvvm.viewmodel.ProductPaggingViewModel_HiltModules;
import com.talmetor.app123486.Mvvm.views.activity.MainActivity.NewMainActivity_GeneratedInjector;
import com.talmetor.app123486.Mvvm.views.activity.PostType.PostTypeActivity_GeneratedInjector;
import com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ProductListScreen_GeneratedInjector;
import com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment_GeneratedInjector;
import com.talmetor.app123486.Mvvm.views.fragment.CustomerPostTypeFregment_GeneratedInjector;
import com.example.mvvmsamplebypraroop.di.ApiModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Declares the component tree. SingletonC is the root. ActivityRetainedC and ServiceC sit under
 * SingletonC, and ActivityC and ViewModelC sit under ActivityRetainedC. FragmentC and ViewC sit
 * under ActivityC, and ViewWithFragmentC sits under FragmentC. A parent reaches a child only
 * through the builder module listed in its modules.
 */
public final class wacApp_HiltComponents {
  /**
   * This class only holds the nested types and is not meant to be instantiated.
   */
  private wacApp_HiltComponents() {
  }

  /**
   * Hilt Subcomponent for dependencies that live in the scope of a View inside a Fragment. Its
   * builder is installed in {@link FragmentC}.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * The parent creates this child through its Builder. FragmentC installs it via
     * ViewWithFragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Hilt Subcomponent for dependencies that live in the scope of a Fragment. Its builder is
   * installed in {@link ActivityC}.
   */
  @Subcomponent(
      modules = {
          ViewModelFactoryModules.FragmentModule.class,
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements ProductListScreenFragment_GeneratedInjector,
      CustomerPostTypeFregment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // A fragment that needs injection must have its injector interface listed in FragmentC's
    // implements clause. Otherwise its fields are never filled.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Hilt Subcomponent for the scope of a View. Its builder is installed in {@link ActivityC}.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Hilt Subcomponent for the scope of retained ViewModel objects.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          PostPaggingViewModel_HiltModules.BindsModule.class,
          ProductPaggingViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Each ViewModel appears twice: its BindsModule here and its KeyModule in ActivityRetainedC.
    // Add or remove both together.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Hilt Subcomponent for the scope of an Activity. Its builder is installed in
   * {@link ActivityRetainedC}.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          ViewModelFactoryModules.ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements NewMainActivity_GeneratedInjector,
      PostTypeActivity_GeneratedInjector,
      ProductListScreen_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Every injectable activity needs its injector interface in ActivityC's implements list.
    // ActivityC also installs the fragment and view builders.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Hilt Subcomponent for the scope that is retained across Activity configuration changes.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          PostPaggingViewModel_HiltModules.KeyModule.class,
          ProductPaggingViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // ActivityRetainedC is the parent of both ActivityC and ViewModelC through its two builder
    // modules.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Hilt Subcomponent for the scope of a Service. Its builder is installed in {@link SingletonC}.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * ServiceC declares no modules, so services only see bindings from SingletonC.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Hilt Component for the application scope.
   */
  @Component(
      modules = {
          ApiModule.class,
          ApplicationContextModule.class,
          ProductAppModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements wacApp_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * This adds no code of its own. It only exposes ViewWithFragmentC.Builder as
     * ViewWithFragmentComponentBuilder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Included only by ActivityC, so fragment components are always created from an activity
     * component.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Included by ActivityC, so ViewC cannot see FragmentC bindings.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Included by ActivityRetainedC rather than ActivityC, so ViewModelC sees no Activity-scope
     * bindings.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Included by ActivityRetainedC.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Included by SingletonC.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Included by SingletonC, so ServiceC bypasses the retained and activity scopes.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
