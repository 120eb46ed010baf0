/*
 * Fills the four dependency fields of an existing CastPlaybackEngine from the providers it was
 * built with. create only wraps the constructor. Each injectMembers call asks every provider again
 * through get(), so whether two engines share an instance is up to the providers given.
 */
package com.zalberex.simpleradip.service.engine;

import com.zalberex.simpleradip.ads.InterstitialAdController;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.data.StreamRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets streamRepository, radioRepository, adController and analytics on a CastPlaybackEngine.
 */
public final class CastPlaybackEngineMembersInjector implements MembersInjector<CastPlaybackEngine> {
  private final Provider<StreamRepository> streamRepositoryProvider;
  private final Provider<RadioRepository> radioRepositoryProvider;
  private final Provider<InterstitialAdController> adControllerProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;

  public CastPlaybackEngineMembersInjector(Provider<StreamRepository> streamRepositoryProvider, Provider<RadioRepository> radioRepositoryProvider, Provider<InterstitialAdController> adControllerProvider, Provider<AnalyticsTracker> analyticsProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored as is and fails later, with a NullPointerException on get() inside injectMembers.
    assert streamRepositoryProvider != null;
    this.streamRepositoryProvider = streamRepositoryProvider;
    assert radioRepositoryProvider != null;
    this.radioRepositoryProvider = radioRepositoryProvider;
    assert adControllerProvider != null;
    this.adControllerProvider = adControllerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<CastPlaybackEngine> create(Provider<StreamRepository> streamRepositoryProvider, Provider<RadioRepository> radioRepositoryProvider, Provider<InterstitialAdController> adControllerProvider, Provider<AnalyticsTracker> analyticsProvider) {
    return new CastPlaybackEngineMembersInjector(streamRepositoryProvider, radioRepositoryProvider, adControllerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(CastPlaybackEngine instance) {
    // A null engine is refused before any provider is asked, so no get() call runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so CastPlaybackEngine must keep them visible within this
    // package. The providers are asked in this fixed order: stream repository, radio repository,
    // ad controller, analytics.
    instance.streamRepository = streamRepositoryProvider.get();
    instance.radioRepository = radioRepositoryProvider.get();
    instance.adController = adControllerProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
