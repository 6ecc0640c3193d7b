/*
 * Listens for the system's close-dialogs broadcast and turns its reason extra into calls on one
 * listener: "homekey" calls onHomePressed, "recentapps" calls onHomeLongPressed, and any other
 * reason does nothing. The constructor's context registers the receiver and, cast to a
 * LifecycleOwner, removes it again on destroy. So the context must be a lifecycle owner, and the
 * listener must be set before startWatch.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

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

    /** Registered on the given screen and unregistered when that screen is destroyed. */
    public void startWatch() {
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra can be missing; comparing from the constants keeps a null reason from
                // throwing and lets it fall through to nothing.
                String reason = intent.getStringExtra(EXTRA_REASON);
                if (REASON_HOME_KEY.equals(reason)) {
                    mListener.onHomePressed();
                } else if (REASON_RECENT_APPS.equals(reason)) {
                    mListener.onHomeLongPressed();
                }
            }
        };
        // Each call registers a new receiver with its own destroy observer, so calling startWatch
        // twice reports every press twice.
        mContext.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        ((LifecycleOwner) mContext).getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    mContext.unregisterReceiver(receiver);
                }
            }
        });
    }

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }
}
