// Stand-in for Firebase Instance ID's FirebaseInstanceIdService: a plain Service; no token is ever
// issued, so onTokenRefresh runs only when called (e.g. by a test).
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
