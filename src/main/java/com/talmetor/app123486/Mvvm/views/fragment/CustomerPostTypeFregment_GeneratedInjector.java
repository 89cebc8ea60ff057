package com.talmetor.app123486.Mvvm.views.fragment;

public interface CustomerPostTypeFregment_GeneratedInjector {
  /**
   * Fills the fragment's injected members; it must run before any of them are read.
   */
  void injectCustomerPostTypeFregment(CustomerPostTypeFregment customerPostTypeFregment);
}
