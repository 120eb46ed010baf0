// Stand-in for Firebase Instance ID's FirebaseInstanceId: no server can issue a token, so getToken
// returns null, as the library does while no token is available.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        // Always null here; the library returns one once issued.
        return null;
    }
}
