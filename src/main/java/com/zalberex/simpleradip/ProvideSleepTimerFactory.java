/*
 * Adapts SimpleRadioModule's provideSleepTimer to Dagger's Factory interface. Only the module is
 * kept, and the work waits until provide runs.
 */
package com.zalberex.simpleradip;

import com.zalberex.simpleradip.service.SleepTimer;

/**
 * Calls provideSleepTimer on every provide(), so each call builds a new SleepTimer; get()
 * delegates to provide().
 */
public final class ProvideSleepTimerFactory implements dagger.internal.Factory {
  private final SimpleRadioModule module;

  @Override
  public Object get() {
    return provide();
  }

  public ProvideSleepTimerFactory(SimpleRadioModule module) {
    assert module != null;
    this.module = module;
  }

  public SleepTimer provide() {
    // A null from the module throws a NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(module.provideSleepTimer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<SleepTimer> create(SimpleRadioModule module) {
    return new ProvideSleepTimerFactory(module);
  }
}
