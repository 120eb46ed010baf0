package com.zalberex.simpleradip;

import com.zalberex.simpleradip.rate.AppRateRecorder;

/**
 * Calls providePlayer on every provide(), so each call builds a new AppRateTracker; get()
 * delegates to provide().
 */
public final class ProvidePlaybackFactory implements b.a.b_2 {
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
    return b.a.d_2.a(module.providePlayer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<AppRateRecorder> create(SimpleRadioModule module) {
    return new ProvidePlaybackFactory(module);
  }
}
