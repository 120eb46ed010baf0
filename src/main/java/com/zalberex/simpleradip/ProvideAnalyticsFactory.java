package com.zalberex.simpleradip;

import com.zalberex.simpleradip.analytics.AnalyticsTracker;

/**
 * Calls provideAnalytics on every provide(), so each call builds a new AnalyticsTrackerImpl; get()
 * delegates to provide().
 */
public final class ProvideAnalyticsFactory implements b.a.b_2 {
  private final SimpleRadioModule module;

  @Override
  public Object get() {
    return provide();
  }

  public ProvideAnalyticsFactory(SimpleRadioModule module) {
    assert module != null;
    this.module = module;
  }

  public AnalyticsTracker provide() {
    return b.a.d_2.a(module.provideAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<AnalyticsTracker> create(SimpleRadioModule module) {
    return new ProvideAnalyticsFactory(module);
  }
}
