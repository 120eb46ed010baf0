/*
 * Fills six fields of an existing AnalyticsTrackerImpl from Providers. The constructor and create
 * only keep the providers, and nothing is fetched until injectMembers. That method pulls one value
 * from each provider in a fixed order and writes it straight into a field. Whether repeated
 * injections share objects depends only on what each provider returns.
 */
package com.zalberex.simpleradip.analytics;

import com.facebook.appevents.AppEventsLogger;
import com.zalberex.simpleradip.data.AppPreferences;
import com.zalberex.simpleradip.data.ClariceDao;
import com.zalberex.simpleradip.data.JobDao;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the event store, preferences, radio and job repositories, remote config and Facebook
 * logger on an AnalyticsTrackerImpl.
 */
public final class AnalyticsMembersInjector implements MembersInjector<AnalyticsTrackerImpl> {
  /**
   * There is one Provider per injected field, and each is kept for the injector's lifetime.
   */
  private final Provider<ClariceDao> clariceDaoProvider;
  private final Provider<AppPreferences> preferencesProvider;
  private final Provider<RadioRepository> radioRepositoryProvider;
  private final Provider<JobDao> jobDaoProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<AppEventsLogger> eventLoggerProvider;

  /**
   * The asserts run only when assertions are enabled. With them off, a null provider is stored
   * anyway and fails with a NullPointerException at the first injectMembers.
   */
  public AnalyticsMembersInjector(Provider<ClariceDao> clariceDaoProvider, Provider<AppPreferences> preferencesProvider, Provider<RadioRepository> radioRepositoryProvider, Provider<JobDao> jobDaoProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<AppEventsLogger> eventLoggerProvider) {  
    assert clariceDaoProvider != null;
    this.clariceDaoProvider = clariceDaoProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert radioRepositoryProvider != null;
    this.radioRepositoryProvider = radioRepositoryProvider;
    assert jobDaoProvider != null;
    this.jobDaoProvider = jobDaoProvider;
    assert remoteConfigProvider != null;
    this.remoteConfigProvider = remoteConfigProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<AnalyticsTrackerImpl> create(Provider<ClariceDao> clariceDaoProvider, Provider<AppPreferences> preferencesProvider, Provider<RadioRepository> radioRepositoryProvider, Provider<JobDao> jobDaoProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<AppEventsLogger> eventLoggerProvider) {  
      // create only forwards its arguments. All six providers have distinct types, so an argument
      // in the wrong place fails to compile.
      return new AnalyticsMembersInjector(clariceDaoProvider, preferencesProvider, radioRepositoryProvider, jobDaoProvider, remoteConfigProvider, eventLoggerProvider);
  }

  @Override
  public void injectMembers(AnalyticsTrackerImpl instance) {  
    // This check runs before any provider is called, so a null target fails with a clear message
    // and nothing is fetched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are called in this order. If one throws, the fields set before it keep their
    // new values and the rest stay as they were.
    instance.mClariceDao = clariceDaoProvider.get();
    instance.mSimpleRadioPreference = preferencesProvider.get();
    // This field receives a RadioRepository; go by the provider's type, not the field name.
    instance.mRadioDao = radioRepositoryProvider.get();
    instance.mJobDao = jobDaoProvider.get();
    // The RemoteConfig is the value that fills mAdsExperiment.
    instance.mAdsExperiment = remoteConfigProvider.get();
    instance.mFacebookEventLogger = eventLoggerProvider.get();
  }
}
