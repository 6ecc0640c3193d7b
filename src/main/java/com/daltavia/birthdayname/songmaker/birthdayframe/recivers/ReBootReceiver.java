/*
 * Re-arms the morning and evening alarms after the device boots, since alarm registrations do not
 * survive a restart. Each helper builds today's configured hour and minute from FireBaseHelper and
 * moves it to tomorrow when that moment has passed. It stores the result in the intent so the
 * target receiver can add a day to it, and registers it under the same request code that receiver
 * uses for itself.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.recivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class ReBootReceiver extends BroadcastReceiver {

    Context mContext = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.mContext = context;
        String action = intent.getAction();
        // Other actions are ignored, so the alarms are only set up here after a completed boot.
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            MorningAlarm();

            EveningAlarm();
        }
    }

    private void MorningAlarm() {
        Calendar current = Calendar.getInstance();

        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, FireBaseHelper.morning_alarm_hour);
        calendar.set(Calendar.MINUTE, FireBaseHelper.morning_alarm_minute);

        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // With an 08:00 alarm and a boot at 09:15, current is after the target, so the alarm moves
        // to 08:00 tomorrow; at exactly 08:00:00.000 after is false and the alarm stays today.
        boolean isTime = current.after(calendar);

        if (isTime) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        long trigerTimeMillis = calendar.getTimeInMillis();
        Intent intent = new Intent(mContext, MorningReceiver.class);
        // MorningReceiver adds one day to this extra each time it fires, so this value is the base
        // for every later morning alarm.
        intent.putExtra(FireBaseHelper.KEY_MORNING_TRIGGER_TIME, trigerTimeMillis);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,
                1234, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trigerTimeMillis, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, trigerTimeMillis, pendingIntent);
        } else {
            am.set(AlarmManager.RTC, trigerTimeMillis, pendingIntent);
        }
    }

    private void EveningAlarm() {
        Calendar current = Calendar.getInstance();

        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, FireBaseHelper.evening_alarm_hour);
        calendar.set(Calendar.MINUTE, FireBaseHelper.evening_alarm_minute);

        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        boolean isTime = current.after(calendar);

        if (isTime) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        long trigerTimeMillis = calendar.getTimeInMillis();
        Intent intent = new Intent(mContext, EveningReceiver.class);
        intent.putExtra(FireBaseHelper.KEY_EVENING_TRIGGER_TIME, trigerTimeMillis);
        // Code 5678 with FLAG_UPDATE_CURRENT identifies the evening alarm, so booting again
        // replaces it instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 5678, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            am.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);
        }
    }
}
