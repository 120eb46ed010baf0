package com.zalberex.simpleradip.fragment;

import com.zalberex.simpleradip.ads.InterstitialAdController;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.util.iab.IabService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fragment's injected fields. Provider field names do not match their types, so go by
 * the declared types.
 */
public final class FavoriteRadioListFragment_MembersInjector implements MembersInjector<FavoriteRadioListFragment> {
  private final Provider<IabService> utilProvider;
  private final Provider<RemoteConfig> dataProvider;
  private final Provider<InterstitialAdController> adControllerProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<RadioRepository> radioRepositoryProvider;

  public FavoriteRadioListFragment_MembersInjector(Provider<IabService> utilProvider, Provider<RemoteConfig> dataProvider, Provider<InterstitialAdController> adControllerProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<RadioRepository> radioRepositoryProvider) {  
    // These asserts run only with assertions enabled; otherwise a null provider fails later in
    // injectMembers.
    assert utilProvider != null;
    this.utilProvider = utilProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert adControllerProvider != null;
    this.adControllerProvider = adControllerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert radioRepositoryProvider != null;
    this.radioRepositoryProvider = radioRepositoryProvider;
  }

  public static MembersInjector<FavoriteRadioListFragment> create(Provider<IabService> utilProvider, Provider<RemoteConfig> dataProvider, Provider<InterstitialAdController> adControllerProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<RadioRepository> radioRepositoryProvider) {  
      return new FavoriteRadioListFragment_MembersInjector(utilProvider, dataProvider, adControllerProvider, analyticsProvider, radioRepositoryProvider);
  }

  /**
   * A null fragment throws before any field is set. Every provider is asked again through get() on
   * each call.
   */
  @Override
  public void injectMembers(FavoriteRadioListFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.billing = utilProvider.get();
    instance.adConfig = dataProvider.get();
    instance.adController = adControllerProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.radioRepository = radioRepositoryProvider.get();
    // radioManager is filled by a second get() on the same provider as radioRepository. The two
    // share an object only if that provider returns one.
    instance.radioManager = radioRepositoryProvider.get();
  }
}
