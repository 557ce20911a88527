/*
 * Builds a NotificationChannel; that class exists only from API 26, so callers check the version
 * first.
 */
package app.util;

import android.app.NotificationChannel;

import androidx.annotation.NonNull;

public abstract class NotificationChannelFactory {

    public static NotificationChannel create(@NonNull String channelId, @NonNull CharSequence name, int importance) {
        return new NotificationChannel(channelId, name, importance);
    }
}
