/*
 * Dagger factory that yields AppPreferences from SimpleRadioModule.provideSettingsRepository,
 * rejecting a null result.
 */
package com.zalberex.simpleradip;

import com.zalberex.simpleradip.data.AppPreferences;

public final class ProvideSettingsRepositoryFactory implements dagger.internal.Factory {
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
    // Each call goes back to the module, which creates a new AppPreferencesImpl, so separate
    // injections do not share one preferences object.
    return dagger.internal.Preconditions.checkNotNull(module.provideSettingsRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<AppPreferences> create(SimpleRadioModule module) {
    return new ProvideSettingsRepositoryFactory(module);
  }
}
