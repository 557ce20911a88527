/*
 * Stores promo and premium flags in the app's private "settings_pref" preferences, defaulting to
 * false. Changing the premium flag also posts a PremiumChangedEvent on the default EventBus;
 * changing the promo flag posts nothing.
 */
package app.premium;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvefen.youradio.app.YouRadioApp;

import de.greenrobot.event.EventBus;

public abstract class PremiumPrefs {
    private static final String KEY_PROMOTED = "key_promo";
    private static final String KEY_PREMIUM = "key_premium";

    /**
     * Looks up the preferences through the application context on every call.
     */
    private static SharedPreferences getPrefs() {
        Context appContext = YouRadioApp.getAppContext();
        return appContext.getSharedPreferences("settings_pref", Context.MODE_PRIVATE);
    }

    public static boolean isPromo() {
        return getPrefs().getBoolean(KEY_PROMOTED, false);
    }

    public static void setPromo(boolean promoted) {
        getPrefs().edit().putBoolean(KEY_PROMOTED, promoted).apply();
    }

    public static boolean isPremium() {
        return getPrefs().getBoolean(KEY_PREMIUM, false);
    }

    public static void setPremium(boolean premium) {
        getPrefs().edit().putBoolean(KEY_PREMIUM, premium).apply();
        // Posted after apply, so subscribers calling isPremium already see the new in-memory
        // value.
        EventBus.getDefault().post(new PremiumChangedEvent());
    }

    public static class PremiumChangedEvent {
    }
}
