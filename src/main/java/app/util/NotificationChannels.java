/*
 * Registers the app's three notification channels and returns each channel's id, so callers can
 * pass the id to a notification builder on any API level. Before Android 8.0 nothing is
 * registered, but the same id is still returned. Creating a channel whose id already exists keeps
 * the user's changed settings, so calling these methods repeatedly does no harm.
 */
package app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.belvefen.youradio.R;

public abstract class NotificationChannels {

    public static String createPendingRequestChannel(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "notificaiton_pending_netowork_request_chanel_id";
            CharSequence channelName = context.getString(R.string.notification_pending_network_channel_name);
            String channelDescription = context.getString(R.string.notification_pending_network_channel_description);

            NotificationChannel notificationChannel = NotificationChannelFactory.
                    create(channelId, channelName, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(channelDescription);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The returned literal must stay equal to channelId above, since it is written out
        // separately.
        return "notificaiton_pending_netowork_request_chanel_id";
    }

    public static String createClassicChannel(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = NotificationChannelFactory.
                    create("notificaiton_classic_chanel_id",
                            context.getString(R.string.notification_classic_channel_name), NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        return "notificaiton_classic_chanel_id";
    }

    public static String createPlaybackChannel(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "notificaiton_playback_chanel_id";
            String channelName = context.getString(R.string.notification_playback_channel_name);
            CharSequence channelDescription = context.getString(R.string.notification_playback_channel_description);

            NotificationChannel notificationChannel = NotificationChannelFactory.
                    create(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription(channelDescription.toString());
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The returned literal must stay equal to channelId above, since it is written out
        // separately.
        return "notificaiton_playback_chanel_id";
    }
}
