/*
 * Schedules one exact wake-up alarm for the evening hour and minute from FireBaseHelper, delivered
 * to EveningReceiver with the trigger time as an extra. The alarm is set in onCreate, so it is
 * armed once each time the service is created. onStartCommand returns START_STICKY, removing the
 * app's task starts the service again, and destroying it sends a "NeverKill" broadcast.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.recivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.util.Calendar;

public class EveningNotifyService extends Service {
    public EveningNotifyService() {
    }
    @Override
    public void onCreate() {
        GenerateAlarm();
    }
    private void GenerateAlarm() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, FireBaseHelper.evening_alarm_hour);
        calendar.set(Calendar.MINUTE, FireBaseHelper.evening_alarm_minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // if the time has already passed today, schedule it for the next day
        if (Calendar.getInstance().after(calendar)) {
            // For example, at 21:15 with an evening time of 20:00 the alarm moves to 20:00
            // tomorrow, while at 19:00 it stays today.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        long triggerTime = calendar.getTimeInMillis();
        Intent intentToFire = new Intent(this, EveningReceiver.class);
        intentToFire.putExtra(FireBaseHelper.KEY_EVENING_TRIGGER_TIME, triggerTime);

        // Request code 5678 and the EveningReceiver class match the PendingIntent that
        // EveningReceiver builds. FLAG_UPDATE_CURRENT therefore refreshes the shared extra, and
        // cancel removes an alarm set by either side.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 5678, intentToFire, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(alarmIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Picks the most exact call each API level offers: allowed while idle on 23+, exact on
            // 19+, and a plain non-wakeup alarm before that.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        } else {
            alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), alarmIntent);
        }
    }
    @Override
    public void onDestroy() {
        Intent broadcastIntent = new Intent();
        // Any receiver registered for the "NeverKill" action gets this broadcast when the service
        // is destroyed.
        broadcastIntent.setAction("NeverKill");
        sendBroadcast(broadcastIntent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Intent restartServiceIntent = new Intent(this, EveningNotifyService.class);
        // startService calls onCreate only if the service is not already running, so the alarm is
        // re-armed only on a fresh start.
        startService(restartServiceIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
