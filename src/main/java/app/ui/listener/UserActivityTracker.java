/*
 * Stores usage counters and two flags in a private SharedPreferences file named
 * user_activity_pref, looked up through the application context on each call. Each increment reads
 * the current count, which is 0 if absent, and writes count + 1. The like and mood-saved counters
 * use commit, which writes synchronously, while the other counters and the flags use apply, which
 * writes in the background.
 */
package app.ui.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.belvefen.youradio.app.YouRadioApp;

public abstract class UserActivityTracker {

    public static void incrementAppStartedCount() {
        int appStartedCount = getAppStartedCount();
        getPreferences().edit().putInt("key_app_started_count", appStartedCount + 1).apply();
    }

    public static void incrementLikeCount() {
        int likeCount = getLikeCount();
        likeCount++;
        Log.d("UserActivityMonitor", "addLikeClicked " + likeCount);
        // commit blocks until the write finishes and returns whether it succeeded. The result is
        // not used here.
        getPreferences().edit().putInt("key_song_likend_count", likeCount).commit();
    }

    public static void incrementMoodPlayStartedCount() {
        int moodPlayStartedCount = getMoodPlayStartedCount();
        getPreferences().edit().putInt("key_mood_play_started_count", moodPlayStartedCount + 1).apply();
    }

    public static void incrementMoodSavedCount() {
        int moodSavedCount = getMoodSavedCount();
        moodSavedCount++;
        Log.d("UserActivityMonitor", "addSaveMoodClicked " + moodSavedCount);
        getPreferences().edit().putInt("key_mood_saved_count", moodSavedCount).commit();
    }

    public static void incrementSongsPlayedCount() {
        int songsPlayedCount = getSongsPlayedCount();
        getPreferences().edit().putInt("key_songsplayed_count", songsPlayedCount + 1)
                .apply();
    }

    public static int getAppStartedCount() {
        return getPreferences().getInt("key_app_started_count", 0);
    }

    public static int getLikeCount() {
        // The keys must stay spelled exactly as they are. Renaming one would read 0 instead of the
        // count already stored.
        return getPreferences().getInt("key_song_likend_count", 0);
    }

    public static int getMoodSavedCount() {
        return getPreferences().getInt("key_mood_saved_count", 0);
    }

    public static int getMoodPlayStartedCount() {
        return getPreferences().getInt("key_mood_play_started_count", 0);
    }

    public static int getSongsPlayedCount() {
        return getPreferences().getInt("key_songsplayed_count", 0);
    }

    private static SharedPreferences getPreferences() {
        Context context = YouRadioApp.getAppContext();
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences("user_activity_pref", Context.MODE_PRIVATE);
    }

    public static boolean isMoodCreated() {
        return getPreferences().getBoolean("key_is_mood_created", false);
    }

    public static boolean isMoodSaved() {
        return getPreferences().getBoolean("key_is_mood_saved", false);
    }

    /**
     * Nothing in this class resets either flag to false.
     */
    public static void setMoodCreated() {
        getPreferences().edit().putBoolean("key_is_mood_created", true).apply();
    }

    public static void setMoodSaved() {
        getPreferences().edit().putBoolean("key_is_mood_saved", true).apply();
    }
}
