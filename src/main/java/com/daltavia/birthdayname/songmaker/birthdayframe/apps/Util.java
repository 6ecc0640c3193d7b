package com.daltavia.birthdayname.songmaker.birthdayframe.apps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * One shared instance holding the four promoted-app lists. They stay empty: their feed is the
 * maker's promotion service, which is not part of this app.
 */
public class Util {
    private static Util instance;
    private final ArrayList<AppData> categoryOne = new ArrayList<>();
    private final ArrayList<AppData> categoryTwo = new ArrayList<>();
    private final ArrayList<AppData> categoryThree = new ArrayList<>();
    private final ArrayList<AppData> categoryFour = new ArrayList<>();

    public static Util getInstance() {
        if (instance == null) {
            instance = new Util();
        }
        return instance;
    }

    public ArrayList<AppData> getCategoryOne() {
        return categoryOne;
    }

    public ArrayList<AppData> getCategoryTwo() {
        return categoryTwo;
    }

    public ArrayList<AppData> getCategoryThree() {
        return categoryThree;
    }

    public ArrayList<AppData> getCategoryFour() {
        return categoryFour;
    }

    /**
     * Opens the app's page in the store app, or in the browser when no store app takes it.
     */
    public static void gotoPlayStore(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
