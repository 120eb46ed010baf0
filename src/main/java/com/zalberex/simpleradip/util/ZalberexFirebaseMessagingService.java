/*
 * Turns an incoming Firebase data message into a notification for one radio. The radio id comes
 * from the message. The radio is taken from the local repository, or requested over the network if
 * it is not there. Its small logo is downloaded for the large icon, and the show event is tracked.
 * Tapping the notification opens RadioProfileActivity above MainActivity with extras that ask it
 * to play and mark the campaign.
 */
package com.zalberex.simpleradip.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalberex.simpleradip.MainActivity;
import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.RadioProfileActivity;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.api.job.RequestRadioJob;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.database.model.IRadioInfo;

import java.util.Map;

import javax.inject.Inject;

public class ZalberexFirebaseMessagingService extends FirebaseMessagingService {

    @Inject
    protected RadioRepository radioRepository;
    @Inject
    protected AnalyticsTracker analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        SimpleRadioApplication.getInstance();
        // Fields must be injected here, because onMessageReceived uses radioRepository and
        // analytics.
        SimpleRadioApplication.getAppComponent(this).inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String, String> data = remoteMessage.getData();
        // Stays 0 when extra_radio_id is missing or not a number. Long.valueOf then throws, and
        // the exception is logged and reported while processing goes on with id 0.
        long radioId = 0;
        try {
            radioId = Long.valueOf(data.get("extra_radio_id"));
        } catch(Exception ex) {
            Log.e("RadioMessagingService", "startExperiments.customize", ex);
            Crashlytics.logException(ex);
        }
        String campaignId = data.get("extra_notification_campaign");
        String title = data.get("title");
        String body = data.get("message");
        IRadioInfo radio = radioRepository.getRadio(radioId);

        // Either lookup can yield null, in which case no bitmap is fetched.
        if (radio == null) {
            radio = new RequestRadioJob(getApplication(), radioId).requestRadio();
        }
        Bitmap bitmap = null;
        if (radio != null) {
            // fetchBitmap downloads on this thread and returns null on failure. A null bitmap
            // leaves the notification without a large icon.
            bitmap = AppUtils.fetchBitmap(radio.getLogoSmall());
        }

        // The show event is tracked even when the radio could not be found.
        analytics.trackPushNotification("show", campaignId, radioId);
        Intent resultIntent = new Intent(getApplication(), RadioProfileActivity.class);
        resultIntent.putExtra("extra_play_radio", true);
        resultIntent.putExtra("extra_notification_onboarding", true);
        resultIntent.putExtra("extra_notification_campaign", campaignId);
        resultIntent.putExtra("extra_radio_id", radioId);

        // With request code 0 and FLAG_UPDATE_CURRENT, a newer push overwrites the extras of an
        // earlier notification's intent.
        PendingIntent resultPendingIntent =
                TaskStackBuilder.create(getApplication())
                        .addNextIntentWithParentStack(new Intent(getApplication(), MainActivity.class))
                        .addNextIntent(resultIntent)
                        .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setLargeIcon(bitmap)
                        .setSmallIcon(R.drawable.icon)
                        .setContentText(body)
                        .setContentTitle(title)
                        .setAutoCancel(true)
                        .setContentIntent(resultPendingIntent);

        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        mNotifyMgr.notify(0, mBuilder.build());
    }
}
