package com.talmetor.app123486.Mvvm.services;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmsServices_MembersInjector implements MembersInjector<AmsServices> {
  private final Provider<AmsApi> apiProvider;

  private final Provider<PortalAmsApi> apiPortalProvider;

  private final Provider<PortalSocialApi> apiPortalGoogleProvider;

  public AmsServices_MembersInjector(Provider<AmsApi> apiProvider,
      Provider<PortalAmsApi> apiPortalProvider,
      Provider<PortalSocialApi> apiPortalGoogleProvider) {
    this.apiProvider = apiProvider;
    this.apiPortalProvider = apiPortalProvider;
    this.apiPortalGoogleProvider = apiPortalGoogleProvider;
  }

  public static MembersInjector<AmsServices> create(Provider<AmsApi> apiProvider,
      Provider<PortalAmsApi> apiPortalProvider, Provider<PortalSocialApi> apiPortalGoogleProvider) {
    return new AmsServices_MembersInjector(apiProvider, apiPortalProvider, apiPortalGoogleProvider);
  }

  @Override
  public void injectMembers(AmsServices instance) {
    // Every provider is asked again on each call, so the instance receives whatever scoping those
    // providers apply. Fields are set in the order api, apiPortal, apiPortalGoogle.
    injectApi(instance, apiProvider.get());
    injectApiPortal(instance, apiPortalProvider.get());
    injectApiPortalGoogle(instance, apiPortalGoogleProvider.get());
  }

  public static void injectApi(AmsServices instance, AmsApi api) {
    // Writes the field directly, so api, apiPortal and apiPortalGoogle must stay non-private and
    // visible from this package. Renaming any of them breaks this class.
    instance.api = api;
  }

  public static void injectApiPortal(AmsServices instance, PortalAmsApi apiPortal) {
    instance.apiPortal = apiPortal;
  }

  public static void injectApiPortalGoogle(AmsServices instance, PortalSocialApi apiPortalGoogle) {
    instance.apiPortalGoogle = apiPortalGoogle;
  }
}
