// Stand-in for AdWords conversion tracking's InstallReceiver: takes the install referrer.
// A plain stand-in; nothing is sent, so onReceive does nothing.
package com.google.ads.conversiontracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {

    /**
     * Ignores the referrer intent entirely.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
