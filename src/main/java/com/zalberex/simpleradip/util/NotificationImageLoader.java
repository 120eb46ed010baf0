/*
 * Runnable that holds everything Picasso needs to put an image into a notification's RemoteViews,
 * and starts the load from the application context when run. Wrapping the call as a Runnable lets
 * a caller on another thread post it to the main thread. The RemoteViews, id and notification must
 * be the ones already shown, so that the update reaches that notification.
 */
package com.zalberex.simpleradip.util;

import android.app.Notification;
import android.widget.RemoteViews;

import com.squareup.picasso.Picasso;
import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.SimpleRadioApplication;

/**
 * Loads the radio image into the notification's image view; Picasso updates the shown
 * notification with that id once the image is in. Must run on the main thread.
 */
class NotificationImageLoader implements Runnable {
    final String url;
    final RemoteViews contentView;
    final int notificationId;
    final Notification notification;

    NotificationImageLoader(String url, RemoteViews contentView, int notificationId, Notification notification) {
        this.url = url;
        this.contentView = contentView;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    @Override
    public void run() {
        Picasso.with(SimpleRadioApplication.getInstance())
                .load(url)
                .into(contentView, R.id.notification_radio_image, notificationId, notification);
    }
}
