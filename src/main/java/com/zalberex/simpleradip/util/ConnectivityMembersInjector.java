/*
 * Dagger MembersInjector that fills Connectivity's analytics and settings fields from two
 * providers. create is a factory that wraps the constructor.
 */
package com.zalberex.simpleradip.util;

import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.data.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectivityMembersInjector implements MembersInjector<Connectivity> {
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<AppPreferences> settingsProvider;

  public ConnectivityMembersInjector(Provider<AnalyticsTracker> analyticsProvider, Provider<AppPreferences> settingsProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // at injectMembers.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(Connectivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so whether instances are shared depends on the providers'
    // scope.
    instance.analytics = analyticsProvider.get();
    instance.settings = settingsProvider.get();
  }

  public static MembersInjector<Connectivity> create(Provider<AnalyticsTracker> analyticsProvider, Provider<AppPreferences> settingsProvider) {  
      return new ConnectivityMembersInjector(analyticsProvider, settingsProvider);
  }
}
