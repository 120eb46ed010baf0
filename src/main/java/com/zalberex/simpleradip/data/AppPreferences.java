/*
 * Contract for the app's persisted settings and one-off flags. Most members are plain getter and
 * setter pairs. The has… checks read a flag and set it in the same call, and markFirstStart and
 * the set… methods that return a boolean report whether they changed anything. DiscoveryJob reads
 * isJobsDataExpired before fetching and calls setJobsDataTimestamp only after saving.
 */
package com.zalberex.simpleradip.data;

/**
 * Application settings and one-off flags kept in the default shared preferences.
 */
public interface AppPreferences {

    /**
     * 0 until markFirstStart has run.
     */
    long getFirstStartTime();

    /**
     * Records the first start; returns true only on the call that recorded it.
     */
    boolean markFirstStart();

    /**
     * The first start as "yyyyMMdd".
     */
    String getFirstStartDate();

    void setAppLaunch(boolean launched);

    boolean isAppLaunch();

    void setOnboarding(String screen, String source);

    String getOnboardingScreen();

    String getOnboardingParam();

    /**
     * Measured against the last time stored by setJobsDataTimestamp.
     */
    boolean isJobsDataExpired();

    /**
     * In milliseconds, as from System.currentTimeMillis.
     */
    void setJobsDataTimestamp(long timestamp);

    void setSelectedTab(int page);

    int getSelectedTab();

    /**
     * Stores the tabs configuration; returns true when it changed.
     */
    boolean setTabsExperiment(boolean isActive, boolean showHeader);

    /**
     * True when the stored tabs configuration has the discovery tab active.
     */
    boolean isDiscoveryEnabled();

    /**
     * Stores the experiment ids; returns true when they changed.
     */
    boolean updateExperiment(String experiment);

    void setPlayerReconnect(boolean reconnect);

    boolean isPlayerReconnect();

    boolean shouldShowExploreTooltip();

    void markExploreTooltipDisplayed();

    void dismissExploreTooltip();

    /**
     * Returns the previous value and sets the flag, so the first call returns false.
     */
    boolean hasPlayedRadio();

    /**
     * Returns the previous value and sets the flag, so the first call returns false.
     */
    boolean hasSearchedRadio();

    /**
     * Returns the previous value and sets the flag, so the first call returns false.
     */
    boolean hasListenedTenMinutes();

    boolean didShowTosWarning();

    void setTosWarningShown();
}
