/*
 * Asks SimpleRadioModule for a JobDao, passing it the database from an injected Provider.
 * Construction only stores references, and the database is fetched anew inside every provide.
 * Whether two JobDaos share a database therefore depends on that provider.
 */
package com.zalberex.simpleradip;

import com.zalberex.simpleradip.data.JobDao;
import com.zalberex.simpleradip.database.ISimpleRadioDatabase;

import javax.inject.Provider;

/**
 * Fetches the database from databaseProvider on every provide(), then builds a new JobDaoImpl,
 * returned as JobDao.
 */
public final class ProvideJobDaoFactory implements dagger.internal.Factory {
  private final SimpleRadioModule module;
  /**
   * Kept unresolved so that building the factory opens nothing.
   */
  private final Provider<ISimpleRadioDatabase> databaseProvider;

  @Override
  public Object get() {
    return provide();
  }

  public ProvideJobDaoFactory(SimpleRadioModule module, 
      Provider<ISimpleRadioDatabase> databaseProvider) {  
    // Asserts check only when assertions are enabled; otherwise a null provider fails on the first
    // provide().
    assert module != null;
    this.module = module;  
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  public JobDao provide() {
    // If databaseProvider.get() throws, the module is never called. A null JobDao throws a
    // NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(module.provideJobDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<JobDao> create(SimpleRadioModule module, Provider<ISimpleRadioDatabase> databaseProvider) {  
    return new ProvideJobDaoFactory(module, databaseProvider);
  }
}
