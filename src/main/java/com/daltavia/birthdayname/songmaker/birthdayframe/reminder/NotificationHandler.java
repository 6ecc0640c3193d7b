package com.daltavia.birthdayname.songmaker.birthdayframe.reminder;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.daltavia.birthdayname.songmaker.birthdayframe.NotificationsSettingActivity;
import com.daltavia.birthdayname.songmaker.birthdayframe.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * Sets the birthday reminder alarms. Each birthday has one alarm, a broadcast to
 * NotificationPublisher with the request code DataSet.id, carrying the notification to show.
 */
public class NotificationHandler {

    /**
     * When reminders are on, sets the alarm for the next birthday at the hour from the settings.
     */
    public static void addBirthday(Context context, DataSet dataSet) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!prefs.getBoolean(NotificationsSettingActivity.KEY_REMINDERS_ENABLED,
                NotificationsSettingActivity.DEFAULT_REMINDERS_ENABLED)) {
            return;
        }
        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, dataSet.getRemaining(now));
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(prefs.getString(
                NotificationsSettingActivity.KEY_REMINDER_HOUR, NotificationsSettingActivity.DEFAULT_REMINDER_HOUR)));
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(NotificationPublisher.CHANNEL_ID,
                    "Birthday reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder nb = new NotificationCompat.Builder(context, NotificationPublisher.CHANNEL_ID);
        nb.setSmallIcon(R.mipmap.ic_launcher);
        nb.setContentTitle(context.getString(R.string.app_name));
        nb.setContentText(dataSet.firstName + " turns " + dataSet.getNextAge(now) + " today");
        nb.setAutoCancel(true);

        Intent intent = new Intent(context, NotificationPublisher.class);
        intent.putExtra(NotificationPublisher.NOTIFICATION, nb.build());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, dataSet.id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // A moment already past (the birthday is today, after the set hour) fires at once.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * When the settings differ from oldPrefs (the settings screen's values on opening), every
     * birthday's alarm is cancelled and set again with the new settings.
     */
    public static void handlePreferences(Context context, Map<String, ?> oldPrefs, ArrayList<DataSet> birthdays) {
        Map<String, ?> prefs = PreferenceManager.getDefaultSharedPreferences(context).getAll();
        if (valueOf(oldPrefs, NotificationsSettingActivity.KEY_REMINDERS_ENABLED, NotificationsSettingActivity.DEFAULT_REMINDERS_ENABLED)
                .equals(valueOf(prefs, NotificationsSettingActivity.KEY_REMINDERS_ENABLED, NotificationsSettingActivity.DEFAULT_REMINDERS_ENABLED))
                && valueOf(oldPrefs, NotificationsSettingActivity.KEY_REMINDER_HOUR, NotificationsSettingActivity.DEFAULT_REMINDER_HOUR)
                .equals(valueOf(prefs, NotificationsSettingActivity.KEY_REMINDER_HOUR, NotificationsSettingActivity.DEFAULT_REMINDER_HOUR))) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (DataSet dataSet : birthdays) {
            // Extras do not count when matching, so this finds the alarm set in addBirthday.
            alarmManager.cancel(PendingIntent.getBroadcast(context, dataSet.id,
                    new Intent(context, NotificationPublisher.class), PendingIntent.FLAG_UPDATE_CURRENT));
            addBirthday(context, dataSet);
        }
    }

    /**
     * A setting never saved reads as its default.
     */
    private static Object valueOf(Map<String, ?> prefs, String key, Object defaultValue) {
        Object value = prefs.get(key);
        return value == null ? defaultValue : value;
    }
}
