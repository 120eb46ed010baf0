package com.zalberex.simpleradip;

import com.zalberex.simpleradip.remoteconfig.RemoteConfig;

/**
 * Calls provideCache on every provide(), so this factory caches nothing and each call builds a new
 * RemoteConfig.
 */
public final class ProvideDataStoreFactory implements b.a.b_2 {
  private final SimpleRadioModule module;

  @Override
  public Object get() {
    return provide();
  }

  public ProvideDataStoreFactory(SimpleRadioModule module) {
    assert module != null;
    this.module = module;
  }

  public RemoteConfig provide() {
    return b.a.d_2.a(module.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<RemoteConfig> create(SimpleRadioModule module) {
    return new ProvideDataStoreFactory(module);
  }
}
