/*
 * Uploads stored analytics events to the Clarice API in a queue job that needs a network. The
 * constructor captures per-device values once: the cohort from the first start date, the app
 * version, the default language and the Android id. createEvent copies these, along with each
 * stored ClariceEvent, into a ClariceEventPost. onRun reads the events from ClariceDao, posts them
 * in batches of at most MAX_EVENTS and reports each batch's result through markEventsSent. When a
 * post throws, shouldReRunOnThrowable hands the whole read list back to the DAO.
 */
package com.zalberex.simpleradip.api.job;

import android.content.Context;
import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.analytics.clarice.ClariceApiImpl;
import com.zalberex.simpleradip.analytics.clarice.ClariceEventPost;
import com.zalberex.simpleradip.analytics.clarice.ClariceEventData;
import com.zalberex.simpleradip.analytics.clarice.ClariceEventObject;
import com.zalberex.simpleradip.data.AppPreferences;
import com.zalberex.simpleradip.data.ClariceDao;
import com.zalberex.simpleradip.database.model.ClariceEvent;
import com.zalberex.simpleradip.util.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit.client.Response;

public class SendClariceJob extends Job {

    /**
     * Batch size limit: 450 events go out as posts of 200, 200 and 50.
     */
    private final static int MAX_EVENTS = 200;
    private static final String ANDROID_SOURCE = "simpleradio-android";
    private static final long serialVersionUID = 1L;
    private static final String TAG = SendClariceJob.class.getCanonicalName();
    @Inject
    protected ClariceDao mClariceDao;
    @Inject
    protected AppPreferences mSimpleRadioPreference;
    private String mCohort;
    private String mLanguage;
    private String mSource;
    private String mUser;
    private String mVersion;
    private List<ClariceEvent> mClariceEvents;
    /**
     * Holds the events of the batch in flight, which are passed to markEventsSent after their
     * post. A new list replaces it for every batch.
     */
    private List<ClariceEvent> mClariceEventSent;


    public SendClariceJob(Context context) {
        // Priority 0, run one at a time with other SendClariceJob jobs through the group, and held
        // by the queue until a network is available.
        super(new Params(0).groupBy("SendClariceJob").requireNetwork());
        SimpleRadioApplication.getAppComponent(context).inject(this);
        // These values are read only once, so every event this job sends carries the cohort,
        // version, language and user from construction time.
        mCohort = mSimpleRadioPreference.getFirstStartDate();
        mVersion = AppUtils.getAppVersion(context);
        mLanguage = getUserLanguage();
        mSource = ANDROID_SOURCE;
        mUser = AppUtils.getAndroidId(context);
        Log.d(TAG, "SendClariceJob user: " + mUser);
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected void onCancel() {
        Log.d(TAG, "Send to clarice -> cancel");
    }

    @Override
    public void onRun() throws Throwable {
        mClariceEvents = mClariceDao.getEvents();
        if (mClariceEvents != null && mClariceEvents.size() > 0) {
            Response response;
            // Events are posted in batches of at most MAX_EVENTS
            for (int i = 0; i < mClariceEvents.size(); ) {
                int counter = 0;
                List<ClariceEventPost> events = new ArrayList<ClariceEventPost>(MAX_EVENTS);
                mClariceEventSent = new ArrayList<ClariceEvent>(MAX_EVENTS);
                // The outer for has no increment, so i only advances here. The bound on i stops a
                // final short batch from reading past the end.
                while (i < mClariceEvents.size() && counter < MAX_EVENTS) {
                    ClariceEvent clariceEvent = mClariceEvents.get(i++);
                    events.add(createEvent(clariceEvent));
                    mClariceEventSent.add(clariceEvent);
                    counter++;
                }


                response = ClariceApiImpl.get().postEvent(events);

                // Only HTTP status 202 counts as success. A null response or any other status, 200
                // included, reports the batch as unsent.
                boolean hasError = response == null || response.getStatus() != 202;


                // A failed batch does not stop the loop, and later batches are still posted.
                mClariceDao.markEventsSent(!hasError, mClariceEventSent);

            }
        }
    }

    /**
     * A failed post unflags the batch in flight and every batch after it (getEvents flagged them
     * all), so the next upload sends them. The batches already sent are deleted by then.
     */
    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        if (mClariceEvents != null && mClariceEvents.size() > 0) {
            mClariceDao.markEventsSent(false, mClariceEvents);
        }
        return false;
    }

    private ClariceEventPost createEvent(ClariceEvent event) {
        ClariceEventPost clariceEvent = new ClariceEventPost();
        clariceEvent.uuid = event.uuid;
        // Timestamps of zero or below are left unset rather than sent as the epoch.
        if (event.getCreated_at() > 0) {
            clariceEvent.created_at = new Date(event.getCreated_at() );
        }
        if (event.getUpdated_at() > 0) {
            clariceEvent.updated_at = new Date(event.getUpdated_at() );
        }
        clariceEvent.namespace = event.namespace.code;
        clariceEvent.source = mSource;

        clariceEvent.data = new ClariceEventData();
        clariceEvent.data.cohort = mCohort;
        clariceEvent.data.language = mLanguage;
        clariceEvent.data.ua = mVersion;
        clariceEvent.data.user = mUser;

        String[] experiments = null;
        if (event.data_experiment != null) {
            // A stored value such as "a,b" becomes {"a", "b"}, with no trimming of spaces. A null
            // column leaves experiments null.
            experiments = event.data_experiment.split(",");
        }
        clariceEvent.data.experiments = experiments;

        if (event.data_object_type != null) {
            // Attaches at most one object, and only when a type is stored. The id is copied as is.
            ClariceEventObject clariceEventObject = new ClariceEventObject();
            clariceEventObject.type = event.data_object_type;
            clariceEventObject.id = event.data_object_id;
            clariceEvent.data.objects = new ArrayList<ClariceEventObject>(1);
            clariceEvent.data.objects.add(clariceEventObject);
        }
        clariceEvent.data.category = event.data_category;
        clariceEvent.data.action = event.data_action;
        clariceEvent.data.label = event.data_label;
        clariceEvent.data.value = event.data_value;
        clariceEvent.data.query = event.data_query;
        clariceEvent.data.directory_count = event.data_directorycount;
        clariceEvent.data.favorites_count = event.data_favoritescount;
        clariceEvent.data.radio_index = event.data_radioindex;
        clariceEvent.data.radio_section = event.data_radiosection;
        clariceEvent.data.uri = event.data_uri;
        clariceEvent.data.url = event.data_url;
        clariceEvent.data.plugin = event.data_plugin;
        // The default applies only when the stored plugin is null. Any non-null stored value is
        // kept.
        if (event.data_plugin == null) {
            clariceEvent.data.plugin = "RadioStreamsSDKAndroid";
        }
        clariceEvent.data.state = event.data_state;
        clariceEvent.data.stream = event.data_stream;
        return clariceEvent;
    }

    private String getUserLanguage() {
        // Returns the language code of the default locale without the country, for example "en".
        return Locale.getDefault().getLanguage();
    }
}
