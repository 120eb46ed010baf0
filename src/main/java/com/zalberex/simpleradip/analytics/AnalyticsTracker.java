/*
 * Defines the one object that app code calls to report user, player, search, rating, ad and
 * lifecycle events. AnalyticsTrackerImpl below sends each call to one or more of Google Analytics,
 * Firebase, Facebook app events, Crashlytics and the ClariceDao. trackTuneIn is the only method
 * that returns a value; every other method returns nothing.
 */
package com.zalberex.simpleradip.analytics;

import android.app.Activity;
import android.content.Context;

import com.mosteknoloji.radiostreams.core.radio.RadioStreamer;
import com.zalberex.simpleradip.database.model.Radio;

public interface AnalyticsTracker {

    /**
     * Pairs with trackActivityStop. In the implementation, the start sets the GA screen name and
     * later hits carry it until the stop clears it.
     */
    void trackActivityStart(Activity activity);

    void trackActivityStop(Activity activity);

    void tackLaunch();

    /* Radio */
    void trackBrokenRadio(long radioId);

    /**
     * Returns the event id that the implementation gets back from ClariceDao for this tune-in. The
     * uuid argument is passed to that store together with the radio, stream and state.
     */
    String trackTuneIn(String uuid, Radio radio, long streamId, RadioStreamer.RadioState state, boolean isPhoneInBackground,
                       boolean isChromecastActive);

    void trackFavoriteRadio(String referer, long radioId, boolean favorite);

    void trackPlayingHeartbeat();

    /* Search */
    void trackSearchResult(String searchTerm, int resultCount, int page, String via);

    void trackSearchQuery(String searchTerm, String via);

    void trackSearchError();

    /* App Lifecycle */
    void trackInstall();

    void trackCrash(Throwable throwable);

    void trackLandscapeScreen(boolean landscape);

    /* User Navigation */
    void trackPageview(String pageTag);

    void trackPageviewFavorite();

    void trackPageviewJob();

    /**
     * Unlike the overload without arguments, the implementation logs "explore/" plus the id
     * straight to Clarice and looks the job up, without going through trackPageview.
     */
    void trackPageviewJob(long jobId);

    void trackPageviewRadioProfile(long radioId);

    void trackPageviewRecommendations();

    void trackRateAttempedRating();

    void trackRateDecline();

    void trackRatePrompt();

    void trackRateRemind();

    void trackIABAction(String step, String action);

    void trackExperimentVariation(String experimentInfo);

    void trackInterstitial(String type, String category, String value);

    void trackOnboarding(String step, String option, String value);

    void trackGCLID(String gclid);

    void trackInternetConnection(Context context);

    void trackPushNotification(String description, String messageNotificationId, long radioId);

    void trackTaps(String tapId, String tapLocation, long radiopId, int radioPosition);

    void trackLastPlayedRadio(Radio radio);

    void trackMainActivityTabs(String tabTitle);

    void trackAction(String screen, String dimensionName, String dimension2, String dimensionLabel);

    void trackAndroidAutoLaunch();

    void trackAndroidAutoConnection(String connection);

    void trackFeedback(String type, String details);

    void trackDataWarningShow();

    void trackDataWarningClose();

    void trackDataWarningRemindMeLater();

    void trackCustomAdFavoriteShown();

    void trackCustomAdFavoriteTapped();

    void trackCustomAdRecommendedShown();

    void trackCustomAdRecommendedTapped();

    void trackNativeAdTapped();

    void trackInterstitialAdTapped();

    void trackBannerAdTapped();

    void trackNavigationSettingsTap();

    void trackNavigationSearchTap();

    void trackNavigationPrivacyTap();

    void trackNavigationTermsTap();

    void trackNavigationRemoveAdsTap();

    void trackActivation10Min();

    void trackTOSWarningShown();

    void trackTOSWarningTapped();

    void trackFirebaseDeeplinkInstall(String referrer);
}
