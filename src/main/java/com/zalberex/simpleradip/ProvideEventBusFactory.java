package com.zalberex.simpleradip;

import com.zalberex.simpleradip.ads.InterstitialAdController;

/**
 * Calls provideEventBus on every provide(), so each call builds a new InterstitialAdManager; get()
 * delegates to provide().
 */
public final class ProvideEventBusFactory implements dagger.internal.Factory {
  private final SimpleRadioModule module;

  @Override
  public Object get() {
    return provide();
  }

  public ProvideEventBusFactory(SimpleRadioModule module) {
    assert module != null;
    this.module = module;
  }

  public InterstitialAdController provide() {
    return dagger.internal.Preconditions.checkNotNull(module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<InterstitialAdController> create(SimpleRadioModule module) {
    return new ProvideEventBusFactory(module);
  }
}
