/*
 * Receives push message intents queued by the broadcast receiver and routes each one to a command
 * handler. enqueueMessage puts the intent on the JobIntentService queue, and onHandleWork then
 * runs processIntent on a background worker. processIntent accepts only regular messages whose
 * extras are non-empty and passes those extras to dispatchMessage. dispatchMessage reads the
 * "type" extra, lowercases it and looks it up in the static handler table, which is built once
 * when the class loads and cannot be changed afterwards.
 */
package com.belvefen.youradio.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.legacy.content.WakefulBroadcastReceiver;

import command.CommandHandler;

import push.PushCommandHandler;

import app.util.Logger;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GcmIntentService extends JobIntentService {
    public static final String TAG = Logger.getTagName(GcmIntentService.class);
    /**
     * Keyed by lowercased command type and holding a single entry, so only a type of "1" reaches a
     * handler.
     */
    private static final Map handlers;
    static {
        HashMap map = new HashMap();
        map.put("1", new PushCommandHandler());
        handlers = Collections.unmodifiableMap(map);
    }

    public static void enqueueMessage(Context context, Intent intent) {
        // JobIntentService requires the same job id for every enqueueWork call aimed at this
        // service class, so this value must stay fixed.
        JobIntentService.enqueueWork(context, GcmIntentService.class, 55, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        processIntent(intent);
    }

    private void processIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // A null or empty bundle skips classification but still falls through to
        // completeWakefulIntent below.
        if (extras != null && !extras.isEmpty()) {
            String type = GoogleCloudMessaging.getInstance(this).getMessageType(intent);
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(type)) {
                dispatchMessage(extras);
            } else {
                Log.e(TAG, "Not supported notification type arrived: " + type);
            }
        }
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
        Log.i(TAG, "GCM service ended");
    }

    private void dispatchMessage(Bundle message) {
        String type = message.getString("type");
        if (type == null) {
            Logger.logError(TAG, "Message received without command action");
        } else {
            String typeLowerCase = type.toLowerCase();
            Logger.logDebug("", message.toString());
            // For a message whose "type" extra is "1", this yields the PushCommandHandler, which
            // receives the service context, "1" and the full extras bundle. Any other value logs
            // an error and the message is dropped.
            CommandHandler handler = (CommandHandler) handlers.get(typeLowerCase);
            if (handler == null) {
                Logger.logError(TAG, "Unknown command received: " + typeLowerCase);
            } else {
                handler.handle(this, typeLowerCase, message);
            }
        }
    }
}
