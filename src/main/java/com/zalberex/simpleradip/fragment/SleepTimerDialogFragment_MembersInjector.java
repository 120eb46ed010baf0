package com.zalberex.simpleradip.fragment;

import com.zalberex.simpleradip.service.SleepTimer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets sleepTimer on a SleepTimerDialogFragment.
 */
public final class SleepTimerDialogFragment_MembersInjector implements MembersInjector<SleepTimerDialogFragment> {
  private final Provider<SleepTimer> playerServiceProvider;

  /**
   * The assert checks only when assertions are enabled; otherwise a null provider fails at
   * injectMembers.
   */
  public SleepTimerDialogFragment_MembersInjector(Provider<SleepTimer> playerServiceProvider) {  
    assert playerServiceProvider != null;
    this.playerServiceProvider = playerServiceProvider;
  }

  public static MembersInjector<SleepTimerDialogFragment> create(Provider<SleepTimer> playerServiceProvider) {  
      return new SleepTimerDialogFragment_MembersInjector(playerServiceProvider);
  }

  /**
   * A null fragment throws. Otherwise sleepTimer is set by calling get().
   */
  @Override
  public void injectMembers(SleepTimerDialogFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sleepTimer = playerServiceProvider.get();
  }
}
