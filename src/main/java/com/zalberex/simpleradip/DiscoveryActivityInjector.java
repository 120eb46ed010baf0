/*
 * Fills the injectable fields of a DiscoveryActivity from six providers. SimpleRadioComponentImpl
 * builds it through create() during initialize() and calls injectMembers for each activity.
 * injectMembers delegates to injectDiscoveryActivity, which checks for null and then assigns seven
 * fields, reading the analytics provider twice. Nothing is cached here, so every injection asks
 * the providers again.
 */
package com.zalberex.simpleradip;

import com.zalberex.simpleradip.ads.InterstitialAdController;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.data.JobDao;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;
import com.zalberex.simpleradip.util.iab.IabService;

import javax.inject.Provider;

/**
 * Holds one provider per dependency and reads none of them until injection time. Building this
 * injector while the graph is set up therefore creates none of the dependencies.
 */
public final class DiscoveryActivityInjector implements dagger.MembersInjector<DiscoveryActivity> {
  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<InterstitialAdController> adsManagerProvider;

  private final Provider<IabService> iabServiceProvider;

  private final Provider<RemoteConfig> adsExperimentProvider;

  private final Provider<RadioRepository> radioRepositoryProvider;

  private final Provider<JobDao> jobDaoProvider;

  /**
   * Each assert runs only when Java assertions are enabled. Otherwise a null provider is stored
   * anyway, and the failure moves to the first injectDiscoveryActivity call, where get() throws
   * NullPointerException.
   */
  public DiscoveryActivityInjector(
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<InterstitialAdController> adsManagerProvider,
      Provider<IabService> iabServiceProvider,
      Provider<RemoteConfig> adsExperimentProvider,
      Provider<RadioRepository> radioRepositoryProvider,
      Provider<JobDao> jobDaoProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert adsManagerProvider != null;
    this.adsManagerProvider = adsManagerProvider;
    assert iabServiceProvider != null;
    this.iabServiceProvider = iabServiceProvider;
    assert adsExperimentProvider != null;
    this.adsExperimentProvider = adsExperimentProvider;
    assert radioRepositoryProvider != null;
    this.radioRepositoryProvider = radioRepositoryProvider;
    assert jobDaoProvider != null;
    this.jobDaoProvider = jobDaoProvider;
  }

  @Override
  public void injectMembers(DiscoveryActivity instance) {
    injectDiscoveryActivity(instance);
  }

  /**
   * Static factory used by SimpleRadioComponentImpl.initialize(). It adds nothing beyond the
   * constructor and returns the injector typed as the MembersInjector interface.
   */
  public static dagger.MembersInjector<DiscoveryActivity> create(
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<InterstitialAdController> adsManagerProvider,
      Provider<IabService> iabServiceProvider,
      Provider<RemoteConfig> adsExperimentProvider,
      Provider<RadioRepository> radioRepositoryProvider,
      Provider<JobDao> jobDaoProvider) {
    return new DiscoveryActivityInjector(
        analyticsProvider,
        adsManagerProvider,
        iabServiceProvider,
        adsExperimentProvider,
        radioRepositoryProvider,
        jobDaoProvider);
  }

  /**
   * Rejects a null target with NullPointerException before touching any provider. Otherwise it
   * calls get() once per field, in field order, so a provider that builds a new object on each
   * call hands each field its own instance.
   */
  public void injectDiscoveryActivity(DiscoveryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSimpleRadioAnalytics = analyticsProvider.get();
    instance.mAdsManager = adsManagerProvider.get();
    // Filled from the same analyticsProvider as mSimpleRadioAnalytics. The component passes a
    // DoubleCheck-wrapped provider, so both fields end up holding one tracker object.
    instance.mAnalytics = analyticsProvider.get();
    instance.mIabService = iabServiceProvider.get();
    instance.mAdsExperiment = adsExperimentProvider.get();
    instance.radioRepository = radioRepositoryProvider.get();
    instance.jobRepository = jobDaoProvider.get();
  }
}
