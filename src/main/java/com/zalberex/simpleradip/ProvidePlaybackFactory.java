package com.zalberex.simpleradip;

import com.zalberex.simpleradip.rate.AppRateRecorder;

/**
 * Calls providePlayer on every provide(), so each call builds a new AppRateTracker; get()
 * delegates to provide().
 */
public final class ProvidePlaybackFactory implements dagger.internal.Factory {
  private final SimpleRadioModule module;

  @Override
  public Object get() {
    return provide();
  }

  public ProvidePlaybackFactory(SimpleRadioModule module) {
    assert module != null;
    this.module = module;
  }

  public AppRateRecorder provide() {
    return dagger.internal.Preconditions.checkNotNull(module.providePlayer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<AppRateRecorder> create(SimpleRadioModule module) {
    return new ProvidePlaybackFactory(module);
  }
}
