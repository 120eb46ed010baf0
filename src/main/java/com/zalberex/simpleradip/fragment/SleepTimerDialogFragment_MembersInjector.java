/*
 * Dagger members injector that holds one SleepTimer provider and, on each injectMembers call,
 * writes the provider's value into the dialog fragment's sleepTimer field.
 */
package com.zalberex.simpleradip.fragment;

import com.zalberex.simpleradip.service.SleepTimer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SleepTimerDialogFragment_MembersInjector implements MembersInjector<SleepTimerDialogFragment> {
  private final Provider<SleepTimer> sleepTimerProvider;

  public SleepTimerDialogFragment_MembersInjector(Provider<SleepTimer> sleepTimerProvider) {  
    // This check runs only with assertions enabled; without it a null provider surfaces as a
    // NullPointerException in injectMembers.
    assert sleepTimerProvider != null;
    this.sleepTimerProvider = sleepTimerProvider;
  }

  public static MembersInjector<SleepTimerDialogFragment> create(Provider<SleepTimer> sleepTimerProvider) {  
      return new SleepTimerDialogFragment_MembersInjector(sleepTimerProvider);
  }

  @Override
  public void injectMembers(SleepTimerDialogFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sleepTimer = sleepTimerProvider.get();
  }
}
