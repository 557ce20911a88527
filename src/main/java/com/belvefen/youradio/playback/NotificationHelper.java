/*
 * Builds the ongoing media-style playback notification from a media session: the text and artwork
 * come from the session's metadata, and the buttons from the actions its playback state allows.
 * Each button fires an ACTION_MEDIA_BUTTON broadcast limited to this app's package, carrying a
 * key-down event with that button's key code. The fallback icon is decoded once and cached in a
 * static field. The number of buttons added decides which of them appear in the compact view.
 */
package com.belvefen.youradio.playback;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.activities.MainActivity;

import androidx.media.app.NotificationCompat.MediaStyle;
import app.util.NotificationChannels;

abstract class NotificationHelper {

    /**
     * Decoded on the first build and reused for later ones; it is set when there is no metadata,
     * while buffering, or when reading the description throws.
     */
    private static Bitmap largeIcon;

    // Indices of the actions shown in the compact notification view
    @NonNull
    private static int[] buildActionIndices(final short actionCount) {
        final int[] actionIndices;

        // Stop is always action 0. With three actions (stop, play/pause, next) the compact view
        // shows stop and next; with two it shows both; otherwise it shows stop only.
        if (actionCount == 3) {
            actionIndices = new int[]{0, 2};
        } else if (actionCount == 2) {
            actionIndices = new int[]{0, 1};
        } else {
            actionIndices = new int[]{0};
        }

        return actionIndices;
    }

    @NonNull
    public static NotificationCompat.Builder buildNotification(final Context context, @NonNull final MediaSessionCompat mediaSession) {

        if (largeIcon == null) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;//no alpha needed in the icon
            largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher, options);
        }
        MediaControllerCompat controller = mediaSession.getController();
        MediaMetadataCompat mediaMetadata = controller.getMetadata();
        final String title = context.getString(R.string.app_name);
        // The channel id comes from createPlaybackChannel, which is called on every build.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannels.createPlaybackChannel(context));

        // When there is no metadata or the session is buffering, fixed placeholder texts and the
        // fallback icon replace the track details.
        if (mediaMetadata == null || (controller.getPlaybackState() != null && controller.getPlaybackState().getState() == PlaybackStateCompat.STATE_BUFFERING)) {

            builder.setContentTitle(context.getString(R.string.not_radio_title)).setContentText(context.getString(R.string.notification_user_defined_mood_smart_playlist)).setLargeIcon(largeIcon).setSubText("");

        } else {
            try {
                final MediaDescriptionCompat description = mediaMetadata.getDescription();

                builder.setContentTitle(description.getTitle()).setContentText(description.getSubtitle()).setSubText(description.getDescription());

                if (description.getIconBitmap() != null) {
                    builder.setLargeIcon(description.getIconBitmap());
                }
            } catch (Exception ex) {
                // If reading the description throws, only the fallback icon is set, and any texts
                // already applied stay.
                builder.setLargeIcon(largeIcon);
                ex.printStackTrace();
            }
        }

        // Tapping the notification fires the activity intent registered on the session.
        builder.setContentIntent(controller.getSessionActivity())

                .setShowWhen(false)

                .setUsesChronometer(false)

                .setOngoing(true)
                .setSmallIcon(R.drawable.notification_icon)
                .setTicker(title)
                .setColor(context.getResources().getColor(R.color.primaryDark))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);

        // Stop is added unconditionally as the first action, which the index choice in
        // buildActionIndices depends on.
        builder.addAction(R.drawable.notification_button_ic_stop, context.getString(R.string.notification_btn_stop), buildMediaButtonIntent(context, KeyEvent.KEYCODE_MEDIA_STOP));

        PlaybackStateCompat stateCompat = controller.getPlaybackState();

        // Counts the added actions, starting at 1 for stop, to pick the compact-view indices.
        short actionCount = 1;

        if (stateCompat != null) {

            final long actions = stateCompat.getActions();

            if (hasAction(actions, PlaybackStateCompat.ACTION_PLAY) || hasAction(actions, PlaybackStateCompat.ACTION_PAUSE)) {
                // One toggle covers play and pause: it shows play only in STATE_PAUSED and pause
                // in every other state. For example, STATE_STOPPED with ACTION_PLAY set still
                // shows pause.
                final boolean paused = stateCompat.getState() == PlaybackStateCompat.STATE_PAUSED;

                builder.addAction(paused ? R.drawable.notification_button_ic_play : R.drawable.notification_button_ic_pause, context.getString(paused ? R.string.notification_btn_play : R.string.notification_btn_pause), buildMediaButtonIntent(context, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
                actionCount++;
            }

            if (hasAction(actions, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)) {
                builder.addAction(R.drawable.notification_button_ic_next, context.getString(R.string.notification_btn_next), buildMediaButtonIntent(context, KeyEvent.KEYCODE_MEDIA_NEXT));
                actionCount++;
            }
        }

        builder.setStyle(new MediaStyle()
                        .setShowActionsInCompactView(buildActionIndices(actionCount))
                        .setMediaSession(mediaSession.getSessionToken())
        );

        return builder;
    }

    private static boolean hasAction(final long actions, final long action) {
        // True only when every bit of action is also set in actions.
        return (actions & action) == action;
    }

    public static PendingIntent buildMediaButtonIntent(final Context context, int keyCode) {
        final Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.setPackage(context.getPackageName());
        intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // The key code doubles as the request code, so each button gets its own PendingIntent
        // instead of sharing one that differs only in extras.
        return PendingIntent.getBroadcast(context, keyCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent buildContentIntent(final Context context) {
        final int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // Brings MainActivity to the top, reusing an existing instance through CLEAR_TOP and
        // SINGLE_TOP; FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with request code 0.
        return PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), flags);
    }
}
