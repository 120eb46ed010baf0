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
import com.zalberex.simpleradip.data.PlaybackController;
import com.zalberex.simpleradip.data.PlaybackControllerMembersInjector;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.data.RadioRepositoryImpl;
import com.zalberex.simpleradip.data.RadioRepositoryImpl_MembersInjector;
import com.zalberex.simpleradip.data.RecentsStore;
import com.zalberex.simpleradip.data.StreamRepository;
import com.zalberex.simpleradip.data.TabsPresenter;
import com.zalberex.simpleradip.data.TabsPresenterMembersInjector;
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
import com.zalberex.simpleradip.rating.RatingManager;
import com.zalberex.simpleradip.referrer.CustomInstallReceiver;
import com.zalberex.simpleradip.referrer.CustomInstallReceiverMembersInjector;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;
import com.zalberex.simpleradip.service.RadioPlayerService;
import com.zalberex.simpleradip.service.RadioPlayerServiceInjector;
import com.zalberex.simpleradip.service.SleepTimer;
import com.zalberex.simpleradip.service.media.MediaService;
import com.zalberex.simpleradip.service.media.MediaServiceMembersInjector;
import com.zalberex.simpleradip.service.playback.FallbackPlaybackEngine;
import com.zalberex.simpleradip.service.playback.FallbackPlaybackEngineFactory;
import com.zalberex.simpleradip.service.playback.PlayerServiceComponent;
import com.zalberex.simpleradip.service.playback.PlayerServiceComponentFactory;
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
 * Application component: builds every member injector once in initialize() and routes each
 * inject() overload to the matching one. Instances come only from Builder.build(), which requires
 * a SimpleRadioModule.
 */
public final class SimpleRadioComponentImpl implements AppComponent {
  private b.a_2<AlgoliaSearch> algoliaSearchInjector;

  private b.a_2<UpdateRadiosJob> updateRadiosJobInjector;

  private b.a_2<RecommendedJob> recommendedJobInjector;

  private b.a_2<DiscoveryJob> discoveryJobInjector;

  private b.a_2<SearchBySlugJob> searchBySlugJobInjector;

  private b.a_2<RecommendationsFragment> recommendationsFragmentInjector;

  private b.a_2<DiscoveryFragment> discoveryFragmentInjector;

  private b.a_2<FavoriteRadioListFragment> favoriteRadioListFragmentInjector;

  private b.a_2<RadioListFragment> radioListFragmentInjector;

  private b.a_2<JobGridFragment> jobGridFragmentInjector;

  private b.a_2<RadioProfileFragment> radioProfileFragmentInjector;

  private b.a_2<SleepTimerDialogFragment> sleepTimerDialogFragmentInjector;

  private b.a_2<PlayerFragment> playerFragmentInjector;

  private b.a_2<RadioPlayerService> radioPlayerServiceInjector;

  private b.a_2<MediaService> mediaServiceInjector;

  private b.a_2<IabEvents> nativeInjector;

  private Provider<AppEventsLogger> appEventsLoggerProvider;

  private b.a_2<AnalyticsTrackerImpl> analyticsTrackerInjector;

  private b.a_2<RateDialog> analyticsEventInjector;

  private b.a_2<DataWarningDialog> deviceInfoInjector;

  private b.a_2<ReportErrorView> reportErrorViewInjector;

  private b.a_2<CustomInstallReceiver> installReceiverInjector;

  private b.a_2<RequestRadioJob> requestRadioJobInjector;

  private b.a_2<InterstitialAdManager> adsInjector;

  private b.a_2<AdmobNativeAdsApi> admobNativeAdsInjector;

  private b.a_2<BannerAd> adsConfigInjector;

  private b.a_2<Connectivity> connectivityInjector;

  private b.a_2<PlayerServiceComponent> serviceInjector;

  private b.a_2<FallbackPlaybackEngine> serviceEventInjector;

  private b.a_2<ZalberexFirebaseMessagingService> firebaseMessagingInjector;

  private Provider<AnalyticsTracker> analyticsProvider;

  private Provider<AppPreferences> adsManagerProvider;

  private Provider<ISimpleRadioDatabase> databaseProvider;

  private Provider<ClariceDao> analyticsModuleProvider;

  private Provider<RatingManager> contextProvider;

  private Provider<RemoteConfig> apiProvider;

  private Provider<StreamRepository> preferenceProvider;

  private Provider<RadioRepository> jobManagerProvider;

  private b.a_2<SimpleRadioApplication> applicationInjector;

  private b.a_2<FeedbackActivity> feedbackActivityInjector;

  private Provider<InterstitialAdController> iabProvider;

  private Provider<IabService> experimentProvider;

  private b.a_2<SearchRadioActivity> searchActivityInjector;

  private Provider<JobDao> adsFactoryProvider;

  private b.a_2<DiscoveryActivity> discoveryActivityInjector;

  private b.a_2<MainActivity> mainActivityInjector;

  private b.a_2<RadioProfileActivity> radioProfileActivityInjector;

  private b.a_2<IABActivity> iabActivityInjector;

  private Provider<SleepTimer> busProvider;

  private b.a_2<RadioItemView> radioItemViewInjector;

  private b.a_2<RadioRepositoryImpl> radioListInjector;

  private Provider<RecentsStore> storeProvider;

  private b.a_2<TabsPresenter> radioInjector;

  private b.a_2<PlaybackController> radioTagInjector;

  private b.a_2<SendClariceJob> sendClariceJobInjector;

  /**
   * This assert runs only when assertions are enabled. build() has already refused a missing
   * module, so the builder reaching here always carries one.
   */
  private SimpleRadioComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each create() receives the current field values, so a provider must be
   * assigned above every factory that takes it. Moving one lower hands a null to the injectors
   * built before it.
   */
  private void initialize(final Builder builder) {
    // Analytics tracker provider. Most screens, jobs and services below read from it, so it is
    // assigned first.
    this.analyticsProvider =
        b.a.a_2.a(ProvideAnalyticsFactory.create(builder.module));

    // adsManagerProvider supplies AppPreferences. It is used by the application, the main
    // activity, the jobs, the analytics tracker, dialogs and connectivity.
    this.adsManagerProvider =
        ProvideSettingsRepositoryFactory.create(builder.module);

    // The database must be assigned before the ClariceDao, StreamRepository, JobDao and
    // RecentsStore factories, which all take it.
    this.databaseProvider =
        b.a.a_2.a(ProvideDatabaseFactory.create(builder.module));

    // analyticsModuleProvider supplies the ClariceDao, built from the database provider.
    this.analyticsModuleProvider =
        ProvideStationRepositoryFactory.create(builder.module, databaseProvider);

    // contextProvider supplies the RatingManager. It must exist before jobManagerProvider,
    // radioListInjector and serviceEventInjector.
    this.contextProvider =
        ProvidePlaybackFactory.create(builder.module);

    // apiProvider supplies RemoteConfig, read by nearly every screen, job and ad class below.
    this.apiProvider =
        b.a.a_2.a(ProvideDataStoreFactory.create(builder.module));

    // preferenceProvider supplies the StreamRepository. It feeds the radio repository,
    // radioListInjector and serviceInjector.
    this.preferenceProvider =
        ProvideStationStoreFactory.create(builder.module, databaseProvider);

    // jobManagerProvider supplies the RadioRepository. It depends on the database, RatingManager
    // and StreamRepository providers, so those three must be assigned above it.
    this.jobManagerProvider =
        ProvidePlaylistRepositoryFactory.create(
            builder.module, databaseProvider, contextProvider, preferenceProvider);

    this.applicationInjector =
        SimpleRadioApplicationInjector.create(
            analyticsProvider,
            adsManagerProvider,
            analyticsModuleProvider,
            contextProvider,
            apiProvider,
            databaseProvider,
            jobManagerProvider);

    this.feedbackActivityInjector =
        FeedbackActivityInjector.create(analyticsProvider);

    // iabProvider supplies the InterstitialAdController used by the activities, list fragments and
    // player services.
    this.iabProvider =
        b.a.a_2.a(ProvideEventBusFactory.create(builder.module));

    // experimentProvider supplies the IabService.
    this.experimentProvider =
        b.a.a_2.a(ProvideUtilFactory.create(builder.module));

    // The activity injectors take analytics, ad controller, IabService and RemoteConfig in that
    // order. All four must be set before this point.
    this.searchActivityInjector =
        SearchRadioActivityMembersInjector.create(
            analyticsProvider, iabProvider, experimentProvider, apiProvider, jobManagerProvider);

    // adsFactoryProvider supplies the JobDao. The discovery and main activities, the discovery job
    // and fragments, and the analytics tracker need it.
    this.adsFactoryProvider =
        ProvideFavoritesFactory.create(builder.module, databaseProvider);

    this.discoveryActivityInjector =
        DiscoveryActivityInjector.create(
            analyticsProvider,
            iabProvider,
            experimentProvider,
            apiProvider,
            jobManagerProvider,
            adsFactoryProvider);

    this.mainActivityInjector =
        MainActivityMembersInjector.create(
            analyticsProvider,
            iabProvider,
            experimentProvider,
            apiProvider,
            jobManagerProvider,
            adsFactoryProvider,
            adsManagerProvider);

    this.radioProfileActivityInjector =
        RadioProfileActivityMembersInjector.create(
            analyticsProvider, iabProvider, experimentProvider, apiProvider, jobManagerProvider);

    this.iabActivityInjector =
        IABActivityInjector.create(
            analyticsProvider, iabProvider, experimentProvider, apiProvider);

    // busProvider supplies the SleepTimer. Item views, the radio profile, the sleep timer dialog
    // and the player fragment share it.
    this.busProvider =
        b.a.a_2.a(ProvidePlaybackServiceFactory.create(builder.module));

    this.radioItemViewInjector =
        RadioItemViewMembersInjector.create(
            jobManagerProvider, busProvider, analyticsProvider);

    this.radioListInjector =
        RadioRepositoryImpl_MembersInjector.create(preferenceProvider, contextProvider);

    // RecentsStore is read only by the TabsPresenter injector below.
    this.storeProvider =
        ProvideRecentsFactory.create(builder.module, databaseProvider);

    this.radioInjector =
        TabsPresenterMembersInjector.create(storeProvider);

    this.radioTagInjector =
        PlaybackControllerMembersInjector.create(apiProvider);

    this.sendClariceJobInjector =
        SendClariceJob_MembersInjector.create(analyticsModuleProvider, adsManagerProvider);

    this.algoliaSearchInjector =
        AlgoliaSearch_MembersInjector.create(analyticsProvider, apiProvider);

    this.updateRadiosJobInjector =
        UpdateRadiosJob_MembersInjector.create(jobManagerProvider, apiProvider);

    this.recommendedJobInjector =
        RecommendedJob_MembersInjector.create(jobManagerProvider);

    this.discoveryJobInjector =
        DiscoveryJob_MembersInjector.create(
            adsFactoryProvider, jobManagerProvider, apiProvider, adsManagerProvider);

    this.searchBySlugJobInjector =
        SearchBySlugJob_MembersInjector.create(jobManagerProvider);

    this.recommendationsFragmentInjector =
        RecommendationsFragment_MembersInjector.create(
            experimentProvider, apiProvider, iabProvider, analyticsProvider, jobManagerProvider);

    this.discoveryFragmentInjector =
        DiscoveryFragment_MembersInjector.create(apiProvider, analyticsProvider, adsFactoryProvider);

    this.favoriteRadioListFragmentInjector =
        FavoriteRadioListFragment_MembersInjector.create(
            experimentProvider, apiProvider, iabProvider, analyticsProvider, jobManagerProvider);

    this.radioListFragmentInjector =
        RadioListFragment_MembersInjector.create(
            experimentProvider, apiProvider, iabProvider, analyticsProvider, jobManagerProvider);

    this.jobGridFragmentInjector =
        JobGridFragment_MembersInjector.create(apiProvider, analyticsProvider, adsFactoryProvider);

    this.radioProfileFragmentInjector =
        RadioProfileFragment_MembersInjector.create(
            jobManagerProvider, analyticsProvider, busProvider, experimentProvider);

    this.sleepTimerDialogFragmentInjector =
        SleepTimerDialogFragment_MembersInjector.create(busProvider);

    this.playerFragmentInjector =
        PlayerFragment_MembersInjector.create(busProvider);

    this.radioPlayerServiceInjector =
        RadioPlayerServiceInjector.create(analyticsProvider, jobManagerProvider, iabProvider);

    this.mediaServiceInjector =
        MediaServiceMembersInjector.create(jobManagerProvider, analyticsProvider);

    this.nativeInjector =
        IabEventsFactory.create(analyticsProvider);

    // AppEventsLogger is consumed only by the analytics tracker injector.
    this.appEventsLoggerProvider =
        b.a.a_2.a(ProvideAppEventsLoggerFactory.create(builder.module));

    // The tracker injector needs ClariceDao, preferences, radio repository, JobDao, RemoteConfig
    // and the logger, so it comes after all of them.
    this.analyticsTrackerInjector =
        AnalyticsMembersInjector.create(
            analyticsModuleProvider,
            adsManagerProvider,
            jobManagerProvider,
            adsFactoryProvider,
            apiProvider,
            appEventsLoggerProvider);

    this.analyticsEventInjector =
        RateDialogMembersInjector.create(analyticsProvider);

    this.deviceInfoInjector =
        DataWarningMembersInjector.create(analyticsProvider, adsManagerProvider);

    this.reportErrorViewInjector =
        ReportErrorViewMembersInjector.create(analyticsProvider, analyticsModuleProvider);

    this.installReceiverInjector =
        CustomInstallReceiverMembersInjector.create(
            jobManagerProvider, adsManagerProvider, analyticsProvider);

    this.requestRadioJobInjector =
        RequestRadioJob_MembersInjector.create(jobManagerProvider, apiProvider);

    this.adsInjector =
        InterstitialAdManagerMembersInjector.create(apiProvider);

    this.admobNativeAdsInjector =
        AdmobNativeAdsApi_MembersInjector.create(analyticsProvider);

    this.adsConfigInjector =
        BannerAdMembersInjector.create(analyticsProvider);

    this.connectivityInjector =
        ConnectivityMembersInjector.create(analyticsProvider, adsManagerProvider);

    // Player service component: StreamRepository, RadioRepository, ad controller and analytics.
    this.serviceInjector =
        PlayerServiceComponentFactory.create(preferenceProvider, jobManagerProvider, iabProvider, analyticsProvider);

    // Fallback playback engine: RatingManager, analytics, ad controller and preferences.
    this.serviceEventInjector =
        FallbackPlaybackEngineFactory.create(contextProvider, analyticsProvider, iabProvider, adsManagerProvider);

    this.firebaseMessagingInjector =
        FirebaseMessagingMembersInjector.create(jobManagerProvider, analyticsProvider);
  }

  @Override
  public void inject(SimpleRadioApplication simpleRadioApplication) {
    applicationInjector.injectMembers(simpleRadioApplication);
  }

  /**
   * Java picks the overload from the static type. A MainActivity held as Activity lands here, not
   * in inject(MainActivity). Unlike most overloads, this one goes through b.a.c_2.a() instead of a
   * field.
   */
  @Override
  public void inject(Activity activity) {
    b.a.c_2.a().injectMembers(activity);
  }

  @Override
  public void inject(FeedbackActivity feedbackActivity) {
    feedbackActivityInjector.injectMembers(feedbackActivity);
  }

  @Override
  public void inject(SearchRadioActivity searchRadioActivity) {
    searchActivityInjector.injectMembers(searchRadioActivity);
  }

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
    iabActivityInjector.injectMembers(iabActivity);
  }

  @Override
  public void inject(RadioItemView radioItemView) {
    radioItemViewInjector.injectMembers(radioItemView);
  }

  @Override
  public void inject(RadioRepositoryImpl radioListManager) {
    radioListInjector.injectMembers(radioListManager);
  }

  @Override
  public void inject(TabsPresenter tabsPresenter) {
    radioInjector.injectMembers(tabsPresenter);
  }

  @Override
  public void inject(PlaybackController playbackController) {
    radioTagInjector.injectMembers(playbackController);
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
    nativeInjector.injectMembers(iabEvents);
  }

  @Override
  public void inject(AnalyticsTrackerImpl analyticsTracker) {
    analyticsTrackerInjector.injectMembers(analyticsTracker);
  }

  @Override
  public void inject(RateDialog rateDialog) {
    analyticsEventInjector.injectMembers(rateDialog);
  }

  @Override
  public void inject(DataWarningDialog deviceDialog) {
    deviceInfoInjector.injectMembers(deviceDialog);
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
    adsInjector.injectMembers(interstitialAdManager);
  }

  @Override
  public void inject(AdmobNativeAdsApi admobNativeAdsApi) {
    admobNativeAdsInjector.injectMembers(admobNativeAdsApi);
  }

  @Override
  public void inject(BannerAd bannerAd) {
    adsConfigInjector.injectMembers(bannerAd);
  }

  /**
   * Like inject(Activity), this goes through b.a.c_2.a() rather than an injector built in
   * initialize().
   */
  @Override
  public void inject(RemoteConfig remoteConfig) {
    b.a.c_2.a().injectMembers(remoteConfig);
  }

  @Override
  public void inject(Connectivity connectivity) {
    connectivityInjector.injectMembers(connectivity);
  }

  @Override
  public void inject(PlayerServiceComponent serviceComponent) {
    serviceInjector.injectMembers(serviceComponent);
  }

  @Override
  public void inject(FallbackPlaybackEngine fallbackPlaybackEngine) {
    serviceEventInjector.injectMembers(fallbackPlaybackEngine);
  }

  @Override
  public void inject(ZalberexFirebaseMessagingService zalberexFirebaseMessagingService) {
    firebaseMessagingInjector.injectMembers(zalberexFirebaseMessagingService);
  }

  /**
   * Collects the module before the component is created. appModule() must be called before
   * build().
   */
  public static final class Builder {
    private SimpleRadioModule module;

    private Builder() {
    }

    public AppComponent build() {
      // A component without a module cannot build its providers, so build() fails fast with the
      // module's canonical name in the message.
      if (module == null) {
        throw new IllegalStateException(SimpleRadioModule.class.getCanonicalName() + " must be set");
      }
      return new SimpleRadioComponentImpl(this);
    }

    /**
     * May be called more than once; the last module passed wins. The value goes through b.a.d_2.a
     * before being stored.
     */
    public Builder appModule(SimpleRadioModule module) {
      this.module = b.a.d_2.a(module);
      return this;
    }
  }
}
