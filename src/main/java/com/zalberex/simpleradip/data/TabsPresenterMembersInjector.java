package com.zalberex.simpleradip.data;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets recentsRepository on a TabsPresenter.
 */
public final class TabsPresenterMembersInjector implements MembersInjector<TabsPresenter> {
  private final Provider<RecentsRepository> recentsRepositoryProvider;

  public TabsPresenterMembersInjector(Provider<RecentsRepository> recentsRepositoryProvider) {  
    assert recentsRepositoryProvider != null;
    this.recentsRepositoryProvider = recentsRepositoryProvider;
  }

  public static MembersInjector<TabsPresenter> create(Provider<RecentsRepository> recentsRepositoryProvider) {  
      return new TabsPresenterMembersInjector(recentsRepositoryProvider);
  }

  @Override
  public void injectMembers(TabsPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.recentsRepository = recentsRepositoryProvider.get();
  }
}
