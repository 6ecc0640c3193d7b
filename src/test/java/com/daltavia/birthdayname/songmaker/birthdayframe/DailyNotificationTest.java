/*
 * Checks the two daily reminder alarms. Opening the start screen enables the boot receiver and
 * starts the morning and evening services in that order. Each service schedules one alarm at the
 * next 9:30 or 20:00, aimed at its receiver and carrying that time in an extra. Firing an alarm
 * posts a single notification that opens the start screen and moves the alarm one day on. The boot
 * receiver schedules only on boot completion, and destroying a service starts both services again.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.daltavia.birthdayname.songmaker.birthdayframe.recivers.EveningNotifyService;
import com.daltavia.birthdayname.songmaker.birthdayframe.recivers.EveningReceiver;
import com.daltavia.birthdayname.songmaker.birthdayframe.recivers.FireBaseHelper;
import com.daltavia.birthdayname.songmaker.birthdayframe.recivers.MorningNotifyService;
import com.daltavia.birthdayname.songmaker.birthdayframe.recivers.MorningReceiver;
import com.daltavia.birthdayname.songmaker.birthdayframe.recivers.ReBootReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Job 12: the daily morning (9:30) and evening (20:00) notifications, boot and restart. */
@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {
    /**
     * Robolectric gives each test a fresh application, so the scheduled-alarm list starts empty in
     * every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    /** The next moment the clock shows hour:minute. */
    private static long next(int hour, int minute) {
        // Today's date with the clock set to hour:minute:00.000.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Pushed to tomorrow only if the time is strictly past; at 21:00, next(20, 0) is
        // tomorrow's 20:00.
        if (c.before(Calendar.getInstance())) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis();
    }

    /** The one scheduled alarm aimed at {@code receiver}; checks its time and the time it carries. */
    private ScheduledAlarm alarm(Class<?> receiver, String key, long at) {
        // Scans every scheduled alarm and keeps the one whose PendingIntent targets receiver. A
        // second match fails assertNull, and no match fails the final check.
        ScheduledAlarm found = null;
        for (ScheduledAlarm a : alarms.getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getComponent().getClassName().equals(receiver.getName())) {
                assertNull(found);
                found = a;
                // Both the trigger time and the time stored under key must equal at.
                assertEquals(at, a.getTriggerAtMs());
                assertEquals(at, i.getLongExtra(key, 0));
            }
        }
        assertTrue(receiver + " alarm", found != null);
        return found;
    }

    @Test
    public void startScreenStartsBothServicesWhichSetTheirAlarms() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The boot receiver must be enabled explicitly by the start screen.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(context, ReBootReceiver.class)));
        // Started services are popped in order, so the morning service must start before the
        // evening one.
        Intent morning = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Intent evening = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MorningNotifyService.class.getName(), morning.getComponent().getClassName());
        assertEquals(EveningNotifyService.class.getName(), evening.getComponent().getClassName());

        // Runs each service with flags 0 and start id 1, which is when it schedules its alarm.
        Robolectric.buildService(MorningNotifyService.class, morning).create().startCommand(0, 1);
        Robolectric.buildService(EveningNotifyService.class, evening).create().startCommand(0, 1);
        // Exactly two alarms, one per service.
        assertEquals(2, alarms.getScheduledAlarms().size());
        alarm(MorningReceiver.class, FireBaseHelper.KEY_MORNING_TRIGGER_TIME, next(9, 30));
        alarm(EveningReceiver.class, FireBaseHelper.KEY_EVENING_TRIGGER_TIME, next(20, 0));
    }

    /** Fires the service's alarm: its receiver posts the notification and sets the alarm a day on. */
    private void firesAndRearms(Class<? extends Service> service, Class<?> receiver, String key, long at, String message) {
        // A fresh service schedules the alarm that is then fired.
        Robolectric.buildService(service).create().startCommand(0, 1);
        alarms.fireAlarm(alarm(receiver, key, at));
        // Lets the receiver's posted work run before notifications are read.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        // Exactly one notification. cancelAll at the end keeps the next call's count from seeing
        // this one.
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals(context.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The expected text is the message with surrounding whitespace removed.
        assertEquals(message.trim(), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // The alarm now falls exactly one day later. Since alarm allows only one match, the old
        // alarm was replaced rather than kept.
        alarm(receiver, key, at + TimeUnit.DAYS.toMillis(1));
        nm.cancelAll();
    }

    @Test
    public void eachReceiverPostsItsNotificationAndSetsTheNextDay() {
        firesAndRearms(MorningNotifyService.class, MorningReceiver.class, FireBaseHelper.KEY_MORNING_TRIGGER_TIME,
                next(9, 30), EUGeneralHelper.fire_base_morning_message);
        firesAndRearms(EveningNotifyService.class, EveningReceiver.class, FireBaseHelper.KEY_EVENING_TRIGGER_TIME,
                next(20, 0), EUGeneralHelper.fire_base_evening_message);
    }

    @Test
    public void rebootSetsBothOnlyOnBootCompleted() {
        // A package-replaced broadcast must schedule nothing.
        new ReBootReceiver().onReceive(context, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        new ReBootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(2, alarms.getScheduledAlarms().size());
        alarm(MorningReceiver.class, FireBaseHelper.KEY_MORNING_TRIGGER_TIME, next(9, 30));
        alarm(EveningReceiver.class, FireBaseHelper.KEY_EVENING_TRIGGER_TIME, next(20, 0));
    }

    @Test
    public void destroyedServiceRestartsBothThroughNeverKill() {
        // Destroying the evening service must lead, once the looper runs, to both services being
        // started, morning first.
        Robolectric.buildService(EveningNotifyService.class).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MorningNotifyService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(EveningNotifyService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
