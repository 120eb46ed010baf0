/*
 * Sets two fields of a SendClariceJob from their Providers: the ClariceDao and the AppPreferences.
 * The job's constructor reads the preferences field right after its inject call, so that field
 * must be filled by then. injectMembers rejects a null job with a NullPointerException. The static
 * helpers each set one field without checks.
 */
package com.zalberex.simpleradip.api.job;

import dagger.MembersInjector;

import com.zalberex.simpleradip.data.AppPreferences;
import com.zalberex.simpleradip.data.ClariceDao;

import javax.inject.Provider;

public final class SendClariceJob_MembersInjector implements MembersInjector<SendClariceJob> {
  private final Provider<ClariceDao> mClariceDaoProvider;
  private final Provider<AppPreferences> mSimpleRadioPreferenceProvider;

  /**
   * Both asserts run only when assertions are enabled. Otherwise a null provider fails at its
   * first get().
   */
  public SendClariceJob_MembersInjector(Provider<ClariceDao> mClariceDaoProvider, Provider<AppPreferences> mSimpleRadioPreferenceProvider) {  
    assert mClariceDaoProvider != null;
    this.mClariceDaoProvider = mClariceDaoProvider;
    assert mSimpleRadioPreferenceProvider != null;
    this.mSimpleRadioPreferenceProvider = mSimpleRadioPreferenceProvider;
  }

  public static MembersInjector<SendClariceJob> create(Provider<ClariceDao> mClariceDaoProvider, Provider<AppPreferences> mSimpleRadioPreferenceProvider) {    return new SendClariceJob_MembersInjector(mClariceDaoProvider, mSimpleRadioPreferenceProvider);
  }

  @Override
  public void injectMembers(SendClariceJob instance) {
    if (instance == null) {      throw new NullPointerException("Cannot inject members into a null reference");
    }    instance.mClariceDao = mClariceDaoProvider.get();
    instance.mSimpleRadioPreference = mSimpleRadioPreferenceProvider.get();
  }

  public static void injectMClariceDao(SendClariceJob instance, Provider<ClariceDao> mClariceDaoProvider) {
    instance.mClariceDao = mClariceDaoProvider.get();
  }

  public static void injectMSimpleRadioPreference(SendClariceJob instance, Provider<AppPreferences> mSimpleRadioPreferenceProvider) {
    instance.mSimpleRadioPreference = mSimpleRadioPreferenceProvider.get();
  }
}
