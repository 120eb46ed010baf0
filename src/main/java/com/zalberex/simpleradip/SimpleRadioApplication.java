/*
 * Boots the app in onCreate. It builds and self-injects the Dagger component, installs crash
 * reporting with a chained uncaught-exception handler, and initializes the API clients with URLs
 * read from RemoteConfig. It then creates the job queue, starts RadioPlayerService and installs
 * Picasso. Activities drive the rest: onActivityResumed counts them and, on the first resume of a
 * launch, tracks it and queues jobs, while onActivityPaused schedules a delayed
 * ActivityCountDecrementTask. Remote config is fetched at most once per foreground pass, applied
 * through applyRemoteConfig and announced on EventBus. Install referrers become onboarding
 * preferences, RequestRadioJob entries and sticky events.
 */
package com.zalberex.simpleradip;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.UrlQuerySanitizer;
import android.os.Handler;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.analytics.clarice.ClariceApiImpl;
import com.zalberex.simpleradip.api.AlgoliaApiImpl;
import com.zalberex.simpleradip.api.ApplovinApi;
import com.zalberex.simpleradip.api.DiscoveryApiImpl;
import com.zalberex.simpleradip.api.NowRelinchApiImpl;
import com.zalberex.simpleradip.api.RecommendedApiImpl;
import com.zalberex.simpleradip.api.ZalberexApiImpl;
import com.zalberex.simpleradip.api.job.DiscoveryJob;
import com.zalberex.simpleradip.api.job.RecommendedJob;
import com.zalberex.simpleradip.api.job.RequestRadioJob;
import com.zalberex.simpleradip.api.job.SendClariceJob;
import com.zalberex.simpleradip.api.job.UpdateRadiosJob;
import com.zalberex.simpleradip.api.model.RadioDTO;
import com.zalberex.simpleradip.data.AppPreferences;
import com.zalberex.simpleradip.data.ClariceDao;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.database.ISimpleRadioDatabase;
import com.zalberex.simpleradip.database.model.IRadioInfo;
import com.zalberex.simpleradip.rate.AppRateRecorder;
import com.zalberex.simpleradip.referrer.CustomInstallReceiver;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;
import com.zalberex.simpleradip.service.RadioPlayerService;
import com.zalberex.simpleradip.util.AppUtils;
import com.zalberex.simpleradip.util.DataWarningDialog;

import io.fabric.sdk.android.Fabric;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import javax.inject.Inject;

/**
 * Application object that sets up crash reporting, analytics and the job manager.
 * Handles new sessions and install referrers.
 */
public class SimpleRadioApplication extends MultiDexApplication {
    /**
     * Set in the constructor, which runs before onCreate, so getInstance() returns this object to
     * any code that runs after the application is created.
     */
    private static SimpleRadioApplication instance;
    public static final String logTag = SimpleRadioApplication.class.getCanonicalName();
    private AppComponent appComponent;

    @Inject
    ISimpleRadioDatabase database;

    @Inject
    protected AppRateRecorder appRateRecorder;

    @Inject
    protected AppPreferences preferences;

    @Inject
    protected RemoteConfig experimentConfig;

    @Inject
    RadioRepository radioRepository;

    @Inject
    protected ClariceDao clariceStore;

    @Inject
    protected AnalyticsTracker analytics;

    /**
     * Null until initJobManager runs in onCreate. getJobManager, and with it updateRadios and
     * sendClariceEvents, needs onCreate to have reached that point.
     */
    private com.path.android.jobqueue.JobManager jobManager;
    /**
     * Number of resumed activities, raised in onActivityResumed. applyRemoteConfig records
     * experiment changes only while this is above zero.
     */
    int activityCount;
    /**
     * Starts true so the first onPostResume fetches remote config. refreshRemoteConfigOnce clears
     * it, and onTrimMemory sets it again once the UI is hidden, which gives one fetch per return
     * to the foreground.
     */
    private boolean remoteConfigPending = true;

    /**
     * Created lazily in fetchRemoteConfig, and only once a FirebaseApp exists; null before that.
     */
    FirebaseRemoteConfig remoteConfig;

    public SimpleRadioApplication() {
        instance = this;
    }

    public static SimpleRadioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Turns off HTTP keep-alive for connections made through HttpURLConnection in this
        // process. It is set first so it is in place before any client below opens a connection.
        System.setProperty("http.keepAlive", "false");
        preloadAsyncTask();
        initAppComponent();
        // Must come before everything below, because experimentConfig, preferences,
        // appRateRecorder and clariceStore are read later in this method.
        appComponent.inject(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        // Wraps whatever default handler is installed after Fabric.with, so CrashReportingHandler
        // runs first and then hands the crash on to it.
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashReportingHandler(
                        Thread.getDefaultUncaughtExceptionHandler()
                )
        );
        Crashlytics.getInstance().core.setUserIdentifier(AppUtils.getAndroidId(this));

        // Seeds the tab flags from the RemoteConfig values present at startup. applyRemoteConfig
        // later rewrites them and posts TabsChangedEvent when setTabsExperiment returns true.
        initTabsConfig();

        AlgoliaApiImpl.init(getApplicationContext());
        NowRelinchApiImpl.init(getApplicationContext());
        ClariceApiImpl.init(getApplicationContext());
        // The recommended and discovery clients take their URL and variation from RemoteConfig at
        // this moment. Later fetches in applyRemoteConfig do not repeat these init calls.
        RecommendedApiImpl.init(getApplicationContext(), experimentConfig.getRecommendedServiceUrl(), experimentConfig.getRecommendedVariation());
        DiscoveryApiImpl.init(getApplicationContext(), experimentConfig.getDiscoveryServiceUrl());
        ZalberexApiImpl.init(getApplicationContext());

        // The queue must exist before sendClariceEvents, which may add a job right away.
        initJobManager();
        startService(new Intent(this, RadioPlayerService.class));
        sendClariceEvents();

        appRateRecorder.recordLaunch();
        ApplovinApi.init(this);
        initPicasso(this);
        Log.d("Device id: ", Settings.Secure.getString(getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID));
    }

    /**
     * Builds a Picasso with an OkHttp downloader and PicassoLoadErrorListener, then installs it as
     * the global singleton. setSingletonInstance throws IllegalStateException when a singleton
     * already exists; that case is only logged, and the earlier instance stays in use.
     */
    private void initPicasso(Context context) {
        com.squareup.picasso.Picasso picasso =
                new com.squareup.picasso.Picasso.Builder(context)
                        .downloader(new com.squareup.picasso.OkHttpDownloader(context))
                        .listener(new PicassoLoadErrorListener(this))
                        .build();
        try {
            com.squareup.picasso.Picasso.setSingletonInstance(picasso);
        } catch (IllegalStateException ise) {
            Log.e(logTag, "Picasso instance was already set", ise);
        }
    }

    /**
     * Forces AsyncTask's class initialization here on the main thread, before any other thread can
     * be first to touch it. A failure to load is ignored.
     */
    private void preloadAsyncTask() {
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignored) {
        }
    }

    /**
     * Queues SendClariceJob only when the store holds at least one event, so an empty store queues
     * nothing.
     */
    final void sendClariceEvents() {
        if (clariceStore.countEvents() > 0) {
            getInstance().getJobManager().addJobInBackground(new SendClariceJob(this));
        }
    }

    public com.path.android.jobqueue.JobManager getJobManager() {
        return jobManager;
    }

    /**
     * Runs between 1 and 3 consumer threads, with a load factor of 3 jobs per consumer, and keeps
     * idle consumers alive for 2 * 60 = 120 seconds.
     */
    private void initJobManager() {
        com.path.android.jobqueue.config.Configuration config = new com.path.android.jobqueue.config.Configuration.Builder(this)
                .customLogger(new PriorityQueueJobLogger())
                .minConsumerCount(1)
                .maxConsumerCount(3)
                .loadFactor(3)
                .consumerKeepAlive(2 * 60)
                .build();
        jobManager = new com.path.android.jobqueue.JobManager(this, config);
    }

    /**
     * Sends job queue logs to Logcat under one tag. Because isDebugEnabled returns false, the
     * queue skips its debug messages. Each message is a String.format pattern filled with params.
     */
    private static class PriorityQueueJobLogger implements com.path.android.jobqueue.log.CustomLogger {

        @Override
        public boolean isDebugEnabled() {
            return false;
        }

        @Override
        public void d(String message, Object... params) {
            Log.d("Priority Queue Job", String.format(message, params));
        }

        @Override
        public void e(Throwable t, String message, Object... params) {
            Log.e("Priority Queue Job", String.format(message, params), t);
        }

        @Override
        public void e(String message, Object... params) {
            Log.e("Priority Queue Job", String.format(message, params));
        }
    }

    /**
     * A first-start time of 0 means no start was ever recorded. That launch is tracked as an
     * install and the time is stored; every later launch goes through tackLaunch. In both cases a
     * radio update job is queued and the connection is tracked.
     */
    private void trackAppLaunch() {

        if (preferences.getFirstStartTime() == 0) {
            analytics.trackInstall();
            preferences.markFirstStart();
        } else {
            Log.d(logTag, "Activity count track launch");
            analytics.tackLaunch();
        }

        updateRadios(this);

        analytics.trackInternetConnection(this);
    }

    /**
     * Static so any component can queue a refresh. It depends on getInstance() and on the job
     * manager created in onCreate.
     */
    public static void updateRadios(Context context) {
        SimpleRadioApplication.getInstance().getJobManager().addJobInBackground(new UpdateRadiosJob(context));
    }

    // Decrements the activity count after a short delay
    public void onActivityPaused() {
        // Each pause creates its own Timer. Because of the 1500 ms delay, a switch from activity A
        // to activity B raises the count in B's onResume before A's decrement lands: 1 becomes 2,
        // then 1, and never drops to 0.
        Timer timer = new Timer();
        timer.schedule(new ActivityCountDecrementTask(this), 1500);
    }

    /**
     * setAppLaunch(false) right after trackAppLaunch keeps later resumes in the same session from
     * tracking again. The discovery job is queued only when enabled, and the recommended job
     * always.
     */
    public void onActivityResumed() {
        // Raised before the launch check. By the time onPostResume triggers a remote config fetch,
        // the count is already above zero.
        activityCount++;
        Log.d(logTag, "Activity count increase to: " + activityCount);
        if (preferences.isAppLaunch()) {
            trackAppLaunch();
            preferences.setAppLaunch(false);
            com.path.android.jobqueue.JobManager jobs = getInstance().getJobManager();
            if (preferences.isDiscoveryEnabled()) {
                jobs.addJobInBackground(new DiscoveryJob(this));
            }
            jobs.addJobInBackground(new RecommendedJob(this));
        }
    }

    public void initAppComponent() {
        appComponent = AppComponentFactory.create(this);
    }

    /**
     * Works with any Context because it goes through the application context. It returns null if
     * initAppComponent has not run yet.
     */
    public static AppComponent getAppComponent(Context context) {
        return ((SimpleRadioApplication) context.getApplicationContext()).appComponent;
    }

    private void initTabsConfig() {
        preferences.setTabsExperiment(experimentConfig.showDiscoveryTab(), experimentConfig.showRecommendedTab());
    }

    /**
     * Called from each activity's onPostResume. It fetches only while the flag is pending and then
     * clears the flag either way, so later resumes skip the fetch until onTrimMemory sets it
     * again.
     */
    public void refreshRemoteConfigOnce() {
        if (remoteConfigPending) {
            fetchRemoteConfig();
        }
        remoteConfigPending = false;
    }

    /**
     * Does nothing when no FirebaseApp exists. The first call creates the instance, sets the XML
     * defaults and settings, and applies them at once so the defaults are in effect before any
     * fetch. Every call then posts ConfigFetchRunnable 500 ms later through new Handler(), so the
     * calling thread must have a Looper.
     */
    public void fetchRemoteConfig() {
        if (!FirebaseApp.getApps(this).isEmpty()) {
            if (remoteConfig == null) {
                remoteConfig = FirebaseRemoteConfig.getInstance();
                remoteConfig.setDefaults(R.xml.remote_config_defaults);
                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                        .setDeveloperModeEnabled(false)
                        .build();
                remoteConfig.setConfigSettings(configSettings);
                applyRemoteConfig();
            }
            new Handler().postDelayed(new ConfigFetchRunnable(this), 500);
        }
    }

    /**
     * Reloads RemoteConfig values, records changed experiment ids, updates the tab flags, and
     * always ends by posting RemoteConfigAppliedEvent. Subscribers therefore hear about every
     * application, even one that changed nothing.
     */
    protected synchronized void applyRemoteConfig() {
        RemoteConfig.loadRemoteValues();

        // Because of &&, updateExperiment is not called at all while activityCount is zero. The
        // stored ids then stay unchanged until a later call.
        if (activityCount > 0 && preferences.updateExperiment(experimentConfig.getExperiments())) {
            analytics.trackExperimentVariation(experimentConfig.getExperiments());
        }

        if (preferences.setTabsExperiment(experimentConfig.showDiscoveryTab(), experimentConfig.showRecommendedTab())) {
            Log.d(logTag, "Leanplum: tabs changed");
            // Posted sticky, so an activity that calls registerSticky later still receives the
            // latest TabsChangedEvent.
            de.greenrobot.event.EventBus.getDefault().postSticky(new TabsChangedEvent());
        }

        de.greenrobot.event.EventBus.getDefault().post(new AppUtils.RemoteConfigAppliedEvent());
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // TRIM_MEMORY_UI_HIDDEN and the background levels above it mark the app as no longer
        // visible. The lower TRIM_MEMORY_RUNNING_* levels leave the flag alone.
        if (level >= Application.TRIM_MEMORY_UI_HIDDEN) {
            remoteConfigPending = true;
        }
    }

    /**
     * Returns true when the referrer carries onboarding_radio, onboarding_search or
     * onboarding_favorite, which means an onboarding screen is waiting; otherwise it returns
     * false. For example, onboarding_radio=12&onboarding_favorite=3,4 requests radio 12 plus
     * favorites 3 and 4, but only the profile branch for 12 runs.
     */
    public boolean handleReferrer(Context context, String referrer) {
        analytics.trackOnboarding("Referrer", "Install From Play Store", referrer);

        // A referrer that does not decode (a malformed % escape) is read as it came.
        String decodedReferrer = referrer;
        try {
            decodedReferrer = URLDecoder.decode(referrer, "UTF-8");
            Log.d(logTag, "CustomInstallReceiver: decode referrer is -> " + decodedReferrer);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Log.e(logTag, "analizeReferrer", e);
            Crashlytics.logException(e);
        }

        // A Play referrer is a bare query string, so a leading "?" makes it parse as one; a link
        // (Facebook deferred link, Firebase dynamic link) has its own. Absent keys come back null.
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(decodedReferrer.contains("?") ? decodedReferrer : "?" + decodedReferrer);
        String radioId = sanitizer.getValue("onboarding_radio");
        String radioSearch = sanitizer.getValue("onboarding_search");
        String radioFavs = sanitizer.getValue("onboarding_favorite");

        // gclid is null when the key is absent and is passed on unchanged.
        String gclid = sanitizer.getValue("gclid");
        analytics.trackGCLID(gclid);

        Log.d(logTag, "Onboarding radioId: " + radioId +
                " search: " + radioSearch +
                " favorites: " + radioFavs);
        // Runs before the branch below, so radio and favorite ids are both requested even when
        // only one onboarding screen is chosen.
        enqueueRadioRequests(context, radioId, radioFavs);
        boolean userWaiting = true;

        if (radioId != null) {
            openRadioProfile(radioId);
        } else if (radioSearch != null) {
            openRadioSearch(radioSearch);
        } else if (radioFavs != null) {
            addRadioToFavorites(radioFavs);
        } else {
            userWaiting = false;
        }

        return userWaiting;
    }

    /**
     * Favorites are split on commas with no trimming. "3,,4" yields an empty id between 3 and 4,
     * while "3,4," yields just 3 and 4, because split drops trailing empty strings. The radio id
     * is marked false and favorites true. addJob inserts synchronously on the calling thread, and
     * nothing is queued when the list is empty.
     */
    private void enqueueRadioRequests(Context context, String radioId, String radioFavorites) {
        List<IRadioInfo> radiosToRequest = new ArrayList<>();

        if (radioId != null) {
            radiosToRequest.add(new RadioDTO(radioId, false));
        }

        if (radioFavorites != null) {
            String[] favoritesParsed = radioFavorites.split(",");
            for (String radio : favoritesParsed) {
                radiosToRequest.add(new RadioDTO(radio, true));
            }
        }

        if (radiosToRequest.size() > 0) {
            getInstance().getJobManager().addJob(new RequestRadioJob(context, radiosToRequest));
        }
    }

    /**
     * Stores the screen key with its argument and posts a sticky InstallEventMarker, so an
     * activity that registers later still receives it.
     */
    private synchronized void openRadioProfile(String radioId) {
        analytics.trackOnboarding("Deep Link", "Go To Radio Profile", radioId);
        preferences.setOnboarding("onboarding_screen_profile", radioId);
        de.greenrobot.event.EventBus.getDefault().postSticky(new CustomInstallReceiver.InstallEventMarker());
    }

    private synchronized void openRadioSearch(String radioSearch) {
        analytics.trackOnboarding("Deep Link", "Go To Radio Search", radioSearch);
        preferences.setOnboarding("onboarding_screen_search", radioSearch);
        de.greenrobot.event.EventBus.getDefault().postSticky(new CustomInstallReceiver.InstallEventMarker());
    }

    private synchronized void addRadioToFavorites(String radioFavs) {
        analytics.trackOnboarding("Deep Link", "Add To Favorite", radioFavs);
        // The favorite screen is stored with a null argument; the ids themselves travel only in
        // the RequestRadioJob queued earlier.
        preferences.setOnboarding("onboarding_screen_favorite", null);
        de.greenrobot.event.EventBus.getDefault().postSticky(new CustomInstallReceiver.InstallEventMarker());
    }

    /**
     * Order per uncaught exception: analytics, the crash record and the data-warning flag, then the
     * previous default handler, which ends the process.
     */
    private class CrashReportingHandler implements Thread.UncaughtExceptionHandler {
        private Thread.UncaughtExceptionHandler defaultHandler;

        CrashReportingHandler(Thread.UncaughtExceptionHandler defaultHandler) {
            this.defaultHandler = defaultHandler;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            analytics.trackCrash(e);
            appRateRecorder.recordCrash();
            DataWarningDialog.setClosedOnce(getApplicationContext(), true);
            defaultHandler.uncaughtException(t, e);
        }
    }

    /**
     * Empty marker that applyRemoteConfig posts sticky. As an inner class, each instance holds a
     * reference to the application.
     */
    public class TabsChangedEvent {}

    /**
     * Creates the component through the Dagger-built SimpleRadioComponentImpl, with a
     * SimpleRadioModule bound to this application.
     */
    public static final class AppComponentFactory {
        public static AppComponent create(SimpleRadioApplication application) {
            return SimpleRadioComponentImpl.builder()
                    .appModule(new SimpleRadioModule(application))
                    .build();
        }
    }
}
