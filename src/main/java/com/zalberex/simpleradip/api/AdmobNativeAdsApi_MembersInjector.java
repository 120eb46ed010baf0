/*
 * The constructor keeps a single Provider. injectMembers rejects a null target, then asks the
 * provider for a tracker and writes it to the protected field.
 */
package com.zalberex.simpleradip.api;

import dagger.MembersInjector;

import com.zalberex.simpleradip.analytics.AnalyticsTracker;

import javax.inject.Provider;

/**
 * Injects the AnalyticsTracker field of an AdmobNativeAdsApi from a Provider.
 */
public final class AdmobNativeAdsApi_MembersInjector implements MembersInjector<AdmobNativeAdsApi> {
  private final Provider<AnalyticsTracker> analyticsProvider;

  public AdmobNativeAdsApi_MembersInjector(Provider<AnalyticsTracker> analyticsProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<AdmobNativeAdsApi> create(Provider<AnalyticsTracker> analyticsProvider) {
    return new AdmobNativeAdsApi_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(AdmobNativeAdsApi instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so two instances share a tracker only if the provider
    // returns the same one.
    instance.analytics = analyticsProvider.get();
  }
}
