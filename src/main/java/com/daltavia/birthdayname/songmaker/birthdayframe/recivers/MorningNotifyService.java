/*
 * Schedules one exact wake-up alarm for the morning time from FireBaseHelper (09:30 unless
 * changed), delivered to MorningReceiver with the trigger time as an extra. The alarm is set in
 * onCreate, so it is armed once per service creation. onStartCommand returns START_STICKY,
 * onTaskRemoved starts the service again, and onDestroy sends a "NeverKill" broadcast.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.recivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.util.Calendar;

public class MorningNotifyService extends Service {
    public MorningNotifyService() {
    }
    @Override
    public void onCreate() {
        GenerateAlarm();
    }
    private void GenerateAlarm() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, FireBaseHelper.morning_alarm_hour);
        calendar.set(Calendar.MINUTE, FireBaseHelper.morning_alarm_minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // if the time has already passed today, schedule it for the next day
        if (Calendar.getInstance().after(calendar)) {
            // For example, at 10:00 with a morning time of 09:30 the alarm moves to 09:30
            // tomorrow, while at 08:00 it stays today.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        long triggerTime = calendar.getTimeInMillis();
        Intent intentToFire = new Intent(this, MorningReceiver.class);
        intentToFire.putExtra(FireBaseHelper.KEY_MORNING_TRIGGER_TIME, triggerTime);

        // Request code 1234 with MorningReceiver identifies this alarm. Cancelling first drops any
        // pending morning alarm before the new one is set.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 1234, intentToFire, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(alarmIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Picks the most exact call each API level offers: allowed while idle on 23+, exact on
            // 19+, and a plain non-wakeup alarm before that.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent);
        } else {
            alarmManager.set(AlarmManager.RTC, triggerTime, alarmIntent);
        }
    }
    @Override
    public void onDestroy() {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("NeverKill");
        sendBroadcast(broadcastIntent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Intent restartServiceIntent = new Intent(this, MorningNotifyService.class);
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
