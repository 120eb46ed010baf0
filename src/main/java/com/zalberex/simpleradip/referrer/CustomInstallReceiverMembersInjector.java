/*
 * Fills the three injected fields of CustomInstallReceiver from providers given at construction.
 * The receiver calls this through the app component in onReceive. Each injectMembers call asks
 * every provider again, so the objects set are whatever each provider returns at that moment.
 */
package com.zalberex.simpleradip.referrer;

import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.data.AppPreferences;
import com.zalberex.simpleradip.data.RadioRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomInstallReceiverMembersInjector implements MembersInjector<CustomInstallReceiver> {
  private final Provider<RadioRepository> radioRepositoryProvider;
  private final Provider<AppPreferences> referrerStoreProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public CustomInstallReceiverMembersInjector(
      Provider<RadioRepository> radioRepositoryProvider, 
      Provider<AppPreferences> referrerStoreProvider, 
      Provider<AnalyticsTracker> analyticsTrackerProvider) {  
    // Java assert is checked only when assertions are enabled; with them off, a null provider is
    // stored and fails with a NullPointerException at get() inside injectMembers.
    assert radioRepositoryProvider != null;
    this.radioRepositoryProvider = radioRepositoryProvider;
    assert referrerStoreProvider != null;
    this.referrerStoreProvider = referrerStoreProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Static factory that simply wraps the constructor.
   */
  public static MembersInjector<CustomInstallReceiver> create(
      Provider<RadioRepository> radioRepositoryProvider, 
      Provider<AppPreferences> referrerStoreProvider, 
      Provider<AnalyticsTracker> analyticsTrackerProvider) {  
      return new CustomInstallReceiverMembersInjector(radioRepositoryProvider, referrerStoreProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(CustomInstallReceiver instance) {  
    // A null target fails at once with a message, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.radioRepository = radioRepositoryProvider.get();
    instance.referrerStore = referrerStoreProvider.get();
    instance.analyticsTracker = analyticsTrackerProvider.get();
  }
}
