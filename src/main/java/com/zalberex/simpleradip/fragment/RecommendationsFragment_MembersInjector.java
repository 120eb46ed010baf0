/*
 * Dagger members injector for RecommendationsFragment: it holds five providers and, in
 * injectMembers, reads one value from each and writes it to the fragment's billing, adConfig,
 * adController, analytics and radioRepository fields. It takes the same providers in the same
 * order as the radio list injector, and like it sets no radioManager.
 */
package com.zalberex.simpleradip.fragment;

import com.zalberex.simpleradip.ads.InterstitialAdController;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.util.iab.IabService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets five fields on a RecommendationsFragment.
 */
public final class RecommendationsFragment_MembersInjector implements MembersInjector<RecommendationsFragment> {
  private final Provider<IabService> iabServiceProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<InterstitialAdController> adControllerProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<RadioRepository> radioRepositoryProvider;

  public RecommendationsFragment_MembersInjector(Provider<IabService> iabServiceProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<InterstitialAdController> adControllerProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<RadioRepository> radioRepositoryProvider) {  
    // Each assert is active only when assertions are enabled, so a null provider may be stored and
    // fail later at get().
    assert iabServiceProvider != null;
    this.iabServiceProvider = iabServiceProvider;
    assert remoteConfigProvider != null;
    this.remoteConfigProvider = remoteConfigProvider;
    assert adControllerProvider != null;
    this.adControllerProvider = adControllerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert radioRepositoryProvider != null;
    this.radioRepositoryProvider = radioRepositoryProvider;
  }

  public static MembersInjector<RecommendationsFragment> create(Provider<IabService> iabServiceProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<InterstitialAdController> adControllerProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<RadioRepository> radioRepositoryProvider) {  
      // Static factory that simply calls the constructor.
      return new RecommendationsFragment_MembersInjector(iabServiceProvider, remoteConfigProvider, adControllerProvider, analyticsProvider, radioRepositoryProvider);
  }

  @Override
  public void injectMembers(RecommendationsFragment instance) {  
    // Explicit null check so a missing fragment fails before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments happen in this order; if a provider throws, the fields set before it stay set.
    instance.billing = iabServiceProvider.get();
    instance.adConfig = remoteConfigProvider.get();
    instance.adController = adControllerProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.radioRepository = radioRepositoryProvider.get();
  }
}
