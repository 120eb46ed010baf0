/*
 * Dagger members injector for FallbackPlaybackEngine. The constructor stores one Provider for each
 * of the four injected fields, and create builds an instance from them. injectMembers fetches a
 * value from each Provider on every call and writes it into the engine's package-visible fields.
 */
package com.zalberex.simpleradip.service.engine;

import com.zalberex.simpleradip.ads.InterstitialAdController;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.data.AppPreferences;
import com.zalberex.simpleradip.rate.AppRateRecorder;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets rateRecorder, analytics, adController and preferences on a FallbackPlaybackEngine.
 */
public final class FallbackPlaybackEngineMembersInjector implements MembersInjector<FallbackPlaybackEngine> {
  private final Provider<AppRateRecorder> rateRecorderProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<InterstitialAdController> adControllerProvider;
  private final Provider<AppPreferences> preferencesProvider;

  public FallbackPlaybackEngineMembersInjector(Provider<AppRateRecorder> rateRecorderProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<InterstitialAdController> adControllerProvider, Provider<AppPreferences> preferencesProvider) {
    // These asserts run only when assertions are enabled; otherwise a null Provider fails first at
    // its get call in injectMembers.
    assert rateRecorderProvider != null;
    this.rateRecorderProvider = rateRecorderProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert adControllerProvider != null;
    this.adControllerProvider = adControllerProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<FallbackPlaybackEngine> create(Provider<AppRateRecorder> rateRecorderProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<InterstitialAdController> adControllerProvider, Provider<AppPreferences> preferencesProvider) {
    return new FallbackPlaybackEngineMembersInjector(rateRecorderProvider, analyticsProvider, adControllerProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(FallbackPlaybackEngine instance) {
    if (instance == null) {
      // The explicit throw gives a clear message for a null engine before any Provider is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether each get returns a shared object or a new one is up to the Provider.
    instance.rateRecorder = rateRecorderProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.adController = adControllerProvider.get();
    instance.preferences = preferencesProvider.get();
  }
}
