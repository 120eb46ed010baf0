// Stand-in for Google Analytics v4's CampaignTrackingReceiver: takes the install referrer.
// A plain stand-in; nothing is sent, so onReceive does nothing.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
