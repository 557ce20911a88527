/*
 * Keeps the time of the last notification check in its own preference file and formats a
 * millisecond duration as zero-padded hours, minutes and seconds.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvefen.youradio.app.YouRadioApp;

public abstract class NotificationTimeUtils {

    public static long getLastCheckTime() {
        // Returns 0 until a time has been stored.
        return getNotifPrefs().getLong("lastCheck", 0);
    }

    public static void setLastCheckTime(long time) {
        getNotifPrefs().edit().putLong("lastCheck", time).apply();
    }

    private static SharedPreferences getNotifPrefs() {
        return YouRadioApp.getAppContext().getSharedPreferences("pref_notif_count", Context.MODE_PRIVATE);
    }

    /**
     * Takes off whole hours, then minutes, then seconds, and drops the leftover milliseconds; for
     * example 3723500 ms gives 1 h, 2 min and 3 s, formatted as 01:02:03. Hours are not capped at
     * 24.
     */
    public static String formatDuration(long duration) {

        int hours = (int) duration / 3600000;
        duration = duration - (hours * 3600000);
        int minutes = (int) duration / 60000;
        duration = duration - (minutes * 60000);
        int seconds = (int) duration / 1000;

        return String.format("%s:%s:%s",
                padTwoDigits(hours), padTwoDigits(minutes), padTwoDigits(seconds));
    }

    /**
     * Adds a single leading zero only below 10, so 7 becomes 07 while 123 stays 123.
     */
    public static String padTwoDigits(long num) {
        return (num >= 10) ? String.valueOf(num) : "0" + String.valueOf(num);
    }
}
