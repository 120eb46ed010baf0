// Stand-in for Firebase's FirebaseApp: the default app. The library sets it up by itself at startup
// (from a content provider); here the first getApps(Context) call sets it up with that context's
// application, which later stand-ins (Remote Config's setDefaults) use to read resources.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Returns the default app, set up on the first call. A new Application (as a test host makes for
     * each test) sets it up afresh, so it never holds a stale context.
     */
    public static synchronized List<FirebaseApp> getApps(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The library's getApps only lists apps already set up; here this call creates the default
        // app, or replaces it for a new context.
        if (defaultApp == null || defaultApp.applicationContext != app) {
            defaultApp = new FirebaseApp(app);
        }
        List<FirebaseApp> apps = new ArrayList<>();
        apps.add(defaultApp);
        return apps;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
