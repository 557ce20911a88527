/*
 * Builds one notification from a push bundle and hands it to AppUtils.showNotification under a
 * fixed ID, so each new push replaces the one still on screen instead of stacking. The message
 * text goes both into the collapsed line and into BigTextStyle, so a long message can be read in
 * full when expanded.
 */
package push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.belvefen.youradio.R;

import app.util.AppUtils;
import app.util.NotificationChannels;
import command.CommandHandler;

/**
 * Shows a push message ("title", "message") as a notification on the classic channel. Tapping it
 * opens the app.
 */
public class PushCommandHandler implements CommandHandler {

    // 1 is the playback notification
    private static final int NOTIFICATION_ID = 2;

    @Override
    public void handle(Context context, String type, Bundle message) {
        // getString with a default gives the app name only when the "title" key is absent from the
        // bundle.
        String title = message.getString("title", context.getString(R.string.app_name));
        String text = message.getString("message");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_UPDATE_CURRENT refreshes the PendingIntent kept for request code 0, and
        // FLAG_IMMUTABLE gives the explicit mutability flag that Android 12 and later require.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The return value of createClassicChannel, called on every message, is passed as the
        // channel ID the builder needs.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannels.createClassicChannel(context))
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        AppUtils.showNotification(context, NOTIFICATION_ID, builder.build());
    }
}
