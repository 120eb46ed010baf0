/*
 * Dagger factory that yields the ISimpleRadioDatabase from SimpleRadioModule.provideDatabase,
 * rejecting a null result.
 */
package com.zalberex.simpleradip;

import com.zalberex.simpleradip.database.ISimpleRadioDatabase;

public final class ProvideDatabaseFactory implements dagger.internal.Factory {
  private final SimpleRadioModule module;

  @Override
  public Object get() {
    return provide();
  }

  public ProvideDatabaseFactory(SimpleRadioModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Each call asks the module again, which constructs a new database helper, so sharing one
   * instance depends on scoping applied around this factory.
   */
  public ISimpleRadioDatabase provide() {
    return dagger.internal.Preconditions.checkNotNull(module.provideDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<ISimpleRadioDatabase> create(SimpleRadioModule module) {
    return new ProvideDatabaseFactory(module);
  }
}
