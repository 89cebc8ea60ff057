package com.talmetor.app123486.Mvvm.views.activity.ProductActivity;

public interface ProductListScreen_GeneratedInjector {
  /**
   * Fills the screen's injected members; it must run before any of them are read.
   */
  void injectProductListScreen(ProductListScreen productListScreen);
}
