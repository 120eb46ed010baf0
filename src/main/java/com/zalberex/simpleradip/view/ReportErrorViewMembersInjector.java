/*
 * Dagger members injector for ReportErrorView. Each injectMembers call asks both providers and
 * writes the results into the view's package-visible fields; create only forwards to the
 * constructor.
 */
package com.zalberex.simpleradip.view;

import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.data.ClariceDao;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets analytics and errorReporter on a ReportErrorView.
 */
public final class ReportErrorViewMembersInjector implements MembersInjector<ReportErrorView> {
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<ClariceDao> errorReporterProvider;

  /**
   * These asserts guard against null providers only when assertions are enabled.
   */
  public ReportErrorViewMembersInjector(Provider<AnalyticsTracker> analyticsProvider, Provider<ClariceDao> errorReporterProvider) {  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert errorReporterProvider != null;
    this.errorReporterProvider = errorReporterProvider;
  }

  public static MembersInjector<ReportErrorView> create(Provider<AnalyticsTracker> analyticsProvider, Provider<ClariceDao> errorReporterProvider) {  
      return new ReportErrorViewMembersInjector(analyticsProvider, errorReporterProvider);
  }

  @Override
  public void injectMembers(ReportErrorView instance) {  
    // A null view fails before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
    // The ClariceDao provider feeds the field named errorReporter.
    instance.errorReporter = errorReporterProvider.get();
  }
}
