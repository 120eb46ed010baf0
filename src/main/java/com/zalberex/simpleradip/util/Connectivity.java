/*
 * Broadcast receiver for connection changes. When the reconnect setting is on and a network is
 * connected or connecting, it starts RadioPlayerService with its reconnect intent. Its static
 * helpers read the active network's state.
 */
package com.zalberex.simpleradip.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.data.AppPreferences;
import com.zalberex.simpleradip.service.RadioPlayerService;

import javax.inject.Inject;

public class Connectivity extends BroadcastReceiver {
    private static String TAG = Connectivity.class.getCanonicalName();

    @Inject
    AppPreferences settings;

    @Inject
    AnalyticsTracker analytics;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.d(TAG, "Connectivity: connection change");
        // Injection must come before settings is read, or the field would still be null. It runs
        // again on every broadcast.
        SimpleRadioApplication.getAppComponent(context).inject(this);

        if (settings.isPlayerReconnect()) {
            if (isConnected(context)) {
                Log.d(TAG, "Connectivity: connection change -> reconnect");
                context.startService(RadioPlayerService.reconnectIntent(context));
            }
        }
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // A network that is still connecting counts as connected. A null NetworkInfo, meaning no
        // active network, gives false.
        return (info != null && info.isConnectedOrConnecting());
    }

    public static boolean hasActiveNetwork(Context context) {
        // True even while the active network is not yet connected, unlike isConnected.
        return getNetworkInfo(context) != null;
    }
}
