package com.talmetor.app123486.Mvvm.services;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PortalAmsServices_MembersInjector implements MembersInjector<PortalAmsServices> {
  private final Provider<PortalAmsApi> apiProvider;

  public PortalAmsServices_MembersInjector(Provider<PortalAmsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PortalAmsServices> create(Provider<PortalAmsApi> apiProvider) {
    return new PortalAmsServices_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(PortalAmsServices instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(PortalAmsServices instance, PortalAmsApi api) {
    // Direct field write with no null check. api must stay visible from this package, and renaming
    // it breaks this injector.
    instance.api = api;
  }
}
