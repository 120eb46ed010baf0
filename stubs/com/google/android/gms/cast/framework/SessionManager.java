// Stand-in for Google Cast's SessionManager: keeps the session listeners.
// A plain stand-in; no session is connected unless a test starts one with startSession (and ends
// it with endSession), which tells the listeners of that session's class.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {

    private final List<SessionManagerListener<?>> listeners = new ArrayList<SessionManagerListener<?>>();
    private final List<Class<?>> listenerClasses = new ArrayList<Class<?>>();
    private CastSession currentSession;

    /**
     * No null or main-thread check here; the library throws for a null listener or class, or a
     * call off the main thread.
     */
    public <T> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.add(listener);
        listenerClasses.add(sessionClass);
    }

    /** Stand-in only: starts the given session as if a device had been picked. */
    @SuppressWarnings("unchecked")
    public void startSession(CastSession session) {
        currentSession = session;
        for (int i = 0; i < listeners.size(); i++) {
            if (listenerClasses.get(i).isInstance(session)) {
                SessionManagerListener<CastSession> listener = (SessionManagerListener<CastSession>) listeners.get(i);
                listener.onSessionStarting(session);
                // Each start reports this fixed session id; the library gives the id the device
                // assigned.
                listener.onSessionStarted(session, "stand-in-session");
            }
        }
    }

    /** Stand-in only: ends the current session, if any, as if the user had stopped casting. */
    @SuppressWarnings("unchecked")
    public void endSession() {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        currentSession = null;
        for (int i = 0; i < listeners.size(); i++) {
            if (listenerClasses.get(i).isInstance(session)) {
                SessionManagerListener<CastSession> listener = (SessionManagerListener<CastSession>) listeners.get(i);
                listener.onSessionEnding(session);
                listener.onSessionEnded(session, 0);
            }
        }
    }
}
