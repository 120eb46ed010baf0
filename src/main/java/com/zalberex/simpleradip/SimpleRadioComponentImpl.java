/*
 * Builds the application's Dagger object graph. Builder collects a SimpleRadioModule, build()
 * checks that it is set, and the private constructor runs initialize(), which creates every
 * provider and members injector once and stores it in a field. Providers wrapped in DoubleCheck
 * hand out one cached instance for the life of this component; the rest defer to their factory on
 * each get(), so any sharing is up to the module. The inject overloads forward their argument to
 * the stored injector, so a screen, job, service or view gets its fields only once inject is
 * called with it.
 */
package com.zalberex.simpleradip;

import android.app.Activity;

import com.facebook.appevents.AppEventsLogger;
import com.zalberex.simpleradip.ads.BannerAd;
import com.zalberex.simpleradip.ads.BannerAdMembersInjector;
import com.zalberex.simpleradip.ads.InterstitialAdController;
import com.zalberex.simpleradip.ads.InterstitialAdManager;
import com.zalberex.simpleradip.ads.InterstitialAdManagerMembersInjector;
import com.zalberex.simpleradip.analytics.AnalyticsMembersInjector;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.analytics.AnalyticsTrackerImpl;
import com.zalberex.simpleradip.api.AdmobNativeAdsApi;
import com.zalberex.simpleradip.api.AdmobNativeAdsApi_MembersInjector;
import com.zalberex.simpleradip.api.job.AlgoliaSearch;
import com.zalberex.simpleradip.api.job.AlgoliaSearch_MembersInjector;
import com.zalberex.simpleradip.api.job.DiscoveryJob;
import com.zalberex.simpleradip.api.job.DiscoveryJob_MembersInjector;
import com.zalberex.simpleradip.api.job.RecommendedJob;
import com.zalberex.simpleradip.api.job.RecommendedJob_MembersInjector;
import com.zalberex.simpleradip.api.job.RequestRadioJob;
import com.zalberex.simpleradip.api.job.RequestRadioJob_MembersInjector;
import com.zalberex.simpleradip.api.job.SearchBySlugJob;
import com.zalberex.simpleradip.api.job.SearchBySlugJob_MembersInjector;
import com.zalberex.simpleradip.api.job.SendClariceJob;
import com.zalberex.simpleradip.api.job.SendClariceJob_MembersInjector;
import com.zalberex.simpleradip.api.job.UpdateRadiosJob;
import com.zalberex.simpleradip.api.job.UpdateRadiosJob_MembersInjector;
import com.zalberex.simpleradip.data.AppPreferences;
import com.zalberex.simpleradip.data.ClariceDao;
import com.zalberex.simpleradip.data.JobDao;
import com.zalberex.simpleradip.data.ClariceDaoImpl;
import com.zalberex.simpleradip.data.ClariceDaoImplMembersInjector;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.data.RadioRepositoryImpl;
import com.zalberex.simpleradip.data.RadioRepositoryImpl_MembersInjector;
import com.zalberex.simpleradip.data.RecentsRepository;
import com.zalberex.simpleradip.data.StreamRepository;
import com.zalberex.simpleradip.data.JobDaoImpl;
import com.zalberex.simpleradip.data.JobDaoImplMembersInjector;
import com.zalberex.simpleradip.database.ISimpleRadioDatabase;
import com.zalberex.simpleradip.fragment.DiscoveryFragment;
import com.zalberex.simpleradip.fragment.DiscoveryFragment_MembersInjector;
import com.zalberex.simpleradip.fragment.FavoriteRadioListFragment;
import com.zalberex.simpleradip.fragment.FavoriteRadioListFragment_MembersInjector;
import com.zalberex.simpleradip.fragment.JobGridFragment;
import com.zalberex.simpleradip.fragment.JobGridFragment_MembersInjector;
import com.zalberex.simpleradip.fragment.PlayerFragment;
import com.zalberex.simpleradip.fragment.PlayerFragment_MembersInjector;
import com.zalberex.simpleradip.fragment.RadioListFragment;
import com.zalberex.simpleradip.fragment.RadioListFragment_MembersInjector;
import com.zalberex.simpleradip.fragment.RadioProfileFragment;
import com.zalberex.simpleradip.fragment.RadioProfileFragment_MembersInjector;
import com.zalberex.simpleradip.fragment.RecommendationsFragment;
import com.zalberex.simpleradip.fragment.RecommendationsFragment_MembersInjector;
import com.zalberex.simpleradip.fragment.SleepTimerDialogFragment;
import com.zalberex.simpleradip.fragment.SleepTimerDialogFragment_MembersInjector;
import com.zalberex.simpleradip.rate.RateDialog;
import com.zalberex.simpleradip.rate.RateDialogMembersInjector;
import com.zalberex.simpleradip.rate.AppRateRecorder;
import com.zalberex.simpleradip.referrer.CustomInstallReceiver;
import com.zalberex.simpleradip.referrer.CustomInstallReceiverMembersInjector;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;
import com.zalberex.simpleradip.service.RadioPlayerService;
import com.zalberex.simpleradip.service.RadioPlayerServiceInjector;
import com.zalberex.simpleradip.service.SleepTimer;
import com.zalberex.simpleradip.service.media.MediaService;
import com.zalberex.simpleradip.service.media.MediaServiceMembersInjector;
import com.zalberex.simpleradip.service.engine.FallbackPlaybackEngine;
import com.zalberex.simpleradip.service.engine.FallbackPlaybackEngineMembersInjector;
import com.zalberex.simpleradip.service.engine.CastPlaybackEngine;
import com.zalberex.simpleradip.service.engine.CastPlaybackEngineMembersInjector;
import com.zalberex.simpleradip.util.Connectivity;
import com.zalberex.simpleradip.util.ConnectivityMembersInjector;
import com.zalberex.simpleradip.util.DataWarningDialog;
import com.zalberex.simpleradip.util.DataWarningMembersInjector;
import com.zalberex.simpleradip.util.FirebaseMessagingMembersInjector;
import com.zalberex.simpleradip.util.ZalberexFirebaseMessagingService;
import com.zalberex.simpleradip.util.iab.IabEvents;
import com.zalberex.simpleradip.util.iab.IabEventsFactory;
import com.zalberex.simpleradip.util.iab.IabService;
import com.zalberex.simpleradip.view.RadioItemView;
import com.zalberex.simpleradip.view.RadioItemViewMembersInjector;
import com.zalberex.simpleradip.view.ReportErrorView;
import com.zalberex.simpleradip.view.ReportErrorViewMembersInjector;

import javax.inject.Provider;

/**
 * Each field below is written only inside initialize(), which the constructor calls once. After
 * construction, no code here reassigns them.
 */
public final class SimpleRadioComponentImpl implements AppComponent {
  /**
   * Injectors for background jobs. Each is built from providers assigned earlier in initialize()
   * and is reused for every job instance passed to inject.
   */
  private dagger.MembersInjector<AlgoliaSearch> algoliaSearchInjector;

  private dagger.MembersInjector<UpdateRadiosJob> updateRadiosJobInjector;

  private dagger.MembersInjector<RecommendedJob> recommendedJobInjector;

  private dagger.MembersInjector<DiscoveryJob> discoveryJobInjector;

  private dagger.MembersInjector<SearchBySlugJob> searchBySlugJobInjector;

  /**
   * Fragment injectors. The three radio-list fragments receive identical provider lists, and so do
   * the discovery and job-grid fragments.
   */
  private dagger.MembersInjector<RecommendationsFragment> recommendationsFragmentInjector;

  private dagger.MembersInjector<DiscoveryFragment> discoveryFragmentInjector;

  private dagger.MembersInjector<FavoriteRadioListFragment> favoriteRadioListFragmentInjector;

  private dagger.MembersInjector<RadioListFragment> radioListFragmentInjector;

  private dagger.MembersInjector<JobGridFragment> jobGridFragmentInjector;

  private dagger.MembersInjector<RadioProfileFragment> radioProfileFragmentInjector;

  private dagger.MembersInjector<SleepTimerDialogFragment> sleepTimerDialogFragmentInjector;

  private dagger.MembersInjector<PlayerFragment> playerFragmentInjector;

  /**
   * Service injectors. The player service and both playback engines take the same
   * DoubleCheck-wrapped ad controller that the activities use.
   */
  private dagger.MembersInjector<RadioPlayerService> radioPlayerServiceInjector;

  private dagger.MembersInjector<MediaService> mediaServiceInjector;

  private dagger.MembersInjector<IabEvents> iabEventsInjector;

  /**
   * Only the analytics tracker injector reads this provider. It is DoubleCheck-wrapped, so one
   * logger serves every AnalyticsTrackerImpl injected by this component.
   */
  private Provider<AppEventsLogger> appEventsLoggerProvider;

  private dagger.MembersInjector<AnalyticsTrackerImpl> analyticsTrackerInjector;

  private dagger.MembersInjector<RateDialog> rateDialogInjector;

  private dagger.MembersInjector<DataWarningDialog> dataWarningDialogInjector;

  private dagger.MembersInjector<ReportErrorView> reportErrorViewInjector;

  private dagger.MembersInjector<CustomInstallReceiver> installReceiverInjector;

  private dagger.MembersInjector<RequestRadioJob> requestRadioJobInjector;

  private dagger.MembersInjector<InterstitialAdManager> interstitialAdManagerInjector;

  private dagger.MembersInjector<AdmobNativeAdsApi> admobNativeAdsInjector;

  private dagger.MembersInjector<BannerAd> bannerAdInjector;

  private dagger.MembersInjector<Connectivity> connectivityInjector;

  private dagger.MembersInjector<CastPlaybackEngine> castPlaybackEngineInjector;

  private dagger.MembersInjector<FallbackPlaybackEngine> fallbackPlaybackEngineInjector;

  private dagger.MembersInjector<ZalberexFirebaseMessagingService> firebaseMessagingInjector;

  /**
   * Wrapped in DoubleCheck, so every injector that takes it receives the same tracker object. This
   * includes injectors that read it into two or three fields of one target.
   */
  private Provider<AnalyticsTracker> analyticsProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() reaches the module's factory again. Whether the
   * application, jobs and dialogs share one AppPreferences depends on that factory.
   */
  private Provider<AppPreferences> appPreferencesProvider;

  /**
   * DoubleCheck-wrapped, so the ClariceDao, StreamRepository, JobDao and RecentsRepository
   * factories all draw on a single database object built on first use.
   */
  private Provider<ISimpleRadioDatabase> databaseProvider;

  /**
   * Left unwrapped like the preferences provider. The analytics tracker, report-error view and
   * Clarice job each get whatever the factory returns on their own get().
   */
  private Provider<ClariceDao> clariceDaoProvider;

  private Provider<AppRateRecorder> appRateRecorderProvider;

  /**
   * DoubleCheck-wrapped, so the ad, job and screen injectors all read one RemoteConfig.
   * inject(RemoteConfig) itself writes nothing into it.
   */
  private Provider<RemoteConfig> remoteConfigProvider;

  private Provider<StreamRepository> streamRepositoryProvider;

  /**
   * Unwrapped as well, although many injectors are handed it. Each injected screen, job or service
   * may therefore hold its own RadioRepository unless the module's factory caches one.
   */
  private Provider<RadioRepository> radioRepositoryProvider;

  /**
   * Injector for the application object; inject(SimpleRadioApplication) is its only caller.
   */
  private dagger.MembersInjector<SimpleRadioApplication> applicationInjector;

  private dagger.MembersInjector<FeedbackActivity> feedbackActivityInjector;

  /**
   * DoubleCheck-wrapped, so activities, fragments, services and playback engines all see one ad
   * controller.
   */
  private Provider<InterstitialAdController> adControllerProvider;

  /**
   * DoubleCheck-wrapped. The IAB activity injector reads it into two fields, and both get the same
   * service.
   */
  private Provider<IabService> iabServiceProvider;

  private dagger.MembersInjector<SearchRadioActivity> searchActivityInjector;

  /**
   * Unwrapped and built from the cached database provider. It goes to activities, discovery jobs
   * and fragments, and the analytics tracker.
   */
  private Provider<JobDao> jobDaoProvider;

  private dagger.MembersInjector<DiscoveryActivity> discoveryActivityInjector;

  private dagger.MembersInjector<MainActivity> mainActivityInjector;

  private dagger.MembersInjector<RadioProfileActivity> radioProfileActivityInjector;

  private dagger.MembersInjector<IABActivity> iabActivityInjector;

  /**
   * DoubleCheck-wrapped, so every holder of the sleep timer observes the same timer state.
   */
  private Provider<SleepTimer> sleepTimerProvider;

  private dagger.MembersInjector<RadioItemView> radioItemViewInjector;

  private dagger.MembersInjector<RadioRepositoryImpl> radioRepositoryImplInjector;

  /**
   * Built from the database provider and consumed only while creating jobDaoImplInjector.
   */
  private Provider<RecentsRepository> recentsRepositoryProvider;

  private dagger.MembersInjector<JobDaoImpl> jobDaoImplInjector;

  private dagger.MembersInjector<ClariceDaoImpl> clariceDaoImplInjector;

  private dagger.MembersInjector<SendClariceJob> sendClariceJobInjector;

  /**
   * Private, so only Builder.build() reaches it, and only after checking that a module is set. The
   * assert guards against a null builder only when assertions are enabled.
   */
  private SimpleRadioComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for building the graph. Call appModule, then build(); each build() yields a
   * separate component with its own DoubleCheck caches.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once, from the constructor. Each create() call receives the provider objects themselves,
   * so a provider field must be assigned before any line that passes it on; read too early, it is
   * still null. For example, moving the jobDaoProvider assignment below discoveryActivityInjector
   * would hand DiscoveryActivityInjector.create a null. Its assert catches that only with
   * assertions enabled; otherwise the first injection throws NullPointerException on get().
   */
  private void initialize(final Builder builder) {
    // DoubleCheck.provider makes the first get() call the factory and caches the result, and later
    // calls return that object. It is assigned first because most injectors below take it.
    this.analyticsProvider =
        dagger.internal.DoubleCheck.provider(ProvideAnalyticsFactory.create(builder.module));

    // AppPreferences is used by the application, the main
    // activity, the jobs, the analytics tracker, dialogs and connectivity.
    this.appPreferencesProvider =
        ProvideSettingsRepositoryFactory.create(builder.module);

    // The database must be assigned before the ClariceDao, StreamRepository, JobDao and
    // RecentsRepository factories, which all take it.
    this.databaseProvider =
        dagger.internal.DoubleCheck.provider(ProvideDatabaseFactory.create(builder.module));

    // The ClariceDao is built from the database provider.
    this.clariceDaoProvider =
        ProvideClariceDaoFactory.create(builder.module, databaseProvider);

    // The AppRateRecorder must exist before radioRepositoryProvider,
    // radioRepositoryImplInjector and fallbackPlaybackEngineInjector.
    this.appRateRecorderProvider =
        ProvideAppRateRecorderFactory.create(builder.module);

    // RemoteConfig is read by nearly every screen, job and ad class below.
    this.remoteConfigProvider =
        dagger.internal.DoubleCheck.provider(ProvideRemoteConfigFactory.create(builder.module));

    // The StreamRepository feeds the radio repository,
    // radioRepositoryImplInjector and playerServiceComponentInjector.
    this.streamRepositoryProvider =
        ProvideStreamRepositoryFactory.create(builder.module, databaseProvider);

    // The RadioRepository depends on the database, AppRateRecorder
    // and StreamRepository providers, so those three must be assigned above it.
    this.radioRepositoryProvider =
        ProvideRadioRepositoryFactory.create(
            builder.module, databaseProvider, appRateRecorderProvider, streamRepositoryProvider);

    // Needs seven providers. radioRepositoryProvider is the last of them to be assigned, so this
    // injector cannot move above it.
    this.applicationInjector =
        SimpleRadioApplicationInjector.create(
            analyticsProvider,
            appPreferencesProvider,
            clariceDaoProvider,
            appRateRecorderProvider,
            remoteConfigProvider,
            databaseProvider,
            radioRepositoryProvider);

    // Needs only the analytics provider, so it could sit anywhere after the first assignment.
    this.feedbackActivityInjector =
        FeedbackActivityInjector.create(analyticsProvider);

    // The InterstitialAdController is used by the activities, list fragments and
    // player services.
    this.adControllerProvider =
        dagger.internal.DoubleCheck.provider(ProvideInterstitialAdControllerFactory.create(builder.module));

    // Must precede the search, discovery, main, profile and IAB activity injectors, which all pass
    // it on.
    this.iabServiceProvider =
        dagger.internal.DoubleCheck.provider(ProvideIabServiceFactory.create(builder.module));

    // Takes the same first five providers as the discovery activity injector but no JobDao, so it
    // can run before jobDaoProvider exists.
    this.searchActivityInjector =
        SearchRadioActivityMembersInjector.create(
            analyticsProvider, adControllerProvider, iabServiceProvider, remoteConfigProvider, radioRepositoryProvider);

    // The JobDao: the discovery and main activities, the discovery job
    // and fragments, and the analytics tracker need it.
    this.jobDaoProvider =
        ProvideJobDaoFactory.create(builder.module, databaseProvider);

    // DiscoveryActivityInjector calls analyticsProvider.get() twice per activity. Both calls
    // return the cached tracker held by this component.
    this.discoveryActivityInjector =
        DiscoveryActivityInjector.create(
            analyticsProvider,
            adControllerProvider,
            iabServiceProvider,
            remoteConfigProvider,
            radioRepositoryProvider,
            jobDaoProvider);

    // Takes the discovery set of providers plus the preferences provider.
    this.mainActivityInjector =
        MainActivityMembersInjector.create(
            analyticsProvider,
            adControllerProvider,
            iabServiceProvider,
            remoteConfigProvider,
            radioRepositoryProvider,
            jobDaoProvider,
            appPreferencesProvider);

    // Same provider list as the search activity injector.
    this.radioProfileActivityInjector =
        RadioProfileActivityMembersInjector.create(
            analyticsProvider, adControllerProvider, iabServiceProvider, remoteConfigProvider, radioRepositoryProvider);

    // Four providers only. IABActivityInjector spreads them over seven fields, relying on
    // DoubleCheck for the repeated ones to match.
    this.iabActivityInjector =
        IABActivityInjector.create(
            analyticsProvider, adControllerProvider, iabServiceProvider, remoteConfigProvider);

    // The SleepTimer: item views, the radio profile, the sleep timer dialog
    // and the player fragment share it.
    this.sleepTimerProvider =
        dagger.internal.DoubleCheck.provider(ProvideSleepTimerFactory.create(builder.module));

    // The repository, the cached sleep timer and analytics fill each RadioItemView. The view's
    // state is only as shared as those providers make it.
    this.radioItemViewInjector =
        RadioItemViewMembersInjector.create(
            radioRepositoryProvider, sleepTimerProvider, analyticsProvider);

    // Injects only the stream repository and AppRateRecorder into a RadioRepositoryImpl, and
    // nothing from remote config or analytics.
    this.radioRepositoryImplInjector =
        RadioRepositoryImpl_MembersInjector.create(streamRepositoryProvider, appRateRecorderProvider);

    // RecentsRepository is read only by the JobDaoImpl injector below.
    this.recentsRepositoryProvider =
        ProvideRecentsFactory.create(builder.module, databaseProvider);

    // Needs recentsRepositoryProvider, which is assigned directly above it for that reason.
    this.jobDaoImplInjector =
        JobDaoImplMembersInjector.create(recentsRepositoryProvider);

    // ClariceDaoImpl gets only the cached RemoteConfig.
    this.clariceDaoImplInjector =
        ClariceDaoImplMembersInjector.create(remoteConfigProvider);

    // The Clarice job takes the DAO and preferences providers, both unwrapped.
    this.sendClariceJobInjector =
        SendClariceJob_MembersInjector.create(clariceDaoProvider, appPreferencesProvider);

    this.algoliaSearchInjector =
        AlgoliaSearch_MembersInjector.create(analyticsProvider, remoteConfigProvider);

    // The radio-update, recommended, slug-search and request jobs all take
    // radioRepositoryProvider. Only the update and request jobs also read remote config.
    this.updateRadiosJobInjector =
        UpdateRadiosJob_MembersInjector.create(radioRepositoryProvider, remoteConfigProvider);

    this.recommendedJobInjector =
        RecommendedJob_MembersInjector.create(radioRepositoryProvider);

    // The discovery job is the one job here needing the JobDao, the radio repository, remote
    // config and preferences together.
    this.discoveryJobInjector =
        DiscoveryJob_MembersInjector.create(
            jobDaoProvider, radioRepositoryProvider, remoteConfigProvider, appPreferencesProvider);

    this.searchBySlugJobInjector =
        SearchBySlugJob_MembersInjector.create(radioRepositoryProvider);

    // The recommendations, favorites and radio-list fragments all receive the same five providers
    // in the same order, so a change to one list usually applies to all three.
    this.recommendationsFragmentInjector =
        RecommendationsFragment_MembersInjector.create(
            iabServiceProvider, remoteConfigProvider, adControllerProvider, analyticsProvider, radioRepositoryProvider);

    // The discovery and job-grid fragments share this trio of remote config, analytics and JobDao.
    this.discoveryFragmentInjector =
        DiscoveryFragment_MembersInjector.create(remoteConfigProvider, analyticsProvider, jobDaoProvider);

    this.favoriteRadioListFragmentInjector =
        FavoriteRadioListFragment_MembersInjector.create(
            iabServiceProvider, remoteConfigProvider, adControllerProvider, analyticsProvider, radioRepositoryProvider);

    this.radioListFragmentInjector =
        RadioListFragment_MembersInjector.create(
            iabServiceProvider, remoteConfigProvider, adControllerProvider, analyticsProvider, radioRepositoryProvider);

    this.jobGridFragmentInjector =
        JobGridFragment_MembersInjector.create(remoteConfigProvider, analyticsProvider, jobDaoProvider);

    // The profile fragment shares the cached sleep timer with the dialog and player fragments, and
    // the IAB service with the activities.
    this.radioProfileFragmentInjector =
        RadioProfileFragment_MembersInjector.create(
            radioRepositoryProvider, analyticsProvider, sleepTimerProvider, iabServiceProvider);

    // The sleep timer dialog and player fragment get only the cached sleep timer.
    this.sleepTimerDialogFragmentInjector =
        SleepTimerDialogFragment_MembersInjector.create(sleepTimerProvider);

    this.playerFragmentInjector =
        PlayerFragment_MembersInjector.create(sleepTimerProvider);

    // The player service takes analytics, the repository and the cached ad controller.
    this.radioPlayerServiceInjector =
        RadioPlayerServiceInjector.create(analyticsProvider, radioRepositoryProvider, adControllerProvider);

    this.mediaServiceInjector =
        MediaServiceMembersInjector.create(radioRepositoryProvider, analyticsProvider);

    // IabEvents objects receive only the analytics provider.
    this.iabEventsInjector =
        IabEventsFactory.create(analyticsProvider);

    // Created this late because only analyticsTrackerInjector uses it. It must still be assigned
    // before that injector is built.
    this.appEventsLoggerProvider =
        dagger.internal.DoubleCheck.provider(ProvideAppEventsLoggerFactory.create(builder.module));

    // Gives AnalyticsTrackerImpl the DAO, preferences, repository, JobDao, remote config and
    // logger providers, but not analyticsProvider itself.
    this.analyticsTrackerInjector =
        AnalyticsMembersInjector.create(
            clariceDaoProvider,
            appPreferencesProvider,
            radioRepositoryProvider,
            jobDaoProvider,
            remoteConfigProvider,
            appEventsLoggerProvider);

    // The rate dialog, native ads and banner ads each need only analytics.
    this.rateDialogInjector =
        RateDialogMembersInjector.create(analyticsProvider);

    // The data-warning dialog and connectivity injectors take the same analytics and preferences
    // pair.
    this.dataWarningDialogInjector =
        DataWarningMembersInjector.create(analyticsProvider, appPreferencesProvider);

    this.reportErrorViewInjector =
        ReportErrorViewMembersInjector.create(analyticsProvider, clariceDaoProvider);

    // The install receiver reads the repository, preferences and analytics.
    this.installReceiverInjector =
        CustomInstallReceiverMembersInjector.create(
            radioRepositoryProvider, appPreferencesProvider, analyticsProvider);

    this.requestRadioJobInjector =
        RequestRadioJob_MembersInjector.create(radioRepositoryProvider, remoteConfigProvider);

    // InterstitialAdManager receives only remote config, while other classes get the manager
    // through adControllerProvider.
    this.interstitialAdManagerInjector =
        InterstitialAdManagerMembersInjector.create(remoteConfigProvider);

    this.admobNativeAdsInjector =
        AdmobNativeAdsApi_MembersInjector.create(analyticsProvider);

    this.bannerAdInjector =
        BannerAdMembersInjector.create(analyticsProvider);

    this.connectivityInjector =
        ConnectivityMembersInjector.create(analyticsProvider, appPreferencesProvider);

    // Cast playback engine: StreamRepository, RadioRepository, ad controller and analytics.
    this.castPlaybackEngineInjector =
        CastPlaybackEngineMembersInjector.create(streamRepositoryProvider, radioRepositoryProvider, adControllerProvider, analyticsProvider);

    // Fallback playback engine: AppRateRecorder, analytics, ad controller and preferences.
    this.fallbackPlaybackEngineInjector =
        FallbackPlaybackEngineMembersInjector.create(appRateRecorderProvider, analyticsProvider, adControllerProvider, appPreferencesProvider);

    // Assigned last. No other line reads this field, so its position carries no ordering rule.
    this.firebaseMessagingInjector =
        FirebaseMessagingMembersInjector.create(radioRepositoryProvider, analyticsProvider);
  }

  /**
   * Each inject overload forwards to a field built in initialize(). Since the constructor
   * completes initialize() before build() returns, these fields are set whenever inject is called.
   */
  @Override
  public void inject(SimpleRadioApplication simpleRadioApplication) {
    applicationInjector.injectMembers(simpleRadioApplication);
  }

  /**
   * Java picks the overload from the static type. A MainActivity held as Activity lands here, not
   * in inject(MainActivity). Unlike most overloads, this one goes through dagger.internal.MembersInjectors.noOp() instead of a
   * field.
   */
  @Override
  public void inject(Activity activity) {
    dagger.internal.MembersInjectors.noOp().injectMembers(activity);
  }

  @Override
  public void inject(FeedbackActivity feedbackActivity) {
    feedbackActivityInjector.injectMembers(feedbackActivity);
  }

  @Override
  public void inject(SearchRadioActivity searchRadioActivity) {
    searchActivityInjector.injectMembers(searchRadioActivity);
  }

  /**
   * Forwards to the DiscoveryActivityInjector stored in discoveryActivityInjector, which checks
   * the activity for null first.
   */
  @Override
  public void inject(DiscoveryActivity discoveryActivity) {
    discoveryActivityInjector.injectMembers(discoveryActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(RadioProfileActivity radioProfileActivity) {
    radioProfileActivityInjector.injectMembers(radioProfileActivity);
  }

  @Override
  public void inject(IABActivity iabActivity) {
    // Forwards to IABActivityInjector, so the activity's analytics and IAB fields receive the
    // cached shared instances.
    iabActivityInjector.injectMembers(iabActivity);
  }

  @Override
  public void inject(RadioItemView radioItemView) {
    radioItemViewInjector.injectMembers(radioItemView);
  }

  /**
   * Fills only the stream repository and AppRateRecorder, per radioRepositoryImplInjector.
   */
  @Override
  public void inject(RadioRepositoryImpl radioListManager) {
    radioRepositoryImplInjector.injectMembers(radioListManager);
  }

  @Override
  public void inject(JobDaoImpl jobDao) {
    jobDaoImplInjector.injectMembers(jobDao);
  }

  @Override
  public void inject(ClariceDaoImpl clariceDao) {
    clariceDaoImplInjector.injectMembers(clariceDao);
  }

  @Override
  public void inject(SendClariceJob sendClariceJob) {
    sendClariceJobInjector.injectMembers(sendClariceJob);
  }

  @Override
  public void inject(AlgoliaSearch job) {
    algoliaSearchInjector.injectMembers(job);
  }

  @Override
  public void inject(UpdateRadiosJob job) {
    updateRadiosJobInjector.injectMembers(job);
  }

  @Override
  public void inject(RecommendedJob job) {
    recommendedJobInjector.injectMembers(job);
  }

  @Override
  public void inject(DiscoveryJob job) {
    discoveryJobInjector.injectMembers(job);
  }

  @Override
  public void inject(SearchBySlugJob job) {
    searchBySlugJobInjector.injectMembers(job);
  }

  @Override
  public void inject(RecommendationsFragment fragment) {
    recommendationsFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DiscoveryFragment fragment) {
    discoveryFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FavoriteRadioListFragment fragment) {
    favoriteRadioListFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RadioListFragment fragment) {
    radioListFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(JobGridFragment fragment) {
    jobGridFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RadioProfileFragment fragment) {
    radioProfileFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SleepTimerDialogFragment fragment) {
    sleepTimerDialogFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PlayerFragment playerFragment) {
    playerFragmentInjector.injectMembers(playerFragment);
  }

  @Override
  public void inject(RadioPlayerService radioPlayerService) {
    radioPlayerServiceInjector.injectMembers(radioPlayerService);
  }

  @Override
  public void inject(MediaService mediaService) {
    mediaServiceInjector.injectMembers(mediaService);
  }

  @Override
  public void inject(IabEvents iabEvents) {
    iabEventsInjector.injectMembers(iabEvents);
  }

  @Override
  public void inject(AnalyticsTrackerImpl analyticsTracker) {
    analyticsTrackerInjector.injectMembers(analyticsTracker);
  }

  @Override
  public void inject(RateDialog rateDialog) {
    rateDialogInjector.injectMembers(rateDialog);
  }

  @Override
  public void inject(DataWarningDialog deviceDialog) {
    dataWarningDialogInjector.injectMembers(deviceDialog);
  }

  @Override
  public void inject(ReportErrorView mView) {
    reportErrorViewInjector.injectMembers(mView);
  }

  @Override
  public void inject(CustomInstallReceiver customInstallReceiver) {
    installReceiverInjector.injectMembers(customInstallReceiver);
  }

  @Override
  public void inject(RequestRadioJob requestRadioJob) {
    requestRadioJobInjector.injectMembers(requestRadioJob);
  }

  @Override
  public void inject(InterstitialAdManager interstitialAdManager) {
    interstitialAdManagerInjector.injectMembers(interstitialAdManager);
  }

  @Override
  public void inject(AdmobNativeAdsApi admobNativeAdsApi) {
    admobNativeAdsInjector.injectMembers(admobNativeAdsApi);
  }

  @Override
  public void inject(BannerAd bannerAd) {
    bannerAdInjector.injectMembers(bannerAd);
  }

  /**
   * Like inject(Activity), this goes through dagger.internal.MembersInjectors.noOp() rather than an injector built in
   * initialize().
   */
  @Override
  public void inject(RemoteConfig remoteConfig) {
    dagger.internal.MembersInjectors.noOp().injectMembers(remoteConfig);
  }

  @Override
  public void inject(Connectivity connectivity) {
    connectivityInjector.injectMembers(connectivity);
  }

  @Override
  public void inject(CastPlaybackEngine castPlaybackEngine) {
    castPlaybackEngineInjector.injectMembers(castPlaybackEngine);
  }

  @Override
  public void inject(FallbackPlaybackEngine fallbackPlaybackEngine) {
    fallbackPlaybackEngineInjector.injectMembers(fallbackPlaybackEngine);
  }

  @Override
  public void inject(ZalberexFirebaseMessagingService zalberexFirebaseMessagingService) {
    firebaseMessagingInjector.injectMembers(zalberexFirebaseMessagingService);
  }

  /**
   * Collects the one required module. Without appModule, build() refuses to create a component.
   */
  public static final class Builder {
    private SimpleRadioModule module;

    private Builder() {
    }

    /**
     * If appModule was never called, throws IllegalStateException with the message
     * "com.zalberex.simpleradip.SimpleRadioModule must be set". Otherwise each call builds a new,
     * independent graph.
     */
    public AppComponent build() {
      if (module == null) {
        throw new IllegalStateException(SimpleRadioModule.class.getCanonicalName() + " must be set");
      }
      return new SimpleRadioComponentImpl(this);
    }

    /**
     * May be called more than once; the last module passed wins. The value goes through dagger.internal.Preconditions.checkNotNull
     * before being stored.
     */
    public Builder appModule(SimpleRadioModule module) {
      // A null argument throws NullPointerException at once, and the previously stored module
      // stays in place.
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }
  }
}
