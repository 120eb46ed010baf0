/*
 * Adapts SimpleRadioModule's provideIabService to Dagger's Factory interface. Only the module is
 * stored, and nothing is created until provide runs.
 */
package com.zalberex.simpleradip;

import com.zalberex.simpleradip.util.iab.IabService;

/**
 * Calls provideIabService on every provide(), so each call builds a new IabEvents, returned as
 * IabService.
 */
public final class ProvideIabServiceFactory implements dagger.internal.Factory {
  private final SimpleRadioModule module;

  /**
   * The raw get simply forwards to the typed provide.
   */
  @Override
  public Object get() {
    return provide();
  }

  public ProvideIabServiceFactory(SimpleRadioModule module) {
    assert module != null;
    this.module = module;
  }

  public IabService provide() {
    // A null return from the module throws a NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(module.provideIabService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<IabService> create(SimpleRadioModule module) {
    return new ProvideIabServiceFactory(module);
  }
}
