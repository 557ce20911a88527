package com.belvefen.youradio.gcm;

import androidx.legacy.content.WakefulBroadcastReceiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Receiving GCM messages and pass them to IntentService
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Explicitly specify that GcmIntentService will handle the intent.
        ComponentName comp = new ComponentName(context.getPackageName(),
                GcmIntentService.class.getName());

        // Hand the intent over to the service.
        GcmIntentService.enqueueMessage(context, intent.setComponent(comp));
    }
}
