/*
 * Fills four fields of a DiscoveryFragment from three providers each time injectMembers runs.
 * settings comes from the RemoteConfig provider, jobDao from the JobDao provider, and both
 * analytics fields from the AnalyticsTracker provider. Whether those two fields end up holding the
 * same tracker depends on that provider's scope.
 */
package com.zalberex.simpleradip.fragment;

import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;
import com.zalberex.simpleradip.data.JobDao;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the inherited settings, analytics and jobDao and the own discoveryAnalytics on a
 * DiscoveryFragment.
 */
public final class DiscoveryFragment_MembersInjector implements MembersInjector<DiscoveryFragment> {
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<JobDao> jobProvider;

  public DiscoveryFragment_MembersInjector(Provider<RemoteConfig> remoteConfigProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<JobDao> jobProvider) {  
    // The asserts run only with assertions enabled; otherwise a null provider fails later, inside
    // injectMembers.
    assert remoteConfigProvider != null;
    this.remoteConfigProvider = remoteConfigProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert jobProvider != null;
    this.jobProvider = jobProvider;
  }

  public static MembersInjector<DiscoveryFragment> create(Provider<RemoteConfig> remoteConfigProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<JobDao> jobProvider) {  
      return new DiscoveryFragment_MembersInjector(remoteConfigProvider, analyticsProvider, jobProvider);
  }

  @Override
  public void injectMembers(DiscoveryFragment instance) {  
    // A null fragment is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // analytics and discoveryAnalytics each take their own get() from the same provider.
    instance.settings = remoteConfigProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.jobDao = jobProvider.get();
    instance.discoveryAnalytics = analyticsProvider.get();
  }
}
