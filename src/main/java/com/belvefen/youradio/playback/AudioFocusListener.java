package com.belvefen.youradio.playback;

/**
 * Callbacks already reduced by AudioFocusHelper to gain and two kinds of loss.
 */
interface AudioFocusListener {

    /**
     * Called when the system gives application an audio
     * focus permission.
     */
    void onAudioFocusGained();

    /**
     * Called when application lost audio focus permission.
     *
     * @param duckDown True if it is possible to
     *                 duck down audio output, false otherwise.
     */
    void onAudioFocusLost(boolean duckDown);
}
