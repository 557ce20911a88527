/*
 * Keeps the signed-in user's profile in the user_pref preference file: saveUser writes every
 * field, the getters read single fields back, and clearUserPrefs wipes the file. The string
 * getters return null and isGenresSelected returns false when nothing is stored.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvefen.youradio.app.YouRadioApp;
import com.belvefen.youradio.io.model.User;

public abstract class UserPrefs2 {

    /**
     * Writes all fields in one apply. The id is stored as a string, the userService key is filled
     * from serviceValidity, and likesCount is reset to 0 on every save.
     */
    public static void saveUser(User u) {
        getUserPrefs().edit()
                .putString("userId", String.valueOf(u.id))
                .putString("userName", u.name)
                .putString("userEmail", u.email)
                .putString("userAvatar", u.avatar)
                .putString("userService", u.serviceValidity)
                .putBoolean("userGenres", u.genresSelected)
                .putInt("likesCount", 0)
                .apply();
    }

    public static void setService(String name) {
        getUserPrefs().edit().putString("userService", name).apply();
    }

    public static void clearUserPrefs() {
        getUserPrefs().edit().clear().apply();
    }

    /**
     * Reads the passed User's service field rather than the stored preferences, and matches only
     * the exact lowercase text premium.
     */
    public static boolean isPremium(User user) {
        return "premium".equals(user.service);
    }

    public static String getAvatar() {
        return getUserPrefs().getString("userAvatar", null);
    }

    public static String getEmail() {
        return getUserPrefs().getString("userEmail", null);
    }

    public static String getService() {
        return getUserPrefs().getString("userService", null);
    }

    public static String getName() {
        return getUserPrefs().getString("userName", null);
    }

    public static boolean isGenresSelected() {
        return getUserPrefs().getBoolean("userGenres", false);
    }

    private static SharedPreferences getUserPrefs() {
        return YouRadioApp.getAppContext().getSharedPreferences("user_pref", Context.MODE_PRIVATE);
    }

}
