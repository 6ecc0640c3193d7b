/*
 * Robolectric tests that drive the birthday reminder screens through their UI and check the
 * visible and stored results. Helpers build birth dates and expected alarm times, fill in the add
 * dialog, and read the grid back as "name date" strings. A fresh list activity opened from the
 * same storage shows whether data was saved. The tests also cover the shadow AlarmManager's
 * alarms, the settings round trip, and the notification posted when an alarm fires. The main
 * looper is idled before views are read, so posted layout and callback work has already run.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.daltavia.birthdayname.songmaker.birthdayframe.reminder.NotificationPublisher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Job 11: birthday reminders (list, add dialog, alarms, settings, the reminder notification). */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * Shared by the helpers and tests; JUnit builds a new test instance for each test method.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's AlarmManager, so tests can list, count and fire the alarms the
     * app schedules.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    /**
     * Birth date whose day and month fall `days` from today, moved into `year`; the time of day
     * stays as now. For example, inDays(10, 1988) is ten days ahead, set in 1988.
     */
    private static Calendar inDays(int days, int year) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, days);
        c.set(Calendar.YEAR, year); // leap years: a Feb 29 stays valid
        return c;
    }

    /**
     * Expected alarm instant: the day `days` from today at exactly `hour`:00:00.000. For example,
     * alarmAt(3, 9) is 09:00 three days ahead.
     */
    private static Calendar alarmAt(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * setup() runs the full create/start/resume cycle, so the new instance loads whatever earlier
     * instances saved.
     */
    private static BirthdayReminderListAcitivity openList() {
        return Robolectric.buildActivity(BirthdayReminderListAcitivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BirthdayReminderListAcitivity.class)).setup().get();
    }

    /** Fills the add dialog (img_done) and taps Add; returns the dialog. */
    private static Dialog add(Activity list, String name, String day, String month, String year) {
        // img_done opens the add dialog, and getLatestDialog picks up that dialog.
        list.findViewById(R.id.img_done).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_add_name)).setText(name);
        ((EditText) d.findViewById(R.id.edit_date)).setText(day);
        ((EditText) d.findViewById(R.id.edit_month)).setText(month);
        ((EditText) d.findViewById(R.id.edit_year)).setText(year);
        // On valid input the dialog closes; on invalid input it stays open and a toast explains
        // why, as the tests below assert.
        d.findViewById(R.id.btn_add).performClick();
        return d;
    }

    private static Dialog add(Activity list, String name, Calendar c) {
        // Calendar.MONTH counts from zero, so March (2) is typed as "3".
        return add(list, name, "" + c.get(Calendar.DAY_OF_MONTH), "" + (c.get(Calendar.MONTH) + 1), "" + c.get(Calendar.YEAR));
    }

    /** The grid's rows as "name date". */
    private static List<String> grid(Activity list) {
        // Lets pending adapter updates and layout run before the attached child rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = list.findViewById(R.id.rv_birthdaylist);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(((TextView) rv.getChildAt(i).findViewById(R.id.txt_name)).getText() + " "
                    + ((TextView) rv.getChildAt(i).findViewById(R.id.txt_date)).getText());
        }
        return rows;
    }

    private static String row(String name, Calendar c) {
        // The grid must show dates in the default locale's MEDIUM date format for these strings to
        // match.
        return name + " " + DateFormat.getDateInstance(DateFormat.MEDIUM).format(c.getTime());
    }

    @Test
    public void addTwoBirthdaysFromMenu_sortedAlarmedSavedAndDeleted() {
        Activity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.reminder).performClick();
        // The click only records the intent; the test builds the list activity from it itself.
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(BirthdayReminderListAcitivity.class.getName(), open.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(BirthdayReminderListAcitivity.class, open).setup().get();

        // Bob's birthday is nearer (3 days against 10), so he must be listed first.
        Calendar ann = inDays(10, 1988), bob = inDays(3, 2000);
        // A closed dialog means the entry was accepted.
        assertFalse(add(list, "Ann", ann).isShowing());
        add(list, "Bob", bob);
        // Sorted by next birthday; adding Bob leaves Ann's date as it was.
        assertEquals(List.of(row("Bob", bob), row("Ann", ann)), grid(list));

        // One alarm per birthday, each aimed at NotificationPublisher. Times are checked as a set
        // because the order of scheduling is not asserted.
        List<ScheduledAlarm> set = alarms.getScheduledAlarms();
        assertEquals(2, set.size());
        List<Long> times = new ArrayList<>();
        for (ScheduledAlarm a : set) {
            times.add(a.getTriggerAtMs());
            assertEquals(NotificationPublisher.class.getName(),
                    shadowOf(a.operation).getSavedIntent().getComponent().getClassName());
        }
        // With no settings changed, reminders fire at 09:00 on the birthday itself.
        assertTrue(times.containsAll(List.of(alarmAt(3, 9).getTimeInMillis(), alarmAt(10, 9).getTimeInMillis())));

        // A new instance shows the same two rows, which proves both entries were stored.
        Activity again = openList();
        assertEquals(List.of(row("Bob", bob), row("Ann", ann)), grid(again));
        ((RecyclerView) again.findViewById(R.id.rv_birthdaylist)).getChildAt(0).findViewById(R.id.img_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Child 0 is Bob; confirming with the positive button deletes him, and a further fresh
        // list proves the deletion was saved.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(row("Ann", ann)), grid(openList()));
    }

    @Test
    public void addDialogRejectsMissingFieldAndDay32() {
        Activity list = openList();
        // The empty day triggers the missing-field toast.
        Dialog d = add(list, "Ann", "", "5", "1990");
        assertEquals("Please enter with name and birth date", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        // Closed here because the next add() opens a new dialog.
        d.dismiss();
        // Day 32 passes the presence check but fails the date check.
        d = add(list, "Ann", "32", "5", "1990");
        assertEquals("Birthdate is not valid", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        // Neither rejected entry was saved or given an alarm.
        assertEquals(List.of(), grid(openList()));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /** Opens the settings from the list, lets {@code change} act on it, and hands its result back. */
    private static void settings(BirthdayReminderListAcitivity list, java.util.function.Consumer<PreferenceActivity> change) {
        // Opens the settings for a result. The settings activity is built from the recorded
        // intent, changed, and finished. Its result code and intent are then handed to the list
        // through receiveResult, which is how the list learns to cancel or reschedule.
        list.findViewById(R.id.img_notification_setting).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(3, started.requestCode);
        PreferenceActivity s = (PreferenceActivity) Robolectric.buildActivity(
                NotificationsSettingActivity.class, started.intent).setup().get();
        change.accept(s);
        s.finish();
        shadowOf(list).receiveResult(started.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    /** Taps the settings row at {@code position} as the user would. */
    private static void tap(PreferenceActivity s, int position) {
        ListView lv = s.getListView();
        // Builds the row view from the adapter and clicks it, as a touch would. Idling afterwards
        // runs the preference handlers that the click posts.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsOffCancelsOnWithOtherHourReschedules_alarmPostsNotification() {
        BirthdayReminderListAcitivity list = openList();
        add(list, "Ann", inDays(5, 1992));
        assertEquals(1, alarms.getScheduledAlarms().size());

        // Row 0 toggles reminders; turning them off removes every scheduled alarm.
        settings(list, s -> tap(s, 0)); // reminders off
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        settings(list, s -> {
            tap(s, 0); // on again
            tap(s, 1);
            // Picks item 7 of the hour list, which the assertion below expects to mean 07:00.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7); // 7:00
            shadowOf(Looper.getMainLooper()).idle();
        });
        List<ScheduledAlarm> set = alarms.getScheduledAlarms();
        assertEquals(1, set.size());
        // The single alarm is rescheduled to the new hour on the same day, five days ahead.
        assertEquals(alarmAt(5, 7).getTimeInMillis(), set.get(0).getTriggerAtMs());

        // Firing sends the alarm's intent to NotificationPublisher; idling lets it post.
        alarms.fireAlarm(set.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // Age is the alarm's year minus the birth year, so a trigger year 38 after 1992 gives "Ann
        // turns 38 today".
        assertEquals("Ann turns " + (alarmAt(5, 7).get(Calendar.YEAR) - 1992) + " today",
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void unreadableSavedListShowsFailureDialogAndStaysStored() throws Exception {
        // Overwrites the private "birthdays" file that the list loads, replacing it with text that
        // is not a saved list.
        try (FileOutputStream out = context.openFileOutput("birthdays", Context.MODE_PRIVATE)) {
            out.write("not a list".getBytes());
        }
        assertTrue(openList().failureLoadingDataDialog.isShowing());
        // The failed load leaves the file untouched, so the stored data is not overwritten.
        assertEquals("not a list", new String(Files.readAllBytes(context.getFileStreamPath("birthdays").toPath())));
    }

    @Test
    public void unreadableIdFileStillGivesFreeIds() throws Exception {
        BirthdayReminderListAcitivity list = openList();
        add(list, "Ann", inDays(10, 1988));
        // The "id" file is corrupted only after one entry, with its id, already exists.
        try (FileOutputStream out = context.openFileOutput("id", Context.MODE_PRIVATE)) {
            out.write("not an id".getBytes());
        }
        // The add still succeeds with an unreadable id file.
        assertFalse(add(list, "Bob", inDays(3, 2000)).isShowing());
        add(list, "Cid", inDays(5, 1995));
        assertEquals(3, alarms.getScheduledAlarms().size()); // one alarm per id: no id is shared
    }
}
