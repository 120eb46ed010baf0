package com.zalberex.simpleradip;

import com.zalberex.simpleradip.database.ISimpleRadioDatabase;

/**
 * Calls provideDatabase on every provide(), so each call constructs a new
 * SimpleRadioDatabaseHelper; get() delegates to provide().
 */
public final class ProvideDatabaseFactory implements b.a.b_2 {
  private final SimpleRadioModule module;

  @Override
  public Object get() {
    return provide();
  }

  public ProvideDatabaseFactory(SimpleRadioModule module) {
    assert module != null;
    this.module = module;
  }

  public ISimpleRadioDatabase provide() {
    return b.a.d_2.a(module.provideDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<ISimpleRadioDatabase> create(SimpleRadioModule module) {
    return new ProvideDatabaseFactory(module);
  }
}
