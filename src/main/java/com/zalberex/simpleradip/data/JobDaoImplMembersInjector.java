/*
 * Copies the current recentsRepository from its provider into a JobDaoImpl, asking the provider
 * again on every injectMembers call.
 */
package com.zalberex.simpleradip.data;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets recentsRepository on a JobDaoImpl.
 */
public final class JobDaoImplMembersInjector implements MembersInjector<JobDaoImpl> {
  private final Provider<RecentsRepository> recentsRepositoryProvider;

  public JobDaoImplMembersInjector(Provider<RecentsRepository> recentsRepositoryProvider) {  
    // Checked only when assertions are enabled; without them, a null provider fails at
    // injectMembers instead.
    assert recentsRepositoryProvider != null;
    this.recentsRepositoryProvider = recentsRepositoryProvider;
  }

  public static MembersInjector<JobDaoImpl> create(Provider<RecentsRepository> recentsRepositoryProvider) {  
      return new JobDaoImplMembersInjector(recentsRepositoryProvider);
  }

  @Override
  public void injectMembers(JobDaoImpl instance) {  
    // A null instance is rejected with a NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.recentsRepository = recentsRepositoryProvider.get();
  }
}
