package com.zalberex.simpleradip.service;

import javax.inject.Provider;

import com.zalberex.simpleradip.ads.InterstitialAdController;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.data.RadioRepository;

import dagger.MembersInjector;

/**
 * Fills the three injected fields of RadioPlayerService from their providers.
 */
public final class RadioPlayerServiceInjector implements MembersInjector {
   private final Provider<AnalyticsTracker> analyticsProvider;
   private final Provider<RadioRepository> playerProvider;
   private final Provider<InterstitialAdController> repositoryProvider;

   @Override
   public void injectMembers(Object o) {
      // Any object that is not a RadioPlayerService fails here with ClassCastException.
      injectService((RadioPlayerService)o);
   }

   public RadioPlayerServiceInjector(Provider<AnalyticsTracker> analyticsProvider, Provider<RadioRepository> playerProvider, Provider<InterstitialAdController> repositoryProvider) {
      // Null providers are rejected only when assertions are enabled.
      assert analyticsProvider != null;

      this.analyticsProvider = analyticsProvider;
      assert playerProvider != null;

      this.playerProvider = playerProvider;
      assert repositoryProvider != null;

      this.repositoryProvider = repositoryProvider;
   }

   public static MembersInjector<RadioPlayerService> create(Provider<AnalyticsTracker> analyticsProvider, Provider<RadioRepository> playerProvider, Provider<InterstitialAdController> repositoryProvider) {
      return new RadioPlayerServiceInjector(analyticsProvider, playerProvider, repositoryProvider);
   }

   public void injectService(RadioPlayerService instance) {
      if (instance == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         // Each provider's result goes to the field named here: the RadioRepository goes to
         // radioSyncer and the InterstitialAdController goes to playbackHistory.
         instance.analyticsTracker = this.analyticsProvider.get();
         instance.radioSyncer = this.playerProvider.get();
         instance.playbackHistory = this.repositoryProvider.get();
      }
   }
}
