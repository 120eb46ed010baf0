// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a plain Service; no messages
// arrive from a server, so onMessageReceived runs only when called (e.g. by a test).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
