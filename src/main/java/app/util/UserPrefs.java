/*
 * Keeps the login session in the "account_pref" preferences. saveSession writes the token,
 * credentials, user id and an absolute expiry time, and the getters read them back with defaults.
 * clearSession removes every key, returning the getters to those defaults.
 */
package app.util;

import android.content.SharedPreferences;

import com.belvefen.youradio.app.YouRadioApp;
import com.belvefen.youradio.io.model.AuthToken;

public abstract class UserPrefs {
    public static void clearSession() {
        getPrefs().edit().clear().apply();
    }

    public static String getAuthToken() {
        return getPrefs().getString("authToken", null);
    }

    public static String getPassword() {
        return getPrefs().getString("password", "anonymous");
    }

    private static SharedPreferences getPrefs() {
        return YouRadioApp.getAppContext().getSharedPreferences("account_pref", 0);
    }

    public static long getExpiresTime() {
        return getPrefs().getLong("expiresTime", 0L);
    }

    public static String getUserId() {
        return getPrefs().getString("userId", null);
    }

    public static String getUserName() {
        return getPrefs().getString("userName", "anonymous");
    }

    public static boolean isExpired() {
        // With no saved session, or after resetExpiresTime, the stored value is 0, so the session
        // counts as expired.
        return System.currentTimeMillis() > getPrefs().getLong("expiresTime", 0L);
    }

    public static boolean isLoggedIn() {
        return !getUserName().equals("anonymous");
    }

    public static void resetExpiresTime() {
        getPrefs().edit().putLong("expiresTime", 0L).apply();
    }

    public static void saveSession(AuthToken authToken, String userName, String password, String secret) {
        // expiresIn is taken as seconds and scaled with 1000L in long arithmetic; e.g. 3600 sets
        // the expiry one hour from now.
        getPrefs().edit().putString("authToken", authToken.accessToken).putString("userName", userName).putString("password", password).putString("secret", secret).putString("userId", String.valueOf(authToken.userId)).putLong("expiresTime", System.currentTimeMillis() + (authToken.expiresIn * 1000L)).apply();
    }
}
