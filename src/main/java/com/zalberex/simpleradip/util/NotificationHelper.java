/*
 * Builds the ongoing player notification from a SimpleRadioState using a custom RemoteViews
 * layout. The title, subtitle and logo depend on whether the radio is active and on now-playing
 * data for the same radio. The control button gets a pause or play intent to RadioPlayerService,
 * and the close button gets a cancel intent. Tapping the notification opens the radio's profile
 * above MainActivity. The logo is loaded later on the given handler, so the returned notification
 * is not yet final.
 */
package com.zalberex.simpleradip.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.widget.RemoteViews;

import com.zalberex.simpleradip.MainActivity;
import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.RadioProfileActivity;
import com.zalberex.simpleradip.api.SimpleRadioState;
import com.zalberex.simpleradip.api.model.NowPlayingDTO;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.service.RadioPlayerService;

public class NotificationHelper {


    private static final String TAG = NotificationHelper.class.getCanonicalName();

    /**
     * @param context the context
     * @param handler handler on which the radio image is loaded
     * @param state radio state to show in notification
     * @return the notification object
     */
    public static Notification buildNotification(Context context, Handler handler, SimpleRadioState state, int imageId) {
        Log.d(TAG, "updateNotification state " + state.getRadioState() + " error " + state.getError());
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
        Radio radio = state.getRadio();
        NowPlayingDTO nowPlaying = state.getNowPlaying();

        String logoUrl = null;
        String notificationText = null;
        // Only one of the two title views holds the name. The scrolling view is used while
        // playing, the static one otherwise, and the other is cleared.
        if (state.isPLaying()) {
            contentView.setTextViewText(R.id.notification_radio_title, "");
            contentView.setTextViewText(R.id.notification_radio_title_scroll, radio.name);
        } else {
            contentView.setTextViewText(R.id.notification_radio_title_scroll, "");
            contentView.setTextViewText(R.id.notification_radio_title, radio.name);
        }
        logoUrl = radio.getLogoSmall();
        notificationText = state.getStatus(context);
        // Now-playing data is used only when it belongs to this radio. The description is split on
        // " - " and the first two pieces are swapped, so "A - B - C" shows "B - A". A description
        // without the separator keeps the status text.
        if (nowPlaying != null && nowPlaying.isSameRadio(radio)) {
            if (nowPlaying.getDescription() != null) {
                String[] parts = nowPlaying.getDescription().split(" - ");
                if (parts != null && parts.length > 1) {
                    notificationText =  parts[1] + " - " + parts[0];
                }
            }
            if (nowPlaying.getCoverUlr() != null) {
                logoUrl = nowPlaying.getCoverUlr();
            }
        }

        // Distinct request codes 100, 101 and 102 keep the pause, play and cancel PendingIntents
        // apart.
        PendingIntent cancelIntent = PendingIntent.getService(context, 102, RadioPlayerService.getInstance().cancelIntent(), 0);
        PendingIntent pendingIntent;
        // Any active or connecting state shows pause. Every other state shows play.
        if (state.isPLaying() || state.isBuffering() || state.isConnecting() ||
                state.isReConnecting() || state.isRadioStateConnection()) {
            pendingIntent = PendingIntent.getService(context, 100, RadioPlayerService.getInstance().pauseIntent(), 0);
            contentView.setImageViewResource(R.id.notification_radio_control, R.drawable.ic_action_pause);
            setButtonDescription(context, contentView, R.id.notification_radio_control, context.getString(R.string.button_pause));
        } else {
            pendingIntent = PendingIntent.getService(context, 101, RadioPlayerService.getInstance().playIntent(), 0);
            contentView.setImageViewResource(R.id.notification_radio_control, R.drawable.ic_action_play);
            setButtonDescription(context, contentView, R.id.notification_radio_control, context.getString(R.string.button_play));
            // When the radio is not active, the now-playing text and cover chosen above are
            // discarded, and the medium logo and plain status are used instead.
            logoUrl = radio.getLogoMedium();
            notificationText = state.getStatus(context);
        }
        contentView.setTextViewText(R.id.notification_radio_subtitle, notificationText);

        Intent resultIntent = new Intent(context, RadioProfileActivity.class);
        resultIntent.putExtra("extra_play_radio", false);
        resultIntent.putExtra("extra_radio_id", state.getRadio().id);

        // MainActivity sits below the profile in the back stack. With request code 0 and
        // FLAG_UPDATE_CURRENT, each rebuild overwrites the extras of the same PendingIntent.
        PendingIntent resultPendingIntent =
                TaskStackBuilder.create(context)
                        .addNextIntentWithParentStack(new Intent(context, MainActivity.class))
                        .addNextIntent(resultIntent)
                        .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setContent(contentView)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(resultPendingIntent);

        Notification notification = builder.build();

        notification.contentView.setOnClickPendingIntent(R.id.notification_radio_control, pendingIntent);
        notification.contentView.setOnClickPendingIntent(R.id.notification_radio_close, cancelIntent);
        setButtonDescription(context, contentView, R.id.notification_radio_close, context.getString(R.string.button_close));

        Log.d(TAG, "updateNotification image url: " + logoUrl);
        //Fetch the radio image through the handler
        if (logoUrl != null && ! logoUrl.isEmpty()) {
            NotificationImageLoader runnable = new NotificationImageLoader(logoUrl, contentView, imageId, notification);
            handler.post(runnable);
        } else {
            contentView.setImageViewResource(R.id.notification_radio_image, R.drawable.ic_radio_placeholder);
        }

        return notification;
    }

    private static void setButtonDescription(Context context, RemoteViews contentView, int viewId, String descriptionId) {
        // RemoteViews.setContentDescription needs API 16; on older versions the button has no
        // description.
        if (Build.VERSION.SDK_INT >= 16) {// API 16
            contentView.setContentDescription(viewId, descriptionId);
        }
    }
}
