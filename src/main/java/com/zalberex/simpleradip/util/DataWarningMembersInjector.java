/*
 * Dagger MembersInjector for DataWarningDialog. It sets analytics from analyticsProvider and
 * appPreferences from settingsProvider, calling get() on each injection.
 */
package com.zalberex.simpleradip.util;

import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.data.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataWarningMembersInjector implements MembersInjector<DataWarningDialog> {
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<AppPreferences> settingsProvider;

  public DataWarningMembersInjector(Provider<AnalyticsTracker> analyticsProvider, Provider<AppPreferences> settingsProvider) {  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(DataWarningDialog instance) {  
    // A null instance is rejected with a NullPointerException. The constructor asserts run only
    // when assertions are enabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
    instance.appPreferences = settingsProvider.get();
  }

  public static MembersInjector<DataWarningDialog> create(Provider<AnalyticsTracker> analyticsProvider, Provider<AppPreferences> settingsProvider) {  
      return new DataWarningMembersInjector(analyticsProvider, settingsProvider);
  }
}
