/*
 * Holds the provider methods that the generated factories call to build the app's database helper,
 * repositories, DAOs, ad controller, analytics, remote config, sleep timer and event logger. Most
 * of them construct their object from the Application given at creation. Methods marked @Singleton
 * are scoped to one instance per component; unmarked ones yield a new object per request.
 * Repository and DAO methods take ISimpleRadioDatabase as a parameter, so the database is resolved
 * before them.
 */
package com.zalberex.simpleradip;

import android.app.Application;

import com.facebook.appevents.AppEventsLogger;
import com.zalberex.simpleradip.ads.InterstitialAdController;
import com.zalberex.simpleradip.ads.InterstitialAdManager;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.analytics.AnalyticsTrackerImpl;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;
import com.zalberex.simpleradip.data.AppPreferences;
import com.zalberex.simpleradip.data.AppPreferencesImpl;
import com.zalberex.simpleradip.data.ClariceDao;
import com.zalberex.simpleradip.data.JobDao;
import com.zalberex.simpleradip.data.ClariceDaoImpl;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.data.RadioRepositoryImpl;
import com.zalberex.simpleradip.data.RecentsRepository;
import com.zalberex.simpleradip.data.RecentsRepositoryImpl;
import com.zalberex.simpleradip.data.StreamRepository;
import com.zalberex.simpleradip.data.StreamRepositoryImpl;
import com.zalberex.simpleradip.data.JobDaoImpl;
import com.zalberex.simpleradip.database.ISimpleRadioDatabase;
import com.zalberex.simpleradip.database.SimpleRadioDatabaseHelper;
import com.zalberex.simpleradip.rate.AppRateRecorder;
import com.zalberex.simpleradip.rate.AppRateTracker;
import com.zalberex.simpleradip.service.SleepTimer;
import com.zalberex.simpleradip.util.iab.IabEvents;
import com.zalberex.simpleradip.util.iab.IabService;

import javax.inject.Singleton;

final class SimpleRadioModule {
  /**
   * The only state the module holds; it serves as the context for the objects the provider methods
   * build.
   */
  Application application;

  public SimpleRadioModule(Application application) {
    this.application = application;
  }

  /**
   * Scoped so that, within a component, every repository and DAO that asks for the database
   * receives the same helper.
   */
  @Singleton ISimpleRadioDatabase provideDatabase() {
    return new SimpleRadioDatabaseHelper(application);
  }

  RadioRepository provideRadioRepository(ISimpleRadioDatabase db,
      AppRateRecorder appRateRecorder, StreamRepository streamRepository) {
    return new RadioRepositoryImpl(application, db);
  }

  JobDao provideJobDao(ISimpleRadioDatabase db) {
    return new JobDaoImpl(application, db);
  }

  /**
   * Bound to the InterstitialAdController interface, so consumers depend on that type while this
   * module picks InterstitialAdManager.
   */
  @Singleton InterstitialAdController provideInterstitialAdController() {
    return new InterstitialAdManager(application);
  }

  ClariceDao provideClariceDao(ISimpleRadioDatabase db) {
    return new ClariceDaoImpl(application, db);
  }

  /**
   * Unscoped, so each request gets its own AppPreferencesImpl over the same Application.
   */
  AppPreferences provideSettingsRepository() {
    return new AppPreferencesImpl(application);
  }

  AppRateRecorder provideAppRateRecorder() {
    return new AppRateTracker(application);
  }

  @Singleton AnalyticsTracker provideAnalytics() {
    return new AnalyticsTrackerImpl(application);
  }

  @Singleton IabService provideIabService() {
    return new IabEvents(application);
  }

  @Singleton RemoteConfig provideRemoteConfig() {
    return new RemoteConfig(application);
  }

  @Singleton SleepTimer provideSleepTimer() {
    return new SleepTimer(application);
  }

  @Singleton AppEventsLogger provideAppEventsLogger() {
    // Uses the Facebook SDK's static factory to create a logger bound to the application context.
    return AppEventsLogger.newLogger(application);
  }

  /**
   * Unscoped; unlike most methods here, it needs no Application and wraps only the supplied
   * database.
   */
  RecentsRepository provideRecents(ISimpleRadioDatabase db) {
    return new RecentsRepositoryImpl(db);
  }

  /**
   * Like provideRecents, this builds a new repository per request from the shared database alone.
   */
  StreamRepository provideStreamRepository(ISimpleRadioDatabase db) {
    return new StreamRepositoryImpl(db);
  }
}
