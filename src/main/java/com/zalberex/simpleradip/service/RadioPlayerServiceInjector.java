/*
 * Dagger members injector for RadioPlayerService: it holds three providers and, on injection,
 * fills the service's analytics tracker, radio repository and ad controller fields from them.
 * create() builds an instance, and injectMembers casts its argument and hands it to injectService.
 */
package com.zalberex.simpleradip.service;

import javax.inject.Provider;

import com.zalberex.simpleradip.ads.InterstitialAdController;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.data.RadioRepository;

import dagger.MembersInjector;

public final class RadioPlayerServiceInjector implements MembersInjector {
   private final Provider<AnalyticsTracker> analyticsProvider;
   private final Provider<RadioRepository> radioRepositoryProvider;
   private final Provider<InterstitialAdController> adControllerProvider;

   @Override
   public void injectMembers(Object o) {
      // The cast throws ClassCastException for any object that is not a RadioPlayerService.
      injectService((RadioPlayerService)o);
   }

   public RadioPlayerServiceInjector(Provider<AnalyticsTracker> analyticsProvider, Provider<RadioRepository> radioRepositoryProvider, Provider<InterstitialAdController> adControllerProvider) {
      // These asserts only run when assertions are enabled; otherwise a null provider is stored
      // and the NullPointerException comes later, at get() during injection.
      assert analyticsProvider != null;

      this.analyticsProvider = analyticsProvider;
      assert radioRepositoryProvider != null;

      this.radioRepositoryProvider = radioRepositoryProvider;
      assert adControllerProvider != null;

      this.adControllerProvider = adControllerProvider;
   }

   public static MembersInjector<RadioPlayerService> create(Provider<AnalyticsTracker> analyticsProvider, Provider<RadioRepository> radioRepositoryProvider, Provider<InterstitialAdController> adControllerProvider) {
      return new RadioPlayerServiceInjector(analyticsProvider, radioRepositoryProvider, adControllerProvider);
   }

   /**
    * Each provider's get() is called once per injection, so the service keeps whatever instance
    * the provider returns at that moment.
    */
   public void injectService(RadioPlayerService instance) {
      if (instance == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         // Each provider's result goes to the field named here: the RadioRepository goes to
         // radioRepository and the InterstitialAdController goes to adController.
         instance.analyticsTracker = this.analyticsProvider.get();
         instance.radioRepository = this.radioRepositoryProvider.get();
         instance.adController = this.adControllerProvider.get();
      }
   }
}
