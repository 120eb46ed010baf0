/*
 * Dagger factory that yields the AppEventsLogger from SimpleRadioModule.provideAppEventsLogger,
 * rejecting a null result.
 */
package com.zalberex.simpleradip;

import com.facebook.appevents.AppEventsLogger;

public final class ProvideAppEventsLoggerFactory implements dagger.internal.Factory {
  private final SimpleRadioModule module;

  @Override
  public Object get() {
    return provide();
  }

  public ProvideAppEventsLoggerFactory(SimpleRadioModule module) {
    // The assert runs only when assertions are enabled; otherwise a null module fails with
    // NullPointerException at the first provide.
    assert module != null;
    this.module = module;
  }

  public AppEventsLogger provide() {
    return dagger.internal.Preconditions.checkNotNull(module.provideAppEventsLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<AppEventsLogger> create(SimpleRadioModule module) {
    return new ProvideAppEventsLoggerFactory(module);
  }
}
