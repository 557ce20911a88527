/*
 * Turns a media-button broadcast into one MediaSessionCompat.Callback command, and allows a
 * command only when the session's current playback state advertises the matching action. Only
 * key-down events are acted on. The method returns false for a missing session, a different intent
 * action, a key-up, an unsupported key or a disallowed action.
 */
package com.belvefen.youradio.playback;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.premium.PremiumPrefs;

abstract class MediaButtonHandler {

    /**
     * Handles the appropriate ACTION_MEDIA_BUTTON
     *
     * @param listener     callback that receives the resolved command
     * @param mediaSession session whose playback state decides the allowed actions
     * @param intent       the media button intent
     * @return True if media button has been handled, false otherwise.
     */
    public static boolean handleMediaButton(@NonNull final MediaSessionCompat.Callback listener,
                                            @Nullable final MediaSessionCompat mediaSession,
                                            @NonNull final Intent intent) {

        if (mediaSession == null || !Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return false;
        }

        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            PlaybackStateCompat state = mediaSession.getController().getPlaybackState();
            // A missing playback state counts as no allowed actions and not playing, so only the
            // play/pause key can still produce a command, which is onPlay.
            final long validActions = state == null ? 0 : state.getActions();

            boolean isPlaying = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;

            // ACTION_PLAY_PAUSE alone enables both play and pause.
            boolean canPlay =
                    (validActions & (PlaybackStateCompat.ACTION_PLAY_PAUSE |
                            PlaybackStateCompat.ACTION_PLAY)) != 0;

            boolean canPause =
                    (validActions & (PlaybackStateCompat.ACTION_PLAY_PAUSE |
                            PlaybackStateCompat.ACTION_PAUSE)) != 0;

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                    // The headset hook toggles, each direction only if allowed. For example, while
                    // playing with only ACTION_PLAY set, it returns false.
                    if (isPlaying && canPause) {
                        listener.onPause();
                    } else if (!isPlaying && canPlay) {
                        listener.onPlay();
                    } else {
                        return false;
                    }

                    return true;

                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // While playing, premium users pause and other users stop, provided pause or
                    // stop is allowed. If neither is allowed, the press breaks out and returns
                    // false.
                    if (isPlaying) {
                        if (canPause || (validActions & PlaybackStateCompat.ACTION_STOP) != 0) {
                            if (PremiumPrefs.isPremium()) {
                                listener.onPause();
                            } else {
                                listener.onStop();
                            }
                            return true;
                        }
                    }

                    // When not playing, play is issued without checking canPlay.
                    if (!isPlaying) {
                        listener.onPlay();
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_MEDIA_STOP:
                    // Each remaining key maps to one callback and requires its own action bit.
                    if ((validActions & PlaybackStateCompat.ACTION_STOP) != 0) {
                        listener.onStop();
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    if ((validActions & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
                        listener.onSkipToNext();
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    if ((validActions & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0) {
                        listener.onSkipToPrevious();
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    if ((validActions & PlaybackStateCompat.ACTION_FAST_FORWARD) != 0) {
                        listener.onFastForward();
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    if ((validActions & PlaybackStateCompat.ACTION_REWIND) != 0) {
                        listener.onRewind();
                        return true;
                    }
                    break;
            }
        }

        return false;
    }
}
