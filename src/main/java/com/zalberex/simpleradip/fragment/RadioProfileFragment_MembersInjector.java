package com.zalberex.simpleradip.fragment;

import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.service.SleepTimer;
import com.zalberex.simpleradip.util.iab.IabService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets radioRepository, analytics, sleepTimer and iabService. sleepTimerProvider supplies the
 * SleepTimer and utilProvider the IabService.
 */
public final class RadioProfileFragment_MembersInjector implements MembersInjector<RadioProfileFragment> {
  private final Provider<RadioRepository> settingsProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<SleepTimer> sleepTimerProvider;
  private final Provider<IabService> utilProvider;

  /**
   * The asserts apply only with assertions enabled, so otherwise a null provider fails at
   * injectMembers.
   */
  public RadioProfileFragment_MembersInjector(Provider<RadioRepository> settingsProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<SleepTimer> sleepTimerProvider, Provider<IabService> utilProvider) {  
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert sleepTimerProvider != null;
    this.sleepTimerProvider = sleepTimerProvider;
    assert utilProvider != null;
    this.utilProvider = utilProvider;
  }

  public static MembersInjector<RadioProfileFragment> create(Provider<RadioRepository> settingsProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<SleepTimer> sleepTimerProvider, Provider<IabService> utilProvider) {  
      return new RadioProfileFragment_MembersInjector(settingsProvider, analyticsProvider, sleepTimerProvider, utilProvider);
  }

  /**
   * A null fragment throws before any field is set.
   */
  @Override
  public void injectMembers(RadioProfileFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.radioRepository = settingsProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.sleepTimer = sleepTimerProvider.get();
    instance.iabService = utilProvider.get();
  }
}
