// Stands in for the Ximalaya open SDK class of this name: own code written from the app's calls.
package com.ximalaya.ting.android.opensdk.player.appnotification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

/**
 * Builds the player's notification on channel "com.ximalaya.android.sdk" (the app creates the
 * channel): the app's icon and name, opening the given activity, with a button for each action
 * the app gives (a null intent leaves its button out).
 */
public class XmNotificationCreater {

    private static final String CHANNEL_ID = "com.ximalaya.android.sdk";
    private static XmNotificationCreater instance;
    private PendingIntent preIntent;
    private PendingIntent startOrPauseIntent;
    private PendingIntent nextIntent;
    private PendingIntent closeIntent;

    public static synchronized XmNotificationCreater getInstanse(Context context) {
        if (instance == null) {
            instance = new XmNotificationCreater();
        }
        return instance;
    }

    public void setPrePendingIntent(PendingIntent intent) {
        preIntent = intent;
    }

    public void setStartOrPausePendingIntent(PendingIntent intent) {
        startOrPauseIntent = intent;
    }

    public void setNextPendingIntent(PendingIntent intent) {
        nextIntent = intent;
    }

    public void setClosePendingIntent(PendingIntent intent) {
        closeIntent = intent;
    }

    public Notification initNotification(Context context, Class<?> activityClass) {
        Intent open = new Intent(context, activityClass);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .setOngoing(true);
        if (preIntent != null) {
            builder.addAction(android.R.drawable.ic_media_previous, "", preIntent);
        }
        if (startOrPauseIntent != null) {
            builder.addAction(android.R.drawable.ic_media_play, "", startOrPauseIntent);
        }
        if (nextIntent != null) {
            builder.addAction(android.R.drawable.ic_media_next, "", nextIntent);
        }
        if (closeIntent != null) {
            builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, "", closeIntent);
        }
        return builder.build();
    }
}
