/*
 * Posts a notification each time a broadcast reaches this receiver, showing the Notification
 * passed in the intent extra under NOTIFICATION or, when that extra is absent, a fixed placeholder
 * built on CHANNEL_ID.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.reminder;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.daltavia.birthdayname.songmaker.birthdayframe.R;

public class NotificationPublisher extends BroadcastReceiver {

    public static final String CHANNEL_ID = "notification_scheduler_notifications";
    /**
     * Extra key under which the sender of the intent attaches a ready-built Notification.
     */
    public static String NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification             n                   = intent.hasExtra(NOTIFICATION) ? (Notification) intent.getParcelableExtra(NOTIFICATION) : buildNotification(context);
        // The id is the current time in milliseconds truncated to int, so separate broadcasts get
        // distinct ids and add new entries rather than replacing earlier ones.
        notificationManager.notify((int) System.currentTimeMillis(), n);
    }

    private Notification buildNotification(Context context) {
        NotificationCompat.Builder nb = new NotificationCompat.Builder(context, CHANNEL_ID);
        nb.setSmallIcon(R.mipmap.ic_launcher);
        nb.setContentTitle("Hello I'm a notification!");
        nb.setContentText("Well look at that, it's content");
        nb.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        nb.setAutoCancel(true); //setting this to true will remove the notification when you tap it
        return nb.build();
    }

}
