/*
 * Fills InterstitialAdManager's package-visible adSettings field with a RemoteConfig taken from
 * the provider on every injection. injectMembers just forwards to injectFields, and create is the
 * same as calling the constructor.
 */
package com.zalberex.simpleradip.ads;

import com.zalberex.simpleradip.remoteconfig.RemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterstitialAdManagerMembersInjector implements MembersInjector<InterstitialAdManager> {
    private final Provider<RemoteConfig> adSettingsProvider;

    @Override
    public void injectMembers(InterstitialAdManager instance) {
        injectFields(instance);
    }

    public InterstitialAdManagerMembersInjector(Provider<RemoteConfig> adSettingsProvider) {
        // Checked only when assertions are enabled; otherwise a null provider fails at the first
        // injection.
        assert adSettingsProvider != null;
        this.adSettingsProvider = adSettingsProvider;
    }

    public static MembersInjector<InterstitialAdManager> create(Provider<RemoteConfig> adSettingsProvider) {
        return new InterstitialAdManagerMembersInjector(adSettingsProvider);
    }

    public void injectFields(InterstitialAdManager instance) {
        // A null target is rejected before the provider is consulted, so no RemoteConfig is
        // requested for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.adSettings = adSettingsProvider.get();
    }
}
