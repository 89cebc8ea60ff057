package com.talmetor.app123486.Mvvm.views.activity.PostType;

public interface PostTypeActivity_GeneratedInjector {
  /**
   * Fills the activity's injected members; it must run before any of them are read.
   */
  void injectPostTypeActivity(PostTypeActivity postTypeActivity);
}
