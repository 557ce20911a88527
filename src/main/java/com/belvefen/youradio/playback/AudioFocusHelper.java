/*
 * Wraps the system AudioManager to request and abandon music-stream audio focus, and turns
 * focus-change callbacks into the two AudioFocusListener calls: a gain, or a loss flagged with
 * whether ducking is allowed.
 */
package com.belvefen.youradio.playback;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.NonNull;

final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    AudioManager audioManager;
    AudioFocusListener listener;


    public AudioFocusHelper(@NonNull final Context context, @NonNull final AudioFocusListener listener) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
    }

    /**
     * True only when the system reports AUDIOFOCUS_REQUEST_GRANTED; this instance is both the
     * listener and the handle the system uses to match the request.
     */
    public boolean  abandonFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                audioManager.abandonAudioFocus(this);
    }

    public boolean requestFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                audioManager.requestAudioFocus(this,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (listener == null) {
            return;
        }

        // A transient loss and a permanent loss both report duckDown as false. Any other code is
        // ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                listener.onAudioFocusGained();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                listener.onAudioFocusLost(true);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                listener.onAudioFocusLost(false);
                break;
            default:
                break;
        }
    }
}
