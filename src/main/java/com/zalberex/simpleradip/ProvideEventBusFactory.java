package com.zalberex.simpleradip;

import com.zalberex.simpleradip.ads.InterstitialAdController;

/**
 * Calls provideEventBus on every provide(), so each call builds a new InterstitialAdManager; get()
 * delegates to provide().
 */
public final class ProvideEventBusFactory implements b.a.b_2 {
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
    return b.a.d_2.a(module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<InterstitialAdController> create(SimpleRadioModule module) {
    return new ProvideEventBusFactory(module);
  }
}
