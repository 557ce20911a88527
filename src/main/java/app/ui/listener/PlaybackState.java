/*
 * Holds two process-wide flags for playing and paused, read and set through static accessors. The
 * flags are independent of each other, and both start as false.
 */
package app.ui.listener;

import app.util.Logger;

public abstract class PlaybackState {

    private final static String TAG = Logger.getTagName(PlaybackState.class);

    private static boolean playing;
    private static boolean paused;

    public static boolean isPlaying() {
        return playing;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void setPlaying(boolean playing) {
        PlaybackState.playing = playing;
    }

    public static void setPaused(boolean paused) {
        PlaybackState.paused = paused;
    }
}
