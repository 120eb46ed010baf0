/*
 * Fills RateDialog's analytics field from a provider, with one provider lookup per injected
 * instance.
 */
package com.zalberex.simpleradip.rate;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.zalberex.simpleradip.analytics.AnalyticsTracker;

public final class RateDialogMembersInjector implements MembersInjector {
    private final Provider<AnalyticsTracker> analyticsProvider;

    @Override
    public void injectMembers(Object instance) {
        // Any object that is not a RateDialog fails the cast with a ClassCastException.
        injectRateDialog((RateDialog) instance);
    }

    public RateDialogMembersInjector(Provider<AnalyticsTracker> analyticsProvider) {
        // The assert only checks when assertions are enabled; otherwise a null provider fails on
        // the first injection.
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<RateDialog> create(Provider<AnalyticsTracker> analyticsProvider) {
        return new RateDialogMembersInjector(analyticsProvider);
    }

    public void injectRateDialog(RateDialog instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.analytics = analyticsProvider.get();
    }
}
