package com.daltavia.birthdayname.songmaker.birthdayframe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells a screen when the user presses Home ("homekey") or opens the recent apps
 * ("recentapps"), both of which the system announces by closing its dialogs.
 */
public class HomeWatcher {
    private static final String EXTRA_REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";
    private static final String REASON_RECENT_APPS = "recentapps";

    private final Context mContext;
    private OnHomePressedListener mListener;

    public HomeWatcher(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    /** Registered on the given context, so the watch ends with that screen. */
    public void startWatch() {
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String reason = intent.getStringExtra(EXTRA_REASON);
                if (REASON_HOME_KEY.equals(reason)) {
                    mListener.onHomePressed();
                } else if (REASON_RECENT_APPS.equals(reason)) {
                    mListener.onHomeLongPressed();
                }
            }
        }, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }
}
