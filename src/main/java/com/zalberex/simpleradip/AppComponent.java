/*
 * Dagger component, scoped as a singleton, that builds the object graph from SimpleRadioModule and
 * fills the @Inject fields of the classes listed below. Each inject method is a members-injection
 * entry point: the caller passes an object it already constructed, and the generated
 * implementation assigns that object's annotated fields. SimpleRadioApplication builds one
 * instance in onCreate through AppComponentFactory. Other classes reach it with
 * getAppComponent(context), so everything injected shares the module's singleton bindings.
 */
package com.zalberex.simpleradip;

import android.app.Activity;

import com.zalberex.simpleradip.ads.BannerAd;
import com.zalberex.simpleradip.ads.InterstitialAdManager;
import com.zalberex.simpleradip.analytics.AnalyticsTrackerImpl;
import com.zalberex.simpleradip.api.AdmobNativeAdsApi;
import com.zalberex.simpleradip.api.job.AlgoliaSearch;
import com.zalberex.simpleradip.api.job.DiscoveryJob;
import com.zalberex.simpleradip.api.job.RecommendedJob;
import com.zalberex.simpleradip.api.job.RequestRadioJob;
import com.zalberex.simpleradip.api.job.SearchBySlugJob;
import com.zalberex.simpleradip.api.job.SendClariceJob;
import com.zalberex.simpleradip.api.job.UpdateRadiosJob;
import com.zalberex.simpleradip.data.ClariceDaoImpl;
import com.zalberex.simpleradip.data.RadioRepositoryImpl;
import com.zalberex.simpleradip.data.JobDaoImpl;
import com.zalberex.simpleradip.fragment.DiscoveryFragment;
import com.zalberex.simpleradip.fragment.FavoriteRadioListFragment;
import com.zalberex.simpleradip.fragment.JobGridFragment;
import com.zalberex.simpleradip.fragment.PlayerFragment;
import com.zalberex.simpleradip.fragment.RadioListFragment;
import com.zalberex.simpleradip.fragment.RadioProfileFragment;
import com.zalberex.simpleradip.fragment.RecommendationsFragment;
import com.zalberex.simpleradip.fragment.SleepTimerDialogFragment;
import com.zalberex.simpleradip.rate.RateDialog;
import com.zalberex.simpleradip.referrer.CustomInstallReceiver;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;
import com.zalberex.simpleradip.service.RadioPlayerService;
import com.zalberex.simpleradip.service.media.MediaService;
import com.zalberex.simpleradip.service.engine.FallbackPlaybackEngine;
import com.zalberex.simpleradip.service.engine.CastPlaybackEngine;
import com.zalberex.simpleradip.util.Connectivity;
import com.zalberex.simpleradip.util.DataWarningDialog;
import com.zalberex.simpleradip.util.ZalberexFirebaseMessagingService;
import com.zalberex.simpleradip.util.iab.IabEvents;
import com.zalberex.simpleradip.view.RadioItemView;
import com.zalberex.simpleradip.view.ReportErrorView;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Singleton-scoped bindings live as long as this component instance. The application keeps that
 * instance in a field, so they last as long as the application object.
 */
@Singleton
@Component(modules = SimpleRadioModule.class)
public interface AppComponent {
    /**
     * Java picks an overload by the argument's compile-time type. A call whose argument type is
     * not listed here binds to this Activity overload, for example SimpleRadioBaseActivity's
     * inject(this).
     */
    void inject(Activity activity);
    void inject(DiscoveryActivity activity);
    void inject(FeedbackActivity activity);
    void inject(IABActivity activity);
    void inject(MainActivity activity);
    void inject(RadioProfileActivity activity);
    void inject(SearchRadioActivity activity);
    /**
     * The application calls this in onCreate right after building the component. Its injected
     * fields, such as preferences and analytics, are null until then.
     */
    void inject(SimpleRadioApplication application);
    void inject(AnalyticsTrackerImpl analyticsTracker);
    void inject(AdmobNativeAdsApi api);
    void inject(AlgoliaSearch search);
    /**
     * Jobs are created with new, as in new UpdateRadiosJob(context), not by Dagger. They can
     * receive dependencies only through a call to one of these methods.
     */
    void inject(DiscoveryJob job);
    void inject(RecommendedJob job);
    void inject(RequestRadioJob job);
    void inject(SearchBySlugJob job);
    void inject(SendClariceJob job);
    void inject(UpdateRadiosJob job);
    void inject(BannerAd bannerAd);
    void inject(InterstitialAdManager adManager);
    void inject(JobDaoImpl jobDao);
    void inject(RadioRepositoryImpl radioRepository);
    void inject(ClariceDaoImpl clariceDao);
    void inject(RemoteConfig remoteConfig);
    void inject(RateDialog dialog);
    void inject(DiscoveryFragment fragment);
    void inject(FavoriteRadioListFragment fragment);
    void inject(JobGridFragment fragment);
    void inject(PlayerFragment fragment);
    void inject(RadioListFragment fragment);
    void inject(RadioProfileFragment fragment);
    void inject(RecommendationsFragment fragment);
    void inject(SleepTimerDialogFragment dialog);
    void inject(CustomInstallReceiver customInstallReceiver);
    void inject(RadioPlayerService service);
    void inject(CastPlaybackEngine castPlaybackEngine);
    void inject(FallbackPlaybackEngine fallbackPlaybackEngine);
    void inject(MediaService mediaService);
    void inject(Connectivity connectivity);
    void inject(ZalberexFirebaseMessagingService service);
    void inject(IabEvents iabEvents);
    void inject(DataWarningDialog dialog);
    void inject(RadioItemView view);
    void inject(ReportErrorView view);
}
