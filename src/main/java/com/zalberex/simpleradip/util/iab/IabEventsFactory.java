/*
 * Holds an AnalyticsTracker provider and, on each injectMembers call, writes provider.get() into
 * the instance's package-visible analytics field; create is a static shortcut to the constructor.
 */
package com.zalberex.simpleradip.util.iab;

import com.zalberex.simpleradip.analytics.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets analytics on an IabEvents.
 */
public final class IabEventsFactory implements MembersInjector<IabEvents> {
  private final Provider<AnalyticsTracker> analyticsProvider;

  public IabEventsFactory(Provider<AnalyticsTracker> analyticsProvider) {  
    // Checked only when assertions are enabled.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<IabEvents> create(Provider<AnalyticsTracker> analyticsProvider) {  
      return new IabEventsFactory(analyticsProvider);
  }

  @Override
  public void injectMembers(IabEvents instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so whether instances share a tracker depends on its
    // scope.
    instance.analytics = analyticsProvider.get();
  }
}
