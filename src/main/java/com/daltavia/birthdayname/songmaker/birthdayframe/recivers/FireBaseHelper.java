/*
 * An Application subclass holding static values shared by the alarm services and receivers: alarm
 * times of 09:30 and 20:00, and the intent extra keys for the trigger times.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.recivers;

import android.app.Application;

public class FireBaseHelper extends Application {
    public static int morning_alarm_hour = 9;
    public static int morning_alarm_minute = 30;

    public static int evening_alarm_hour = 20;
    public static int evening_alarm_minute = 0;
    public static String KEY_MORNING_TRIGGER_TIME = "morning_trigger_time";
    public static String KEY_EVENING_TRIGGER_TIME = "evening_trigger_time";

}
