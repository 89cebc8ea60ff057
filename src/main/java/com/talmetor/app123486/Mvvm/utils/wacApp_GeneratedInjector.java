package com.talmetor.app123486.Mvvm.utils;

/**
 * Generated entry point for the application.
 */
public interface wacApp_GeneratedInjector {
  /**
   * Fills the injectable members of the given wacApp. SingletonC implements this interface, so the
   * values come from the application-scope graph.
   */
  void injectwacApp(wacApp wacApp);
}
