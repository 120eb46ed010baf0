/*
 * Sets the single analyticsTracker field of a FeedbackActivity. The component makes it via
 * create() and calls injectMembers, which forwards to injectFeedbackActivity.
 * FeedbackSendClickListener later reads that field to record the submitted feedback.
 */
package com.zalberex.simpleradip;

import com.zalberex.simpleradip.analytics.AnalyticsTracker;

import javax.inject.Provider;

public final class FeedbackActivityInjector implements dagger.MembersInjector<FeedbackActivity> {
  private final Provider<AnalyticsTracker> analyticsProvider;

  public FeedbackActivityInjector(
      Provider<AnalyticsTracker> analyticsProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    injectFeedbackActivity(instance);
  }

  public static dagger.MembersInjector<FeedbackActivity> create(
      Provider<AnalyticsTracker> analyticsProvider) {
    return new FeedbackActivityInjector(
        analyticsProvider);
  }

  /**
   * A null target fails with NullPointerException; otherwise one get() on the provider fills the
   * field.
   */
  public void injectFeedbackActivity(FeedbackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticsTracker = analyticsProvider.get();
  }
}
