/*
 * Stand-in for FastSave (com.github.yehiahd:FastSave, not served by any registry here):
 * init keeps the context's default SharedPreferences for the library's later reads and writes.
 */
package com.appizona.yehiahd.fastsave;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class FastSave {
    private static SharedPreferences mSharedPreferences;

    public static void init(Context context) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
