package com.zalberex.simpleradip.data;

import com.zalberex.simpleradip.remoteconfig.RemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets remoteConfig on a PlaybackController.
 */
public final class PlaybackControllerMembersInjector implements MembersInjector<PlaybackController> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  public PlaybackControllerMembersInjector(Provider<RemoteConfig> remoteConfigProvider) {  
    assert remoteConfigProvider != null;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<PlaybackController> create(Provider<RemoteConfig> remoteConfigProvider) {  
      return new PlaybackControllerMembersInjector(remoteConfigProvider);
  }

  @Override
  public void injectMembers(PlaybackController instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.remoteConfig = remoteConfigProvider.get();
  }
}
