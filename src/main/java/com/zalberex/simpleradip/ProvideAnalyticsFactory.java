/*
 * Dagger factory that yields the AnalyticsTracker by delegating to
 * SimpleRadioModule.provideAnalytics and rejecting a null result.
 */
package com.zalberex.simpleradip;

import com.zalberex.simpleradip.analytics.AnalyticsTracker;

public final class ProvideAnalyticsFactory implements dagger.internal.Factory {
  private final SimpleRadioModule module;

  @Override
  public Object get() {
    return provide();
  }

  public ProvideAnalyticsFactory(SimpleRadioModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Each call invokes the module method again, so any single-instance caching has to happen
   * outside this factory.
   */
  public AnalyticsTracker provide() {
    return dagger.internal.Preconditions.checkNotNull(module.provideAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<AnalyticsTracker> create(SimpleRadioModule module) {
    return new ProvideAnalyticsFactory(module);
  }
}
