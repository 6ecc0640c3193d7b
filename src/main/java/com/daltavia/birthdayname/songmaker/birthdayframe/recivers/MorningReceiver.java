/*
 * Posts the daily morning notification and re-arms itself for the next day. onReceive stores the
 * context in a static field and the app name in notify_title, then builds and posts the
 * notification through sendNotification. It then adds one day to the trigger time carried in the
 * intent and passes it to SetAlarm, which registers an exact wake-up alarm aimed back at this
 * receiver. Because the same request code and target are reused, each re-arm replaces the pending
 * alarm rather than adding another.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.recivers;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.daltavia.birthdayname.songmaker.birthdayframe.EUGeneralHelper;
import com.daltavia.birthdayname.songmaker.birthdayframe.HomeActivity;
import com.daltavia.birthdayname.songmaker.birthdayframe.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class MorningReceiver extends BroadcastReceiver {
    private String notify_title = "";
    private static Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        // sendNotification reads notify_title and mContext, so both must be set before it is
        // called.
        notify_title = context.getResources().getString(R.string.app_name);
        // Any failure while building or posting the notification is caught and printed, so the
        // re-arm below still runs; a null morning message, for example, makes trim throw here, yet
        // tomorrow's alarm is still set.
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

            FastSave.init(mContext);
            String message = EUGeneralHelper.fire_base_morning_message.trim();
            sendNotification(message, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Takes the time this alarm was set for, or now when the extra is absent, and moves it
        // forward by 86,400,000 ms. An alarm set for 08:00 today therefore re-arms for 08:00
        // tomorrow, so a late delivery does not shift the next one.
        long trigerTimeMillis = intent.getLongExtra(FireBaseHelper.KEY_MORNING_TRIGGER_TIME, System.currentTimeMillis());
        trigerTimeMillis += TimeUnit.DAYS.toMillis(1);
        SetAlarm(mContext, trigerTimeMillis);
    }

    public static void SetAlarm(Context context, long triggerTime) {
        Calendar current = Calendar.getInstance();

        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, FireBaseHelper.morning_alarm_hour);
        calendar.set(Calendar.MINUTE, FireBaseHelper.morning_alarm_minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        boolean isTime = current.after(calendar);

        if (isTime) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent intent = new Intent(context, MorningReceiver.class);
        intent.putExtra(FireBaseHelper.KEY_MORNING_TRIGGER_TIME, triggerTime);
        // Request code 1234 with FLAG_UPDATE_CURRENT matches the PendingIntent that the boot
        // receiver registers for this receiver, so the new alarm replaces it and the trigger-time
        // extra is updated.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                1234, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Android 6.0 and later use setExactAndAllowWhileIdle so the alarm fires during Doze, 4.4
        // and later use setExact because plain set became inexact there, and older versions use
        // RTC, which does not wake a sleeping device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else {
            am.set(AlarmManager.RTC, triggerTime, pendingIntent);
        }
    }

    public static String getDate(long milliSeconds, String dateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    private void sendNotification(String messageBody, Bitmap largeIcon) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, "FCM Channel");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose ID already exists only updates its name and description and
            // keeps the user's settings, so this can run on every notification.
            NotificationChannel notificationChannel = new NotificationChannel("FCM Channel", "Product", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Notifications regarding our app");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setChannelId("FCM Channel");
        }

        Intent notificationIntent = new Intent(mContext, HomeActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the tap intent be used once, and CLEAR_TOP brings an existing
        // HomeActivity forward by removing the activities above it.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        int notificationIcon = getNotificationIcon();
        notificationBuilder
                .setLargeIcon(largeIcon)
                .setSmallIcon(notificationIcon)
                .setContentTitle(notify_title)
                .setContentText(messageBody)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(contentIntent);

        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // The ID is drawn from 0 to 999, so successive notifications normally stack, while one
        // that draws the ID of a notification still showing replaces it.
        notificationManager.notify(getRandomInteger(1000, 0) /* ID of notification */, notificationBuilder.build());
    }

    public int getRandomInteger(int max, int min) {
        // Math.random() is in [0,1), so with max 1000 and min 0 the result is 0 to 999, and max
        // itself is never returned.
        return ((int) (Math.random() * (max - min))) + min;
    }

    private int getNotificationIcon() {
        // From Lollipop on, a dedicated status-bar drawable is used, because small icons there are
        // drawn as a single-colour silhouette.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_state_notify : R.mipmap.ic_launcher;
    }
}
