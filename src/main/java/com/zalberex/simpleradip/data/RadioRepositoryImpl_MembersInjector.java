package com.zalberex.simpleradip.data;

import com.zalberex.simpleradip.rate.AppRateRecorder;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RadioRepositoryImpl_MembersInjector implements MembersInjector<RadioRepositoryImpl> {
  private final Provider<StreamRepository> streamRepositoryProvider;
  private final Provider<AppRateRecorder> playbackControllerProvider;

  /**
   * The asserts run only when assertions are enabled; otherwise a null provider surfaces later as
   * a NullPointerException in injectMembers.
   */
  public RadioRepositoryImpl_MembersInjector(Provider<StreamRepository> streamRepositoryProvider, Provider<AppRateRecorder> playbackControllerProvider) {  
    assert streamRepositoryProvider != null;
    this.streamRepositoryProvider = streamRepositoryProvider;
    assert playbackControllerProvider != null;
    this.playbackControllerProvider = playbackControllerProvider;
  }

  public static MembersInjector<RadioRepositoryImpl> create(Provider<StreamRepository> streamRepositoryProvider, Provider<AppRateRecorder> playbackControllerProvider) {  
      return new RadioRepositoryImpl_MembersInjector(streamRepositoryProvider, playbackControllerProvider);
  }

  @Override
  public void injectMembers(RadioRepositoryImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.streamRepository = streamRepositoryProvider.get();
    instance.playbackController = playbackControllerProvider.get();
  }
}
