package com.zalberex.simpleradip;

import com.zalberex.simpleradip.service.SleepTimer;

/**
 * Calls providePlaybackService on every provide(), so each call builds a new SleepTimer; get()
 * delegates to provide().
 */
public final class ProvidePlaybackServiceFactory implements b.a.b_2 {
  private final SimpleRadioModule module;

  @Override
  public Object get() {
    return provide();
  }

  public ProvidePlaybackServiceFactory(SimpleRadioModule module) {
    assert module != null;
    this.module = module;
  }

  public SleepTimer provide() {
    return b.a.d_2.a(module.providePlaybackService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<SleepTimer> create(SimpleRadioModule module) {
    return new ProvidePlaybackServiceFactory(module);
  }
}
