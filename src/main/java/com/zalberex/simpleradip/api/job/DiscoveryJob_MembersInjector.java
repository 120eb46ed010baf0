/*
 * Dagger members injector for DiscoveryJob, holding one provider for each of its four injected
 * fields. injectMembers fills the protected fields from those providers. The DiscoveryJob
 * constructor triggers it through the application component, so the DAOs, remote config and
 * preferences are all set before onRun reads them.
 */
package com.zalberex.simpleradip.api.job;

import dagger.MembersInjector;

import com.zalberex.simpleradip.data.AppPreferences;
import com.zalberex.simpleradip.data.JobDao;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;

import javax.inject.Provider;

/**
 * Injects the JobDao, RadioRepository, RemoteConfig and AppPreferences fields of a DiscoveryJob.
 */
public final class DiscoveryJob_MembersInjector implements MembersInjector<DiscoveryJob> {
  private final Provider<JobDao> mJobDaoProvider;
  private final Provider<RadioRepository> mRadioDaoProvider;
  private final Provider<RemoteConfig> mAdsExperimentProvider;
  private final Provider<AppPreferences> mSimpleRadioPreferenceProvider;

  public DiscoveryJob_MembersInjector(Provider<JobDao> mJobDaoProvider, Provider<RadioRepository> mRadioDaoProvider, Provider<RemoteConfig> mAdsExperimentProvider, Provider<AppPreferences> mSimpleRadioPreferenceProvider) {
    // Asserts run only when assertions are enabled; otherwise a null provider fails later, when
    // injectMembers calls get on it.
    assert mJobDaoProvider != null;
    this.mJobDaoProvider = mJobDaoProvider;
    assert mRadioDaoProvider != null;
    this.mRadioDaoProvider = mRadioDaoProvider;
    assert mAdsExperimentProvider != null;
    this.mAdsExperimentProvider = mAdsExperimentProvider;
    assert mSimpleRadioPreferenceProvider != null;
    this.mSimpleRadioPreferenceProvider = mSimpleRadioPreferenceProvider;
  }

  public static MembersInjector<DiscoveryJob> create(Provider<JobDao> mJobDaoProvider, Provider<RadioRepository> mRadioDaoProvider, Provider<RemoteConfig> mAdsExperimentProvider, Provider<AppPreferences> mSimpleRadioPreferenceProvider) {
    return new DiscoveryJob_MembersInjector(mJobDaoProvider, mRadioDaoProvider, mAdsExperimentProvider, mSimpleRadioPreferenceProvider);
  }

  @Override
  public void injectMembers(DiscoveryJob instance) {
    // A null instance fails at once with a NullPointerException, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order. If a provider throws, the fields after it stay null.
    instance.mJobDao = mJobDaoProvider.get();
    instance.mRadioDao = mRadioDaoProvider.get();
    instance.mAdsExperiment = mAdsExperimentProvider.get();
    instance.mSimpleRadioPreference = mSimpleRadioPreferenceProvider.get();
  }
}
