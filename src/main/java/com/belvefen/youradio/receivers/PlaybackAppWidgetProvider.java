/*
 * Builds the home-screen widget's views and ties their buttons to the playback service.
 * buildRemoteViews wraps each action intent in an immutable PendingIntent through serviceIntent,
 * attaches these to the widget's buttons, and makes the metadata area open MainActivity. onUpdate
 * pushes the views to the widget instances and, if PlaybackService is already running, asks it to
 * refresh the widget.
 */
package com.belvefen.youradio.receivers;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.belvefen.youradio.R;
import com.belvefen.youradio.common.Const;
import com.belvefen.youradio.playback.PlaybackService;
import com.belvefen.youradio.ui.activities.MainActivity;

import app.util.AppUtils;
import app.util.Logger;

public class PlaybackAppWidgetProvider extends AppWidgetProvider {

    /**
     * Uses request code 0 for every action, so each intent must differ in action or data to get
     * its own PendingIntent.
     */
    private static PendingIntent serviceIntent(Context context, Intent intent) {
        // From API 26 an app in the background may start its service only as a foreground service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Sets only click bindings and no text or state, so anything the widget displays must be set
     * on top of these views.
     */
    public static RemoteViews buildRemoteViews(Context context) {
        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.appwidget);
        PendingIntent intent = serviceIntent(context, AppUtils.createServiceIntent(context, "eu.inmite.prj.lag.youradio.action.SKIP"));
        updateViews.setOnClickPendingIntent(R.id.btn_pause, intent);
        intent = serviceIntent(context, AppUtils.createServiceIntent(context, "eu.inmite.prj.lag.youradio.action.PLAY"));
        updateViews.setOnClickPendingIntent(R.id.btn_play, intent);
        intent = serviceIntent(context, AppUtils.createServiceIntent(context, "eu.inmite.prj.lag.youradio.action.STOP"));
        updateViews.setOnClickPendingIntent(R.id.btn_stop, intent);
        // Rating uses the same service: btnSkip sends a like and btn_spot sends a dislike, each as
        // its own RATE intent.
        intent = serviceIntent(context, createRateIntent(context, Const.stateLiked));
        updateViews.setOnClickPendingIntent(R.id.btnSkip, intent);
        intent = serviceIntent(context, createRateIntent(context, Const.stateDisliked));
        updateViews.setOnClickPendingIntent(R.id.btn_spot, intent);
        // Activity PendingIntents are not bound by the background service start rule, so no
        // version check is needed here.
        PendingIntent pendingIntentHome = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        updateViews.setOnClickPendingIntent(R.id.metaDataContainer, pendingIntentHome);
        return updateViews;
    }

    private static Intent createRateIntent(Context context, int rateType) {
        Intent intent = AppUtils.createServiceIntent(context, "eu.inmite.prj.lag.youradio.action.RATE");
        intent.putExtra("rateType", rateType);
        // PendingIntents are matched by action, data and component but not by extras. Both RATE
        // intents share request code 0, so they would merge into one. Appending rateType to the
        // data URI keeps the liked and disliked intents apart.
        intent.setData(ContentUris.withAppendedId(Uri.EMPTY, rateType));
        return intent;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The buttons are always bound, so a new widget can start playback. Only while the service
        // runs is it asked to push the current state.
        // Updates every instance of this provider, not just appWidgetIds.
        appWidgetManager.updateAppWidget(new ComponentName(context, PlaybackAppWidgetProvider.class), buildRemoteViews(context));
        if (AppUtils.isServiceRunning(context, PlaybackService.class)) {
            // onUpdate runs in a broadcast while the app may be in the background, so from API 26
            // the service must be started as a foreground service.
            ContextCompat.startForegroundService(context, AppUtils.createServiceIntent(context, "eu.inmite.prj.lag.youradio.action.UPDATE_WIDGET"));
            Logger.logInfo("PlaybackAppWidgetProvider", "onUpdate called");
        }
    }
}
