/*
 * Fills the radio repository field of a RecommendedJob from a Provider. injectMembers throws a
 * NullPointerException for a null job before assigning the field. The static injectMRadioDao
 * helper makes the same assignment without that check. Each call asks the provider again, so the
 * provider's scope decides whether jobs share one repository.
 */
package com.zalberex.simpleradip.api.job;

import dagger.MembersInjector;

import com.zalberex.simpleradip.data.RadioRepository;

import javax.inject.Provider;

public final class RecommendedJob_MembersInjector implements MembersInjector<RecommendedJob> {
  private final Provider<RadioRepository> mRadioDaoProvider;

  public RecommendedJob_MembersInjector(Provider<RadioRepository> mRadioDaoProvider) {  
    assert mRadioDaoProvider != null;
    this.mRadioDaoProvider = mRadioDaoProvider;
  }

  public static MembersInjector<RecommendedJob> create(Provider<RadioRepository> mRadioDaoProvider) {    return new RecommendedJob_MembersInjector(mRadioDaoProvider);
  }

  @Override
  public void injectMembers(RecommendedJob instance) {
    if (instance == null) {      throw new NullPointerException("Cannot inject members into a null reference");
    }    instance.mRadioDao = mRadioDaoProvider.get();
  }

  public static void injectMRadioDao(RecommendedJob instance, Provider<RadioRepository> mRadioDaoProvider) {
    instance.mRadioDao = mRadioDaoProvider.get();
  }
}
