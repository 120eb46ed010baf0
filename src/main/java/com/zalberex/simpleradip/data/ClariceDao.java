/*
 * Contract for the on-device queue of Clarice usage events. Producers may call the track methods
 * at any time. A sender empties the queue in two steps: getEvents claims a batch and flags it, and
 * markEventsSent either deletes that batch or clears the flags. The flag keeps overlapping sends
 * from picking up the same events. Events claimed by a send that never reports back stay flagged
 * and are not returned again, yet countEvents still counts them.
 */
package com.zalberex.simpleradip.data;

import com.zalberex.simpleradip.database.model.ClariceEvent;

import java.util.List;

/**
 * The local store of Clarice usage events. Each trackX call stores one event; SendClariceJob
 * reads them with getEvents and reports the outcome with markEventsSent.
 */
public interface ClariceDao {

    void trackBrokenRadio(long radioId, String from);

    void trackSearchQuery(String query, String from);

    void trackSearchResult(String query, int resultCount, int page, String from);

    void trackPageview(String screen);

    void trackLifecycleEvent(String action, String label);

    void trackCrash(String className);

    /**
     * The newest stored tune-in event, or null when none is stored.
     */
    ClariceEvent getLastTuneInEvent();

    /**
     * Stores one favorite change, recording both the new state and the screen it came from.
     */
    void trackFavorite(long radioId, boolean isFavorite, String from);

    /**
     * Stores one state of a tune-in. A non-null clariceId is reused, so every state of one tune-in
     * carries the same uuid; null starts a new tune-in. Returns the uuid used.
     */
    String trackTuneIn(String clariceId, long radioId, long streamId, int state,
                       boolean isPhoneInBackground, boolean isChromecastActive);

    void trackRatePrompt();

    void trackRateRemind();

    void trackRateDecline();

    void trackRateAttemptedRating();

    /**
     * True while an orientation-change event for this orientation is stored.
     */
    boolean isOrientationTracked(boolean landscape);

    void trackIABAction(String step, String action);

    void trackExperimentVariation(String experiments);

    void trackInterstitial(String type, String category, String value);

    void trackOnboarding(String step, String option, String value);

    void trackPushNotification(String title, String description, long radioId);

    void trackTaps(String target, String page, long objectId, int index);

    void trackMainActivityTab(String tabTitles);

    void trackAction(String screen, String dimensionName, String dimension2, String dimensionLabel);

    void trackFeedback(String type, String details);

    /**
     * The stored events not already being sent, oldest first. They are flagged as being sent, so a
     * second call does not return them again until markEventsSent(false, ...) clears the flag.
     */
    List<ClariceEvent> getEvents();

    /**
     * Sent events are deleted; events not sent are unflagged so the next getEvents returns them.
     */
    void markEventsSent(boolean sent, List<ClariceEvent> events);

    /**
     * Every stored event, including those being sent.
     */
    long countEvents();
}
