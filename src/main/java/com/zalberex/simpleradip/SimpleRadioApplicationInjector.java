/*
 * Member injector that sets an application instance's dependency fields, calling one provider per
 * field. Callers build it through create with the seven providers and then call injectMembers or
 * injectApplication once the instance exists. Every call pulls a fresh value from each provider,
 * so whether fields share instances with other consumers depends entirely on what each provider
 * returns.
 */
package com.zalberex.simpleradip;

import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;
import com.zalberex.simpleradip.data.AppPreferences;
import com.zalberex.simpleradip.data.ClariceDao;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.database.ISimpleRadioDatabase;
import com.zalberex.simpleradip.rate.AppRateRecorder;

import javax.inject.Provider;

/**
 * Fills seven SimpleRadioApplication fields from providers.
 */
public final class SimpleRadioApplicationInjector implements dagger.MembersInjector {
  /**
   * Each provider is held for the injector's lifetime and queried only inside injectApplication,
   * never at construction.
   */
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<AppPreferences> appPreferencesProvider;
  private final Provider<ClariceDao> clariceDaoProvider;
  private final Provider<AppRateRecorder> appRateRecorderProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<ISimpleRadioDatabase> databaseProvider;
  private final Provider<RadioRepository> repositoryProvider;

  /**
   * Unchecked cast: passing anything other than a SimpleRadioApplication throws ClassCastException
   * before any field is set.
   */
  @Override
  public void injectMembers(Object instance) {
    injectApplication((SimpleRadioApplication) instance);
  }

  /**
   * The seven providers must arrive in the same order that create passes them. Each is required
   * non-null, but that is checked only when assertions are enabled.
   */
  public SimpleRadioApplicationInjector(
      Provider<AnalyticsTracker> analyticsProvider, 
      Provider<AppPreferences> appPreferencesProvider, 
      Provider<ClariceDao> clariceDaoProvider, 
      Provider<AppRateRecorder> appRateRecorderProvider, 
      Provider<RemoteConfig> remoteConfigProvider, 
      Provider<ISimpleRadioDatabase> databaseProvider, 
      Provider<RadioRepository> repositoryProvider) {  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;  
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;  
    assert clariceDaoProvider != null;
    this.clariceDaoProvider = clariceDaoProvider;  
    assert appRateRecorderProvider != null;
    this.appRateRecorderProvider = appRateRecorderProvider;  
    assert remoteConfigProvider != null;
    this.remoteConfigProvider = remoteConfigProvider;  
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;  
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Static entry point that returns the injector typed for SimpleRadioApplication, although the
   * raw interface it implements accepts any Object.
   */
  public static dagger.MembersInjector<SimpleRadioApplication> create(
      Provider<AnalyticsTracker> analyticsProvider, 
      Provider<AppPreferences> appPreferencesProvider, 
      Provider<ClariceDao> clariceDaoProvider, 
      Provider<AppRateRecorder> appRateRecorderProvider, 
      Provider<RemoteConfig> remoteConfigProvider, 
      Provider<ISimpleRadioDatabase> databaseProvider, 
      Provider<RadioRepository> repositoryProvider) {  
    return new SimpleRadioApplicationInjector(analyticsProvider, appPreferencesProvider, clariceDaoProvider, appRateRecorderProvider, remoteConfigProvider, databaseProvider, repositoryProvider);
  }

  public void injectApplication(SimpleRadioApplication instance) {
    // Null is rejected up front with an explicit message rather than failing at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one by one in this order; if a provider throws, the fields before it
    // stay written and the ones after it stay unset.
    instance.analytics = analyticsProvider.get();
    instance.preferences = appPreferencesProvider.get();
    instance.clariceStore = clariceDaoProvider.get();
    instance.appRateRecorder = appRateRecorderProvider.get();
    // The remote-config provider's value lands in the field named experimentConfig.
    instance.experimentConfig = remoteConfigProvider.get();
    // The database and the repository come from separate providers, so the repository's own
    // database and this field are the same object only if the database provider is scoped.
    instance.database = databaseProvider.get();
    instance.radioRepository = repositoryProvider.get();
  }

}
