/*
 * Application subclass that only holds two static message strings, a morning one and an evening
 * one, for other code to read.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import android.app.Application;

public class EUGeneralHelper extends Application {
    public static String fire_base_morning_message= "Do you want to create lyrical birthday wishes song with name?  Click here.";
    public static String fire_base_evening_message = "Send Biryhday wishes in more unique way with birthday song with their name. Click Now. " ;


}
