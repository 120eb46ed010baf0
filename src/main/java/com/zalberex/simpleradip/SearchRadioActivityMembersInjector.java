/*
 * Dagger members injector for SearchRadioActivity that stores five providers at construction and
 * reads them only when injectMembers runs, assigning seven fields with one get() call each. The
 * activity must be injected before it uses these fields.
 */
package com.zalberex.simpleradip;

import com.zalberex.simpleradip.ads.InterstitialAdController;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.util.iab.IabService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchRadioActivityMembersInjector implements MembersInjector<SearchRadioActivity> {
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<InterstitialAdController> adsManagerProvider;
    private final Provider<IabService> iabServiceProvider;
    private final Provider<RemoteConfig> adsExperimentProvider;
    private final Provider<RadioRepository> radioDaoProvider;

    @Override
    public void injectMembers(final SearchRadioActivity instance) {
        // Routes through injectFields, giving both entry points one null check and one assignment
        // order.
        injectFields(instance);
    }

    public SearchRadioActivityMembersInjector(final Provider<AnalyticsTracker> analyticsProvider,
                                              final Provider<InterstitialAdController> adsManagerProvider,
                                              final Provider<IabService> iabServiceProvider,
                                              final Provider<RemoteConfig> adsExperimentProvider,
                                              final Provider<RadioRepository> radioDaoProvider) {
        // The assert checks apply only when assertions are enabled; otherwise a null provider is
        // kept and fails at get() during injection.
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
     * Factory that passes its five providers to the constructor unchanged and in the same order.
     */
    public static MembersInjector<SearchRadioActivity> create(
            final Provider<AnalyticsTracker> analyticsProvider,
            final Provider<InterstitialAdController> adsManagerProvider,
            final Provider<IabService> iabServiceProvider,
            final Provider<RemoteConfig> adsExperimentProvider,
            final Provider<RadioRepository> radioDaoProvider) {
        return new SearchRadioActivityMembersInjector(analyticsProvider, adsManagerProvider, iabServiceProvider,
                adsExperimentProvider, radioDaoProvider);
    }

    public void injectFields(final SearchRadioActivity instance) {
        // A null activity is rejected before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // This field and mAnalytics below come from separate get() calls on the analytics
        // provider.
        instance.mSimpleRadioAnalytics = analyticsProvider.get();
        instance.mAdsManager = adsManagerProvider.get();
        instance.mAnalytics = analyticsProvider.get();
        instance.mIabService = iabServiceProvider.get();
        instance.mAdsExperiment = adsExperimentProvider.get();
        // The repository goes to radioRepository, as in the profile activity injector.
        instance.radioRepository = radioDaoProvider.get();
        // appConfig is a second use of the RemoteConfig provider after mAdsExperiment, so it is
        // the same object only if the provider returns the same one.
        instance.appConfig = adsExperimentProvider.get();
    }
}
