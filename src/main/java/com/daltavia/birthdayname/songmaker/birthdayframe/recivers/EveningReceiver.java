/*
 * Runs when the evening alarm fires: it posts a notification with the evening message, then arms
 * the alarm again one day after the time it fired for. The trigger time travels in the intent
 * extra, so each alarm carries the time its successor is based on. EveningNotifyService uses the
 * same request code 5678, so both write the same pending alarm. Notifications open HomeActivity
 * and get a random id, so several can be on screen at once.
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
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.daltavia.birthdayname.songmaker.birthdayframe.EUGeneralHelper;
import com.daltavia.birthdayname.songmaker.birthdayframe.HomeActivity;
import com.daltavia.birthdayname.songmaker.birthdayframe.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class EveningReceiver extends BroadcastReceiver {

    /**
     * These fields only carry values from onReceive to the helper methods within a single call.
     */
    Context mContext;
    String channel_id;
    String notify_message = "", notify_title = "";
    Bitmap bmp_icon;
    long triggerTime = 0L;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        notify_title = mContext.getResources().getString(R.string.app_name);
        // The text is read from the EUGeneralHelper field when the alarm fires, so it is whatever
        // that field holds at that moment.
        notify_message = EUGeneralHelper.fire_base_evening_message.trim();

        // A failure while building or posting the notification is printed and does not stop the
        // rescheduling below.
        try {
            bmp_icon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
            FastSave.init(mContext);
            sendNotification(notify_message, bmp_icon);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Falls back to the current time when the extra is missing. Adding one day keeps the same
        // clock time, so an alarm for 20:00 today is rearmed for 20:00 tomorrow.
        triggerTime = intent.getLongExtra(FireBaseHelper.KEY_EVENING_TRIGGER_TIME, System.currentTimeMillis());
        triggerTime += TimeUnit.DAYS.toMillis(1);
        SetAlarm();
    }


    /**
     * Arms the next alarm at triggerTime, so onReceive must set that field before calling this.
     */
    private void SetAlarm() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, FireBaseHelper.evening_alarm_hour);
        calendar.set(Calendar.MINUTE, FireBaseHelper.evening_alarm_minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // if the time has already passed today, move it to the next day
        if (Calendar.getInstance().after(calendar)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent intentToFire = new Intent(mContext, EveningReceiver.class);
        // The new intent carries the new triggerTime, so the next firing adds one more day to it.
        intentToFire.putExtra(FireBaseHelper.KEY_EVENING_TRIGGER_TIME, triggerTime);

        // The same request code and receiver as EveningNotifyService, so FLAG_UPDATE_CURRENT
        // updates that shared PendingIntent instead of creating a second one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(mContext, 5678, intentToFire, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        // Uses the same API-level split as the service: idle-allowed exact on 23+, exact on 19+,
        // and a plain alarm before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent);
        } else {
            alarmManager.set(AlarmManager.RTC, triggerTime, alarmIntent);
        }
        Log.e("Evening Alarm:", "Evening alarm start from receiver...");
    }

    /**
     * Formats a millisecond time with a SimpleDateFormat pattern in the default time zone and
     * locale. For example, pattern "HH:mm" on a time at 20:00 local gives "20:00".
     */
    public static String getDate(long milliSeconds, String dateFormat)
    {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    private void sendNotification(String messageBody, Bitmap logo) {
        channel_id = "FCM Channel";
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, channel_id);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService (Context.NOTIFICATION_SERVICE) ;
            // This runs for every notification; calling it again with the same channel id does not
            // add a second channel.
            NotificationChannel channel = new NotificationChannel(channel_id, "Product", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Notifications regarding our app");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder.setChannelId(channel_id);

        }
        Intent mIntent = new Intent(mContext, HomeActivity.class);
        // If HomeActivity is already in the task, CLEAR_TOP closes the activities above it instead
        // of stacking a new copy on top.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        notificationBuilder.setLargeIcon(logo);
        notificationBuilder.setSmallIcon(getNotificationIcon());
        notificationBuilder.setContentTitle(notify_title);
        notificationBuilder.setContentText(messageBody);
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // FLAG_ONE_SHOT lets the tap intent be sent only once.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(mContext, 0, mIntent, PendingIntent.FLAG_ONE_SHOT));
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Ids range from 0 to 999, so a new notification usually appears beside earlier ones. A
        // repeated id replaces the older notification.
        int notify_id = getRandomInteger(1000, 0);
        notificationManager.notify(notify_id /* ID of notification */, notificationBuilder.build());
    }

    public int getRandomInteger(int maximum, int minimum) {
        // Math.random() lies in [0,1), so the result runs from minimum to maximum - 1. The
        // arguments (1000, 0) give 0 to 999; note that the maximum comes first.
        return ((int) (Math.random() * (maximum - minimum))) + minimum;
    }

    private int getNotificationIcon() {
        // API 21 and later use a dedicated small-icon drawable; earlier versions use the launcher
        // icon.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_state_notify : R.mipmap.ic_launcher;
    }
}
