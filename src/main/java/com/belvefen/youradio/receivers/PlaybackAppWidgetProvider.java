package com.belvefen.youradio.receivers;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.belvefen.youradio.R;
import com.belvefen.youradio.common.Const;
import com.belvefen.youradio.playback.PlaybackService;
import com.belvefen.youradio.ui.activities.MainActivity;

import app.util.AppUtils;
import app.util.Logger;

/**
 * Home-screen widget whose buttons send actions to the playback service.
 */
public class PlaybackAppWidgetProvider extends AppWidgetProvider {

    /**
     * Binds every widget button to a PendingIntent. All of them use request code 0, so they stay
     * distinct only because their intents differ in action or data.
     */
    public static RemoteViews buildRemoteViews(Context context) {
        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.appwidget);
        PendingIntent intent = PendingIntent.getService(context, 0, AppUtils.createServiceIntent(context, "eu.inmite.prj.lag.youradio.action.SKIP"), PendingIntent.FLAG_IMMUTABLE);
        updateViews.setOnClickPendingIntent(R.id.btn_pause, intent);
        intent = PendingIntent.getService(context, 0, AppUtils.createServiceIntent(context, "eu.inmite.prj.lag.youradio.action.PLAY"), PendingIntent.FLAG_IMMUTABLE);
        updateViews.setOnClickPendingIntent(R.id.btn_play, intent);
        intent = PendingIntent.getService(context, 0, AppUtils.createServiceIntent(context, "eu.inmite.prj.lag.youradio.action.STOP"), PendingIntent.FLAG_IMMUTABLE);
        updateViews.setOnClickPendingIntent(R.id.btn_stop, intent);
        // Both rate buttons share one action and request code. They get separate PendingIntents
        // only because createRateIntent gives each one its own data Uri.
        intent = PendingIntent.getService(context, 0, createRateIntent(context, Const.stateOne), PendingIntent.FLAG_IMMUTABLE);
        updateViews.setOnClickPendingIntent(R.id.btnSkip, intent);
        intent = PendingIntent.getService(context, 0, createRateIntent(context, Const.stateTwo), PendingIntent.FLAG_IMMUTABLE);
        updateViews.setOnClickPendingIntent(R.id.btn_spot, intent);
        PendingIntent pendingIntentHome = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        updateViews.setOnClickPendingIntent(R.id.metaDataContainer, pendingIntentHome);
        return updateViews;
    }

    private static Intent createRateIntent(Context context, int rateType) {
        Intent intent = AppUtils.createServiceIntent(context, "eu.inmite.prj.lag.youradio.action.RATE");
        intent.putExtra("rateType", rateType);
        // Intent equality ignores extras. Without a data Uri built from rateType, both rate
        // buttons would get the same existing PendingIntent and send the first rate type.
        intent.setData(ContentUris.withAppendedId(Uri.EMPTY, rateType));
        return intent;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Only while the service runs are the buttons rebound and the service asked to push the
        // current state. Otherwise the widget is left as it is.
        if (AppUtils.isServiceRunning(context, PlaybackService.class)) {
            // Updates every instance of this provider, not just appWidgetIds.
            appWidgetManager.updateAppWidget(new ComponentName(context, PlaybackAppWidgetProvider.class), buildRemoteViews(context));
            ContextCompat.startForegroundService(context, AppUtils.createServiceIntent(context, "eu.inmite.prj.lag.youradio.action.UPDATE_WIDGET"));
            Logger.logInfo("PlaybackAppWidgetProvider", "onUpdate called");
        }
    }
}
