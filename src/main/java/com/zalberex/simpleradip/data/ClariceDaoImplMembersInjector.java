/*
 * Copies the current remoteConfig from its provider into a ClariceDaoImpl. Each injectMembers call
 * asks the provider again, so whether instances share one RemoteConfig depends on the provider.
 */
package com.zalberex.simpleradip.data;

import com.zalberex.simpleradip.remoteconfig.RemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets remoteConfig on a ClariceDaoImpl.
 */
public final class ClariceDaoImplMembersInjector implements MembersInjector<ClariceDaoImpl> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  public ClariceDaoImplMembersInjector(Provider<RemoteConfig> remoteConfigProvider) {  
    // The assert runs only with assertions enabled; otherwise a null provider fails later, at
    // injectMembers.
    assert remoteConfigProvider != null;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<ClariceDaoImpl> create(Provider<RemoteConfig> remoteConfigProvider) {  
      return new ClariceDaoImplMembersInjector(remoteConfigProvider);
  }

  @Override
  public void injectMembers(ClariceDaoImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.remoteConfig = remoteConfigProvider.get();
  }
}
