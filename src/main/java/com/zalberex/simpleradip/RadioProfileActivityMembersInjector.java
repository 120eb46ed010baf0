/*
 * Dagger members injector for RadioProfileActivity that stores five providers and, when
 * injectMembers runs, assigns the activity's fields from them with one get() call per field.
 * Nothing is resolved at construction, so injection must happen before the activity reads these
 * fields.
 */
package com.zalberex.simpleradip;

import com.zalberex.simpleradip.ads.InterstitialAdController;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.util.iab.IabService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RadioProfileActivityMembersInjector implements MembersInjector<RadioProfileActivity> {
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<InterstitialAdController> adsManagerProvider;
    private final Provider<IabService> iabServiceProvider;
    private final Provider<RemoteConfig> adsExperimentProvider;
    private final Provider<RadioRepository> radioDaoProvider;

    @Override
    public void injectMembers(final RadioProfileActivity instance) {
        // Shares injectFields, so the null check and assignment order are the same for both entry
        // points.
        injectFields(instance);
    }

    public RadioProfileActivityMembersInjector(final Provider<AnalyticsTracker> analyticsProvider,
                                               final Provider<InterstitialAdController> adsManagerProvider,
                                               final Provider<IabService> iabServiceProvider,
                                               final Provider<RemoteConfig> adsExperimentProvider,
                                               final Provider<RadioRepository> radioDaoProvider) {
        // These asserts take effect only when assertions are enabled; without them a null provider
        // is kept and fails later at get().
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert adsManagerProvider != null;
        this.adsManagerProvider = adsManagerProvider;
        assert iabServiceProvider != null;
        this.iabServiceProvider = iabServiceProvider;
        assert adsExperimentProvider != null;
        this.adsExperimentProvider = adsExperimentProvider;
        assert radioDaoProvider != null;
        this.radioDaoProvider = radioDaoProvider;
    }

    /**
     * Factory that forwards its arguments to the constructor in the same order.
     */
    public static MembersInjector<RadioProfileActivity> create(
            final Provider<AnalyticsTracker> analyticsProvider,
            final Provider<InterstitialAdController> adsManagerProvider,
            final Provider<IabService> iabServiceProvider,
            final Provider<RemoteConfig> adsExperimentProvider,
            final Provider<RadioRepository> radioDaoProvider) {
        return new RadioProfileActivityMembersInjector(analyticsProvider, adsManagerProvider, iabServiceProvider,
                adsExperimentProvider, radioDaoProvider);

    }

    public void injectFields(final RadioProfileActivity instance) {
        // A null activity throws before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // mSimpleRadioAnalytics and mAnalytics each call the analytics provider, so they share an
        // object only if it returns the same one.
        instance.mSimpleRadioAnalytics = analyticsProvider.get();
        instance.mAdsManager = adsManagerProvider.get();
        instance.mAnalytics = analyticsProvider.get();
        instance.mIabService = iabServiceProvider.get();
        instance.mAdsExperiment = adsExperimentProvider.get();
        // Unlike the MainActivity injector, this one puts the repository into radioRepository and
        // sets no job or preference dependencies.
        instance.radioRepository = radioDaoProvider.get();
    }
}
