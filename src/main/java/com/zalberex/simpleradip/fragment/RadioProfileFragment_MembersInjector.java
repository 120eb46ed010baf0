/*
 * Dagger members injector for RadioProfileFragment that stores four providers and, on each
 * injectMembers call, asks each one for a value and assigns it directly to the fragment's fields.
 * Its constructor and create take the repository provider first, an order that differs from the
 * list and favorites injectors.
 */
package com.zalberex.simpleradip.fragment;

import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.service.SleepTimer;
import com.zalberex.simpleradip.util.iab.IabService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets radioRepository, analytics, sleepTimer and iabService.
 */
public final class RadioProfileFragment_MembersInjector implements MembersInjector<RadioProfileFragment> {
  private final Provider<RadioRepository> radioRepositoryProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<SleepTimer> sleepTimerProvider;
  private final Provider<IabService> iabServiceProvider;

  public RadioProfileFragment_MembersInjector(Provider<RadioRepository> radioRepositoryProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<SleepTimer> sleepTimerProvider, Provider<IabService> iabServiceProvider) {  
    // These asserts only run with assertions enabled; a null provider otherwise surfaces as a
    // NullPointerException during injection.
    assert radioRepositoryProvider != null;
    this.radioRepositoryProvider = radioRepositoryProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert sleepTimerProvider != null;
    this.sleepTimerProvider = sleepTimerProvider;
    assert iabServiceProvider != null;
    this.iabServiceProvider = iabServiceProvider;
  }

  public static MembersInjector<RadioProfileFragment> create(Provider<RadioRepository> radioRepositoryProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<SleepTimer> sleepTimerProvider, Provider<IabService> iabServiceProvider) {  
      // Forwards unchanged to the constructor.
      return new RadioProfileFragment_MembersInjector(radioRepositoryProvider, analyticsProvider, sleepTimerProvider, iabServiceProvider);
  }

  @Override
  public void injectMembers(RadioProfileFragment instance) {  
    // Rejects a null fragment before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.radioRepository = radioRepositoryProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.sleepTimer = sleepTimerProvider.get();
    // Here the IabService lands in a field named iabService rather than billing.
    instance.iabService = iabServiceProvider.get();
  }
}
