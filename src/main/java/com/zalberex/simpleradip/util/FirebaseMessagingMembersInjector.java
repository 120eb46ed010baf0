/*
 * Dagger members injector for ZalberexFirebaseMessagingService: it keeps a Provider for the radio
 * repository and one for analytics, and injectMembers writes a value from each into the service's
 * fields on every call; create is the static way to build it.
 */
package com.zalberex.simpleradip.util;

import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.data.RadioRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets radioRepository and analytics on a ZalberexFirebaseMessagingService.
 */
public final class FirebaseMessagingMembersInjector implements MembersInjector<ZalberexFirebaseMessagingService> {
  private final Provider<RadioRepository> radioRepositoryProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;

  public FirebaseMessagingMembersInjector(Provider<RadioRepository> radioRepositoryProvider, Provider<AnalyticsTracker> analyticsProvider) {  
    // Checked only when assertions are enabled; otherwise a null Provider surfaces as a
    // NullPointerException in injectMembers.
    assert radioRepositoryProvider != null;
    this.radioRepositoryProvider = radioRepositoryProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(ZalberexFirebaseMessagingService instance) {  
    if (instance == null) {
      // Rejects a null service with a clear message before any Provider is read.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.radioRepository = radioRepositoryProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  public static MembersInjector<ZalberexFirebaseMessagingService> create(Provider<RadioRepository> radioRepositoryProvider, Provider<AnalyticsTracker> analyticsProvider) {  
      return new FirebaseMessagingMembersInjector(radioRepositoryProvider, analyticsProvider);
  }
}
