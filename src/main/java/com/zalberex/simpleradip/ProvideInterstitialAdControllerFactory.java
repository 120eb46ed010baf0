/*
 * Adapts SimpleRadioModule's provideInterstitialAdController to Dagger's Factory interface. The
 * factory only holds the module, and nothing is built when create or the constructor runs.
 */
package com.zalberex.simpleradip;

import com.zalberex.simpleradip.ads.InterstitialAdController;

/**
 * Calls provideInterstitialAdController on every provide(), so each call builds a new InterstitialAdManager; get()
 * delegates to provide().
 */
public final class ProvideInterstitialAdControllerFactory implements dagger.internal.Factory {
  private final SimpleRadioModule module;

  @Override
  public Object get() {
    return provide();
  }

  public ProvideInterstitialAdControllerFactory(SimpleRadioModule module) {
    assert module != null;
    this.module = module;
  }

  public InterstitialAdController provide() {
    // The module's result is checked before it is returned, so null becomes a NullPointerException
    // here and not in the caller.
    return dagger.internal.Preconditions.checkNotNull(module.provideInterstitialAdController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<InterstitialAdController> create(SimpleRadioModule module) {
    return new ProvideInterstitialAdControllerFactory(module);
  }
}
