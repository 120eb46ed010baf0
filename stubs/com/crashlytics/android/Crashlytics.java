// Stand-in for Crashlytics' Crashlytics kit: sends nothing; logged exceptions are kept in a static
// list a test can read (getLoggedExceptions) and clear (clearLoggedExceptions).
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.List;

public class Crashlytics extends Kit {

    private static final List<Throwable> loggedExceptions = new ArrayList<>();
    private static Crashlytics fallback;

    public final CrashlyticsCore core = new CrashlyticsCore();

    /**
     * Returns the kit Fabric was started with. Code run without Fabric started (e.g. in a test) gets
     * a kit of its own instead of null.
     */
    public static synchronized Crashlytics getInstance() {
        Crashlytics kit = Fabric.getKit(Crashlytics.class);
        if (kit != null) {
            return kit;
        }
        if (fallback == null) {
            fallback = new Crashlytics();
        }
        return fallback;
    }

    /**
     * Unlike the real kit, this works without Fabric started, and the list lasts until it is
     * cleared.
     */
    public static void logException(Throwable throwable) {
        synchronized (loggedExceptions) {
            loggedExceptions.add(throwable);
        }
    }

    public static List<Throwable> getLoggedExceptions() {
        synchronized (loggedExceptions) {
            return new ArrayList<>(loggedExceptions);
        }
    }

    public static void clearLoggedExceptions() {
        synchronized (loggedExceptions) {
            loggedExceptions.clear();
        }
    }
}
