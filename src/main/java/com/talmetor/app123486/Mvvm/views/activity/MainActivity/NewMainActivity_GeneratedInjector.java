package com.talmetor.app123486.Mvvm.views.activity.MainActivity;

public interface NewMainActivity_GeneratedInjector {
  /**
   * Fills the activity's injected members; it must run before any of them are read.
   */
  void injectNewMainActivity(NewMainActivity newMainActivity);
}
