package com.daltavia.birthdayname.songmaker.birthdayframe;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import java.util.HashMap;

/**
 * Reminder settings, kept in the default SharedPreferences: reminders on or off and the hour of
 * day the reminder comes. On leaving, it returns the settings as they were on opening, so the
 * reminder list can tell whether the alarms must be set again.
 */
public class NotificationsSettingActivity extends PreferenceActivity {
    public static final String KEY_REMINDERS_ENABLED = "reminders_enabled";
    public static final boolean DEFAULT_REMINDERS_ENABLED = true;
    public static final String KEY_REMINDER_HOUR = "reminder_hour";
    public static final String DEFAULT_REMINDER_HOUR = "9";

    public static NotificationsSettingActivity notificationssettingactivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationssettingactivity = this;
        // Read before the preferences are attached: attaching stores the defaults of unset keys.
        HashMap<String, Object> oldPreferences = new HashMap<String, Object>(PreferenceManager.getDefaultSharedPreferences(this).getAll());
        // Set once here, so every way of leaving the screen returns the settings as they were on
        // opening.
        Intent intent = new Intent();
        intent.putExtra(BirthdayReminderListAcitivity.INTENT_CODE_OLD_PREFERENCES, oldPreferences);
        setResult(RESULT_OK, intent);
        addPreferencesFromResource(R.xml.notification_settings);
    }
}
