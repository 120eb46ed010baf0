/*
 * Dagger members injector that keeps one provider per dependency. On each injectMembers call it
 * takes one value from every provider and writes them into the row view's package-visible fields.
 * create is a static shortcut to the constructor.
 */
package com.zalberex.simpleradip.view;

import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.service.SleepTimer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets favorites, sleepTimerService and analytics on a RadioItemView.
 */
public final class RadioItemViewMembersInjector implements MembersInjector<RadioItemView> {
  private final Provider<RadioRepository> radioRepositoryProvider;
  private final Provider<SleepTimer> sleepTimerProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;

  /**
   * The asserts run only when assertions are enabled; without them, a null provider fails only
   * once injection calls it.
   */
  public RadioItemViewMembersInjector(Provider<RadioRepository> radioRepositoryProvider, Provider<SleepTimer> sleepTimerProvider, Provider<AnalyticsTracker> analyticsProvider) {  
    assert radioRepositoryProvider != null;
    this.radioRepositoryProvider = radioRepositoryProvider;
    assert sleepTimerProvider != null;
    this.sleepTimerProvider = sleepTimerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<RadioItemView> create(Provider<RadioRepository> radioRepositoryProvider, Provider<SleepTimer> sleepTimerProvider, Provider<AnalyticsTracker> analyticsProvider) {  
      return new RadioItemViewMembersInjector(radioRepositoryProvider, sleepTimerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(RadioItemView instance) {  
    // A null instance fails before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The repository goes into favorites and the SleepTimer goes into sleepTimerService; each
    // get() runs again for every injected view.
    instance.favorites = radioRepositoryProvider.get();
    instance.sleepTimerService = sleepTimerProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
