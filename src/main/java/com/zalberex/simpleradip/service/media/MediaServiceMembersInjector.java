/*
 * Assigns a MediaService's repository and analytics fields from Dagger providers, calling each
 * provider's get on every injection. create wraps the constructor, and injectMembers delegates to
 * injectFields.
 */
package com.zalberex.simpleradip.service.media;

import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaServiceMembersInjector implements MembersInjector<MediaService> {
    private final Provider<RadioRepository> repositoryProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;

    public MediaServiceMembersInjector(Provider<RadioRepository> repositoryProvider, Provider<AnalyticsTracker> analyticsProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null provider is
        // accepted here.
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<MediaService> create(Provider<RadioRepository> repositoryProvider, Provider<AnalyticsTracker> analyticsProvider) {
        return new MediaServiceMembersInjector(repositoryProvider, analyticsProvider);
    }

    @Override
    public void injectMembers(MediaService instance) {
        injectFields(instance);
    }

    public void injectFields(MediaService instance) {
        // A null instance is rejected before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.radioRepository = repositoryProvider.get();
        instance.analytics = analyticsProvider.get();
    }
}
