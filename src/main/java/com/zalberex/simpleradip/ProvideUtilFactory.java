package com.zalberex.simpleradip;

import com.zalberex.simpleradip.util.billing.IabService;

/**
 * Calls provideUtil on every provide(), so each call builds a new IabEvents, returned as
 * IabService.
 */
public final class ProvideUtilFactory implements b.a.b_2 {
  private final SimpleRadioModule module;

  @Override
  public Object get() {
    return provide();
  }

  public ProvideUtilFactory(SimpleRadioModule module) {
    assert module != null;
    this.module = module;
  }

  public IabService provide() {
    return b.a.d_2.a(module.provideUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<IabService> create(SimpleRadioModule module) {
    return new ProvideUtilFactory(module);
  }
}
