/*
 * Fills two fields of an UpdateRadiosJob from their Providers: the radio repository and the
 * RemoteConfig. injectMembers throws a NullPointerException for a null job and then sets both
 * fields. The static helpers set one field each and do not check the job reference.
 */
package com.zalberex.simpleradip.api.job;

import dagger.MembersInjector;

import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;

import javax.inject.Provider;

public final class UpdateRadiosJob_MembersInjector implements MembersInjector<UpdateRadiosJob> {
  private final Provider<RadioRepository> mRadioDaoProvider;
  private final Provider<RemoteConfig> mAdsExperimentProvider;

  /**
   * The asserts take effect only when assertions are enabled. Otherwise a null provider surfaces
   * later, at get().
   */
  public UpdateRadiosJob_MembersInjector(Provider<RadioRepository> mRadioDaoProvider, Provider<RemoteConfig> mAdsExperimentProvider) {  
    assert mRadioDaoProvider != null;
    this.mRadioDaoProvider = mRadioDaoProvider;
    assert mAdsExperimentProvider != null;
    this.mAdsExperimentProvider = mAdsExperimentProvider;
  }

  public static MembersInjector<UpdateRadiosJob> create(Provider<RadioRepository> mRadioDaoProvider, Provider<RemoteConfig> mAdsExperimentProvider) {    return new UpdateRadiosJob_MembersInjector(mRadioDaoProvider, mAdsExperimentProvider);
  }

  @Override
  public void injectMembers(UpdateRadiosJob instance) {
    if (instance == null) {      throw new NullPointerException("Cannot inject members into a null reference");
    }    instance.mRadioDao = mRadioDaoProvider.get();
    instance.mAdsExperiment = mAdsExperimentProvider.get();
  }

  public static void injectMRadioDao(UpdateRadiosJob instance, Provider<RadioRepository> mRadioDaoProvider) {
    instance.mRadioDao = mRadioDaoProvider.get();
  }

  public static void injectMAdsExperiment(UpdateRadiosJob instance, Provider<RemoteConfig> mAdsExperimentProvider) {
    instance.mAdsExperiment = mAdsExperimentProvider.get();
  }
}
