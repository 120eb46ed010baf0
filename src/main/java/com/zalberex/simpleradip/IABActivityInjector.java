/*
 * Fills the fields of an IABActivity from four providers, following the same create and
 * injectMembers path as the other injectors in this package. injectIabActivity assigns seven
 * fields from only four sources: the analytics provider feeds three fields and the IAB service
 * provider feeds two. Providers are read only at injection time, never in the constructor.
 */
package com.zalberex.simpleradip;

import com.zalberex.simpleradip.ads.InterstitialAdController;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;
import com.zalberex.simpleradip.util.iab.IabService;

import javax.inject.Provider;

public final class IABActivityInjector implements dagger.MembersInjector<IABActivity> {
  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<InterstitialAdController> adsManagerProvider;

  private final Provider<IabService> iabServiceProvider;

  private final Provider<RemoteConfig> adsExperimentProvider;

  /**
   * The asserts fire only when assertions are enabled. With them off, a null provider surfaces
   * later as a NullPointerException inside injectIabActivity.
   */
  public IABActivityInjector(
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<InterstitialAdController> adsManagerProvider,
      Provider<IabService> iabServiceProvider,
      Provider<RemoteConfig> adsExperimentProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert adsManagerProvider != null;
    this.adsManagerProvider = adsManagerProvider;
    assert iabServiceProvider != null;
    this.iabServiceProvider = iabServiceProvider;
    assert adsExperimentProvider != null;
    this.adsExperimentProvider = adsExperimentProvider;
  }

  @Override
  public void injectMembers(IABActivity instance) {
    injectIabActivity(instance);
  }

  public static dagger.MembersInjector<IABActivity> create(
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<InterstitialAdController> adsManagerProvider,
      Provider<IabService> iabServiceProvider,
      Provider<RemoteConfig> adsExperimentProvider) {
    return new IABActivityInjector(
        analyticsProvider, adsManagerProvider, iabServiceProvider, adsExperimentProvider);
  }

  /**
   * Throws NullPointerException for a null activity, then calls get() once per field. The
   * component wraps both the analytics and IAB service providers in DoubleCheck, so the repeated
   * calls return the objects already given to the earlier fields. For example, billingManager and
   * mIabService hold the same service.
   */
  public void injectIabActivity(IABActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSimpleRadioAnalytics = analyticsProvider.get();
    instance.mAdsManager = adsManagerProvider.get();
    instance.mAnalytics = analyticsProvider.get();
    instance.mIabService = iabServiceProvider.get();
    instance.mAdsExperiment = adsExperimentProvider.get();
    instance.billingManager = iabServiceProvider.get();
    instance.analyticsTracker = analyticsProvider.get();
  }
}
