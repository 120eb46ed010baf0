// Stand-in for Google Cast's CastContext: the shared entry point of the Cast framework.
// A plain stand-in; there is no Cast device here. It holds one SessionManager, on which a test
// can start a session, and it never takes volume keys. Shared within a process, which under
// Robolectric is one application: each test's application gets a CastContext of its own.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.KeyEvent;

public final class CastContext {

    private static CastContext sharedInstance;
    private static Context sharedApplication;

    private final SessionManager sessionManager = new SessionManager();

    private CastContext() {
    }

    /**
     * Reads no OptionsProvider, so the app's CastOptions are never asked for; the library loads
     * them on its first call.
     */
    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null || sharedApplication != context.getApplicationContext()) {
            sharedInstance = new CastContext();
            sharedApplication = context.getApplicationContext();
        }
        return sharedInstance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public boolean onDispatchVolumeKeyEventBeforeJellyBean(KeyEvent event) {
        return false;
    }
}
