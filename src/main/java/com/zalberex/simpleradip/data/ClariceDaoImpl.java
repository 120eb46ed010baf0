/*
 * Records analytics events as rows of a local table and hands them out in batches for sending.
 * Each track method builds a row through newEvent, which sets the kind and the experiment ids from
 * remoteConfig. It then fills the columns that kind uses and passes the row to store for the
 * insert. Sending takes two steps: getEvents returns the unsent rows in id order and flags them as
 * sending. markEventsSent then deletes them on success, or clears the flag so a later getEvents
 * returns them again. SQL failures are logged and swallowed, so callers see a lost event, a null
 * list or a zero count instead.
 */
package com.zalberex.simpleradip.data;

import android.app.Application;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.analytics.clarice.ClariceEventType;
import com.zalberex.simpleradip.database.ISimpleRadioDatabase;
import com.zalberex.simpleradip.database.model.ClariceEvent;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * ClariceDao over the clarice_event table. Every event carries the experiment ids active when it
 * was stored. Rows are only ever inserted, flagged as sending, unflagged or deleted.
 */
public class ClariceDaoImpl implements ClariceDao {

    private static final String TAG = ClariceDaoImpl.class.getCanonicalName();

    /**
     * getEvents and getLastTuneInEvent take ordering by the Long id as insertion order.
     */
    private Dao<ClariceEvent, Long> clariceEventDao;

    @Inject RemoteConfig remoteConfig;

    public ClariceDaoImpl(Application app, ISimpleRadioDatabase database) {
        // Injection has to come first, because newEvent reads remoteConfig and would fail on a
        // null field.
        SimpleRadioApplication.getAppComponent(app).inject(this);
        clariceEventDao = database.getClariceEventDao();
    }

    /**
     * A new event of this kind, with the current experiment ids.
     */
    private ClariceEvent newEvent(ClariceEventType namespace) {
        ClariceEvent event = new ClariceEvent();
        event.namespace = namespace;
        event.data_experiment = remoteConfig.getExperiments();
        return event;
    }

    /**
     * A failed insert drops the event for good: no caller learns of it and nothing retries.
     */
    private void store(ClariceEvent event) {
        try {
            clariceEventDao.create(event);
        } catch (SQLException e) {
            Log.e(TAG, "store", e);
        }
    }

    /**
     * Shared shape of the plain ACTION rows: the four arguments go to category, action, label and
     * value, and a null leaves its column empty. Callers reorder their own arguments into these
     * slots, so check each caller before changing this signature.
     */
    private void storeAction(String category, String action, String label, String value) {
        ClariceEvent event = newEvent(ClariceEventType.ACTION);
        event.data_category = category;
        event.data_action = action;
        event.data_label = label;
        event.data_value = value;
        store(event);
    }

    @Override
    public void trackBrokenRadio(long radioId, String from) {
        ClariceEvent event = newEvent(ClariceEventType.ACTION);
        event.data_category = "radio";
        event.data_action = "broken";
        event.data_label = from;
        event.data_object_type = "radio";
        event.data_object_id = radioId;
        store(event);
    }

    @Override
    public void trackSearchQuery(String query, String from) {
        ClariceEvent event = newEvent(ClariceEventType.SEARCH);
        event.data_action = "query";
        event.data_query = query;
        event.data_label = from;
        store(event);
    }

    @Override
    public void trackSearchResult(String query, int resultCount, int page, String from) {
        ClariceEvent event = newEvent(ClariceEventType.SEARCH);
        event.data_action = "results";
        event.data_query = query;
        event.data_directorycount = resultCount;
        // The page number is kept as text in data_value, so page 2 is stored as "2".
        event.data_value = String.valueOf(page);
        event.data_label = from;
        store(event);
    }

    @Override
    public void trackPageview(String screen) {
        ClariceEvent event = newEvent(ClariceEventType.PAGEVIEW);
        event.data_uri = screen;
        store(event);
    }

    @Override
    public void trackLifecycleEvent(String action, String label) {
        ClariceEvent event = newEvent(ClariceEventType.LIFECYCLE);
        event.data_action = action;
        event.data_label = label;
        store(event);
    }

    @Override
    public void trackCrash(String className) {
        // A crash is a lifecycle row with action "crash" and the class name as its label.
        trackLifecycleEvent("crash", className);
    }

    /**
     * Returns the newest tune-in row of any uuid: ids descend, so the first match has the highest
     * id. markEventsSent deletes sent rows, so after a successful send this can return null. It
     * also returns null when the query fails.
     */
    @Override
    public ClariceEvent getLastTuneInEvent() {
        ClariceEvent event = null;
        try {
            QueryBuilder<ClariceEvent, Long> queryBuilder = clariceEventDao.queryBuilder();
            queryBuilder.orderBy("id", false);
            queryBuilder.where().eq("namespace", ClariceEventType.TUNE_IN);
            event = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            Log.e(TAG, "getLastTuneInEvent", e);
        }
        return event;
    }

    @Override
    public void trackFavorite(long radioId, boolean isFavorite, String from) {
        ClariceEvent event = newEvent(ClariceEventType.FAVORITE);
        event.data_action = isFavorite ? "add" : "remove";
        event.data_label = from;
        event.data_object_type = "radio";
        event.data_object_id = radioId;
        store(event);
    }

    /**
     * Each state is a row of its own; the rows of one tune-in share the uuid, and updated_at tells
     * their order.
     */
    @Override
    public String trackTuneIn(String clariceId, long radioId, long streamId, int state,
                              boolean isPhoneInBackground, boolean isChromecastActive) {
        ClariceEvent event = newEvent(ClariceEventType.TUNE_IN);
        // With a null clariceId the uuid is whatever the new ClariceEvent carries. Returning it
        // lets the caller pass it back for the later states of the same tune-in.
        if (clariceId != null) {
            event.uuid = clariceId;
        }
        event.setUpdated_at(ClariceEvent.getGMT());
        event.data_object_type = "radio";
        event.data_object_id = radioId;
        event.data_stream = streamId;
        event.data_state = state;
        // The label records whether the app was in the background when this state was tracked.
        event.data_label = isPhoneInBackground ? "background" : "foreground";
        // A null plugin is sent as the default player's name.
        event.data_plugin = isChromecastActive ? "RadioChromecastAndroid" : null;
        store(event);
        return event.uuid;
    }

    @Override
    public void trackRatePrompt() {
        // The four rating-prompt methods share category "irate" and differ only in the action.
        storeAction("irate", "prompt", null, null);
    }

    @Override
    public void trackRateRemind() {
        storeAction("irate", "user-request-reminder", null, null);
    }

    @Override
    public void trackRateDecline() {
        storeAction("irate", "user-decline", null, null);
    }

    @Override
    public void trackRateAttemptedRating() {
        storeAction("irate", "user-attempt-rating", null, null);
    }

    /**
     * Counts lifecycle rows with action orientation-change and the matching label; for example,
     * landscape true looks for label "landscape". Sent rows are deleted, so the answer is true
     * only while such a row still waits in the table. A failed query also gives false.
     */
    @Override
    public boolean isOrientationTracked(boolean landscape) {
        long count = 0;
        try {
            QueryBuilder<ClariceEvent, Long> queryBuilder = clariceEventDao.queryBuilder();
            queryBuilder.where().eq("namespace", ClariceEventType.LIFECYCLE)
                    .and().eq("data_action", "orientation-change")
                    .and().eq("data_label", landscape ? "landscape" : "portrait");
            count = queryBuilder.countOf();
        } catch (SQLException e) {
            Log.e(TAG, "isOrientationTracked", e);
        }
        return count > 0;
    }

    @Override
    public void trackIABAction(String step, String action) {
        // The step becomes the action, and the action argument becomes the label.
        storeAction("iab", step, action, null);
    }

    @Override
    public void trackExperimentVariation(String experiments) {
        ClariceEvent event = newEvent(ClariceEventType.ACTION);
        event.data_category = "experiment";
        event.data_action = "variation";
        // Replaces the ids that newEvent copied from remoteConfig with the given string.
        event.data_experiment = experiments;
        store(event);
    }

    @Override
    public void trackInterstitial(String type, String category, String value) {
        // The argument order shifts here: category becomes the action and type becomes the label.
        storeAction("interstitial", category, type, value);
    }

    @Override
    public void trackOnboarding(String step, String option, String value) {
        storeAction("onboarding", step, option, value);
    }

    @Override
    public void trackPushNotification(String title, String description, long radioId) {
        ClariceEvent event = newEvent(ClariceEventType.ACTION);
        event.data_category = "push-notification";
        event.data_action = title;
        event.data_label = description;
        event.data_object_type = "radio";
        event.data_object_id = radioId;
        store(event);
    }

    @Override
    public void trackTaps(String target, String page, long objectId, int index) {
        // A tap row has no category; target goes to data_radiosection and page goes to
        // data_object_type.
        ClariceEvent event = newEvent(ClariceEventType.ACTION);
        event.data_action = "tap";
        event.data_radiosection = target;
        event.data_object_type = page;
        event.data_object_id = objectId;
        event.data_radioindex = index;
        store(event);
    }

    @Override
    public void trackMainActivityTab(String tabTitles) {
        storeAction("tabs", "shown", null, tabTitles);
    }

    @Override
    public void trackAction(String screen, String dimensionName, String dimension2, String dimensionLabel) {
        // The slots are reordered: trackAction("player", "a", "b", "c") stores category "player",
        // action "c", label "a" and value "b".
        storeAction(screen, dimensionLabel, dimensionName, dimension2);
    }

    @Override
    public void trackFeedback(String type, String details) {
        storeAction("feedback", "send", type, details);
    }

    /**
     * Rows stored after the query have higher ids, so they are left for the next call.
     */
    @Override
    public List<ClariceEvent> getEvents() {
        // Stays null when the query fails, so callers must handle a null list as well as an empty
        // one.
        List<ClariceEvent> events = null;
        try {
            QueryBuilder<ClariceEvent, Long> queryBuilder = clariceEventDao.queryBuilder();
            queryBuilder.orderBy("id", true);
            queryBuilder.where().eq("sending", false);
            events = queryBuilder.query();
            if (!events.isEmpty()) {
                // The list is in ascending id order, so its last element has the highest id. With
                // ids 4, 5 and 9 read, the update flags unsent rows with ids up to 9. A row 10
                // inserted meanwhile stays unsent.
                long lastId = events.get(events.size() - 1).id;
                UpdateBuilder<ClariceEvent, Long> updateBuilder = clariceEventDao.updateBuilder();
                updateBuilder.updateColumnValue("sending", true);
                updateBuilder.where().eq("sending", false).and().le("id", lastId);
                updateBuilder.update();
                // The returned objects are set to match the flag just stored, without reading them
                // again.
                for (ClariceEvent event : events) {
                    event.sending = true;
                }
            }
        } catch (SQLException e) {
            Log.e(TAG, "getEvents", e);
        }
        return events;
    }

    @Override
    public void markEventsSent(boolean sent, List<ClariceEvent> events) {
        List<Long> ids = new ArrayList<>();
        for (ClariceEvent event : events) {
            ids.add(event.id);
        }
        try {
            // Success deletes the rows. Failure clears sending, so the next getEvents returns them
            // again, ahead of newer rows because it orders by id.
            if (sent) {
                clariceEventDao.deleteIds(ids);
            } else {
                UpdateBuilder<ClariceEvent, Long> updateBuilder = clariceEventDao.updateBuilder();
                updateBuilder.updateColumnValue("sending", false);
                updateBuilder.where().in("id", ids);
                updateBuilder.update();
            }
        } catch (SQLException e) {
            Log.e(TAG, "markEventsSent", e);
        }
    }

    @Override
    public long countEvents() {
        long count = 0;
        try {
            // Counts every row, including those flagged as sending but not yet confirmed.
            count = clariceEventDao.countOf();
        } catch (SQLException e) {
            Log.e(TAG, "countEvents", e);
        }
        return count;
    }
}
