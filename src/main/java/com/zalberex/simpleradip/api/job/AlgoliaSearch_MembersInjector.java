/*
 * Dagger members injector for AlgoliaSearch. It holds one provider per injected field, and
 * injectMembers copies a value from each provider into the instance's protected fields. The
 * AlgoliaSearch constructor triggers it through the application component, so both fields are set
 * before any search job is queued.
 */
package com.zalberex.simpleradip.api.job;

import dagger.MembersInjector;

import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;

import javax.inject.Provider;

/**
 * Injects the AnalyticsTracker and RemoteConfig fields of an AlgoliaSearch.
 */
public final class AlgoliaSearch_MembersInjector implements MembersInjector<AlgoliaSearch> {
  private final Provider<AnalyticsTracker> mAnalyticsProvider;
  private final Provider<RemoteConfig> mAdsExperimentProvider;

  public AlgoliaSearch_MembersInjector(Provider<AnalyticsTracker> mAnalyticsProvider, Provider<RemoteConfig> mAdsExperimentProvider) {
    // Asserts run only when assertions are enabled; otherwise a null provider fails later, in
    // injectMembers.
    assert mAnalyticsProvider != null;
    this.mAnalyticsProvider = mAnalyticsProvider;
    assert mAdsExperimentProvider != null;
    this.mAdsExperimentProvider = mAdsExperimentProvider;
  }

  public static MembersInjector<AlgoliaSearch> create(Provider<AnalyticsTracker> mAnalyticsProvider, Provider<RemoteConfig> mAdsExperimentProvider) {
    return new AlgoliaSearch_MembersInjector(mAnalyticsProvider, mAdsExperimentProvider);
  }

  @Override
  public void injectMembers(AlgoliaSearch instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, so the component's scoping decides whether
    // instances are shared.
    instance.mAnalytics = mAnalyticsProvider.get();
    instance.mAdsExperiment = mAdsExperimentProvider.get();
  }
}
