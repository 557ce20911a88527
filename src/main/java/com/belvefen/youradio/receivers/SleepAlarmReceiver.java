/*
 * Handles the sleep-timer alarm by sending the STOP action to the playback service while a partial
 * wake lock is held.
 */
package com.belvefen.youradio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import app.util.Logger;

public class SleepAlarmReceiver extends BroadcastReceiver {

	private static final String TAG = "YouRadio:SleepAlarmReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
		// The wake lock keeps the CPU on until the service start is sent, and finally releases it
		// even if that start throws.
		wl.acquire();
		try {
			// stop service
			ContextCompat.startForegroundService(context, AppUtils.createServiceIntent(context, "eu.inmite.prj.lag.youradio.action.STOP"));
			Logger.logWarning(TAG, "Service stopped from sleep alarm!");
		} finally {
			wl.release();
		}
	}
}
