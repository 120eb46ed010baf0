/*
 * Lets a Dagger graph ask one SimpleRadioModule for an AppRateRecorder through the Factory
 * interface. create and the constructor only store the module, and all of the work happens in
 * provide.
 */
package com.zalberex.simpleradip;

import com.zalberex.simpleradip.rate.AppRateRecorder;

/**
 * Calls provideAppRateRecorder on every provide(), so each call builds a new AppRateTracker; get()
 * delegates to provide().
 */
public final class ProvideAppRateRecorderFactory implements dagger.internal.Factory {
  private final SimpleRadioModule module;

  /**
   * The class implements the raw Factory type, so get returns Object.
   */
  @Override
  public Object get() {
    return provide();
  }

  public ProvideAppRateRecorderFactory(SimpleRadioModule module) {
    assert module != null;
    this.module = module;
  }

  public AppRateRecorder provide() {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers never receive null.
    return dagger.internal.Preconditions.checkNotNull(module.provideAppRateRecorder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<AppRateRecorder> create(SimpleRadioModule module) {
    return new ProvideAppRateRecorderFactory(module);
  }
}
