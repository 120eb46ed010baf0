/*
 * Fills BannerAd's package-visible analytics field from a provider each time it injects.
 * injectMembers forwards to injectFields, and create is a static shortcut for the constructor.
 */
package com.zalberex.simpleradip.ads;

import com.zalberex.simpleradip.analytics.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BannerAdMembersInjector implements MembersInjector<BannerAd> {
    private final Provider<AnalyticsTracker> analyticsProvider;

    @Override
    public void injectMembers(BannerAd instance) {
        injectFields(instance);
    }

    public BannerAdMembersInjector(Provider<AnalyticsTracker> analyticsProvider) {
        // The assert runs only when assertions are enabled; otherwise a null provider surfaces
        // later as a failure inside injectFields.
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<BannerAd> create(Provider<AnalyticsTracker> analyticsProvider) {
        return new BannerAdMembersInjector(analyticsProvider);
    }

    public void injectFields(BannerAd instance) {
        // A null target is rejected explicitly before the provider is asked for a tracker.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.analytics = analyticsProvider.get();
    }
}
