/*
 * Handles the wake-up alarm by starting the playback service with the PLAY_CLEAR action, carrying
 * over the extras of the alarm intent, while a partial wake lock is held.
 */
package com.belvefen.youradio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import app.util.Logger;

public class WakeUpAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = "YouRadio:WakeUpAlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        wl.acquire();
        try {
            // start playback with the alarm's extras
            Bundle bundle = intent.getExtras();
            Intent i = AppUtils.createServiceIntent(context, "eu.inmite.prj.lag.youradio.action.PLAY_CLEAR");
            // getExtras returns null when the alarm intent has no extras; PLAY_CLEAR is then sent
            // with none.
            if (bundle != null) {
                i.putExtras(bundle);
            }
            ContextCompat.startForegroundService(context, i);
            Logger.logWarning(TAG, "Service started from wakeup alarm!");
        } finally {
            // Released in finally, so the lock never outlives this call even if the start throws.
            wl.release();
        }
    }
}
