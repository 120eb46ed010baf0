/*
 * Sets RadioRepositoryImpl's two @Inject fields from Dagger providers. create builds the injector
 * from a StreamRepository provider and an AppRateRecorder provider, and injectMembers assigns each
 * field from its provider's get. The constructor's null checks are Java asserts, which only run
 * when assertions are enabled. injectMembers throws NullPointerException for a null instance.
 */
package com.zalberex.simpleradip.data;

import com.zalberex.simpleradip.rate.AppRateRecorder;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RadioRepositoryImpl_MembersInjector implements MembersInjector<RadioRepositoryImpl> {
  private final Provider<StreamRepository> streamRepositoryProvider;
  private final Provider<AppRateRecorder> appRateRecorderProvider;

  public RadioRepositoryImpl_MembersInjector(Provider<StreamRepository> streamRepositoryProvider, Provider<AppRateRecorder> appRateRecorderProvider) {  
    assert streamRepositoryProvider != null;
    this.streamRepositoryProvider = streamRepositoryProvider;
    assert appRateRecorderProvider != null;
    this.appRateRecorderProvider = appRateRecorderProvider;
  }

  public static MembersInjector<RadioRepositoryImpl> create(Provider<StreamRepository> streamRepositoryProvider, Provider<AppRateRecorder> appRateRecorderProvider) {  
      return new RadioRepositoryImpl_MembersInjector(streamRepositoryProvider, appRateRecorderProvider);
  }

  @Override
  public void injectMembers(RadioRepositoryImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called anew on each injection, so whether instances are shared depends on the
    // providers' scope.
    instance.streamRepository = streamRepositoryProvider.get();
    instance.appRateRecorder = appRateRecorderProvider.get();
  }
}
