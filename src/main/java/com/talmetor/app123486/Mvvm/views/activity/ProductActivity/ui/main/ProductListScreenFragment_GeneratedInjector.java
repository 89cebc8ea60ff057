package com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main;

public interface ProductListScreenFragment_GeneratedInjector {
  /**
   * Fills the fragment's injected members; it must run before any of them are read.
   */
  void injectProductListScreenFragment(ProductListScreenFragment productListScreenFragment);
}
