package com.zalberex.simpleradip;

import com.zalberex.simpleradip.data.AppPreferences;

/**
 * Calls provideSettingsRepository on every provide(), so each call builds a new
 * AppPreferencesImpl; get() delegates to provide().
 */
public final class ProvideSettingsRepositoryFactory implements b.a.b_2 {
  private final SimpleRadioModule module;

  @Override
  public Object get() {
    return provide();
  }

  public ProvideSettingsRepositoryFactory(SimpleRadioModule module) {
    assert module != null;
    this.module = module;
  }

  public AppPreferences provide() {
    return b.a.d_2.a(module.provideSettingsRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<AppPreferences> create(SimpleRadioModule module) {
    return new ProvideSettingsRepositoryFactory(module);
  }
}
