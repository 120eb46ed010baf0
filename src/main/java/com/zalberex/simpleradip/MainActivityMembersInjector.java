/*
 * Dagger members injector for MainActivity that holds one provider per dependency and fills the
 * activity's fields when injectMembers runs, with one get() call per field. create and the
 * constructor only store the providers, and nothing is resolved until injection, so the activity
 * must be injected before it uses any of these fields. Several fields are filled from the same
 * provider, each through its own get() call.
 */
package com.zalberex.simpleradip;

import com.zalberex.simpleradip.ads.InterstitialAdController;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;
import com.zalberex.simpleradip.data.AppPreferences;
import com.zalberex.simpleradip.data.JobDao;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.util.iab.IabService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<InterstitialAdController> adsManagerProvider;
    private final Provider<IabService> iabServiceProvider;
    private final Provider<RemoteConfig> adsExperimentProvider;
    private final Provider<RadioRepository> radioDaoProvider;
    private final Provider<JobDao> jobDaoProvider;
    private final Provider<AppPreferences> preferenceProvider;

    /**
     * Delegates to injectFields, so both entry points share the same null check and assignment
     * order.
     */
    @Override
    public void injectMembers(final MainActivity instance) {
        injectFields(instance);
    }

    /**
     * The assert statements run only when assertions are enabled; otherwise a null provider is
     * stored and the failure surfaces later as a NullPointerException on get().
     */
    public MainActivityMembersInjector(final Provider<AnalyticsTracker> analyticsProvider,
                                       final Provider<InterstitialAdController> adsManagerProvider,
                                       final Provider<IabService> iabServiceProvider,
                                       final Provider<RemoteConfig> adsExperimentProvider,
                                       final Provider<RadioRepository> radioDaoProvider,
                                       final Provider<JobDao> jobDaoProvider,
                                       final Provider<AppPreferences> preferenceProvider) {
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
        assert jobDaoProvider != null;
        this.jobDaoProvider = jobDaoProvider;
        assert preferenceProvider != null;
        this.preferenceProvider = preferenceProvider;
    }

    /**
     * Static factory that takes the same arguments as the constructor in the same order and adds
     * no checks of its own.
     */
    public static MembersInjector<MainActivity> create(final Provider<AnalyticsTracker> analyticsProvider,
                                                       final Provider<InterstitialAdController> adsManagerProvider,
                                                       final Provider<IabService> iabServiceProvider,
                                                       final Provider<RemoteConfig> adsExperimentProvider,
                                                       final Provider<RadioRepository> radioDaoProvider,
                                                       final Provider<JobDao> jobDaoProvider,
                                                       final Provider<AppPreferences> preferenceProvider) {
        return new MainActivityMembersInjector(analyticsProvider, adsManagerProvider, iabServiceProvider,
                adsExperimentProvider, radioDaoProvider, jobDaoProvider, preferenceProvider);
    }

    public void injectFields(MainActivity instance) {
        // A null activity throws a NullPointerException before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // The analytics provider is queried twice, here and for mAnalytics below, so the two
        // fields hold the same object only if the provider returns the same one.
        instance.mSimpleRadioAnalytics = analyticsProvider.get();
        instance.mAdsManager = adsManagerProvider.get();
        instance.mAnalytics = analyticsProvider.get();
        instance.mIabService = iabServiceProvider.get();
        instance.mAdsExperiment = adsExperimentProvider.get();
        instance.mRadioDao = radioDaoProvider.get();
        instance.mJobDao = jobDaoProvider.get();
        // Uses the same provider as mAdsExperiment above, queried again for this second field.
        instance.mAdsExperiments = adsExperimentProvider.get();
        instance.mSimpleRadioPreference = preferenceProvider.get();
        // Second query of the IabService provider, alongside mIabService.
        instance.mIABService = iabServiceProvider.get();
    }
}
