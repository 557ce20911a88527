package callbacks;

import com.belvefen.youradio.io.model.UserMood;

/**
 * Callbacks of the user's mood rows: a tap plays the mood, its menu button asks for its menu.
 */
public interface UserMoodCallbacks {
    void onPlayRequested(UserMood mood);

    void onMenuRequested(UserMood mood);
}
