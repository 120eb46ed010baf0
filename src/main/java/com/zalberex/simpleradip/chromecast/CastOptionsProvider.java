/*
 * Supplies the Cast framework's configuration through its OptionsProvider hook. The receiver
 * application ID comes from the chromecast_app_id string resource, and tapping the media
 * notification opens RadioProfileActivity.
 */
package com.zalberex.simpleradip.chromecast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.RadioProfileActivity;

import java.util.List;

public class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setTargetActivityClassName(RadioProfileActivity.class.getName())
                .build();
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions).build();

        // The media options carry only the notification settings; everything else keeps the
        // builder defaults.
        return new CastOptions.Builder()
                .setReceiverApplicationId(context.getString(R.string.chromecast_app_id))
                .setCastMediaOptions(mediaOptions).build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returning null supplies no session providers beyond the Cast one.
        return null;
    }
}
