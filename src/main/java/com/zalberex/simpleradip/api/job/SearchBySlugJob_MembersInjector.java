/*
 * Assigns the radio repository field of a SearchBySlugJob from a Provider. injectMembers throws a
 * NullPointerException for a null job. The static injectMRadioDao makes the same assignment
 * without that check.
 */
package com.zalberex.simpleradip.api.job;

import dagger.MembersInjector;

import com.zalberex.simpleradip.data.RadioRepository;

import javax.inject.Provider;

public final class SearchBySlugJob_MembersInjector implements MembersInjector<SearchBySlugJob> {
  private final Provider<RadioRepository> mRadioDaoProvider;

  public SearchBySlugJob_MembersInjector(Provider<RadioRepository> mRadioDaoProvider) {  
    // This assert runs only when assertions are enabled, so a null provider otherwise fails at
    // get().
    assert mRadioDaoProvider != null;
    this.mRadioDaoProvider = mRadioDaoProvider;
  }

  public static MembersInjector<SearchBySlugJob> create(Provider<RadioRepository> mRadioDaoProvider) {    return new SearchBySlugJob_MembersInjector(mRadioDaoProvider);
  }

  @Override
  public void injectMembers(SearchBySlugJob instance) {
    if (instance == null) {      throw new NullPointerException("Cannot inject members into a null reference");
    }    instance.mRadioDao = mRadioDaoProvider.get();
  }

  public static void injectMRadioDao(SearchBySlugJob instance, Provider<RadioRepository> mRadioDaoProvider) {
    instance.mRadioDao = mRadioDaoProvider.get();
  }
}
