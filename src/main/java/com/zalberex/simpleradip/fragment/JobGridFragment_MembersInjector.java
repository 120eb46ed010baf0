/*
 * Dagger members injector that keeps three providers and, on each injectMembers call, takes one
 * value from each and assigns it to the matching JobGridFragment field.
 */
package com.zalberex.simpleradip.fragment;

import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;
import com.zalberex.simpleradip.data.JobDao;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets settings, analytics and jobDao on a JobGridFragment.
 */
public final class JobGridFragment_MembersInjector implements MembersInjector<JobGridFragment> {
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<JobDao> jobProvider;

  public JobGridFragment_MembersInjector(Provider<RemoteConfig> remoteConfigProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<JobDao> jobProvider) {  
    // With assertions disabled these checks are skipped, and a null provider only fails when
    // injectMembers calls get() on it.
    assert remoteConfigProvider != null;
    this.remoteConfigProvider = remoteConfigProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert jobProvider != null;
    this.jobProvider = jobProvider;
  }

  /**
   * Just forwards to the constructor.
   */
  public static MembersInjector<JobGridFragment> create(Provider<RemoteConfig> remoteConfigProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<JobDao> jobProvider) {  
      return new JobGridFragment_MembersInjector(remoteConfigProvider, analyticsProvider, jobProvider);
  }

  @Override
  public void injectMembers(JobGridFragment instance) {  
    // Fails fast on a null fragment, before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The RemoteConfig value goes into the field named settings here.
    instance.settings = remoteConfigProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.jobDao = jobProvider.get();
  }
}
