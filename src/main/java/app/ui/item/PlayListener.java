package app.ui.item;

import android.os.Bundle;

/**
 * Told when a list asks to play something: the bundle holds its play parameters
 * (see Playable.getPlayParameters).
 */
public interface PlayListener {
    void onPlayRequested(Bundle playParameters);
}
