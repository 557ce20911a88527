package callbacks;

import android.os.Bundle;

/**
 * Callbacks of the genre rows: a tapped genre asks to be played with its play parameters.
 */
public interface MoodCallbacks {
    void onPlayRequested(Bundle playParameters);
}
