/*
 * Dagger members injector that stores a SleepTimer provider and, whenever injectMembers runs on a
 * non-null PlayerFragment, sets its sleepTimerService field from the provider's get().
 */
package com.zalberex.simpleradip.fragment;

import com.zalberex.simpleradip.service.SleepTimer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerFragment_MembersInjector implements MembersInjector<PlayerFragment> {
  private final Provider<SleepTimer> sleepTimerProvider;

  public PlayerFragment_MembersInjector(Provider<SleepTimer> sleepTimerProvider) {  
    // Only checked with assertions enabled; a null provider otherwise fails at injection time.
    assert sleepTimerProvider != null;
    this.sleepTimerProvider = sleepTimerProvider;
  }

  public static MembersInjector<PlayerFragment> create(Provider<SleepTimer> sleepTimerProvider) {  
      return new PlayerFragment_MembersInjector(sleepTimerProvider);
  }

  @Override
  public void injectMembers(PlayerFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sleepTimerService = sleepTimerProvider.get();
  }
}
