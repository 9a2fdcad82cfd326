package com.evsanex.nkmusic.receiverutil;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

/**
 * Handles the close button of the radio notification: pauses the radio player and removes the
 * notification.
 */
public class MyPlayerReceiver extends BroadcastReceiver {

    /**
     * Must equal the action of the notification's close intent; any other action is ignored.
     */
    private static final String CLOSE_ACTION = "com.app.test.android.Action_Close";
    /**
     * The id the radio notification is shown with (XmPlayerManager.init in MainActivity).
     */
    private static final int NOTIFICATION_ID = 899;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant also handles an intent with no action.
        if (CLOSE_ACTION.equals(intent.getAction())) {
            XmPlayerManager.getInstance(context).pause();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Only this one notification is removed; the app's others stay.
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }
}
