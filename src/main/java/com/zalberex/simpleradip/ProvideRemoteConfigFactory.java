/*
 * Adapts SimpleRadioModule's provideRemoteConfig to Dagger's Factory interface. The constructor
 * and create only keep the module.
 */
package com.zalberex.simpleradip;

import com.zalberex.simpleradip.remoteconfig.RemoteConfig;

/**
 * Calls provideRemoteConfig on every provide(), so this factory caches nothing and each call builds a new
 * RemoteConfig.
 */
public final class ProvideRemoteConfigFactory implements dagger.internal.Factory {
  private final SimpleRadioModule module;

  @Override
  public Object get() {
    return provide();
  }

  public ProvideRemoteConfigFactory(SimpleRadioModule module) {
    assert module != null;
    this.module = module;
  }

  public RemoteConfig provide() {
    // A null from the module throws a NullPointerException with this message, so callers never see
    // null.
    return dagger.internal.Preconditions.checkNotNull(module.provideRemoteConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<RemoteConfig> create(SimpleRadioModule module) {
    return new ProvideRemoteConfigFactory(module);
  }
}
