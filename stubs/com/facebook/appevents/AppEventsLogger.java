// Stand-in for the Facebook SDK's AppEventsLogger: sends nothing; the logged events are kept in a
// static list a test can read (getLoggedEvents) and clear (clearLoggedEvents), and activateApp /
// deactivateApp only mark the app active or not (isAppActive).
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {

    private static final List<LoggedEvent> loggedEvents = new ArrayList<>();
    private static volatile boolean appActive;

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Context context) {
        appActive = true;
    }

    public static void deactivateApp(Context context) {
        appActive = false;
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    /**
     * Unlike the real logger, event names are not validated here; the SDK throws on empty, too
     * long or badly formed names.
     */
    public void logEvent(String eventName, Bundle parameters) {
        synchronized (loggedEvents) {
            loggedEvents.add(new LoggedEvent(eventName, parameters != null ? new Bundle(parameters) : null));
        }
    }

    public static boolean isAppActive() {
        return appActive;
    }

    public static List<LoggedEvent> getLoggedEvents() {
        synchronized (loggedEvents) {
            return new ArrayList<>(loggedEvents);
        }
    }

    public static void clearLoggedEvents() {
        synchronized (loggedEvents) {
            loggedEvents.clear();
        }
    }

    /** One logEvent call: its name and a copy of its parameters (null when none). */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
