/*
 * Builds a RadioRepository from three dependencies: the database, the AppRateRecorder and the
 * StreamRepository, each reached through its own Provider. Nothing is resolved at construction;
 * create only forwards to the constructor, which stores the module and the providers. Nothing is
 * cached here, so whether repositories share a database, recorder or stream repository depends
 * only on what each provider returns.
 */
package com.zalberex.simpleradip;

import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.data.StreamRepository;
import com.zalberex.simpleradip.database.ISimpleRadioDatabase;
import com.zalberex.simpleradip.rate.AppRateRecorder;

import javax.inject.Provider;

/**
 * Builds a RadioRepository on each provide() call from three providers.
 */
public final class ProvideRadioRepositoryFactory implements dagger.internal.Factory {
  private final SimpleRadioModule module;
  private final Provider<ISimpleRadioDatabase> databaseProvider;
  private final Provider<AppRateRecorder> appRateRecorderProvider;
  /**
   * Like the other two providers, this is only held until provide calls it.
   */
  private final Provider<StreamRepository> streamRepositoryProvider;

  /**
   * The raw Factory entry point returns the same new repository that provide does.
   */
  @Override
  public Object get() {
    return provide();
  }

  public ProvideRadioRepositoryFactory(SimpleRadioModule module, 
      Provider<ISimpleRadioDatabase> databaseProvider, 
      Provider<AppRateRecorder> appRateRecorderProvider, 
      Provider<StreamRepository> streamRepositoryProvider) {  
    // Asserts check only when assertions are enabled; otherwise a null provider fails on the first
    // provide(), when its get() is called.
    assert module != null;
    this.module = module;  
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;  
    assert appRateRecorderProvider != null;
    this.appRateRecorderProvider = appRateRecorderProvider;  
    assert streamRepositoryProvider != null;
    this.streamRepositoryProvider = streamRepositoryProvider;
  }

  /**
   * All three providers are called on every provide(), left to right: database, rate recorder,
   * stream repository, before the module builds a new RadioRepositoryImpl.
   */
  public RadioRepository provide() {
    // If any provider's get throws, the module is never called. A null repository throws a
    // NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(module.provideRadioRepository(databaseProvider.get(), appRateRecorderProvider.get(), streamRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<RadioRepository> create(SimpleRadioModule module, 
      Provider<ISimpleRadioDatabase> databaseProvider, 
      Provider<AppRateRecorder> appRateRecorderProvider, 
      Provider<StreamRepository> streamRepositoryProvider) {  
    // The three providers have different generic types, so passing them in the wrong order does
    // not compile.
    return new ProvideRadioRepositoryFactory(module, databaseProvider, appRateRecorderProvider, streamRepositoryProvider);
  }
}
