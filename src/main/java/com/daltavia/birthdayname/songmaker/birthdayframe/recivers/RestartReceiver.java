/*
 * Starts the morning and evening notify services on any broadcast it receives. On Android 8.0 and
 * later they are started as foreground services, because background starts are restricted there,
 * and each service must then call startForeground promptly.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.recivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class RestartReceiver extends BroadcastReceiver {
    Context mContext = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.mContext = context;
        Intent mIntent = new Intent(mContext, MorningNotifyService.class);
        Intent eIntent = new Intent(mContext, EveningNotifyService.class);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, mIntent);
            ContextCompat.startForegroundService(context, eIntent);
        } else {
            mContext.startService(mIntent);
            mContext.startService(eIntent);
        }
    }
}
