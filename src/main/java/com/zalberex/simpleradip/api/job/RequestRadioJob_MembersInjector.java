/*
 * Sets two fields of a RequestRadioJob from their Providers: the radio repository and the
 * RemoteConfig. injectMembers throws a NullPointerException for a null job and then assigns both
 * fields. Each static helper assigns one field and does not check its target.
 */
package com.zalberex.simpleradip.api.job;

import dagger.MembersInjector;

import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;

import javax.inject.Provider;

public final class RequestRadioJob_MembersInjector implements MembersInjector<RequestRadioJob> {
  private final Provider<RadioRepository> mRadioDaoProvider;
  private final Provider<RemoteConfig> mAdsExperimentProvider;

  /**
   * The asserts run only when assertions are enabled. Otherwise a null provider shows up later, at
   * the first get().
   */
  public RequestRadioJob_MembersInjector(Provider<RadioRepository> mRadioDaoProvider, Provider<RemoteConfig> mAdsExperimentProvider) {  
    assert mRadioDaoProvider != null;
    this.mRadioDaoProvider = mRadioDaoProvider;
    assert mAdsExperimentProvider != null;
    this.mAdsExperimentProvider = mAdsExperimentProvider;
  }

  public static MembersInjector<RequestRadioJob> create(Provider<RadioRepository> mRadioDaoProvider, Provider<RemoteConfig> mAdsExperimentProvider) {    return new RequestRadioJob_MembersInjector(mRadioDaoProvider, mAdsExperimentProvider);
  }

  @Override
  public void injectMembers(RequestRadioJob instance) {
    if (instance == null) {      throw new NullPointerException("Cannot inject members into a null reference");
    }    instance.mRadioDao = mRadioDaoProvider.get();
    instance.mAdsExperiment = mAdsExperimentProvider.get();
  }

  public static void injectMRadioDao(RequestRadioJob instance, Provider<RadioRepository> mRadioDaoProvider) {
    instance.mRadioDao = mRadioDaoProvider.get();
  }

  public static void injectMAdsExperiment(RequestRadioJob instance, Provider<RemoteConfig> mAdsExperimentProvider) {
    instance.mAdsExperiment = mAdsExperimentProvider.get();
  }
}
