/*
 * Implements AnalyticsTracker by sending each event to one or more sinks: a Google Analytics
 * tracker built in startTracker, Firebase Analytics, a Facebook AppEventsLogger, a Crashlytics key
 * and the injected ClariceDao. Most GA-bound calls go through trackEvent, which mirrors each hit
 * it sends to Firebase as a general_event. Player state changes go through trackTuneIn, which
 * turns RadioStreamer states into numeric codes with getStateCode and marks the radio as recently
 * listened when the code is CODE_PLAYING. trackPageviewOnIntercom, trackJobsOnIntercom and the
 * favorite and experiment helpers only look data up and write to the Android log. One-time events
 * are gated by AppPreferences flags, which this class only reads.
 */
package com.zalberex.simpleradip.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mosteknoloji.radiostreams.core.radio.RadioStreamer;
import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.data.AppPreferences;
import com.zalberex.simpleradip.data.ClariceDao;
import com.zalberex.simpleradip.data.JobDao;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.database.model.ClariceEvent;
import com.zalberex.simpleradip.database.model.Job;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.inject.Inject;

/**
 * Build it once with the Application. The constructor fills the injected fields, so no tracking
 * method works on an instance before the constructor returns.
 */
public class AnalyticsTrackerImpl implements AnalyticsTracker {

    /**
     * startTracker registers its tracker only under APP_TRACKER.
     */
    public enum TrackerType {
        /** Tracker used only in this app. */
        APP_TRACKER,
        /** Tracker used by all the apps from a company. */
        GLOBAL_TRACKER,
        /** Tracker used by all ecommerce transactions from different apps. */
        ECOMMERCE_TRACKER,
    }

    private static final String TAG = AnalyticsTrackerImpl.class.getCanonicalName();
    /**
     * The code that getStateCode gives RADIO_STATE_PLAYING. Only this code marks a
     * radio as played.
     */
    private static final int CODE_PLAYING = 3;

    /**
     * Keyed by TrackerType. startTracker stores the same object as tracker under APP_TRACKER, and
     * the methods here send through tracker directly.
     */
    private HashMap<TrackerType, Tracker> mTrackers = new HashMap<TrackerType, Tracker>();
    private Tracker tracker;
    /**
     * Application context, taken from getApplicationContext in the constructor and used for the
     * AdWords conversion reports.
     */
    private Context mContext;
    /**
     * Assigned last in the constructor. trackEvent dereferences it, so a trackEvent call before
     * that assignment would throw.
     */
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * These injected fields stay null until the application component injects this instance in the
     * constructor.
     */
    @Inject
    RadioRepository mRadioDao;
    @Inject
    JobDao mJobDao;
    @Inject
    ClariceDao mClariceDao;
    @Inject
    AppEventsLogger mFacebookEventLogger;
    @Inject
    AppPreferences mSimpleRadioPreference;
    @Inject
    RemoteConfig mAdsExperiment;

    // Intercom Filters
    private static final String RADIO_PAGEVIEW_REGEX = "^radio\\/\\d+$";


    /**
     * Order matters: the GA tracker and mContext are set up first, then injection, then Firebase.
     * trackEvent needs both the tracker and mFirebaseAnalytics.
     */
    public AnalyticsTrackerImpl(Application application) {
        startTracker(application.getApplicationContext());

        SimpleRadioApplication.getAppComponent(application).inject(this);
        //set firebase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
    }

    /**
     * Builds the GA tracker from the ga_trackingId string resource and turns on GA's automatic
     * reporting of uncaught exceptions.
     */
    private void startTracker(Context context) {
        tracker = GoogleAnalytics.getInstance(context)
                .newTracker(context.getString(R.string.ga_trackingId));
        mTrackers.put(TrackerType.APP_TRACKER, tracker);
        tracker.enableExceptionReporting(true);
        mContext = context;
    }

    private void trackEvent(String category, String action) {
        trackEvent(category, action, null);
    }

    /**
     * Sends a GA event and copies category, action and label to Firebase as general_event, except
     * for the single pair player/radio-change, which reaches neither. For example,
     * player/state-change passes and player/radio-change is dropped. The "" + concatenation turns
     * a null label into the text "null" in the Firebase bundle.
     */
    private void trackEvent(String category, String action, String label) {
        if (!"player".equals(category) || !"radio-change".equals(action)) {
            tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());

            Bundle params = new Bundle();
            params.putString("category", "" + category);
            params.putString("action", "" + action);
            params.putString("label", "" + label);
            mFirebaseAnalytics.logEvent("general_event", params);
        }
    }

    @Override
    public void trackActivityStart(Activity activity) {
        // The canonical class name becomes the GA screen name and stays on the tracker for later
        // hits until trackActivityStop clears it.
        tracker.setScreenName(activity.getClass().getCanonicalName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void trackActivityStop(Activity activity) {
        // A null screen name clears it.
        tracker.setScreenName(null);
    }

    /**
     * Not part of AnalyticsTracker. Sends a non-fatal GA exception hit, with a description that
     * StandardExceptionParser builds from the exception and the current thread's name.
     */
    public void trackException(Context context, Exception exception) {
        tracker.send(new HitBuilders.ExceptionBuilder()
                .setDescription(new StandardExceptionParser(context, null)
                        .getDescription(Thread.currentThread().getName(), exception))
                .setFatal(false)
                .build());
    }

    /**
     * Not part of AnalyticsTracker. Sends a GA timing hit with the given category, interval and
     * variable name, and no label.
     */
    public void trackTime(String category, long intervalInMilliseconds, String name) {
        tracker.send(new HitBuilders.TimingBuilder()
                .setCategory(category)
                .setValue(intervalInMilliseconds)
                .setVariable(name)
                .setLabel(null)
                .build());
    }

    @Override
    public void trackBrokenRadio(long radioId) {
        // Only Clarice records a broken radio, always with the fixed source "profile".
        mClariceDao.trackBrokenRadio(radioId, "profile");
    }

    @Override
    public void trackSearchQuery(String query, String from) {
        // The query goes to three places: Clarice together with its source, GA and Firebase
        // through trackEvent, and Facebook as fb_mobile_search.
        mClariceDao.trackSearchQuery(query, from);
        trackEvent("search", "query", query);

        Bundle params = new Bundle();
        params.putString("fb_search_string", query);
        mFacebookEventLogger.logEvent("fb_mobile_search", params);

        // Gated by the preference, so the first-search event fires only while hasSearchedRadio
        // reports false, which is on the first search only.
        if (!mSimpleRadioPreference.hasSearchedRadio()) {
            Bundle firstSearch = new Bundle();
            firstSearch.putString("event_name", "first_play");
            firstSearch.putString("event_action", "play");
            mFirebaseAnalytics.logEvent("first_search", firstSearch);
        }
    }

    @Override
    public void trackSearchResult(String query, int resultCount, int page, String from) {
        mClariceDao.trackSearchResult(query, resultCount, page, from);
        // The label holds the page and the count but not the query; page 2 with 15 results gives
        // "Query:2:15".
        trackEvent("search", "results", String.format("Query:%d:%d", page, resultCount) );
    }

    @Override
    public void trackSearchError() {
        trackEvent("search", "error");
    }

    @Override
    public void trackPageviewRadioProfile(long radioId) {
        // A radio id of 42 becomes "radio/42", which matches RADIO_PAGEVIEW_REGEX in
        // trackPageviewOnIntercom.
        trackPageview("radio/" + radioId);
    }

    @Override
    public void trackPageviewFavorite() { trackPageview("favorites"); }

    @Override
    public void trackPageviewRecommendations() { trackPageview("recommendations"); }

    @Override
    public void trackPageview(String screen) {
        // Each pageview goes to Clarice first, then to trackPageviewOnIntercom, which only looks
        // jobs up and logs.
        mClariceDao.trackPageview(screen);
        trackPageviewOnIntercom(screen);
    }

    @Override
    public void trackPageviewJob() {
        trackPageview("explore");
    }

    @Override
    public void trackPageviewJob(long jobId) {
        // Skips trackPageview, so the "explore/" path never reaches the regex check or the "jobs:"
        // parsing.
        mClariceDao.trackPageview("explore/" + jobId);
        trackJobsOnIntercom(jobId);
    }

    @Override
    public void trackInstall() {
        Log.d(TAG, "trackInstall: track first time application launch.");
        // Reports the install as a GA/Firebase event and as an AdWords conversion. The last
        // argument, false, marks that conversion as not repeatable.
        trackEvent("tapstream-onboarding", "Install");
        // For AdWords conversion tracking
        AdWordsConversionReporter.reportWithConversionId(mContext,
                "YOUR_ADWORDS_CONVERSION_ID",
                "YOUR_INSTALL_CONVERSION_LABEL",
                "0.00",
                false);
    }

    @Override
    public void tackLaunch() {
        // Records the launch in GA/Firebase and as a Clarice lifecycle event.
        trackEvent("native-app-lifecycle", "state-change", "Launch");
        mClariceDao.trackLifecycleEvent("state-change", "launch");
    }

    @Override
    public void trackCrash(Throwable throwable) {
        // The GA event goes out first, then the last tune-in is recorded as stopped, and the
        // Clarice crash record comes last.
        trackEvent("native-app-lifecycle", "Crash Detected");

        trackLastRadioPlayingStop();

        // A null throwable still sends the GA event and the stop; it only skips the Clarice crash
        // record.
        if (throwable != null && throwable.getClass() != null) {
            mClariceDao.trackCrash(throwable.getClass().getCanonicalName());
        }
    }

    /**
     * Reads the last stored tune-in and, unless its state is already 0, records a new tune-in for
     * that radio and stream with state 0. The Chromecast flag is true only when the stored plugin
     * equals RadioChromecastAndroid, and the background flag is always false.
     */
    private void trackLastRadioPlayingStop() {
        ClariceEvent event = mClariceDao.getLastTuneInEvent();
        if (event != null && event.data_state != 0) {
            // State code 0 means stopped
            trackTuneIn(event.uuid, event.data_object_id, event.data_stream, 0, false,
                    "RadioChromecastAndroid".equals(event.data_plugin));
        }
    }

    @Override
    public void trackFavoriteRadio(String from, long radioId, boolean toFavorite) {
        Log.d(TAG, "trackFavoriteRadio referrer: " + from + " radioId: " + radioId + " favorite: " + toFavorite);
        // The radio id becomes the label; adding radio 42 sends action "add" with label "42".
        trackEvent("favorite", toFavorite ? "add" : "remove", radioId + "");
        mClariceDao.trackFavorite(radioId, toFavorite, from);
        trackFavoriteOnIntercom();

        // Facebook receives only additions. Removals go only to GA, Firebase and Clarice.
        if (toFavorite) {
            Bundle params = new Bundle();
            params.putString("radio_id", String.valueOf(radioId));
            mFacebookEventLogger.logEvent("fb_mobile_add_to_wishlist", params);
        }
    }

    @Override
    public String trackTuneIn(String clariceId, Radio radio, long streamId, RadioStreamer.RadioState state,
                           boolean isPhoneInBackground, boolean isChromecastActive) {
        // The radio must not be null, because its id is read here. The state must not be null
        // either, because switching on a null enum in getStateCode throws NullPointerException.
        int stateCode = getStateCode(state);
        return trackTuneIn(clariceId, radio.id, streamId, stateCode, isPhoneInBackground, isChromecastActive);
    }

    /**
     * Returns whatever id ClariceDao.trackTuneIn gives back. Each call sends the
     * player/state-change event to GA/Firebase whatever the state.
     */
    private String trackTuneIn(String clariceId, long radioId, long streamId, int state,
                             boolean isPhoneInBackground, boolean isChromecastActive) {
        trackEvent("player", "state-change");
        String newClariceId = mClariceDao.trackTuneIn(clariceId, radioId, streamId, state, isPhoneInBackground, isChromecastActive);
        Log.d(TAG, "trackTuneIn radio id: " + radioId + " state: " + state);
        Map<String, Long> data = new HashMap<String, Long>();
        data.put("radio_id", radioId);

        // Only the playing code updates the recently listened list. Connecting, buffering,
        // stopped, error and other codes leave it alone.
        if (state == CODE_PLAYING) {
            mRadioDao.updateRecentlyListened(radioId);
        }

        // Overwrites the single Crashlytics key "Last TuneIn" on each call, so a crash report
        // carries the latest tune-in. The isReconnection part of the text holds
        // isPhoneInBackground.
        Crashlytics.getInstance().core.setString("Last TuneIn",
                "RadioId: " + radioId
                        + " StreamId: " + streamId
                        + " State: " + state
                        + " isReconnection: " + isPhoneInBackground
                        + " isChromecast: " + isChromecastActive);
        return newClariceId;
    }

    @Override
    public void trackPlayingHeartbeat() {
        trackEvent("player", "playing-heartbeat");
    }

    /**
     * Maps player states to the codes stored with tune-ins: connecting 1, buffering 2, playing
     * CODE_PLAYING (3), paused and stopped both 0, error 4, and any other state 5. Because paused
     * and stopped share 0, a stored code can't tell them apart.
     */
    private int getStateCode(RadioStreamer.RadioState state) {
        int stateCode;
        switch (state) {
            case RADIO_STATE_CONNECTING:
                stateCode = 1;
                break;
            case RADIO_STATE_BUFFERING:
                stateCode = 2;
                break;
            case RADIO_STATE_PLAYING:
                stateCode = CODE_PLAYING;
                break;
            case RADIO_STATE_PAUSED:
            case RADIO_STATE_STOPPED:
                stateCode = 0;
                break;
            case RADIO_STATE_ERROR:
                stateCode = 4;
                break;
            default:
                stateCode = 5;
                break;

        }
        return stateCode;
    }

    @Override
    public void trackRatePrompt() {
        // Each rating step goes to GA/Firebase under the irate category and to the matching
        // Clarice method.
        trackEvent("irate", "prompt");
        mClariceDao.trackRatePrompt();
    }

    @Override
    public void trackRateRemind() {
        trackEvent("irate", "user-request-reminder");
        mClariceDao.trackRateRemind();
    }

    @Override
    public void trackRateDecline() {
        trackEvent("irate", "user-decline");
        mClariceDao.trackRateDecline();
    }

    @Override
    public void trackRateAttempedRating() {
        trackEvent("irate", "user-attempt-rating");
        mClariceDao.trackRateAttemptedRating();
    }

    @Override
    public void trackLandscapeScreen(boolean landscape) {
        // Each orientation is recorded in Clarice only while the store reports it as not yet
        // tracked. GA and Firebase get no orientation events.
        boolean isTracked = mClariceDao.isOrientationTracked(landscape);
        if (!isTracked) {
            Log.d(TAG, "trackLandscapeScreen landscape: " + landscape);
            mClariceDao.trackLifecycleEvent("orientation-change", landscape ? "landscape" : "portrait");
        }
    }

    @Override
    public void trackIABAction(String step, String action) {
        mClariceDao.trackIABAction(step, action);
    }

    @Override
    public void trackExperimentVariation(String experiments) {
        Log.d(TAG, "Leanplum: trackExperimentVariation -> " + experiments);
        // Clarice gets the whole comma-separated string, and trackExperimentsOnItercom then splits
        // it for the log.
        mClariceDao.trackExperimentVariation(experiments);
        trackExperimentsOnItercom(experiments);
    }

    @Override
    public void trackInterstitial(String type, String category, String value) {
        mClariceDao.trackInterstitial(type, category, value);
    }

    @Override
    public void trackOnboarding(String step, String option, String value) {
        mClariceDao.trackOnboarding(step, option, value);
    }

    @Override
    public void trackGCLID(String gclid) {
        // The click id is sent as the label of a source/gclid event.
        trackEvent("source", "gclid", gclid);
    }

    @Override
    public void trackInternetConnection(Context context) { }

    private void trackFavoriteOnIntercom() {
        // Joins the favorite ids with commas, for example "3,7,12" for three favorites, and writes
        // that list and the count only to the log. A null set logs count 0 and an empty list. The
        // order follows HashSet iteration.
        HashSet<Long> favorites_ids =  mRadioDao.getFavoriteIds();
        int favorites_count = 0;
        String favoritesString = "";
        StringBuffer sb = new StringBuffer();
        if (favorites_ids != null) {
            favorites_count = favorites_ids.size();
            String delim = "";
            for (long id : favorites_ids) {
                sb.append(delim).append(id);
                delim = ",";
            }
            favoritesString = sb.toString();
        }
        Log.d(TAG, "Firebase favorites_count: " + favorites_count + " favorites_radio_ids: " + favoritesString);
    }

    @Override
    public void trackPushNotification(String title, String description, long radioId) {
        mClariceDao.trackPushNotification(title, description, radioId);
    }

    @Override
    public void trackTaps(String target, String page, long radioId, int radioIndex) {
        mClariceDao.trackTaps(target, page, radioId, radioIndex);
    }

    @Override
    public void trackLastPlayedRadio(Radio radio) {
        // A null radio records nothing, and the first-play check is skipped too.
        if (radio != null) {
            Log.d(TAG, "Firebase last_radio_id: " + radio.getRadioId() + " last_radio_name: " + radio.getName());

            // The first-play check runs before the Facebook content-view event.
            trackFirstRadioPlay();

            Bundle params = new Bundle();
            params.putString("fb_content_id", String.valueOf(radio.getRadioId()));
            mFacebookEventLogger.logEvent("fb_mobile_content_view", params);
        }
    }

    private void trackFirstRadioPlay() {
        // The preference gate limits the first-play events and the AdWords report to the times
        // hasPlayedRadio returns false.
        if (!mSimpleRadioPreference.hasPlayedRadio()) {
            Log.d(TAG, "trackFirstRadioPlay, for AdWords conversion tracking.");
            // The action is first_play rather than radio-change, so trackEvent lets it through.
            // The AdWords report below passes true, marking this conversion as repeatable.
            trackEvent("player", "first_play");
            // For AdWords conversion tracking
            AdWordsConversionReporter.reportWithConversionId(mContext,
                    "YOUR_ADWORDS_CONVERSION_ID",
                    "YOUR_FIRST_PLAY_CONVERSION_LABEL",
                    "0.00",
                    true);

            Bundle firstPlay = new Bundle();
            firstPlay.putString("event_name", "first_play");
            firstPlay.putString("event_action", "play");
            mFirebaseAnalytics.logEvent("first_play", firstPlay);
        }
    }

    @Override
    public void trackMainActivityTabs(String tabTitle) {
        mClariceDao.trackMainActivityTab(tabTitle);
    }

    @Override
    public void trackAction(String screen, String dimensionName, String dimension2, String dimensionLabel) {
        mClariceDao.trackAction(screen, dimensionName, dimension2, dimensionLabel);
    }

    private void trackPageviewOnIntercom(String screen) {
        // For screens containing "jobs:", that text is removed and the rest is parsed as a job id:
        // "jobs:42" gives 42, while "jobs:abc" throws NumberFormatException, which is caught and
        // logged. A null screen throws at this check.
        if (screen.contains("jobs:")) {
            String jobId = screen.replace("jobs:","");
            try {
                trackJobsOnIntercom(Long.valueOf(jobId));
            } catch (Exception ex) {
                Log.e(TAG, "trackPageviewOnIntercom", ex);
            }
        } else if (!screen.matches(RADIO_PAGEVIEW_REGEX)) {
            Log.d(TAG, "Intercom pageview: " + screen + " # Tracked!");
        } else {
            Log.d(TAG, "Intercom pageview: " + screen);
        }

    }

    private void trackJobsOnIntercom(long jobId) {
        // Looks the job up and logs its name; an id with no job logs nothing.
        Job job = mJobDao.getJob(jobId);
        if (job != null) {
            Log.d(TAG, "Intercom job name: " + job.name);
        }
    }

    private void trackExperimentsOnItercom(String experimentsInfo) {
        if (experimentsInfo != null) {
            // Splits on commas, so "a,b" logs two lines; a null string logs nothing.
            String[] experiments = experimentsInfo.split(",");
            if (experiments != null && experiments.length > 0) {
                for (String experiment: experiments) {
                    Log.d(TAG, "Intercom Experiment: " + experiment);
                }
            }
        }
    }

    @Override
    public void trackAndroidAutoLaunch() {
        // Android Auto events go to GA/Firebase and to Clarice under the same action names.
        trackEvent("native-app-lifecycle", "android-auto", "Launch");
        mClariceDao.trackLifecycleEvent("android-auto", "launch");
    }

    @Override
    public void trackAndroidAutoConnection(String connection) {
        trackEvent("native-app-lifecycle", "android-auto-connection", connection);
        mClariceDao.trackLifecycleEvent("android-auto-connection", connection);
    }

    @Override
    public void trackFeedback(String type, String details) {
        mClariceDao.trackFeedback(type, details);
    }

    @Override
    public void trackDataWarningShow() {
        // The three data-warning methods report only to GA/Firebase, under the alert category.
        trackEvent("alert", "Show Samsung Android S6 modal");
    }

    @Override
    public void trackDataWarningClose() {
        trackEvent("alert", "Close Samsung Android S6 modal");
    }

    @Override
    public void trackDataWarningRemindMeLater() {
        trackEvent("alert", "Remind me later Samsung Android S6 modal");
    }

    @Override
    public void trackCustomAdFavoriteShown() {
        // The category is "custom-ad" when the favorites experiment name is null or empty;
        // otherwise it is "custom-ad-" plus that name, so "v2" gives "custom-ad-v2". The label
        // names the placement.
        String expName = mAdsExperiment.getCustomAdFavoritesExperimentName();
        String screenName;
        if (expName == null || expName.length() == 0) {
            screenName = "custom-ad";
        } else {
            screenName = "custom-ad" + "-" + expName;
        }
        trackEvent(screenName, "displayed", "favorite");
    }

    @Override
    public void trackCustomAdFavoriteTapped() {
        String expName = mAdsExperiment.getCustomAdFavoritesExperimentName();
        String screenName;
        if (expName == null || expName.length() == 0) {
            screenName = "custom-ad";
        } else {
            screenName = "custom-ad" + "-" + expName;
        }
        trackEvent(screenName, "tapped", "favorite");
    }

    @Override
    public void trackCustomAdRecommendedShown() {
        // Same naming rule as the favorite variants, but it uses the recommended experiment name.
        String expName = mAdsExperiment.getCustomAdRecommendedExperimentName();
        String screenName;
        if (expName == null || expName.length() == 0) {
            screenName = "custom-ad";
        } else {
            screenName = "custom-ad" + "-" + expName;
        }
        trackEvent(screenName, "displayed", "recommended");
    }

    @Override
    public void trackCustomAdRecommendedTapped() {
        String expName = mAdsExperiment.getCustomAdRecommendedExperimentName();
        String screenName;
        if (expName == null || expName.length() == 0) {
            screenName = "custom-ad";
        } else {
            screenName = "custom-ad" + "-" + expName;
        }
        trackEvent(screenName, "tapped", "recommended");
    }

    @Override
    public void trackNativeAdTapped() {
        // Ad taps go only to Facebook app events, not to GA or Firebase.
        mFacebookEventLogger.logEvent("native_ad_tap");
    }

    @Override
    public void trackInterstitialAdTapped() {
        mFacebookEventLogger.logEvent("interstitial_tap");
    }

    @Override
    public void trackBannerAdTapped() {
        mFacebookEventLogger.logEvent("ad_tap");
    }

    @Override
    public void trackNavigationSettingsTap() {
        // Navigation taps go only to GA/Firebase.
        trackEvent("navigation", "settings-tap");
    }

    @Override
    public void trackNavigationSearchTap() {
        trackEvent("navigation", "search-tap");
    }

    @Override
    public void trackNavigationPrivacyTap() {
        trackEvent("navigation", "privacy-tap");
    }

    @Override
    public void trackNavigationTermsTap() {
        trackEvent("navigation", "terms-tap");
    }

    @Override
    public void trackNavigationRemoveAdsTap() {
        trackEvent("navigation", "remove-ads-tap");
    }

    @Override
    public void trackActivation10Min() {
        // Fires only while hasListenedTenMinutes returns false.
        if (!mSimpleRadioPreference.hasListenedTenMinutes()) {
            Bundle activation10Min = new Bundle();
            activation10Min.putString("event_name", "first_play");
            activation10Min.putString("event_action", "play");
            mFirebaseAnalytics.logEvent("activation_10min", activation10Min);
        }
    }

    @Override
    public void trackTOSWarningShown() {
        // The shown and tapped events for this notice go only to GA/Firebase, under the
        // notifications category.
        trackEvent("notifications", "tos-pp-2018-show");
    }

    @Override
    public void trackTOSWarningTapped() {
        trackEvent("notifications", "tos-pp-2018-tap");
    }

    @Override
    public void trackFirebaseDeeplinkInstall(String link) {
        // Stored as a Clarice onboarding record with a fixed step and option, and the link as its
        // value.
        mClariceDao.trackOnboarding("Referrer", "Install Install from Play Store", link);
    }
}
